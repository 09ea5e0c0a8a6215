/*
 * Renders a String as a double-quoted Java literal through the formatter's quote, so quotes,
 * backslashes and control characters are escaped.
 */
package t3.utils.codegen.v3;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class StringValueWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    StringValueWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        final String s = (String) v;
        append( out, formatter.quote( s ) );
    }
}
