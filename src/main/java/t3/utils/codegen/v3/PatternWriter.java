/*
 * Renders a compiled regex as a Pattern.compile call. The pattern text is quoted, and the flags
 * that are set are written back as named Pattern constants joined with |.
 */
package t3.utils.codegen.v3;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class PatternWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    PatternWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        final Pattern p = (Pattern) v;

        formatter.addNamespace( "java.util.regex.Pattern" );

        // Only the nine flags tested below are carried over. Each is found by masking flags() with
        // its bit, and they are listed in this fixed order whatever order the source used.
        final List<String> opts = new ArrayList<>();

        if ( ( p.flags() & Pattern.CASE_INSENSITIVE ) != 0 ) {
            opts.add( "Pattern.CASE_INSENSITIVE" );
        }

        if ( ( p.flags() & Pattern.MULTILINE ) != 0 ) {
            opts.add( "Pattern.MULTILINE" );
        }

        if ( ( p.flags() & Pattern.DOTALL ) != 0 ) {
            opts.add( "Pattern.DOTALL" );
        }

        if ( ( p.flags() & Pattern.UNICODE_CASE ) != 0 ) {
            opts.add( "Pattern.UNICODE_CASE" );
        }

        if ( ( p.flags() & Pattern.CANON_EQ ) != 0 ) {
            opts.add( "Pattern.CANON_EQ" );
        }

        if ( ( p.flags() & Pattern.UNIX_LINES ) != 0 ) {
            opts.add( "Pattern.UNIX_LINES" );
        }

        if ( ( p.flags() & Pattern.LITERAL ) != 0 ) {
            opts.add( "Pattern.LITERAL" );
        }

        if ( ( p.flags() & Pattern.UNICODE_CHARACTER_CLASS ) != 0 ) {
            opts.add( "Pattern.UNICODE_CHARACTER_CLASS" );
        }

        if ( ( p.flags() & Pattern.COMMENTS ) != 0 ) {
            opts.add( "Pattern.COMMENTS" );
        }

        // With no flags the call has a single argument. A case-insensitive, multiline ^a\d gives
        // Pattern.compile("^a\\d", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE), with quote
        // doubling the backslash.
        append( out, "Pattern.compile(" + formatter.quote( p.pattern() )
                + ( opts.isEmpty() ? "" : ", " + String.join( " | ", opts ) )
                + ")"
        );
    }
}
