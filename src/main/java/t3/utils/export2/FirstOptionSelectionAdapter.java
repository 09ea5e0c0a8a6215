/*
 * Selection listener that calls the owning dialog's newDatabase with the dialog's tree and viewer
 * each time the widget is selected.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FirstOptionSelectionAdapter extends SelectionAdapter {
    FirstOptionSelectionAdapter(ExportDialog owner) {
        this.owner = owner;
    }
    final ExportDialog owner;
    public void widgetSelected(SelectionEvent e) {
        owner.newDatabase(owner.tree, owner.viewer);
    }
}
