/*
 * Hands each selection of the item to copyViewsFolder of the connection tree view; the event is
 * not read.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Copies all views of the selected folder.
 */
class ViewsFolderCopyListener extends SelectionAdapter {

    final ConnectionTreeView view;

    ViewsFolderCopyListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.copyViewsFolder();
    }
}
