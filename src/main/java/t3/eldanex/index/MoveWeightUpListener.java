/*
 * Passes -1 to FieldMover so the selected row of the weights table moves one place earlier, the
 * counterpart of moving down.
 */
package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the selected weight one place up.
 */
class MoveWeightUpListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    MoveWeightUpListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        FieldMover.moveSelected(panel.weightsTable, panel.weightsViewer, -1);
    }
}
