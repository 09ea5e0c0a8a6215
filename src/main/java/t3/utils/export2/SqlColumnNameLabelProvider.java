/*
 * Shows each field's target SQL column name in FieldMappingTable. The name is read from the
 * mapping's ExportColumn on every call, so renames made through SqlColumnNameEditingSupport show
 * once the row is updated.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import app.utils.TextUtils;
import app.utils.document.DocumentField;

public class SqlColumnNameLabelProvider extends ColumnLabelProvider {

	final FieldMappingTable table;

	public SqlColumnNameLabelProvider(FieldMappingTable table) {
		this.table = table;
	}


	@Override
	public String getText(Object element) {
		DocumentField node = (DocumentField) element;
		ExportColumn column = table.mapping.getColumn(node);
		return column.name;

	}


	/**
	 * Built on getText, so the tooltip always names the same column that the cell shows.
	 */
	@Override
	public String getToolTipText(Object element) {
		DocumentField node = (DocumentField) element;
		return "The field at '" + TextUtils.abbreviate(node.getPath(), 80) + "' will be stored in "
			+ "a SQL column named '" + TextUtils.abbreviate(getText(element), 80) + "'.\n\n"
			+ "Note that due to database specific naming rules, the final name may change slightly.";
	}







}
