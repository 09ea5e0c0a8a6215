/*
 * Writes an Integer as its plain decimal digits, with a leading minus for negatives, so it reads
 * as an int literal.
 */
package t3.utils.codegen.v3;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class IntegerWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    IntegerWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        append( out, ( (Integer) v ).toString() );
    }
}
