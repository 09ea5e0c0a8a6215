/*
 * Writes a Date as new BsonDateTime(DateTime.ParseExact(...)) around a string from the shared
 * dateFormat, which formats in the JVM default time zone with milliseconds and a numeric offset.
 * It records the Bson, System and Globalization namespaces the expression needs.
 * CultureInfo.InvariantCulture keeps the C# parse independent of the machine locale.
 */
package app.utils.bsonvalue;

import java.util.Date;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class DateWriter extends ValueWriter
{
    final CSharpValueExporter owner;

    DateWriter(CSharpValueExporter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        Date value = (Date) element;

        owner.addNamespace("MongoDB.Bson");
        owner.addNamespace("System");
        owner.addNamespace("System.Globalization");

        append(stringBuilder, "new BsonDateTime(" +
                "DateTime.ParseExact(" + owner.quote(CSharpValueExporter.dateFormat.format(value)) + ", \"yyyy-MM-dd HH:mm:ss.fffzzz\", CultureInfo.InvariantCulture))");
    }
}
