/*
 * Holds one line of diff output: its text, line number, change kind and typed spans. Equality and
 * hash use only the text, so lines with the same text but different numbers or kinds are equal.
 */
package app.comparison;

import java.util.ArrayList;
import java.util.List;

public class DiffLine
{
    private final StringBuilder text = new StringBuilder();
    private final int lineNumber;
    private final DiffType changeType;
    private final List<DiffSpan> segments = new ArrayList<> ();

    /**
     * Starts with empty text, UNCHANGED and no spans; text can be appended through
     * getStringBuilder.
     */
    public DiffLine (int lineNumber)
    {
        this.lineNumber = lineNumber;
        this.changeType = DiffType.UNCHANGED;
    }

    public DiffLine (int lineNumber, String text,
                     DiffType changeType, List<DiffSpan> segments)
    {
        this.lineNumber = lineNumber;
        this.text.append(text);
        this.changeType = changeType;
        // Spans are copied into this line's own list; getSegments returns that list itself, not a
        // copy.
        this.segments.addAll(segments);
    }

    /**
     * Returns the live builder: appending changes getText, equals and hashCode, so a line must not
     * be changed while it is held in a hash-based collection.
     */
    public StringBuilder getStringBuilder ()
    {
        return text;
    }

    public String getText ()
    {
        return text.toString();
    }

    public int getLineNumber ()
    {
        return lineNumber;
    }

    public DiffType getChangeType ()
    {
        return changeType;
    }

    public List<DiffSpan> getSegments ()
    {
        return segments;
    }

    @Override
    public boolean equals (Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DiffLine line = (DiffLine)o;
        return getText().equals(line.getText());
    }

    @Override
    public int hashCode() {
        return getText().hashCode();
    }

    @Override
    public String toString() {
        return getText();
    }
}
