package t3.utils.swt;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Edits the cells of a column as text. Subclasses read and write the value of a row.
 */
public abstract class CellEditingSupport extends EditingSupport {

	protected CellEditingSupport(ColumnViewer viewer) {
		super(viewer);
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		// A new editor is made on each call, on the viewer's own control; the cast requires that
		// control to be a Composite.
		return new TextCellEditor((Composite) getViewer().getControl());
	}

	@Override
	protected boolean canEdit(Object element) {
		return true;
	}
}
