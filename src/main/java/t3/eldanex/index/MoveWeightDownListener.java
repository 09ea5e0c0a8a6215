/*
 * Passes +1 to FieldMover so the selected row of the weights table moves one place later; the same
 * helper serves both tables.
 */
package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the selected weight one place down.
 */
class MoveWeightDownListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    MoveWeightDownListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        FieldMover.moveSelected(panel.weightsTable, panel.weightsViewer, 1);
    }
}
