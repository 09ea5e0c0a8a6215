/*
 * Saves the function on MOD1+S (Ctrl, or Command on macOS); FunctionEditor attaches the same
 * instance to both the name field and the code editor.
 */
package t3.eldanex.functionedit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class SaveKeyListener extends KeyAdapter {
    
    final FunctionEditor editor;

    SaveKeyListener(FunctionEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        super.keyPressed(e);
        
        boolean ctrlS = (e.stateMask & SWT.MOD1) != 0;
        
        if (ctrlS)
            ctrlS = (e.keyCode == 's' || e.keyCode == 'S');

        if (ctrlS)
            editor.save();
    }
    
}
