package t3.utils.docsview.editing;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

import app.utils.ValueFormatter;
import app.utils.document.ArrayField;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.tableview.TableColumn2;
import t3.utils.docsview.tableview.TableRow;
import t3.utils.docsview.tableview.TableView;
import t3.utils.pagedtable.CellEditing;

/**
 * In-place editing of one column of the documents table, with the editor that the view's editor
 * factory makes for the cell's type. Only plain values held by the row are edited, and nothing
 * while the view is read-only; a value that does not parse is not applied.
 */
public class CellEditingSupport implements CellEditing {
    final TableView view;
    final DocsViewCallback editors;
    final TableColumn2 column;

    public CellEditingSupport(TableView view, ValueFormatter formatter, DocsViewCallback editors, TableColumn2 column) {
        this.view = view;
        this.editors = editors;
        this.column = column;
    }

    private DocumentField fieldOf(Object row) {
        return row instanceof TableRow ? column.valueIn((TableRow) row).orElse(null) : null;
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
        if (field == null || (value == null && field.getValue() != null)) {
            return;
        }
        view.setFieldValue(field, field.getType(), value);
    }
}
