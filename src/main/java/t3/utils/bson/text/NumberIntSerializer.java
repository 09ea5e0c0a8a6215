/*
 * Writes an integer in function-call form as NumberInt(...), using the value's toString output
 * unquoted.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class NumberIntSerializer extends ValueWriter
{
    public void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        append( out, "NumberInt(" );
        append( out, value.toString() );
        append( out, ")" );
    }
}
