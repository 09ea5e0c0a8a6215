/*
 * Writes an ObjectId in the extended JSON $oid wrapper, with its hex string quoted; a value that
 * is not an ObjectId makes the cast throw.
 */
package t3.utils.bson.text;

import org.bson.types.ObjectId;

import app.utils.FieldNameMode;

class ObjectIdDocumentSerializer
                extends ValueWriter
{
    public  void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        final ObjectId  oid = (ObjectId) value;

        append( out, "{ \"$oid\" : \"" );
        append( out, oid.toString() );
        append( out, "\" }" );
    }
}
