/*
 * Passes its fixed edition to the import settings page when its button turns selected. It ignores
 * the selection event a radio button also fires when it turns unselected, so only the newly chosen
 * edition is reported.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

import app.utils.Edition;

class SelectEditionListener extends SelectionAdapter {
    final Button button;
    final Edition edition;
    final ImportSettingsPage owner;

    SelectEditionListener(final ImportSettingsPage owner, final Button action, final Edition edition) {
        this.owner = owner;
        this.button = action;
        this.edition = edition;
    }

    @Override
    public void widgetSelected(final SelectionEvent event) {
        if (button.getSelection()) {
            owner.selectEdition(edition);
        }
    }
}
