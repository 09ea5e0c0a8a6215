/*
 * Declares one conversion per source value kind (string, boolean, blob, binary, date, double,
 * integer, pattern, long), each returning an Object whose form each implementation decides.
 */
package t3.veltavio.schema;

import java.util.Date;

public interface ValueFactory {

	public Object fromString(String value);
	public Object fromBoolean(Boolean value);
	public Object fromBlob(byte[] value);
	public Object fromBinary(byte[] value);
	public Object fromDate(Date value);
	public Object fromDouble(Double value);
	public Object fromInteger(Integer value);
	public Object fromPattern(String value);
	public Object fromLong(Long value);

}
