package t3.utils.d.mongoshell;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BooleanWriter extends ValueWriter
{
	final MongoShellWriter owner;
	BooleanWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		// Written as a bare JavaScript literal, needing no import.
		boolean boolValue = ((Boolean)value).booleanValue();
		
		append(buffer, boolValue ? "true" : "false");
	}
}
