/*
 * Offers the types of ColumnModel.FIELD_TYPES as a choice cell editor for a column entry. The
 * editor works with positions: getValue returns the entry's type index in FIELD_TYPES, and
 * getValues returns the same list as an array, so index i labels and selects FIELD_TYPES[i]. A
 * chosen type is stored through the entry, then the row is refreshed and the optional listener
 * runs.
 */
package t3.veltavio.schema;

import org.eclipse.jface.viewers.TableViewer;

import app.utils.document.FieldType;
import t3.utils.swt.ChoiceEditingSupport;

public class FieldTypeEditingSupport extends ChoiceEditingSupport<FieldType> {

	private Runnable changeListener = null;

	public FieldTypeEditingSupport(TableViewer viewer) {
		super(viewer);
	}

	protected FieldType[] getFieldTypes() {
		return ColumnModel.FIELD_TYPES.toArray(new FieldType[ColumnModel.FIELD_TYPES.size()]);
	}

	/**
	 * UNDEFINED is shown as "Autodetect"; every other type uses the inherited label.
	 */
	protected String getTypeLabel(FieldType fieldType) {
		return fieldType == FieldType.UNDEFINED ? "Autodetect" : super.getValueLabel(fieldType);
	}

	@Override
	protected void applyValue(Object element, FieldType value) {
		// A null selection leaves the stored type and viewer unchanged and does not notify.
		if (value != null) {
			((ColumnEntry)element).setFieldType(value);
			getViewer().update(element, null);
			if (changeListener != null) {
				changeListener.run();
			}
		}
	}

	@Override
	protected Integer getTypeIndex(Object element) {
		// indexOf gives -1 for a type not in FIELD_TYPES.
		return ColumnModel.FIELD_TYPES.indexOf(((ColumnEntry)element).getFieldType());
	}

	public FieldTypeEditingSupport setChangeListener(Runnable changeListener) {
		this.changeListener = changeListener;
		return this;
	}

	@Override
	protected String getValueLabel(Object element) {
		return getTypeLabel((FieldType) element);
	}

	@Override
	protected Object[] getValues() {
		return getFieldTypes();
	}

	@Override
	protected Object getValue(Object element) {
		return getTypeIndex(element);
	}
}
