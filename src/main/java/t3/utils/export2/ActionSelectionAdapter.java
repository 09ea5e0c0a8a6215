/*
 * Selection listener that makes the owning ExportDialog refresh its toolbar from the dialog's tree
 * each time the widget is selected.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ActionSelectionAdapter extends SelectionAdapter {
    ActionSelectionAdapter(ExportDialog owner) {
        this.owner = owner;
    }
    final ExportDialog owner;
    public void widgetSelected(SelectionEvent e) {
        owner.updateToolBar(owner.tree);
    }
    
}
