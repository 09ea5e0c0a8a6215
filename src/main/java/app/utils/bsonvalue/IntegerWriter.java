/*
 * Writes an Integer as its plain decimal text, e.g. -42, with no wrapper and no namespace, so C#
 * reads it as an int literal.
 */
package app.utils.bsonvalue;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class IntegerWriter extends ValueWriter
{
    final CSharpValueExporter owner;

    IntegerWriter(CSharpValueExporter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        Integer value = (Integer) element;

        append(stringBuilder, value.toString());
    }
}
