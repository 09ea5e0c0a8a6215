/*
 * Shows each field's SQL column type as its native name in the mapping's dialect. For the four
 * dialects in the switch, the tooltip adds a note when the field maps to JSON, naming the JSON
 * type as MYSQL_5_7 renders it and the type this dialect shows instead.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import app.veltavio.DatabaseType;
import t3.veltavio.schema.ColumnType;
import app.utils.TextUtils;
import app.utils.document.DocumentField;

public class SqlTypeLabelProvider extends ColumnLabelProvider {



	final FieldMappingTable table;


	public SqlTypeLabelProvider(FieldMappingTable table) {
		this.table = table;
	}


	@Override
	public String getText(Object element) {
		DocumentField node = (DocumentField) element;
		ExportColumn column = table.mapping.getColumn(node);
		return column.columnType.toNativeSqlType(table.mapping.getDialect());
	}



	@Override
	public String getToolTipText(Object element) {
		String suffix = "";
		DocumentField node = (DocumentField) element;
		switch (table.mapping.getDialect()) {
			case MSSQL:
			case MYSQL:
			case POSTGRE:
			case ORACLE:
				if (table.mapping.getColumn(node).columnType == ColumnType.JSON) {
					suffix = "\n\n"
						+ "Since you did not select a SQL format that supports "
						+ ColumnType.JSON.toNativeSqlType(DatabaseType.MYSQL_5_7) + ", "
						+ "we need to fallback to " + getText(element) + ".";
				}
				break;
			// Every other dialect gets no suffix.
			default:
				break;
		}

		return "The field at '" + TextUtils.abbreviate(node.getPath(), 80) + "' will be stored in a SQL column with "
			+ "type " + getText(element) + "."
			+ suffix;
	}


}
