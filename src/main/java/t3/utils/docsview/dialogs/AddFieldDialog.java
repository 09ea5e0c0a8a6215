/*
 * Dialog for adding a new field: the name text is editable, and showFor opens it with an empty
 * name and a STRING value. The value starts as the formatter's default for STRING.
 */
package t3.utils.docsview.dialogs;

import org.eclipse.swt.widgets.Shell;

import app.utils.ValueFormatter;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.docsview.callback.DocsViewCallback;

/**
 * Asks for the name, type and value of a new field of the given parent.
 */
public class AddFieldDialog extends EditValueDialog {

    public AddFieldDialog(Shell shell, ValueFormatter formatter, DocsViewCallback editors) {
        super(shell, formatter, editors);
        // The add dialog needs the name entered here, unlike the plain edit dialog, whose name
        // text is read-only.
        nameEditable = true;
    }

    public int showFor(DocumentField parent, boolean offerScope, boolean typeEditable) {
        return showFor(parent, "", formatter.convertToValue(FieldType.STRING), FieldType.STRING, offerScope, typeEditable);
    }

    @Override
    protected String getTitle() {
        return "Add Field";
    }
}
