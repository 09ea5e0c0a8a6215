package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the selected field one place up in the index key.
 */
class MoveFieldUpListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    MoveFieldUpListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // From the first row the target is -1, so nothing moves.
        FieldMover.moveSelected(panel.fieldsTable, panel.fieldsViewer, -1);
    }
}
