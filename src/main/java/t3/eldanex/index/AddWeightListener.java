/*
 * Prompts for a field name, adds it to the index model as a text index field and then redraws the
 * weights list.
 */
package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;

/**
 * Asks for a text field and gives it a weight.
 */
class AddWeightListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    AddWeightListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        InputDialog dialog = new InputDialog(panel.getShell(), "Add Weight", "Field name:", "", null);
        // Cancel, or a name that is blank after trimming, returns before the model is touched.
        if (dialog.open() != Window.OK || dialog.getValue().trim().isEmpty()) {
            return;
        }
        panel.indexModel.addTextIndex(dialog.getValue().trim());
        panel.refreshWeights();
    }
}
