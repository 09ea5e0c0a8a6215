/*
 * Picks the widget that edits a field of each type in the result views, and the larger dialog for
 * text-like types. createEditor hands every composite the same formatter and this renderer as its
 * callback. createDialog returns a dialog only for the STRING, CODE and SYMBOL types, which are
 * also the ones createEditor gives a dialog-backed editor composite.
 */
package t3.utils.docsview.livecursor.renderer;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

import app.utils.ValueFormatter;
import app.utils.document.FieldType;
import t3.utils.codec.DocumentConverter;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.edit.ValueDialog;
import t3.utils.docsview.editors.ObjectIdEditor;
import t3.utils.docsview.editors.SymbolEditor;
import t3.utils.docsview.editors.TimestampEditor;
import t3.utils.docsview.fieldeditors.BooleanEditor;
import t3.utils.docsview.fieldeditors.DateEditor;
import t3.utils.docsview.fieldeditors.NumberEditor;
import t3.utils.docsview.fieldeditors.StringEditor;
import t3.utils.docsview.fieldwidgets.DialogEditorComposite;
import t3.utils.docsview.fieldwidgets.DialogFieldComposite;
import t3.utils.docsview.fieldwidgets.EditorComposite;
import t3.utils.docsview.fieldwidgets.FieldComposite;

/**
 * The editors of the result views by field type: text values get a text field with a "..."
 * button that opens a larger dialog, numbers, booleans, dates, object ids and timestamps a text
 * field parsed by their editor, and every other type a read-only field whose value is set from
 * outside.
 */
public class DefaultDocsRenderer implements DocsViewCallback {
    /**
     * Set once by a constructor and shared by every composite this renderer creates.
     */
    protected final ValueFormatter formatter;

    public DefaultDocsRenderer() {
        // With no formatter given, a DocumentConverter formats the values.
        this(new DocumentConverter());
    }

    public DefaultDocsRenderer(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public FieldComposite createEditor(FieldType type, Composite parent) {
        // The type must not be null, since a switch on a null enum throws a NullPointerException.
        switch (type) {
            case STRING:
                return new DialogEditorComposite(parent, new StringEditor(), type, formatter, this);
            case CODE:
            // CODE and SYMBOL values are both edited by a SymbolEditor.
            case SYMBOL:
                return new DialogEditorComposite(parent, new SymbolEditor(), type, formatter, this);
            case NUMBER:
            case NUMBER_INT:
            case NUMBER_LONG:
            case NUMBER_DECIMAL:
                return new EditorComposite(parent, new NumberEditor(), formatter, this);
            case BOOLEAN:
                return new EditorComposite(parent, new BooleanEditor(), formatter, this);
            case DATE:
                return new EditorComposite(parent, new DateEditor(), formatter, this);
            case OBJECT_ID:
                return new EditorComposite(parent, new ObjectIdEditor(), formatter, this);
            case TIMESTAMP:
                return new EditorComposite(parent, new TimestampEditor(), formatter, this);
            // Any type without a case above gets a DialogFieldComposite, which is given no value
            // editor.
            default:
                return new DialogFieldComposite(parent, type, formatter, this);
        }
    }

    @Override
    public ValueDialog createDialog(FieldType type, Shell shell) {
        switch (type) {
            case STRING:
                return new ValueDialog(shell, "Edit String", new StringEditor());
            case CODE:
            case SYMBOL:
                // The title follows the type, so CODE gives "Edit Code" and SYMBOL gives "Edit
                // Symbol".
                return new ValueDialog(shell, "Edit " + (type == FieldType.CODE ? "Code" : "Symbol"), new SymbolEditor());
            default:
                // Null means the type has no dialog, so callers must check the result before using
                // it.
                return null;
        }
    }
}
