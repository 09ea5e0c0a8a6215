/*
 * Writes new MaxKey() whatever the value, since MaxKey carries no data, and records the
 * org.bson.types.MaxKey import.
 */
package t3.utils.codegen.v3;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class MaxKeyWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    MaxKeyWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        formatter.addNamespace( "org.bson.types.MaxKey" );

        append( out, "new MaxKey()" );
    }
}
