/*
 * Writes an Integer as its plain decimal text, which is already a valid Java int literal.
 */
package app.utils.mongoquery;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class IntegerWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	IntegerWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		append(buffer, ((Integer)obj).toString());
	}

}
