/*
 * Writes new BsonNull() for whatever it receives and records the org.bson.BsonNull import. It
 * serves both the BsonNull registration and the null one.
 */
package app.utils.mongoquery;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class NullWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	NullWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		formatter.addNamespace("org.bson.BsonNull");
        append(buffer, "new BsonNull()");
	}

}
