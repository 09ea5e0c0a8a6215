/*
 * Writes a Double as a C# literal. NaN and the two infinities map to the C# Double constants
 * because Java's toString gives NaN and Infinity, which are not C# literals. Finite values use
 * Double.toString, e.g. 2.5 gives 2.5 and 1e20 gives 1.0E20.
 */
package app.utils.bsonvalue;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class DoubleWriter extends ValueWriter
{
    final CSharpValueExporter owner;

    DoubleWriter(CSharpValueExporter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        Double value = (Double)element;

        if (value.isNaN())
        {
            append(stringBuilder, "Double.NaN");
        }
        else
        if (value.isInfinite())
        {
            append(stringBuilder, value > 0 ? "Double.PositiveInfinity" : "Double.NegativeInfinity");
        }
        else
        {
            append(stringBuilder, value.toString());
        }
    }
}
