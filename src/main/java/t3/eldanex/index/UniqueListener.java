package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Stores the unique option of the index from its check box.
 */
class UniqueListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    UniqueListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The check box is read on every selection, so the model holds true or false and never
        // null.
        panel.indexModel.setOption("unique", panel.uniqueButton.getSelection());
    }
}
