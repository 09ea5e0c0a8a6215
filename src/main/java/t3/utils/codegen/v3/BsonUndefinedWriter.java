/*
 * Writes new BsonUndefined() whatever value it receives and records the org.bson.BsonUndefined
 * import on the formatter. The value itself is never read.
 */
package t3.utils.codegen.v3;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BsonUndefinedWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    BsonUndefinedWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        formatter.addNamespace( "org.bson.BsonUndefined" );

        append( out, "new BsonUndefined()" );
    }
}
