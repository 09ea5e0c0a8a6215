/*
 * Lets a table cell edit a column entry's field name. The edited text is trimmed and stored
 * through the entry, the row is refreshed, and then the optional change listener runs.
 */
package t3.veltavio.schema;

import org.eclipse.jface.viewers.TableViewer;

import app.utils.TextUtils;
import t3.utils.swt.CellEditingSupport;

public class ColumnNameEditingSupport extends CellEditingSupport {

	@Override
	protected Object getValue(Object element) {
		return ((ColumnEntry)element).getFieldName();
	}

	@Override
	protected void setValue(Object element, Object value) {
		((ColumnEntry)element).setFieldName(TextUtils.asString(value).trim());
		// Refreshing and notifying come after the store, so the viewer and the listener both see
		// the new name.
		getViewer().update(element, null);
		if (changeListener != null) {
			changeListener.run();
		}
	}

	/**
	 * Optional; when null, edits are stored without notification.
	 */
	protected Runnable changeListener = null;

	public ColumnNameEditingSupport(TableViewer viewer) {
		super(viewer);
	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public ColumnNameEditingSupport setChangeListener(Runnable changeListener) {
		this.changeListener = changeListener;
		return this;
	}

}
