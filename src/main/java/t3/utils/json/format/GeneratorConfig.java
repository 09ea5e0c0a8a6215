/*
 * Holds the output state shared by the writers that use it: the output mode, which defaults to
 * PORTABLE, the current and saved line-start offsets, and a list of marker ranges that only grows.
 * Subclasses supply the newline and indent strings. Here indent, outdent and reset do nothing, and
 * append adds text unchanged.
 */
package t3.utils.json.format;

import java.util.ArrayList;

import app.utils.TextRange;

public abstract class GeneratorConfig
{
    protected OutputMode   outputMode = OutputMode.PORTABLE;

    public OutputMode getOutputMode() {
        return outputMode;
    }
    public void setOutputMode( OutputMode new_value ) {
        outputMode = new_value;
    }

    public abstract String getNewLine();

    public abstract String getIndent();

    public void indent() {
    }

    public void outdent() {
    }

    public void reset() {
    }

    private   int            lineStart                    = 0;

    public int getLineStart()
    {
        return lineStart;
    }

    public void setLineStart( int value ) {
        lineStart = value;
    }

    private   int            savedLineStart              = 0;

    public int getSavedLineStart() {
        return savedLineStart;
    }

    public void setSavedLineStart( int value ) {
        savedLineStart = value;
    }

    private   ArrayList<TextRange> markers             = new ArrayList<TextRange>();

    public ArrayList<TextRange> getMarkers() {
        return markers;
    }

    public void append( StringBuilder  out, String  s )
    {
        out.append( s );
    }
}
