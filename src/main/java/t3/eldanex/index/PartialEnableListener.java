/*
 * Ties the filter editor and its revert and validate buttons to the check box.
 */
package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Turns the partial filter of the index on or off.
 */
class PartialEnableListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    PartialEnableListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        boolean on = panel.partialEnableButton.getSelection();
        panel.partialFilterEditor.setEnabled(on);
        panel.revertButton.setEnabled(on);
        panel.validateJsonButton.setEnabled(on);
        // Applied at once, so the options follow the check box without waiting for a focus change.
        panel.applyPartialFilter();
    }
}
