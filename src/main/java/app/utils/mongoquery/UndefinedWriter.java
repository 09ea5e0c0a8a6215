/*
 * Writes new BsonUndefined() regardless of the value passed, recording the org.bson.BsonUndefined
 * import.
 */
package app.utils.mongoquery;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class UndefinedWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	UndefinedWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		formatter.addNamespace("org.bson.BsonUndefined");
        append(buffer, "new BsonUndefined()");
	}

}
