/*
 * Handles the remove toolbar button by calling FunctionEditor.remove, which asks for confirmation
 * before deleting the stored function.
 */
package t3.eldanex.functionedit;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveSelectionListener extends SelectionAdapter {
    
    final FunctionEditor editor;

    RemoveSelectionListener(FunctionEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        editor.remove();
    }

}
