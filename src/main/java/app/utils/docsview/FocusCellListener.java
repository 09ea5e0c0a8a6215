package app.utils.docsview;

import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Erase-item listener of the table: the focused cell of a selected row gets the selection
 * colours, the other cells of selected rows the plain highlight.
 */
class FocusCellListener implements Listener {
    final TableFocusCellHighlighter highlighter;
    final DocsTableViewer viewer;

    FocusCellListener(TableFocusCellHighlighter highlighter, DocsTableViewer viewer) {
        this.highlighter = highlighter;
        this.viewer = viewer;
    }

    @Override
    public void handleEvent(Event event) {
        // Rows that are not selected are left to the default painting.
        if ((event.detail & SWT.SELECTED) == 0) {
            return;
        }
        // The painted item itself, not a hit test: on GTK a lookup by point while painting makes
        // the row show the text of another row.
        ViewerRow row = viewer.getViewerRowFromItem(event.item);
        // An item no longer mapped to a row, or a column index without a cell, is skipped.
        ViewerCell cell = row == null ? null : row.getCell(event.index);
        if (cell == null) {
            return;
        }
        // Without a column viewer editor no cell has the focus, so every selected cell gets the
        // plain highlight.
        ViewerCell focusCell = viewer.getColumnViewerEditor() == null ? null : viewer.getColumnViewerEditor().getFocusCell();
        // equals with a null argument is false, so a null focus cell never matches.
        if (cell.equals(focusCell)) {
            highlighter.paintFocusCell(event, cell);
        }
        else {
            highlighter.paintCell(event, cell);
        }
    }
}
