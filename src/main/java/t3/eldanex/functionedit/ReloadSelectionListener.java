/*
 * Handles the reload button; confirmClose first offers to save unsaved changes, and a cancelled
 * prompt or failed save skips the reload.
 */
package t3.eldanex.functionedit;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReloadSelectionListener extends SelectionAdapter {
    
    final FunctionEditor editor;

    ReloadSelectionListener(FunctionEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        if (editor.confirmClose())
            editor.reload();
    }

}
