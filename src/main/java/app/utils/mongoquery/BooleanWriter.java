/*
 * Writes a Boolean as the Java literal true or false, and records no import.
 */
package app.utils.mongoquery;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BooleanWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	BooleanWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		append(buffer, (boolean)obj ? "true" : "false");
	}

}
