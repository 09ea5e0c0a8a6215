/*
 * Supplies the first column of FieldMappingTable: the field's path prefix as cell text and, as
 * tooltip, the full path and target SQL column name, each abbreviated with a limit of 80.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import app.utils.TextUtils;
import app.utils.document.DocumentField;

public class FieldPathLabelProvider extends ColumnLabelProvider {


	final FieldMappingTable table;


	public FieldPathLabelProvider(FieldMappingTable table) {
		this.table = table;
	}



	@Override
	public String getText(Object element) {
		DocumentField node = (DocumentField) element;
		return node.getPathPrefix();
	}



	@Override
	public String getToolTipText(Object element) {
		DocumentField node = (DocumentField) element;
		ExportColumn column = table.mapping.getColumn(node);

		return "The field at '" + TextUtils.abbreviate(node.getPath(), 80) + "' will be stored in " +
			"a SQL column named '" + TextUtils.abbreviate(column.name, 80) + "'. ";
	}


}
