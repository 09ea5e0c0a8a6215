package t3.utils.p;

import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.eclipse.nebula.widgets.nattable.painter.layer.CellLayerPainter;
import org.eclipse.nebula.widgets.nattable.util.GUIHelper;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

import app.utils.Platform;
import app.utils.gui.ColorUtil;

/**
 * Draws row and column separator lines before the cells, so the cell content painted by super sits
 * on top of them.
 */
public class GridLinePainter extends CellLayerPainter {
	
	private boolean columnLinesEnabled = true;
	private Color columnLineColor = GUIHelper.COLOR_GRAY;
	private Color rowLineColor = GUIHelper.COLOR_GRAY;
	/**
	 * Set once in the constructor; row lines use the odd-row color only on Mac.
	 */
	private boolean isNotMac = false;
	
	public GridLinePainter() {
		if(Platform.isMac())
			isNotMac = false;
		else
			isNotMac = true;

	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paintLayer(ILayer natLayer, GC gc, int xOffset, int yOffset, Rectangle rectangle, IConfigRegistry configRegistry) {
		// paint the row and column lines
		if(!isNotMac)
			rowLineColor = ColorUtil.getOddRowColor();
		
		// The lines must be drawn before super.paintLayer; otherwise the cells would paint over
		// them.
		drawRowLines(natLayer, gc, rectangle);
		if (this.columnLinesEnabled) {
			drawColumnLines(natLayer, gc, rectangle);
		}
		super.paintLayer(natLayer, gc, xOffset, yOffset, rectangle, configRegistry);
	}

	/**
	 * Shrinks each cell by one pixel in width and height so its content leaves the grid line
	 * visible; Math.max keeps a 0-pixel cell at 0 rather than -1.
	 */
	public Rectangle adjustCellBounds(int columnPosition, int rowPosition, Rectangle bounds) {
		// adjust content bounds to be one pixel smaller to avoid over-painting
		// of the grid line
		int borderLineWidth = 1;
		return new Rectangle(bounds.x, bounds.y, Math.max(bounds.width
				- borderLineWidth, 0), Math.max(
				bounds.height - borderLineWidth, 0));
	}


	private void drawRowLines(ILayer natLayer, GC gc, Rectangle rectangle) {
		// Lines stop at the layer's last pixel or at the paint area's width, whichever is less;
		// e.g. with x 0, layer width 300 and a 500-wide area they end at 299.
		int lastXPositionOfGrid = rectangle.x + Math.min(natLayer.getWidth() - 1, rectangle.width);

		// return if the grid is not visible - avoids displaying garbage on
		// screen
		if (lastXPositionOfGrid > natLayer.getWidth()) {
			return;
		}

		// set color for grid line
		gc.setForeground(rowLineColor);

		// get number of rows to paint
		int rows = natLayer.getRowPositionByY(rectangle.y + rectangle.height);
		// A position of 0 or less from the bottom edge means the edge lies beyond the last row, so
		// every row is painted.
		rows = rows > 0 ? Math.min(natLayer.getRowCount(), rows) : natLayer.getRowCount();

		for (int i = natLayer.getRowPositionByY(rectangle.y); i < rows; i++) {
			int rowHeight = natLayer.getRowHeightByPosition(i);
			// Hidden rows with zero height get no line.
			if (rowHeight > 0) {
				// The line sits on the last pixel row of the row, e.g. a row starting at 40 with
				// height 20 has its line at 59.
				int endYOfRow = natLayer.getStartYOfRowPosition(i) + rowHeight - 1;
				gc.drawLine(rectangle.x, endYOfRow, lastXPositionOfGrid, endYOfRow);
			}
		}
	}

	/**
	 * Render the grid lines that separate the columns.
	 * 
	 * @param natLayer
	 *            The {@link ILayer} that is currently painted
	 * @param gc
	 *            The {@link GC} that is used for painting.
	 * @param rectangle
	 *            The area to paint on
	 */
	private void drawColumnLines(ILayer natLayer, GC gc, Rectangle rectangle) {
		// Same clamp as the row lines, applied along the vertical axis.
		int lastYPositionOfGrid = rectangle.y + Math.min(natLayer.getHeight() - 1, rectangle.height);

		// return if the grid is not visible - avoids displaying garbage on
		// screen
		if (lastYPositionOfGrid > natLayer.getHeight()) {
			return;
		}

		// set color for grid line
		gc.setForeground(columnLineColor);

		// get number of columns to paint
		int columns = natLayer.getColumnPositionByX(rectangle.x + rectangle.width);
		// A position of 0 or less means the right edge lies past the last column, so all columns
		// are used.
		columns = columns > 0 ? Math.min(natLayer.getColumnCount(), columns) : natLayer.getColumnCount();

		for (int i = natLayer.getColumnPositionByX(rectangle.x); i < columns; i++) {
			int columnWidth = natLayer.getColumnWidthByPosition(i);
			if (columnWidth > 0) {
				// The line goes on the last pixel column of each visible column.
				int endXOfColumn = natLayer.getStartXOfColumnPosition(i) + columnWidth - 1;
				gc.drawLine(endXOfColumn, rectangle.y, endXOfColumn, lastYPositionOfGrid);
			}
		}
	}
}
