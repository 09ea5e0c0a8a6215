/*
 * Writes the fixed C# expression BsonMaxKey.Value for any max-key value and records the
 * MongoDB.Bson namespace; the value itself is never read.
 */
package app.utils.bsonvalue;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class MaxKeyWriter extends ValueWriter  {

	final CSharpValueExporter formatter;

	MaxKeyWriter(CSharpValueExporter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		formatter.addNamespace("MongoDB.Bson");
        append(buffer, "BsonMaxKey.Value");
	}

}
