/*
 * Writes BsonNull.Value for every element it is given, since both BsonNull and the null key are
 * registered to this writer; apart from that it only records the namespace.
 */
package app.utils.bsonvalue;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class NullWriter extends ValueWriter
{
    final CSharpValueExporter owner;

    NullWriter(CSharpValueExporter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        // BsonNull or null element

        owner.addNamespace("MongoDB.Bson");

        append(stringBuilder, "BsonNull.Value");
    }
}
