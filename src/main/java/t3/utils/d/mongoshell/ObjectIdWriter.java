/*
 * Writes an ObjectId as new ObjectID("...") with its 24-character hex string, and registers
 * ObjectID so the script takes it from the mongodb module.
 */
package t3.utils.d.mongoshell;

import org.bson.types.ObjectId;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class ObjectIdWriter extends ValueWriter
{
	final MongoShellWriter owner;
	ObjectIdWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		ObjectId objectId = (ObjectId)value;
		
		owner.addNamespace("ObjectID");
		
		append(buffer, "new ObjectID(" + owner.quote(objectId.toHexString()) + ")");
	}
}
