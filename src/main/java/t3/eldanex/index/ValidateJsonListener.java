package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Validates the JSON of the selected tab and takes it into the model.
 */
class ValidateJsonListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    ValidateJsonListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The partial filter tab has its own apply step; every other tab goes through
        // validateAndSave.
        boolean valid = panel.isPartialTabSelected() ? panel.applyPartialFilter() : panel.validateAndSave();
        // A failed check leaves the status label as it is here.
        if (valid) {
            panel.statusLabel.setText("JSON is valid");
        }
    }
}
