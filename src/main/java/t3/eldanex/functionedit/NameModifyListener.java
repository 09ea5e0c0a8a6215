/*
 * Reacts to every edit of the function name field by marking the editor dirty and putting the
 * validator's error message, or an empty string when the name is valid, into the field's tooltip.
 */
package t3.eldanex.functionedit;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

import t3.utils.ui.NameValidator;

class NameModifyListener implements ModifyListener {
    NameValidator validator;
    
    final DataManagerActions owner;
    final FunctionEditor editor;

    NameModifyListener(FunctionEditor editor, DataManagerActions owner) {
        this.editor = editor;
        this.owner = owner;
        this.validator = new NameValidator();
    }

    @Override
    public void modifyText(ModifyEvent e) {
        editor.setDirty(true);
        
        // Checks the trimmed name, the same value save validates.
        String error = validator.isValid(editor.getFunctionName());
        if (error != null) { // Warn the user
            editor.nameText.setToolTipText(error);
        } else { // OK
            editor.nameText.setToolTipText("");
        }
    }
}
