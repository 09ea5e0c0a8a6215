/*
 * Writes a Long as Long.fromString("...") so that values beyond 2^53 keep all their digits, and
 * registers Long for the imports.
 */
package t3.utils.d.mongoshell;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class LongWriter extends ValueWriter
{
	final MongoShellWriter owner;
	LongWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		Long m = (Long)value;
		
		owner.addNamespace("Long");
		
		append(buffer, "Long.fromString(" + owner.quote(m.toString()) + ")");
	}
}
