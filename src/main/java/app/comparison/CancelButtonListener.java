/*
 * Handles the cancel button of a comparison result view by disabling the button, showing a
 * cancelling status and asking the running comparison task to stop.
 */
package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CancelButtonListener extends SelectionAdapter {
    final ComparisonResultView owner;

    CancelButtonListener(final ComparisonResultView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent selectionEvent) {
        super.widgetSelected(selectionEvent);
        // Disabled first, so further clicks cannot send another cancel request while the task
        // stops.
        this.owner.cancelButton.setEnabled(false);
        this.owner.statusLabel.setText("Cancelling...");
        this.owner.comparisonTask.cancel();
    }
}
