/*
 * Writes a String as a double-quoted, JSON-escaped literal via the owner's quote, so embedded
 * quotes and control characters stay valid JavaScript.
 */
package t3.utils.d.mongoshell;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class StringValueWriter extends ValueWriter
{
	final MongoShellWriter owner;
	StringValueWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		String s = (String)value;
		append(buffer, owner.quote(s));
	}
}
