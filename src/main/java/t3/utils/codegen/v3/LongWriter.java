/*
 * Writes a Long as its decimal digits followed by L, for example 42L, so the literal is a long and
 * values beyond the int range compile.
 */
package t3.utils.codegen.v3;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class LongWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    LongWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        Long lng = (Long) v;

        append( out, lng.toString() + 'L' );
    }
}
