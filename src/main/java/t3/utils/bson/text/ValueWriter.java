/*
 * Base of the writers. Each write appends into a StringBuilder that the caller supplies, and every
 * piece of text goes through the held GeneratorConfig. That config also owns the indent depth, the
 * line-start offsets and the list of marker ranges. serialize starts a fresh builder in NONE mode
 * and returns its text.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;
import app.utils.TextRange;
import t3.utils.json.format.GeneratorConfig;
import t3.utils.json.format.SettingsFactory;

public abstract class ValueWriter
                implements ValueSerializer
{
    /**
     * Defaults to a compact config, so newline and writeIndent append nothing until setSettings
     * supplies another.
     */
    private     GeneratorConfig formatter = SettingsFactory.createCompact();

    public ValueWriter()
    {
    }

    public String  serialize( Object value )
    {
        StringBuilder  out = new StringBuilder();

        write( value, out, FieldNameMode.NONE );

        return out.toString();
    }

    public void setSettings( GeneratorConfig new_value ) {
        formatter = new_value;
    }

    public GeneratorConfig getSettings()
    {
        return formatter;
    }

    protected void indent() {
        formatter.indent();
    }

    protected void outdent() {
        formatter.outdent();
    }

    protected void reset() {
        formatter.reset();
    }

    protected void newline( StringBuilder  out )
    {
        append( out, formatter.getNewLine() );

        // The line start is recorded after the newline text is appended, so it is the offset where
        // the next line begins.
        formatter.setLineStart( out.length() );
    }

    protected void saveLineStart() {
        formatter.setSavedLineStart( formatter.getLineStart() );
    }

    protected void addMarker()
    {
        final int line_start = formatter.getLineStart();
        formatter.getMarkers().add( new TextRange( formatter.getSavedLineStart(), line_start ) );
    }

    protected void writeIndent( StringBuilder  out ) {
        append( out, formatter.getIndent() );
    }

    public void append( StringBuilder  out, String  s )
    {
        formatter.append( out, s );
    }
}
