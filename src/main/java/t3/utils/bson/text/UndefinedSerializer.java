/*
 * Writes the bare token undefined and ignores both the value and the mode.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class UndefinedSerializer
                extends ValueWriter
{
    public  void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        append( out, "undefined" );
    }
}
