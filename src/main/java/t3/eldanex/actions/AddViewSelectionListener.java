/*
 * A menu selection handler that reaches the window through the owning MainMenu and asks it to add
 * a view. The event itself is never read.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddViewSelectionListener extends SelectionAdapter
{
    @Override
    public void widgetSelected(SelectionEvent selectionevent)
    {
        mainMenu.window.addView();
    }

    AddViewSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}
