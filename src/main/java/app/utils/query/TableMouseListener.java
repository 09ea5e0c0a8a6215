/*
 * Mouse handling for the results table. A press syncs the model's selection with the table. A
 * double-click also activates the selection when there is one, which fires onActivate and then
 * closes the model.
 */
package app.utils.query;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Table;

@SuppressWarnings({ "java:S110" })
class TableMouseListener extends MouseAdapter {

    final Table t1;

    final HistoryPopup popup;

    TableMouseListener(HistoryPopup popup, Table t1) {
        this.popup = popup;
        this.t1 = t1;
    }

    @Override public void mouseDown(MouseEvent event) {
        popup.syncSelection(t1);
    }

    @Override public void mouseDoubleClick(MouseEvent event) {
        popup.syncSelection(t1);
        if (popup.model.getSelected() != null) {
            popup.model.activate();
        }
    }

}
