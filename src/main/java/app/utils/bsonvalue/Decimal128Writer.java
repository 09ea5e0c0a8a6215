/*
 * Writes a Decimal128 as new BsonDecimal128(Decimal128.Parse(...)) around the quoted result of its
 * toString, so the C# side parses the decimal text with its digits kept, e.g. 1.10 stays 1.10.
 */
package app.utils.bsonvalue;

import org.bson.types.Decimal128;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class Decimal128Writer extends ValueWriter
{
    final CSharpValueExporter owner;

    Decimal128Writer(CSharpValueExporter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        Decimal128 value = (Decimal128) element;

        owner.addNamespace("MongoDB.Bson");

        append(stringBuilder, "new BsonDecimal128(Decimal128.Parse(" + owner.quote(value.toString()) + "))");
    }
}
