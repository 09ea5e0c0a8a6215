/*
 * Writes new MaxKey() and records the org.bson.types.MaxKey import; the contents of the value are
 * never read.
 */
package app.utils.mongoquery;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class MaxKeyWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	MaxKeyWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		formatter.addNamespace("org.bson.types.MaxKey");
        append(buffer, "new MaxKey()");
	}

}
