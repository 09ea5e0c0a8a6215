/*
 * Draws a double rectangle around the focused cell of a column viewer and clears that cell's
 * selected flag, so the native selection fill is not painted there. The constructor installs an
 * EraseItem listener that calls back into the two paint methods for each cell. When focus moves,
 * the areas of both the new and the previous focus cell are redrawn, which makes the frame appear
 * and disappear.
 */
package app.utils.docsview;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.FocusCellHighlighter;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;

public class CellFocusHighlighter extends FocusCellHighlighter {

	/**
	 * The previously focused cell, kept so its area can be repainted without the frame on the next
	 * focus change.
	 */
	private ViewerCell focusCell;

	public CellFocusHighlighter(ColumnViewer viewer) {
		super(viewer);
		installPaintListener(viewer);
	}

	final void paintFocusedCell(Event event, ViewerCell cell) {
		GC gc = event.gc;
		Rectangle bounds = event.getBounds();
		// draw focus
		gc.drawRectangle(bounds.x, bounds.y, bounds.width, bounds.height);
		// The inner rectangle is inset by 2 pixels on each side: bounds (0,0,100,20) give an inner
		// frame at (2,2) sized 96x16.
		gc.drawRectangle(bounds.x + 2, bounds.y + 2, bounds.width - 4, bounds.height - 4);
		event.detail &= ~SWT.SELECTED;
	}

	final void paintUnfocusedCell(Event event, ViewerCell cell) {

	}

	private void installPaintListener(ColumnViewer viewer) {
		CellPaintListener listener = new CellPaintListener(this);
		viewer.getControl().addListener(SWT.EraseItem, listener);
	}

	protected Color getSelectedCellBackgroundColor(ViewerCell cell) {
		return null;
	}

	protected Color getSelectedCellForegroundColor(ViewerCell cell) {
		return null;
	}

	@Override
	protected void focusCellChanged(ViewerCell cell) {
		super.focusCellChanged(cell);
		if (cell != null) {
			Rectangle bounds = cell.getBounds();
			// For column 0 the redraw starts at x 0 and is widened to end at the cell's right
			// edge: x 20 with width 80 gives a strip from 0 to 100.
			int left = cell.getColumnIndex() == 0 ? 0 : bounds.x;
			int right = cell.getColumnIndex() == 0 ? bounds.x + bounds.width : bounds.width;
			cell.getControl().redraw(left, bounds.y, right, bounds.height, true);
		}
		
		// The old focus cell must also be redrawn, or its frame stays on screen; it is replaced
		// only after both redraws.
		if (focusCell != null) {
			Rectangle bounds = focusCell.getBounds();
			int left = focusCell.getColumnIndex() == 0 ? 0 : bounds.x;
			int right = focusCell.getColumnIndex() == 0 ? bounds.x + bounds.width : bounds.width;
			focusCell.getControl().redraw(left, bounds.y, right, bounds.height, true);
		}
		this.focusCell = cell;
	}
	
}
