/*
 * Menu action that delegates to the panel's removeSelectedField, the same call the Delete key
 * makes in the fields table.
 */
package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Removes the selected field from the index.
 */
class RemoveFieldListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    RemoveFieldListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        panel.removeSelectedField();
    }
}
