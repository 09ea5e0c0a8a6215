/*
 * If the callback has no dialog for the field type, the click does nothing. The result is written
 * through DialogFieldComposite.setValue, which ignores null and notifies the change listeners.
 */
package t3.utils.docsview.fieldwidgets;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.edit.ValueDialog;
import app.utils.document.FieldType;

/**
 * Opens the type-specific dialog seeded with the current value and stores the result only when the
 * dialog returns OK.
 */
class DialogButtonListener extends SelectionAdapter {
    final DocsViewCallback factory;
    final FieldType fieldType;
    final DialogFieldComposite composite;

    DialogButtonListener(DialogFieldComposite w, DocsViewCallback f, FieldType t) {
        composite = w;
        factory = f;
        fieldType = t;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        ValueDialog dlg = factory.createDialog(fieldType, composite.getShell());
        if (null == dlg) return;

        dlg.setContent(composite.getValue());

        if (Window.OK == dlg.open()) {
            composite.setValue(dlg.getContent());
        }
    }
}
