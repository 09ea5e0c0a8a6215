/*
 * Edits an import row's target database name in a table cell: a new value is stored as text, the
 * row is redrawn, then each listener on the table is notified.
 */
package t3.utils.export2;

import app.utils.TextUtils;

public class DatabaseEditingSupport extends t3.utils.swt.CellEditingSupport {
	
	final ImportUnitTable table;

	public DatabaseEditingSupport(ImportUnitTable table) {
		super(table.viewer);
		this.table = table;
	}

	@Override
	protected Object getValue(Object element) {
		return ((OutputJob)element).getDatabaseName();
	}

	@Override
	protected void setValue(Object element, Object value) {
		((OutputJob)element).setDatabaseName(TextUtils.asString(value));
		table.viewer.update(element, null);
		table.listeners.forEach(x->x.onItemChanged((OutputJob) element));
	}
}
