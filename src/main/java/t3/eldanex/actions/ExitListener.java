/*
 * Closes the main window's shell when the item is selected; any close handling registered on that
 * shell runs as part of this call.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Closes the main window, which ends the program.
 */
class ExitListener extends SelectionAdapter {

    final MainMenu mainMenu;

    ExitListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        mainMenu.window.getShell().close();
    }
}
