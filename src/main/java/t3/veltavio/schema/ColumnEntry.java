/*
 * Wraps one table column as an editable row for the column-mapping viewers. The entry keeps no
 * mapping state of its own: the field name and the field type are read from and written to the
 * owning ColumnModel's property stores, keyed by the column name. Any number of entries for the
 * same column therefore share one mapping.
 */
package t3.veltavio.schema;

import java.util.Collection;
import java.util.Collections;

import app.utils.ItemsSupplier;
import app.utils.document.FieldType;

public class ColumnEntry implements ItemsSupplier {

	protected final String name;
	protected final Column column;
	protected final boolean primaryKey;

	final ColumnModel model;

	protected ColumnEntry(ColumnModel model, Column column, boolean primaryKey) {
		this.model = model;
		this.name = column.getName();
		this.column = column;
		this.primaryKey = primaryKey;
	}

	public ColumnType getValueType() {
		return column.getSqlType();
	}

	public JdbcType getColumnType() {
		return column.getConstraint();
	}

	/**
	 * Stored in the model's nameMap under the column name, so the value outlives this entry
	 * object.
	 */
	public void setFieldName(String fieldName) {
		model.nameMap.setProperty(name, fieldName);
	}

	public String getName() {
		return name;
	}

	/**
	 * Falls back to the column name when nothing is stored, e.g. column "price" with no mapping
	 * reads back as "price".
	 */
	public String getFieldName() {
		return model.nameMap.getProperty(name, name);
	}

	public void setFieldType(FieldType fieldType) {
		model.fieldTypeMap.setProperty(name, fieldType.toString());
	}

	/**
	 * A stored type outside ColumnModel.FIELD_TYPES, or no stored type, gives the column
	 * constraint's defaultType.
	 */
	public FieldType getFieldType() {
		FieldType fieldType = FieldType.fromString(model.fieldTypeMap.getProperty(name));
		return ColumnModel.FIELD_TYPES.contains(fieldType) ? fieldType : column.getConstraint().defaultType;
	}

	/**
	 * Equality uses the column name and column rather than identity, so entries rebuilt by
	 * ColumnModel.getElements compare equal to earlier ones.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ColumnEntry that = (ColumnEntry)obj;
		if (!name.equals(that.name)) {
			return false;
		}
		return column.equals(that.column);
	}

	@Override
	public int hashCode() {
		int result = name.hashCode();
		result = 31 * result + column.hashCode();
		return result;
	}

	@Override
	public Collection getItems() {
		return Collections.singletonList(name);
	}
}
