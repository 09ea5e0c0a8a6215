/*
 * Edits a field's index type through a read-only combo of seven fixed names. The cell works with a
 * position in TYPES, derived from the field's stored value through typeName. A changed choice is
 * passed by name to the onChange callback, which applies it, and the row is then redrawn.
 */
package t3.eldanex.index;

import java.util.Arrays;
import java.util.function.BiConsumer;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import app.utils.document.DocumentField;

/**
 * Lets the index type of a field be chosen in place; the panel keeps the text weights in step.
 */
class IndexTypeEditingSupport extends EditingSupport {
    /**
     * The combo index is the position in this array, so reordering it changes what getValue and
     * setValue map to.
     */
    static final String[] TYPES = {"ascending", "descending", "text", "hashed", "2d", "2dsphere", "geoHaystack"};

    final CellEditor editor;
    final BiConsumer<DocumentField, String> onChange;

    IndexTypeEditingSupport(TableViewer viewer, BiConsumer<DocumentField, String> onChange) {
        super(viewer);
        this.onChange = onChange;
        editor = new ComboBoxCellEditor(viewer.getTable(), TYPES, SWT.READ_ONLY);
    }

    /** The name of an index type: 1 is ascending, -1 descending, other values are named. */
    static String typeName(Object value) {
        if (value instanceof Number) {
            // Any negative number is descending and zero or above is ascending, e.g. -1 gives
            // descending and 1.0 gives ascending.
            return ((Number) value).doubleValue() < 0 ? "descending" : "ascending";
        }
        return String.valueOf(value);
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
        // A stored value whose name is not in TYPES gives indexOf -1, which is clamped to 0, so
        // the combo opens on ascending.
        return Math.max(0, Arrays.asList(TYPES).indexOf(typeName(((DocumentField) element).getValue())));
    }

    @Override
    protected void setValue(Object element, Object value) {
        int i = (Integer) value;
        // An index outside TYPES changes nothing.
        if (i < 0 || i >= TYPES.length) {
            return;
        }
        DocumentField field = (DocumentField) element;
        // Re-picking the type already shown does not call onChange, so e.g. choosing ascending for
        // a field stored as 1 leaves it untouched.
        if (!TYPES[i].equals(typeName(field.getValue()))) {
            onChange.accept(field, TYPES[i]);
            getViewer().update(element, null);
        }
    }
}
