/*
 * Writes any value as a JSON string: its toString form is run through STRING_ESCAPER and then
 * wrapped in double quotes.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;
import t3.utils.json.Escaping;

class StringSerializer
                extends ValueWriter
{
    public void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        final String  es = Escaping.STRING_ESCAPER.escape( value.toString() );

        append( out, "\"" );
        append( out, es );
        append( out, "\"" );
    }
}
