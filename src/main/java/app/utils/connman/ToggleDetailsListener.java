package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleDetailsListener extends SelectionAdapter {
    final ProgressTrackerDialog dialog;

    ToggleDetailsListener(ProgressTrackerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {

        // Toggles based on the panel's current visibility, not on the button text.
        dialog.setDetailsVisible(!dialog.detailsPanel.getVisible());
    }
}
