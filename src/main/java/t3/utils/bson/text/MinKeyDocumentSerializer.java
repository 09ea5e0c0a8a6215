/*
 * Writes the fixed extended JSON wrapper for a MinKey and ignores both the value and the mode.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class MinKeyDocumentSerializer
                extends ValueWriter
{
    public MinKeyDocumentSerializer()
    {
    }

    public  void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        append( out, "{ \"$minKey\" : 1 }" );
    }
}
