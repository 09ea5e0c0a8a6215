/*
 * Writes an Integer as plain decimal text, for example 42 or -7; every int fits exactly in a
 * JavaScript number.
 */
package t3.utils.d.mongoshell;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class IntegerWriter extends ValueWriter
{
	final MongoShellWriter owner;
	IntegerWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		append(buffer, ((Integer)value).toString());
	}
}
