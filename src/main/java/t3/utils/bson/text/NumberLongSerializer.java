/*
 * Writes a long in function-call form as NumberLong(...), using the value's toString output
 * unquoted.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class NumberLongSerializer extends ValueWriter
{
    public void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        append( out, "NumberLong(" );
        append( out, value.toString() );
        append( out, ")" );
    }
}
