package t3.utils.docsview.fieldwidgets;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Event;

import t3.utils.docsview.edit.ValueDialog;

/**
 * Seeds the dialog with the parsed text, or the cached value if parsing fails, and writes back
 * only on a return code of OK; the field then tells its listeners that a value was chosen.
 */
class DialogEditorButtonListener extends SelectionAdapter {
    final DialogEditorComposite owner;

    DialogEditorButtonListener(DialogEditorComposite owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        ValueDialog dlg = owner.editorFactory.createDialog(owner.fieldType, owner.getShell());
        // No dialog for this type means the click does nothing.
        if (null == dlg) return;

        dlg.setContent(owner.getValue());

        if (Window.OK == dlg.open()) {
            owner.setValue(dlg.getContent());
            owner.notifyListeners(SWT.DefaultSelection, new Event());
        }
    }
}
