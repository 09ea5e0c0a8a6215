/*
 * Marks the function editor dirty whenever its source document changes; FunctionEditor registers
 * it only after loading the initial source, so that load does not count as an edit.
 */
package t3.eldanex.functionedit;

import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;

class DocumentChangeListener implements IDocumentListener {

    final DataManagerActions owner;
    final FunctionEditor editor;
    
    DocumentChangeListener(FunctionEditor editor, DataManagerActions owner) {
        this.editor = editor;
        this.owner = owner;
    }
    
    @Override
    public void documentAboutToBeChanged(DocumentEvent event) {
    }

    @Override
    public void documentChanged(DocumentEvent event) {
        editor.setDirty(true);
    }
}
