/*
 * Writes a Decimal128 as Decimal128.fromString("...") on its string form, which keeps every
 * decimal digit that a JavaScript double could round away.
 */
package t3.utils.d.mongoshell;

import org.bson.types.Decimal128;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class Decimal128Writer extends ValueWriter
{
	final MongoShellWriter owner;
	Decimal128Writer(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		Decimal128 decimal = (Decimal128)value;
		
		owner.addNamespace("Decimal128");
		
		append(buffer, "Decimal128.fromString(" + owner.quote(decimal.toString()) + ")");
	}
}
