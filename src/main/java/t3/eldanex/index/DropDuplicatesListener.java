package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Stores the drop duplicates option of the index from its check box.
 */
class DropDuplicatesListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    DropDuplicatesListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Unchecking stores false rather than null, like the background box.
        panel.indexModel.setOption("dropDups", panel.dropDuplicatesButton.getSelection());
    }
}
