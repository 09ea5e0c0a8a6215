/*
 * Writes a BSONTimestamp as new BsonTimestamp(time, increment), passing the timestamp's time value
 * and its increment counter in that order, e.g. time 100 and increment 3 give new
 * BsonTimestamp(100, 3).
 */
package app.utils.bsonvalue;

import org.bson.types.BSONTimestamp;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class TimestampWriter extends ValueWriter
{
    final CSharpValueExporter owner;

    TimestampWriter(CSharpValueExporter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        BSONTimestamp value = (BSONTimestamp)element;

        owner.addNamespace("MongoDB.Bson");

        append(stringBuilder, "new BsonTimestamp(" + value.getTime() + ", " + value.getInc() + ")");
    }
}
