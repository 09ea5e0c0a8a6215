package t3.utils.docsview.editing;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;

import app.utils.docsview.DocumentTreeView;
import app.utils.document.Document2;
import app.utils.document.DocumentField;

/**
 * In-place editing of the key column of the document tree: typing a new key renames the field.
 * Documents, array elements and the _id field keep their keys, and nothing is edited while the
 * view is read-only.
 */
public class TypeEditingSupport extends EditingSupport {
    final DocumentTreeView view;

    public TypeEditingSupport(DocumentTreeView view) {
        super(view.getTreeViewer());
        this.view = view;
    }

    @Override
    protected boolean canEdit(Object element) {
        // A document is a DocumentField too and is excluded explicitly; anything that is not a
        // DocumentField would fail the casts below.
        if (view.isReadOnly() || !(element instanceof DocumentField) || element instanceof Document2) {
            return false;
        }
        DocumentField field = (DocumentField) element;
        return !field.isArrayElement() && !field.isSystem();
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        return new TextCellEditor(view.getTree());
    }

    @Override
    protected Object getValue(Object element) {
        return ((DocumentField) element).getName();
    }

    @Override
    protected void setValue(Object element, Object value) {
        DocumentField field = (DocumentField) element;
        // Whitespace is trimmed; a blank or unchanged name renames nothing.
        String newName = value == null ? "" : value.toString().trim();
        if (newName.isEmpty() || newName.equals(field.getName())) {
            return;
        }
        view.renameElement(field, newName);
    }
}
