/*
 * Writes new MinKey() whatever the value, since MinKey carries no data, and records the
 * org.bson.types.MinKey import.
 */
package t3.utils.codegen.v3;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class MinKeyWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    MinKeyWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        formatter.addNamespace( "org.bson.types.MinKey" );

        append( out, "new MinKey()" );
    }
}
