/*
 * A JFace action that first activates the main window's shell and then shows the about dialog
 * parented on that same shell.
 */
package t3.eldanex.actions;

import org.eclipse.jface.action.Action;

class AboutAction extends Action
{

    public void run()
    {
        mainMenu.window.getShell().setActive();
        mainMenu.window.showAboutDialog(mainMenu.window.getShell());
    }

    AboutAction(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}
