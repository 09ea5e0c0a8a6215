/*
 * Records the inclusive character range that a group of parsed source elements covers in the full
 * source text, and tests editor selections, given as Point x/y offsets, against that range. The
 * range is computed once in the constructor from the elements' start and stop tokens.
 */
package t3.utils.intellishell;

import java.util.List;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.RuleContext;
import org.eclipse.swt.graphics.Point;

import t3.utils.cursor.walk.SourceElementContext;

public class CommandSpan {

    private final int startIndex;
    private final int endIndex;
    private final List sourceElements;
    private final String source;

    public CommandSpan(List elements, String source) {
        if (elements.isEmpty()) throw new RuntimeException("Command span requires at least one source element to be created.");
        this.sourceElements = elements;
        this.source = source;

        // Starting at the extremes lets the first element replace both bounds; the result is the
        // minimum start and maximum stop over all elements.
        int start = Integer.MAX_VALUE;
        int end = Integer.MIN_VALUE;
        for (SourceElementContext sec : (List<SourceElementContext>) elements) {
            // A missing start token counts as offset 0 and a missing stop token as the last
            // character, so such an element stretches the span to the edge of the source.
            start = Math.min(sec.getStart() == null ? 0 : sec.getStart().getStartIndex(), start);
            end = Math.max(sec.getStop() == null ? source.length() - 1 : sec.getStop().getStopIndex(), end);
        }
        startIndex = start;
        endIndex = end;
    }

    public List<SourceElementContext> getSourceElements() {
        return sourceElements;
    }

    public boolean overlaps(Point region) {
        // The end is widened by one so a caret just past the span still overlaps: with span 4..9,
        // region x=10, y=10 counts.
        if (endIndex + 1 >= region.x && startIndex <= region.y) {
            return true;
        }
        return false;
    }

    // True for an empty selection placed right after the newline that follows this span.
    public boolean isFollowedByNewline(Point region) {
        if (region.x == region.y && source.length() > 0 &&
            endIndex < source.length() - 1 &&
            endIndex + 2 == region.x && source.charAt(endIndex + 1) == '\n') {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "CommandSpan{" +
                "startIdxInclusive=" + startIndex +
                ", endIdxInclusive=" + endIndex +
                ", sourceElementContexts=" +
                ((List<SourceElementContext>) sourceElements).stream().map(RuleContext::getText).collect(Collectors.toList()) +
                '}';
    }
}
