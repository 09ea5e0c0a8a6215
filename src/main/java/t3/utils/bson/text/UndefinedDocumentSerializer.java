/*
 * Writes the fixed extended JSON $undefined wrapper and ignores both the value and the mode.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class UndefinedDocumentSerializer
                extends ValueWriter
{
    public  void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        append( out, "{ \"$undefined\" : true }" );
    }
}
