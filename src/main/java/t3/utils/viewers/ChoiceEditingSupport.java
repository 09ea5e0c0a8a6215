package t3.utils.viewers;

import java.util.Arrays;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Edits a cell with a read-only drop-down of the values from getValues, labelled by getValueLabel.
 * The editor holds the index of the chosen value; getTypeIndex gives a row's index and applyValue
 * stores the chosen value.
 */
public abstract class ChoiceEditingSupport<T> extends EditingSupport {

	protected ChoiceEditingSupport(ColumnViewer viewer) {
		super(viewer);
	}

	protected abstract Object[] getValues();

	protected abstract Integer getTypeIndex(Object element);

	protected abstract void applyValue(Object element, T value);

	protected String getValueLabel(Object value) {
		return String.valueOf(value);
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		String[] labels = Arrays.stream(getValues()).map(this::getValueLabel).toArray(String[]::new);
		return new ComboBoxCellEditor((Composite) getViewer().getControl(), labels, SWT.READ_ONLY);
	}

	@Override
	protected boolean canEdit(Object element) {
		return true;
	}

	@Override
	protected Object getValue(Object element) {
		return getTypeIndex(element);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void setValue(Object element, Object value) {
		Object[] values = getValues();
		int index = (Integer) value;
		// -1 means nothing was chosen; the row keeps its value.
		if (index >= 0 && index < values.length) {
			applyValue(element, (T) values[index]);
		}
	}
}
