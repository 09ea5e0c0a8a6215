/*
 * Reloads the function from the database on MOD1+Shift+R, the shortcut shown in the reload
 * button's tooltip.
 */
package t3.eldanex.functionedit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class ReloadKeyListener extends KeyAdapter {
    
    final FunctionEditor editor;
    
    ReloadKeyListener(FunctionEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        super.keyPressed(e);

        boolean ctrl = (e.stateMask & SWT.MOD1) != 0;
        // True only when MOD1 and SHIFT are both held; either letter case of R is then accepted.
        boolean shift = ctrl & (e.stateMask & SWT.SHIFT) != 0;
        boolean r = shift;

        if (r)
            r = (e.keyCode == 'r' || e.keyCode == 'R');

        if (r)
            editor.reload();
    }

}
