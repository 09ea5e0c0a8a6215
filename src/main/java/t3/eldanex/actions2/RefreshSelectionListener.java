/*
 * Forwards every selection of the widget it listens to, whatever the event holds, to
 * owner.focusResults.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshSelectionListener extends SelectionAdapter {

    final AggregationComposite owner;

    RefreshSelectionListener(final AggregationComposite owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent evt) {
        owner.focusResults();
    }
}
