/*
 * Writes a DBRef as a multi-line new DBRef(...) call. The collection name is quoted, the id is
 * rendered through the shared serializer, and DBRef is registered for the imports.
 */
package t3.utils.d.mongoshell;

import com.mongodb.DBRef;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class DbRefWriter extends ValueExporter
{
	final MongoShellWriter owner;

	public DbRefWriter(MongoShellWriter owner, ValueSerializer valueWriter)
	{
		super(owner, valueWriter);
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		DBRef ref = (DBRef)value;

		owner.addNamespace("DBRef");

		append(buffer, "new DBRef(");
		
		indent();
		
		// The line breaks here are literal \n characters written inside the indent and outdent
		// pair.
		append(buffer, "\n" + owner.quote(ref.getCollectionName()) + ",\n");
		
		writeNested(ref.getId(), buffer, mode);

		// The database argument is written only when the reference names one, so the constructor
		// gets two or three arguments.
		if(ref.getDatabaseName() != null) append(buffer, ",\n" + owner.quote(ref.getDatabaseName()));
		
		outdent();
		
		append(buffer, "\n)");
	}

}
