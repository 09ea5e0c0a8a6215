package app.utils.document;

import org.eclipse.swt.graphics.Color;

/**
 * Supplies a colour, e.g. the background of a document row (see {@link RowStyle}).
 */
public interface ColorProvider extends RowStyle {

	/**
	 * Implementations extend RowStyle, so they can be attached as a row style.
	 */
	Color getColor();
}
