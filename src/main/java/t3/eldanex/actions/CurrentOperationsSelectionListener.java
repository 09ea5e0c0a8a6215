/*
 * Opens the current-operations view, taking the target either from the navigator's selection or
 * from the control selected in the MainMenu context.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Control;

import app.utils.DatabaseHolder;

class CurrentOperationsSelectionListener extends SelectionAdapter
{
    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // When the navigator has focus, it takes precedence and handles the request itself.
        if(mainMenu.window.getNavigator().hasFocus())
        {
            mainMenu.window.getNavigator().openSelectedCurrentOperations();
        } else
        {
            Control control = mainMenu.context.getSelectedControl();
            // Otherwise only a control that implements DatabaseHolder can supply the connection,
            // database and label. Any other control leaves the click without effect.
            if(control instanceof DatabaseHolder)
            {
                DatabaseHolder databaseholder = (DatabaseHolder)control;
                mainMenu.window.openCurrentOperations(mainMenu.context, databaseholder.getConnection(), databaseholder.getDatabase(), databaseholder.getLabel());
            }
        }
    }

    CurrentOperationsSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}
