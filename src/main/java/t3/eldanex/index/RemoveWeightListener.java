/*
 * Menu action that delegates to the panel's removeSelectedWeight, the same call the Delete key
 * makes in the weights table.
 */
package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Removes the selected weight from the text index.
 */
class RemoveWeightListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    RemoveWeightListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        panel.removeSelectedWeight();
    }
}
