/*
 * Writes a BSONTimestamp as new Timestamp(inc, time), with the increment first and the time value
 * second, both as plain numbers, and registers Timestamp for the imports.
 */
package t3.utils.d.mongoshell;

import org.bson.types.BSONTimestamp;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class TimestampWriter extends ValueWriter
{
	final MongoShellWriter owner;
	TimestampWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		BSONTimestamp timestamp = (BSONTimestamp)value;
		
		owner.addNamespace("Timestamp");
		
		append(buffer, "new Timestamp(" + timestamp.getInc() + ", " + timestamp.getTime() + ")");
	}
	
}
