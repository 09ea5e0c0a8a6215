/*
 * Writes a Pattern as a /source/flags literal. The source is escaped with TextUtils.escapeRegex,
 * and the flag bits become letters by walking a fixed table of eight PatternFlag entries.
 * RegexDocumentSerializer inherits writeFlags, so this table sets the letter order in both output
 * forms.
 */
package t3.utils.bson.text;

import java.util.regex.Pattern;

import org.pmw.tinylog.Logger;

import app.utils.FieldNameMode;
import app.utils.TextUtils;

class PatternSerializer extends ValueWriter
{
    /**
     * Table order fixes output order; for example CASE_INSENSITIVE together with MULTILINE always
     * prints "im".
     */
    protected PatternFlag[]  flagEntries = new PatternFlag[8];

    public PatternSerializer()
    {
        flagEntries[ 0] = new PatternFlag( this, Pattern.CANON_EQ , 'c' );
        flagEntries[ 1] = new PatternFlag( this, Pattern.UNIX_LINES , 'd' );
        flagEntries[ 2] = new PatternFlag( this, Pattern.CASE_INSENSITIVE , 'i' );
        flagEntries[ 3] = new PatternFlag( this, Pattern.MULTILINE , 'm' );
        flagEntries[ 4] = new PatternFlag( this, Pattern.DOTALL , 's' );
        flagEntries[ 5] = new PatternFlag( this, Pattern.LITERAL , 't' );
        flagEntries[ 6] = new PatternFlag( this, Pattern.UNICODE_CASE , 'u' );
        flagEntries[ 7] = new PatternFlag( this, Pattern.COMMENTS, 'x' );
    }

    public void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        final Pattern  pattern = (Pattern) value;

        append( out, "/" );
        append( out, TextUtils.escapeRegex( pattern.pattern() ));
        append( out, "/" );
        writeFlags( pattern.flags(), out );
    }

    protected void writeFlags( final int flags_, StringBuilder  out )
    {
        int  flags = flags_;
        final int  size = flagEntries.length;

        for( int i = 0; i < size; i++ ) {
            if ( (flags & flagEntries[i].bit) > 0 )
            {
                // The COMMENTS and DOTALL letters sit between saveLineStart and addMarker, so each
                // adds a range from the saved line start to the current line start to the
                // formatter's markers.
                if ( flagEntries[i].bit == Pattern.COMMENTS ||
                     flagEntries[i].bit == Pattern.DOTALL ) {
                    saveLineStart();
                }

                append( out, new Character( flagEntries[i].letter ).toString() );
                // Each matched bit is cleared, so whatever is left after the loop is exactly the
                // set of flags with no letter; that remainder is logged instead of written.
                flags = flags & ~flagEntries[i].bit;

                if ( flagEntries[i].bit == Pattern.COMMENTS ||
                                flagEntries[i].bit == Pattern.DOTALL ) {
                    addMarker();
                }
            }
        }

        if ( flags > 0 ) {
            Logger.error( "Pattern flags not serialized to JSON: {0}", flags );
        }
    }
}
