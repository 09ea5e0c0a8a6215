/*
 * Represents SQL NULL as a value node holding null, shared through INSTANCE.
 */
package t3.utils.sql;

public class NullValue extends SqlValue {
	protected NullValue() {
		super(null, "NULL");
	}
	public static final NullValue INSTANCE = new NullValue();
}
