/*
 * Writes any value by appending its toString form unchanged, with no quoting or escaping.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class ToStringSerializer
                extends ValueWriter
{
    public void write( Object value, StringBuilder  out, FieldNameMode mode ) {
        append( out, value.toString() );
    }
}
