/*
 * Writes a long in the extended JSON $numberLong wrapper, with the value's toString form inside a
 * quoted string.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class NumberLongDocumentSerializer extends ValueWriter
{
    public void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        append( out, "{ \"$numberLong\" : \"" );
        append( out, value.toString() );
        append( out, "\" }" );
    }
}
