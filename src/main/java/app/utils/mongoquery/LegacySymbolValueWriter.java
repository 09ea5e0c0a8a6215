/*
 * Renders a BSON Symbol as a new Symbol constructor expression around its quoted text. It also
 * records the org.bson.types.Symbol namespace on the shared formatter.
 */
package app.utils.mongoquery;

import org.bson.types.Symbol;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class LegacySymbolValueWriter extends ValueWriter
{
    final JavaCodeFormatter formatter;

    LegacySymbolValueWriter( JavaCodeFormatter ctx )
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
