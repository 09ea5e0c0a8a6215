/*
 * Writes new MinKey() and records the org.bson.types.MinKey import; the contents of the value are
 * never read.
 */
package app.utils.mongoquery;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class MinKeyWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	MinKeyWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		formatter.addNamespace("org.bson.types.MinKey");
        append(buffer, "new MinKey()");
	}

}
