/*
 * Calls the window's validate, which acts only when a collection is selected in the connection
 * tree and loads that collection's options before the editor opens.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Collection menu "Add/Edit Validator...".
 */
class AddValidatorListener extends SelectionAdapter {
    final MainMenu mainMenu;

    AddValidatorListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        mainMenu.window.validate();
    }
}
