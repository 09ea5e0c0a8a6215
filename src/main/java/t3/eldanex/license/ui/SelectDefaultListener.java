/*
 * Reports a null edition to the import settings page when its button becomes selected. The
 * getSelection check skips the event SWT also sends to a button that has just been deselected.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class SelectDefaultListener extends SelectionAdapter {
    final Button button;
    final ImportSettingsPage owner;

    SelectDefaultListener(final ImportSettingsPage owner, final Button action) {
        this.owner = owner;
        this.button = action;
    }

    @Override
    public void widgetSelected(final SelectionEvent event) {
        if (button.getSelection()) {
            owner.selectEdition(null);
        }
    }
}
