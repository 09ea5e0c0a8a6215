/*
 * Handles EraseItem events for a CellFocusHighlighter. For items drawn as selected, it takes the
 * cell at the event's column in the focus cell's row and sends the event to the focused or
 * unfocused paint method.
 */
package app.utils.docsview;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class CellPaintListener
		implements Listener {
	final CellFocusHighlighter highlighter;
	
	CellPaintListener(CellFocusHighlighter p) {
		super();
		this.highlighter = p;
	}
	
	@Override
	public void handleEvent(Event event) {
		// Non-selected items, and any event while no cell has focus, are left to default painting.
		if ((event.detail & SWT.SELECTED) > 0) {
			ViewerCell focusCell = this.highlighter.getFocusCell();
			if (focusCell == null) {
				return;
			}
			ViewerRow row = focusCell.getViewerRow();
			Assert.isNotNull(row, "Internal structure invalid. Item without associated row is not possible."); //$NON-NLS-1$
			ViewerCell tObject = row.getCell(event.index);
			if (tObject.equals(focusCell)) {
				this.highlighter.paintFocusedCell(event, tObject);
			} else {
				this.highlighter.paintUnfocusedCell(event, tObject);
			}
		}
	}
}
