/*
 * Lets a FieldSpec row's match type be picked from a read-only combo with two choices, converting
 * between the MatchType field and the combo's integer index. A single combo editor, built on the
 * viewer's control, serves every row.
 */
package t3.compare.config;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import t3.config.FieldSpec;
import t3.config.MatchType;

/**
 * Edits how a compare or ignored field row is matched: by absolute path or at any occurrence.
 */
class MatchOnEditingSupport extends EditingSupport {
	/**
	 * This order fixes the combo indices (0 is ABSOLUTE_PATH, 1 is ANY_OCCURRENCE), and getValue
	 * and setValue rely on it.
	 */
	private static final MatchType[] CHOICES = {MatchType.ABSOLUTE_PATH, MatchType.ANY_OCCURRENCE};
	private final ComboBoxCellEditor editor;

	MatchOnEditingSupport(ColumnViewer viewer) {
		super(viewer);
		String[] labels = new String[CHOICES.length];
		for (int i = 0; i < CHOICES.length; i++) {
			labels[i] = CHOICES[i].getLabel();
		}
		editor = new ComboBoxCellEditor((Composite) viewer.getControl(), labels, SWT.READ_ONLY);
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return editor;
	}

	@Override
	protected boolean canEdit(Object element) {
		return element instanceof FieldSpec;
	}

	@Override
	protected Object getValue(Object element) {
		MatchType type = ((FieldSpec) element).matchType;
		// Any type other than ANY_OCCURRENCE, N_A included, shows as index 0, Absolute path.
		return type == MatchType.ANY_OCCURRENCE ? 1 : 0;
	}

	@Override
	protected void setValue(Object element, Object value) {
		int index = (Integer) value;
		// An index outside CHOICES, such as -1, leaves the row unchanged; a valid index is stored
		// and all of the row's labels are redrawn.
		if (index >= 0 && index < CHOICES.length) {
			((FieldSpec) element).matchType = CHOICES[index];
			getViewer().update(element, null);
		}
	}
}
