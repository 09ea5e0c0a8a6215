/*
 * Renders a Long as C# text, a BsonInt64 constructor call, after recording the MongoDB.Bson
 * namespace on the shared formatter.
 */
package app.utils.bsonvalue;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class Int64Writer extends ValueWriter  {

	final CSharpValueExporter formatter;

	Int64Writer(CSharpValueExporter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		Long value = (Long)obj;
		formatter.addNamespace("MongoDB.Bson");
        // For example, 42 becomes new BsonInt64(42L).
        append(buffer, "new BsonInt64(" + value.toString() + "L)");
	}

}
