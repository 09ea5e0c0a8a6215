/*
 * Writes BsonUndefined.Value whatever element is passed, and records MongoDB.Bson so the using
 * list covers it.
 */
package app.utils.bsonvalue;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class UndefinedWriter extends ValueWriter
{
    final CSharpValueExporter owner;

    UndefinedWriter(CSharpValueExporter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        // BsonUndefined element

        owner.addNamespace("MongoDB.Bson");

        append(stringBuilder, "BsonUndefined.Value");
    }
}
