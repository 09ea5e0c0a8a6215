/*
 * Writes a Pattern in the extended JSON $regex/$options wrapper. The source is escaped with
 * PATTERN_ESCAPER and its double quotes are backslashed, and the inherited writeFlags table
 * produces the options string.
 */
package t3.utils.bson.text;

import java.util.regex.Pattern;

import app.utils.FieldNameMode;
import t3.utils.json.Escaping;

class RegexDocumentSerializer
                extends PatternSerializer
{
    public void  write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        final Pattern  pattern = (Pattern) value;

        append( out, "{ \"$regex\" : \"" );
        append( out, Escaping.PATTERN_ESCAPER.escape( pattern.pattern() ).replace( "\"", "\\\"" ) );
        append( out, "\", \"$options\" : \"" );
        writeFlags( pattern.flags(), out );
        append( out, "\" }" );
    }
}
