package t3.utils.swt;

import java.util.Arrays;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Edits the cells of a column with a read-only drop-down of the values given by
 * {@link #getValues()}, labelled by getValueLabel. The editor works with the index of the chosen
 * value. Subclasses override one method of each group: getChoiceIndex, getOrdinal or getTypeIndex
 * to give the index of a row's value, applyChoice or applyValue to store the chosen value.
 */
public abstract class ChoiceEditingSupport<T> extends EditingSupport {

	protected ChoiceEditingSupport(ColumnViewer viewer) {
		super(viewer);
	}

	/** The values to choose from, in the order of the drop-down. */
	protected abstract Object[] getValues();

	/**
	 * The default chain runs getChoiceIndex, then getOrdinal, then getTypeIndex; overriding any
	 * one of them ends the chain there.
	 */
	protected Integer getChoiceIndex(Object element) {
		return getOrdinal(element);
	}

	protected Integer getOrdinal(Object element) {
		return getTypeIndex(element);
	}

	/**
	 * Reached only when a subclass overrides none of the three.
	 */
	protected Integer getTypeIndex(Object element) {
		throw new UnsupportedOperationException(getClass().getName() + " gives no choice index");
	}

	/**
	 * applyValue defaults to applyChoice, so a subclass overrides one of them.
	 */
	protected void applyValue(Object element, T value) {
		applyChoice(element, value);
	}

	protected void applyChoice(Object element, T value) {
		throw new UnsupportedOperationException(getClass().getName() + " stores no choice");
	}

	protected String getValueLabel(Object value) {
		return String.valueOf(value);
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		String[] labels = Arrays.stream(getValues()).map(this::getValueLabel).toArray(String[]::new);
		// The combo works with indexes, so the labels must stay in the order of getValues().
		return new ComboBoxCellEditor((Composite) getViewer().getControl(), labels, SWT.READ_ONLY);
	}

	@Override
	protected boolean canEdit(Object element) {
		return true;
	}

	@Override
	protected Object getValue(Object element) {
		// This must be the Integer index into getValues() that the combo editor expects.
		return getChoiceIndex(element);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void setValue(Object element, Object value) {
		// getValues() is read again here, so its order must match what the editor showed.
		Object[] values = getValues();
		int index = (Integer) value;
		// -1 means nothing was chosen; the row keeps its value.
		if (index >= 0 && index < values.length) {
			applyValue(element, (T) values[index]);
		}
	}
}
