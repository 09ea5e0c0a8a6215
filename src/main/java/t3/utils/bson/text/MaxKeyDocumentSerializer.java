/*
 * Writes the fixed extended JSON wrapper for a MaxKey and ignores both the value and the mode.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class MaxKeyDocumentSerializer
                extends ValueWriter
{
    public MaxKeyDocumentSerializer()
    {
    }

    public  void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        append( out, "{ \"$maxKey\" : 1 }" );
    }
}
