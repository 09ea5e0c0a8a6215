/*
 * Keyboard navigation for the results table, also attached to the query field. Up and Down move
 * the table selection and wrap around at either end, and Enter syncs and activates the selection.
 */
package app.utils.query;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Table;

@SuppressWarnings({ "java:S110" })
class TableKeyListener extends KeyAdapter {

    final Table t1;

    final HistoryPopup popup;

    TableKeyListener(HistoryPopup popup, Table t1) {
        this.popup = popup;
        this.t1 = t1;
    }

    @Override public void keyPressed(KeyEvent e) {
        // Handled keys are consumed; any other key is let through at the end so typing still
        // reaches the text field.
        e.doit = false;
        int i = t1.getSelectionIndex();
        if (e.keyCode == SWT.ARROW_UP) {
            // Up from row 0, or with no selection (index -1), goes to the last row; Down from the
            // last row, or from -1, goes to row 0.
            if (--i >= 0) {
            } else {
                i = t1.getItemCount() - 1;
            }
            t1.setSelection(i);
            popup.syncSelection(t1);
        } else if (e.keyCode == SWT.ARROW_DOWN) {
            if (++i < t1.getItemCount()) {
            } else {
                i = 0;
            }
            t1.setSelection(i);
            popup.syncSelection(t1);
        } else if (e.keyCode == SWT.CR) {
            popup.syncSelection(t1);
            popup.model.activate();
        } else {
            e.doit = true;
        }
    }

}
