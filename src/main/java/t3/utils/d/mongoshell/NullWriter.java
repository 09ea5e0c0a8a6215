/*
 * Writes the JavaScript literal null for both BsonNull and a Java null value, without reading the
 * value.
 */
package t3.utils.d.mongoshell;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class NullWriter extends ValueWriter
{
	final MongoShellWriter owner;
	NullWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		append(buffer, "null");
	}

}
