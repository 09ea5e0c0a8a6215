package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.pmw.tinylog.Logger;

class CancelListener extends SelectionAdapter {
    final ProgressTrackerDialog dialog;

    CancelListener(ProgressTrackerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Logger.debug("Canceled");
        // Runs the same callbacks as Escape; the dialog itself is closed by the base Cancel
        // handling.
        dialog.cancelCallbacks.forEach(Runnable::run);
    }
}
