/*
 * Writes the MaxKey marker as new MaxKey() and registers MaxKey for the imports. The value's
 * contents are never read.
 */
package t3.utils.d.mongoshell;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class MaxKeyWriter extends ValueWriter
{
	final MongoShellWriter owner;
	MaxKeyWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		owner.addNamespace("MaxKey");
		
		append(buffer, "new MaxKey()");
	}

}
