package t3.eldanex.index;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import app.utils.document.DocumentField;

/**
 * Lets the weight of a text index field be edited in place.
 */
class WeightEditingSupport extends EditingSupport {
    final CellEditor editor;

    WeightEditingSupport(TableViewer viewer) {
        super(viewer);
        // One editor is shared by all rows of the table.
        editor = new TextCellEditor(viewer.getTable());
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        return editor;
    }

    @Override
    protected boolean canEdit(Object element) {
        return element instanceof DocumentField;
    }

    @Override
    protected Object getValue(Object element) {
        // The cell editor edits text, so the weight is given as its string form; a null weight
        // becomes "null".
        return String.valueOf(((DocumentField) element).getValue());
    }

    /** Weights are whole numbers; other input leaves the weight as it was. */
    @Override
    protected void setValue(Object element, Object value) {
        Integer weight = NumberText.toInteger(String.valueOf(value));
        if (weight != null) {
            ((DocumentField) element).setValue(weight);
            // Only the edited row is redrawn; a null property list updates all of its labels.
            getViewer().update(element, null);
        }
    }
}
