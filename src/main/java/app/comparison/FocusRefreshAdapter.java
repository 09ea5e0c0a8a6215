/*
 * Forwards each focus gain on a control it is attached to into the owning ComparisonTab's
 * refreshOnFocus.
 */
package app.comparison;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class FocusRefreshAdapter extends FocusAdapter {
    final ComparisonTab owner;

    FocusRefreshAdapter(ComparisonTab owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.owner.refreshOnFocus();
    }
}
