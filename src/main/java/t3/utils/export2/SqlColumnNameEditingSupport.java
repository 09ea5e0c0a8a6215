/*
 * Lets the user rename a field's SQL column in FieldMappingTable: the editor starts from the
 * ExportColumn's current name, stores the edited value back into that same object and then redraws
 * only the edited row.
 */
package t3.utils.export2;

import app.utils.TextUtils;
import app.utils.document.DocumentField;
import t3.utils.swt.CellEditingSupport;

public class SqlColumnNameEditingSupport extends CellEditingSupport {

	final FieldMappingTable table;


	public SqlColumnNameEditingSupport(FieldMappingTable table) {
		super(table.viewer);
		this.table = table;
	}


	@Override
	protected Object getValue(Object element) {
		DocumentField node = (DocumentField) element;
		ExportColumn column = table.mapping.getColumn(node);
		return column.name;
	}



	@Override
	protected void setValue(Object element, Object value) {
		DocumentField node = (DocumentField) element;
		ExportColumn column = table.mapping.getColumn(node);
		column.name = TextUtils.asString(value);
		table.viewer.update(element, null);
	}


}
