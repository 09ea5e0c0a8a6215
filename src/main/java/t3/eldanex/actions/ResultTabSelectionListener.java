/*
 * Enables the window's shell menu only while the Result tab is selected.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResultTabSelectionListener extends SelectionAdapter {

    final QueryResultPanel panel;

    ResultTabSelectionListener(QueryResultPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (e.item == null) {
            return;
        }
        // The literal must match RESULT_TAB_KEY in QueryResultPanel; the Query Code tab carries no
        // data, so it disables the menu.
        boolean enabled = "result_tab".equals(e.item.getData());
        panel.appWindow.setWindowMenuEnabled(panel.appWindow.getShellMenu(panel.getShell()), enabled);
    }
}
