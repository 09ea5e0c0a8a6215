/*
 * Writes an integer in the extended JSON $numberInt wrapper, with the value's toString form inside
 * a quoted string.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class NumberIntDocumentSerializer extends ValueWriter
{
    public void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        append( out, "{ \"$numberInt\" : \"" );
        append( out, value.toString() );
        append( out, "\" }" );
    }
}
