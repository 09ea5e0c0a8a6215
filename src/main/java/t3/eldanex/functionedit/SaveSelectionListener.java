/*
 * Handles the save toolbar button by calling FunctionEditor.save, the same asynchronous save used
 * by the MOD1+S and Enter shortcuts.
 */
package t3.eldanex.functionedit;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SaveSelectionListener extends SelectionAdapter {
    
    final FunctionEditor editor;

    SaveSelectionListener(FunctionEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        editor.save();
    }

}
