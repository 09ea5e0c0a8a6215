/*
 * Writes a numeric value as text: a Double goes through NumberUtils.formatDouble, and any other
 * object falls back to its toString form.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;
import app.utils.NumberUtils;

class DoubleSerializer
                extends ValueWriter
{
    public DoubleSerializer()
    {
    }

    public void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        if ( !(value instanceof Double) ) {
            append( out, value.toString() );
        }
        else {
            append( out, NumberUtils.formatDouble( (Double) value ) );
        }
    }
}
