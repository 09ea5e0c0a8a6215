package t3.utils.pagedtable;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * An interface for providing data for editing controls in a table view.
 */
public interface CellEditing {
	/**
	 * A null editor together with canEdit false means the cell is read-only by default.
	 */
	default CellEditor createEditor(Object each, Composite parent) {
	  return null;
	}
	
	/**
	 * Paging columns override this to react to an edit attempt.
	 */
	default boolean canEdit(Object each) {
		return false;
	}
	
	default Object getValue(Object each) {
		return null;
	}
	
	/**
	 * Does nothing by default; edits are discarded.
	 */
	default void setValue(Object each, Object value) {
		
	}
}
