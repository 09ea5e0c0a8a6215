/*
 * Refills the JSON editor that is shown from the model, dropping any text not yet saved, then
 * reports this in the status label.
 */
package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Discards the JSON edits and shows the model again.
 */
class RevertSelectionListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    RevertSelectionListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (panel.isPartialTabSelected()) {
            panel.loadPartialFilter();
        } else {
            // Any tab other than the partial filter tab is refilled through updateEditors.
            panel.updateEditors();
        }
        panel.statusLabel.setText("Reverted");
    }
}
