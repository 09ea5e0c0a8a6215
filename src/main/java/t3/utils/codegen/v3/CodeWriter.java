/*
 * Renders a BSON Code value as new Code around its JavaScript source as an escaped string literal,
 * and records the org.bson.types.Code import.
 */
package t3.utils.codegen.v3;

import org.bson.types.Code;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class CodeWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    CodeWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        final Code c = (Code) v;

        formatter.addNamespace( "org.bson.types.Code" );

        append( out, "new Code(" + formatter.quote( c.getCode() ) + ")" );
    }
}
