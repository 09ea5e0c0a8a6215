/*
 * Renders a BSON Symbol as a new Symbol call around its escaped, quoted text, and records the
 * org.bson.types.Symbol import on the formatter.
 */
package t3.utils.codegen.v3;

import org.bson.types.Symbol;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class SymbolValueWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    SymbolValueWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        final Symbol s = (Symbol) v;

        formatter.addNamespace( "org.bson.types.Symbol" );

        append( out, "new Symbol(" + formatter.quote( s.toString() ) + ")" );
    }
}
