/*
 * Writes an ObjectId as C# code that rebuilds it from its hexadecimal string inside a
 * BsonObjectId, after recording the MongoDB.Bson namespace.
 */
package app.utils.bsonvalue;

import org.bson.types.ObjectId;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class ObjectIdWriter extends ValueWriter  {

	final CSharpValueExporter formatter;

	ObjectIdWriter(CSharpValueExporter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		ObjectId id = (ObjectId)obj;
		formatter.addNamespace("MongoDB.Bson");
        // The hex text goes through quote, so it is emitted as a string literal.
        append(buffer, "new BsonObjectId(new ObjectId(" + formatter.quote(id.toHexString()) + "))");
	}

}
