package t3.utils.swt;

import org.eclipse.swt.graphics.Color;

/**
 * Gives the colour that marks a connection, database or collection, or null for none.
 */
@FunctionalInterface
public interface ColorSource {
    /**
     * Callers must allow for null, which means no marking colour.
     */
    Color getColor();
}
