/*
 * Selection listener that calls the owning dialog's removeDatabase with the dialog's tree and
 * viewer each time the widget is selected.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SecondOptionSelectionAdapter extends SelectionAdapter {
    SecondOptionSelectionAdapter(ExportDialog owner) {
        this.owner = owner;
    }
    final ExportDialog owner;
    public void widgetSelected(SelectionEvent e) {
        owner.removeDatabase(owner.tree, owner.viewer);
    }
}
