/*
 * Edits a field's SQL column type in FieldMappingTable as a choice among every ColumnType rendered
 * in the mapping's dialect. The editor's current value is the type's ordinal, which matches its
 * index in getValues because both walk ColumnType.values() in declaration order. The chosen string
 * is then mapped back to a type by comparing rendered names.
 */
package t3.utils.export2;

import java.util.Arrays;
import java.util.stream.Collectors;

import t3.veltavio.schema.ColumnType;
import app.utils.document.DocumentField;
import t3.utils.swt.ChoiceEditingSupport;

public class SqlTypeEditingSupport extends ChoiceEditingSupport {

	final FieldMappingTable table;

	public SqlTypeEditingSupport(FieldMappingTable table) {
		super(table.viewer);
		this.table = table;
	}


	@Override
	public String[] getValues() {
		return Arrays.stream(ColumnType.values())
			.map(t -> t.toNativeSqlType(table.mapping.getDialect()))
			.collect(Collectors.toList()).toArray(new String[] {});
	}


	protected void applySqlType(Object element, String value) {
		DocumentField node = (DocumentField) element;
		ExportColumn column = table.mapping.getColumn(node);
		column.columnType = Arrays.stream(ColumnType.values())
			.filter(t -> value.equals(t.toNativeSqlType(table.mapping.getDialect()))).findFirst().orElse(ColumnType.JSON);
		table.viewer.update(element, null);
	}



	@Override
	protected Integer getOrdinal(Object element) {
		DocumentField node = (DocumentField) element;
		ExportColumn column = table.mapping.getColumn(node);
		return column.columnType.ordinal();
	}



	@Override
	protected void applyValue(Object element, Object userInputValue) {
		String value = (String) userInputValue;
		applySqlType(element, value);
	}


	@Override
	protected Object getValue(Object element) {
		return getOrdinal(element);
	}


}
