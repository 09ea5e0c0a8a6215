/*
 * Writes an ObjectId as a Java constructor call on its quoted 24-character hexadecimal string,
 * recording the ObjectId import.
 */
package app.utils.mongoquery;

import org.bson.types.ObjectId;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class ObjectIdWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	ObjectIdWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		ObjectId id = (ObjectId)obj;
		formatter.addNamespace("org.bson.types.ObjectId");
        append(buffer, "new ObjectId(" + formatter.quote(id.toHexString()) + ")");
	}

}
