/*
 * Writes a Boolean as the bare Java keyword true or false, which needs no import.
 */
package t3.utils.codegen.v3;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BooleanWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    BooleanWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        append( out, ((Boolean) v).booleanValue() ? "true" : "false" );
    }
}
