package t3.utils.docsview.editing;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import app.utils.ValueFormatter;
import app.utils.docsview.DocumentTreeView;
import app.utils.document.ArrayField;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.fieldwidgets.FieldComposite;
import t3.utils.json.JsonParseException;

/**
 * In-place editing of the value column of the document tree, with the editor that the view's
 * editor factory makes for the field's type. A value that does not parse is not applied.
 * Objects and arrays are edited through their children, and nothing is edited while the view is
 * read-only.
 */
public class ValueEditingSupport extends EditingSupport {
    final DocumentTreeView view;
    final ValueFormatter formatter;
    final DocsViewCallback editors;

    public ValueEditingSupport(DocumentTreeView view, ValueFormatter formatter, DocsViewCallback editors) {
        super(view.getTreeViewer());
        this.view = view;
        this.formatter = formatter;
        this.editors = editors;
    }

    @Override
    protected boolean canEdit(Object element) {
        return !view.isReadOnly() && element instanceof DocumentField
                && !(element instanceof ObjectNode) && !(element instanceof ArrayField)
                && !((DocumentField) element).isSystem();
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        FieldCellEditor editor = new FieldCellEditor(editors, (DocumentField) element);
        editor.create(view.getTree());
        return editor;
    }

    @Override
    protected Object getValue(Object element) {
        return ((DocumentField) element).getValue();
    }

    @Override
    protected void setValue(Object element, Object value) {
        DocumentField field = (DocumentField) element;
        // Null means the text did not parse, so it is never written over a value; only a field
        // that already holds null can be set to null.
        if (value == null && field.getValue() != null) {
            return;
        }
        view.setFieldValue(field, field.getType(), value);
    }

    /**
     * Cell editor around the value editor of the field's type; it yields null when the text does
     * not parse. The table view's cells use it too. As JFace's text cell editor, it applies its
     * value on Return and when the focus leaves it, and cancels on Escape; the "..." dialog's OK
     * applies too.
     */
    static class FieldCellEditor extends CellEditor {
        final DocsViewCallback editors;
        final DocumentField field;
        FieldComposite editor;

        FieldCellEditor(DocsViewCallback editors, DocumentField field) {
            super();
            this.editors = editors;
            this.field = field;
        }

        @Override
        protected Control createControl(Composite parent) {
            editor = editors.createEditor(field.getType(), parent);
            // keyReleaseOccured applies on Return and cancels on Escape; here it runs on key
            // press.
            editor.getText().addKeyListener(KeyListener.keyPressedAdapter(this::keyReleaseOccured));
            // Focus leaving the editor applies; its "..." button and the dialog that opens stay inside
            for (Control child : editor.getChildren()) {
                // Deferred, so the focus has moved by the time focusLeft checks where it went.
                // Only direct children get the listener.
                child.addListener(SWT.FocusOut, e -> child.getDisplay().asyncExec(this::focusLeft));
            }
            // Default selection on the editor, such as the OK of the dialog, applies the value.
            editor.addListener(SWT.DefaultSelection, e -> focusLost());
            return editor;
        }

        private void focusLeft() {
            // Nothing is applied when the editor is gone, no control has the focus, the focus went
            // to another shell such as the "..." dialog, or it stayed on one of the editor's
            // children.
            Control focus = editor.isDisposed() ? null : editor.getDisplay().getFocusControl();
            if (focus != null && focus.getShell() == editor.getShell() && focus.getParent() != editor) {
                focusLost();
            }
        }

        @Override
        protected Object doGetValue() {
            try {
                return editor.parseValue();
            }
            catch (JsonParseException | RuntimeException e) {
                return null;
            }
        }

        @Override
        protected void doSetFocus() {
            editor.setFocus();
        }

        @Override
        protected void doSetValue(Object value) {
            // A null value leaves the editor with its own initial content.
            if (value != null) {
                editor.setValue(value);
            }
        }
    }
}
