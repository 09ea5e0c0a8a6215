/*
 * Asks the operating system, through SWT's Program.launch, to open the address held by a WebLink
 * constant whenever the menu item is selected.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

import app.utils.WebLink;

/**
 * Opens the getting-started guide of IntelliShell in the browser.
 */
class IntelliShellHelpListener extends SelectionAdapter {

    final MainMenu mainMenu;

    IntelliShellHelpListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        Program.launch(WebLink.ANALYTICS_HOWTO_USE_INTELLISHELL.getUrl());
    }
}
