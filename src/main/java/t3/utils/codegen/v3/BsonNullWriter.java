/*
 * Writes new BsonNull() whatever value it receives and records the org.bson.BsonNull import on the
 * formatter. The value itself is never read.
 */
package t3.utils.codegen.v3;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BsonNullWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    BsonNullWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        formatter.addNamespace( "org.bson.BsonNull" );

        append( out, "new BsonNull()" );
    }
}
