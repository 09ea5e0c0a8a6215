/*
 * Writes BsonUndefined as the bare JavaScript literal undefined, without reading the value or
 * registering an import.
 */
package t3.utils.d.mongoshell;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class UndefinedWriter extends ValueWriter
{
	final MongoShellWriter owner;
	UndefinedWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		append(buffer, "undefined");
	}

}
