/*
 * Writes a Date as moment("...").toDate() on a string in the owner's shared date format. The
 * quoted namespace makes the import section emit a require of the moment module.
 */
package t3.utils.d.mongoshell;

import java.util.Date;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class DateWriter extends ValueWriter
{
	final MongoShellWriter owner;
	DateWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		Date date = (Date)value;
		
		owner.addNamespace("\"moment\"");
		
		append(buffer, "moment(" + owner.quote(MongoShellWriter.dateFormat.format(date)) + ").toDate()");
	}
}
