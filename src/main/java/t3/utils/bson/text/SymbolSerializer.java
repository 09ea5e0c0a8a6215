/*
 * Writes a value in function-call form, Symbol("...") with escaped text, and records a marker
 * range for it in the formatter's markers.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;
import t3.utils.json.Escaping;

class SymbolSerializer extends ValueWriter
{
    public void  write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        saveLineStart();
        append( out, "Symbol(\"" );
        append( out, Escaping.STRING_ESCAPER.escape( value.toString() ) );
        append( out, "\")" );
        addMarker();
    }
}
