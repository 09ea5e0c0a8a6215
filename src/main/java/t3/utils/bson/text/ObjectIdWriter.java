/*
 * Writes an ObjectId in function-call form, ObjectId("..."), with its hex string quoted; a value
 * that is not an ObjectId makes the cast throw.
 */
package t3.utils.bson.text;

import org.bson.types.ObjectId;

import app.utils.FieldNameMode;

public class ObjectIdWriter
                extends ValueWriter
{
    public void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        final ObjectId  oid = (ObjectId) value;

        append( out, "ObjectId(\"" );
        append( out, oid.toString() );
        append( out, "\")" );
    }
}
