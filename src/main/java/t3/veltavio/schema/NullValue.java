/*
 * An SqlValue of the given column type whose value and default value are always null.
 */
package t3.veltavio.schema;

public class NullValue extends SqlValue {

	public NullValue(ColumnType sqlType) {
		super(sqlType, null);
	}

	@Override
	public Object getValue() { return null; }

	@Override
	public Object getDefaultValue() { return null; }

	@Override
	public boolean supportsNull() { return true; }

}
