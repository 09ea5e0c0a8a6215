/*
 * Adapts a CellEditing strategy to JFace's EditingSupport for one viewer column. The column viewer
 * asks it whether a cell may be edited, which editor to show, and how to read and write the cell's
 * value. Each call passes straight through to CellEditing. The one exception is the editor: it is
 * built against the owner's table, and each non-null editor is counted in telemetry as an inline
 * edit start.
 */
package t3.utils.pagedtable;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

import t3.utils.telemetry.Telemetry;

class CellEditingSupport extends EditingSupport {
    final CellEditing cellEditing;
    final SwtTableView owner;

    CellEditingSupport(SwtTableView owner, ColumnViewer viewer, CellEditing cellEditing) {
        super(viewer);
        this.owner = owner;
        this.cellEditing = cellEditing;
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        CellEditor editor = cellEditing.createEditor(element, owner.table);

        if (editor != null) {
            Telemetry.INSTANCE.logInlineEditStarted();
        }

        return editor;
    }

    @Override
    protected boolean canEdit(Object element) {
        return cellEditing.canEdit(element);
    }

    @Override
    protected Object getValue(Object element) {
        return cellEditing.getValue(element);
    }

    @Override
    protected void setValue(Object element, Object value) {
        cellEditing.setValue(element, value);
    }
}
