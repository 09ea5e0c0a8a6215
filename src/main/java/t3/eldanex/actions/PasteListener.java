/*
 * Runs the connection tree view's paste when the bound widget is selected, the same action the
 * MOD1+V shortcut triggers.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PasteListener extends SelectionAdapter {

    final ConnectionTreeView view;

    PasteListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        view.paste();
    }
}
