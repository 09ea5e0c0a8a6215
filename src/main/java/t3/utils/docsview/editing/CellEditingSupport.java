package t3.utils.docsview.editing;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

import app.utils.ValueFormatter;
import app.utils.document.ArrayField;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.document.ObjectNode;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.tableview.DocsTableColumn;
import t3.utils.docsview.tableview.TableRow;
import t3.utils.docsview.tableview.TableView;
import t3.utils.pagedtable.CellEditing;

/**
 * In-place editing of one column of the documents table, with the editor that the view's editor
 * factory makes for the cell's type. Only plain values are edited, and nothing while the view is
 * read-only; a value that does not parse is not applied. A row that does not hold the column's field
 * gets it at the column's path, of the type the column expects there.
 */
public class CellEditingSupport implements CellEditing {
    final TableView view;
    final ValueFormatter formatter;
    final DocsViewCallback editors;
    final DocsTableColumn column;

    public CellEditingSupport(TableView view, ValueFormatter formatter, DocsViewCallback editors, DocsTableColumn column) {
        this.view = view;
        this.formatter = formatter;
        this.editors = editors;
        this.column = column;
    }

    /**
     * The row's field of this column; a row without it gets a new one of the plain type the column
     * expects there, holding that type's default value as the empty cell's Edit Value does.
     */
    private DocumentField fieldOf(Object row) {
        // Rows of other classes have no field, so canEdit refuses them and the other methods do
        // nothing.
        if (!(row instanceof TableRow)) {
            return null;
        }
        TableRow tableRow = (TableRow) row;
        // An object or array type, or a column with no type at this row, gives null, so such an
        // empty cell cannot be edited.
        return column.valueIn(tableRow).orElseGet(() -> column.getFieldType(tableRow)
                .filter(type -> type != FieldType.OBJECT && type != FieldType.ARRAY)
                .map(type -> new DocumentField(column.getName(), type, formatter.convertToValue(type))).orElse(null));
    }

    @Override
    public boolean canEdit(Object row) {
        DocumentField field = fieldOf(row);
        return !view.isReadOnly() && field != null && !(field instanceof ObjectNode) && !(field instanceof ArrayField)
                && !field.isSystem();
    }

    @Override
    public CellEditor createEditor(Object row, Composite parent) {
        DocumentField field = fieldOf(row);
        if (field == null) {
            return null;
        }
        ValueEditingSupport.FieldCellEditor editor = new ValueEditingSupport.FieldCellEditor(editors, field);
        editor.create(parent);
        return editor;
    }

    @Override
    public Object getValue(Object row) {
        DocumentField field = fieldOf(row);
        return field == null ? null : field.getValue();
    }

    @Override
    public void setValue(Object row, Object value) {
        DocumentField field = fieldOf(row);
        // A null value comes from text that did not parse; it is dropped unless the field already
        // holds null.
        if (field == null || (value == null && field.getValue() != null)) {
            return;
        }
        // The row holds the field, so the edit goes to it; otherwise field is only the placeholder
        // that fieldOf built.
        if (column.valueIn((TableRow) row).isPresent()) {
            view.setFieldValue(field, field.getType(), value);
        } else if (!Objects.equals(value, field.getValue())) {
            // An empty cell left as it opened stays empty; else the row's document gets the field at the column's path
            List path = new ArrayList();
            // Each name of the column path becomes an untyped field, and the last one is split off
            // as the key. Example: path a.b.c gives the parents a and b and the key c.
            column.getDefinition().getPath().getNames().forEach(name -> path.add(new DocumentField(name, (FieldType) null)));
            String key = ((DocumentField) path.remove(path.size() - 1)).getName();
            view.addFieldValue(((TableRow) row).getField(), path, 0, key, field.getType(), value);
        }
    }
}
