/*
 * Writes a Boolean as new BsonBoolean(true) or new BsonBoolean(false), recording MongoDB.Bson so
 * the using list includes it.
 */
package app.utils.bsonvalue;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BooleanWriter extends ValueWriter
{
    final CSharpValueExporter owner;

    BooleanWriter(CSharpValueExporter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        Boolean value = (Boolean) element;

        owner.addNamespace("MongoDB.Bson");

        append(stringBuilder, "new BsonBoolean(" + (value ? "true" : "false") + ")");
    }
}
