/*
 * Renders a String value by passing it through the shared formatter's quote method and appending
 * the quoted text to the output buffer.
 */
package app.utils.mongoquery;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class LegacyStringValueWriter extends ValueWriter
{
    final JavaCodeFormatter formatter;

    LegacyStringValueWriter( JavaCodeFormatter ctx )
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
