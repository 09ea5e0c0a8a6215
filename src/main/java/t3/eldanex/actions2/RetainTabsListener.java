/*
 * Flips the owner's retainPreviousTabs flag on each selection and writes the new value to
 * AppSettings. It saves at once, so the stored setting matches the flag.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.executable.AppSettings;

class RetainTabsListener extends SelectionAdapter {
    final AggregationComposite owner;

    RetainTabsListener(final AggregationComposite owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent evt) {
        owner.retainPreviousTabs = !owner.retainPreviousTabs;
        AppSettings.getInstance().setRetainPreviousTabs(owner.retainPreviousTabs);
        AppSettings.getInstance().save();
    }
}
