/*
 * Renders an ObjectId as new ObjectId around its quoted 24-character hexadecimal form, so the
 * generated code rebuilds the same id, and records the ObjectId import.
 */
package t3.utils.codegen.v3;

import org.bson.types.ObjectId;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class ObjectIdWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    ObjectIdWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        final ObjectId oid = (ObjectId) v;

        formatter.addNamespace( "org.bson.types.ObjectId" );

        append( out, "new ObjectId(" + formatter.quote( oid.toHexString() ) + ")" );
    }
}
