/*
 * Writes a Long as a Java long literal by adding the L suffix. For example, 5000000000 becomes
 * 5000000000L, which compiles beyond the int range.
 */
package app.utils.mongoquery;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class Int64Writer extends ValueWriter  {

	final JavaCodeFormatter formatter;

	Int64Writer(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		Long value = (Long)obj;
        append(buffer, value.toString() + "L");
	}

}
