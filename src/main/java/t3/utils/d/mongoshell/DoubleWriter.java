/*
 * Writes a Double as a JavaScript number literal, and in sort mode as a whole number.
 */
package t3.utils.d.mongoshell;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class DoubleWriter extends ValueWriter
{
	final MongoShellWriter owner;
	DoubleWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		Double m = (Double)value;

		if(mode == FieldNameMode.SORT_CLAUSE)
		{
			// Sort directions are truncated by intValue, so -1.0 becomes -1 and 0.7 becomes 0.
			append(buffer, String.format("%d", m.intValue()));
		}
		else
		{
			// NaN and the infinities map to JavaScript's global names; finite values use
			// Double.toString, for example 2.5 or 1.0E10.
			if(m.isNaN()) append(buffer, "NaN");
			else if(m.isInfinite()) 
			{
				append(buffer, m.doubleValue() > 0 ? "Infinity" :  "-Infinity");
			}
			else append(buffer, m.toString());
		}
	}
}
