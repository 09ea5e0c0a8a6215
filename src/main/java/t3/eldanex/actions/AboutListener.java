/*
 * Opens the about dialog with the main window's shell as its parent, showing the version from the
 * license metadata; the event is not read.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Shows the about dialog.
 */
class AboutListener extends SelectionAdapter {

    final MainMenu mainMenu;

    AboutListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        mainMenu.window.showAboutDialog(mainMenu.window.getShell());
    }
}
