/*
 * Writes a DBRef as a BsonDocument built with chained .Add calls for $ref (the collection name),
 * $id (written through the dispatcher) and, only when a database name is set, $db. Each .Add
 * starts on a new line inside two indent calls, which are undone by two outdent calls at the end.
 */
package app.utils.bsonvalue;

import com.mongodb.DBRef;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class DBRefWriter extends ValueExporter
{
    final CSharpValueExporter owner;

    public DBRefWriter(CSharpValueExporter owner, ValueSerializer valueExporter)
    {
        super(owner, valueExporter);
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        DBRef value = (DBRef)element;

        owner.addNamespace("MongoDB.Bson");

        indent();
        append(stringBuilder, "new BsonDocument()");
        indent();

        owner.writeNewLine(stringBuilder);
        append(stringBuilder, ".Add(\"$ref\", " + owner.quote(value.getCollectionName()) + ")");

        owner.writeNewLine(stringBuilder);
        append(stringBuilder, ".Add(\"$id\", ");

        int startLine = owner.getLineNumber();

        writeNested(value.getId(), stringBuilder, fieldNameMode);

        // A multi-line id, such as a nested document, puts the closing parenthesis of .Add("$id",
        // ...) on a new line; a single-line id keeps it on one line.
        if (owner.getLineNumber() > startLine)
        {
            owner.writeNewLine(stringBuilder);
        }

        append(stringBuilder, ")");

        if (value.getDatabaseName() != null)
        {
            owner.writeNewLine(stringBuilder);
            append(stringBuilder, ".Add(\"$db\", " + owner.quote(value.getDatabaseName()) + ")");
        }

        outdent();
        outdent();
    }
}
