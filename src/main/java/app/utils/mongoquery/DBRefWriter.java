/*
 * Writes a DBRef as a chained Java BasicDBObject expression. Each field is appended on its own
 * line, two indent levels deeper than the caller.
 */
package app.utils.mongoquery;

import com.mongodb.DBRef;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

/**
 * A DBRef is written as a plain document with $ref, $id and $db fields instead of a DBRef
 * constructor call.
 */
class DBRefWriter extends ValueExporter  {

	final JavaCodeFormatter formatter;

	public DBRefWriter(JavaCodeFormatter formatter, ValueSerializer containerWriter) {
		super(formatter, containerWriter);
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		DBRef ref = (DBRef)obj;
		formatter.addNamespace("com.mongodb.BasicDBObject");
		indent();
        append(buffer, "new BasicDBObject()");
		indent();

    	formatter.writeNewLine(buffer);
    	append(buffer, ".append(\"$ref\", " + formatter.quote(ref.getCollectionName()) + ")");

    	formatter.writeNewLine(buffer);
    	append(buffer, ".append(\"$id\", ");
        // The id can be a value of any type, so it goes through the nested writer instead of being
        // quoted here.
        writeNested(ref.getId(), buffer, fieldNameMode);
        append(buffer, ")");

        // $db is written only when the reference names a database, while $ref and $id are always
        // written.
        if (ref.getDatabaseName() != null) {
        	formatter.writeNewLine(buffer);
        	append(buffer, ".append(\"$db\", " + formatter.quote(ref.getDatabaseName()) + ")");
        }

        // These two outdents match the two indents above and restore the caller's level.
        outdent();
		outdent();
	}

}
