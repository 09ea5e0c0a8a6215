/*
 * Makes the name column of the index field table editable in place with one shared text cell
 * editor; an edit renames the DocumentField and redraws its row.
 */
package t3.eldanex.index;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import app.utils.document.DocumentField;

/**
 * Lets the name of an index field be edited in place.
 */
class FieldNameEditingSupport extends EditingSupport {
    final CellEditor editor;

    FieldNameEditingSupport(TableViewer viewer) {
        super(viewer);
        editor = new TextCellEditor(viewer.getTable());
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        return editor;
    }

    @Override
    protected boolean canEdit(Object element) {
        // Rows holding anything other than a DocumentField stay read-only.
        return element instanceof DocumentField;
    }

    @Override
    protected Object getValue(Object element) {
        return ((DocumentField) element).getName();
    }

    /** An empty name is refused, the field keeps its old one. */
    @Override
    protected void setValue(Object element, Object value) {
        // Whitespace around the name is trimmed, so " a " becomes "a" and a blank entry counts as
        // empty.
        String name = String.valueOf(value).trim();
        if (!name.isEmpty()) {
            ((DocumentField) element).setName(name);
            // Only the edited row is redrawn; a null property list updates all of its columns.
            getViewer().update(element, null);
        }
    }
}
