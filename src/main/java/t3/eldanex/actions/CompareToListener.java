package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Compare To..." of the tree and the Collection menu: opens the data compare on the selected collection.
 */
class CompareToListener extends SelectionAdapter {
    final AppWindow window;

    CompareToListener(ConnectionTreeView view) {
        // From the tree, the view's actions field serves as the window; both constructors end at
        // the same compareTo call.
        this.window = view.actions;
    }

    CompareToListener(MainMenu mainMenu) {
        this.window = mainMenu.window;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        window.compareTo();
    }
}
