/*
 * Saves the function when the Enter key (SWT.CR) is released; FunctionEditor attaches it to the
 * name field only, so it never fires inside the code editor.
 */
package t3.eldanex.functionedit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class EnterKeyListener extends KeyAdapter {
    
    final FunctionEditor editor;
    
    EnterKeyListener(FunctionEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        super.keyReleased(e);
        if (e.keyCode == SWT.CR)
            editor.save();
    }

}
