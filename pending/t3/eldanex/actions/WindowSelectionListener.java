/*
 * Forwards any widget selection to the stored AppWindow by calling performAction. It reads nothing
 * from the event, and the window is fixed once the listener is constructed.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class WindowSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        window.performAction();
    }

    WindowSelectionListener(AppWindow appwindow)
    {
        super();
        window = appwindow;
    }

    final AppWindow window;
}
