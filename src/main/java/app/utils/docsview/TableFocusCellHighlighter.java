/*
 * Paints the table's focused cell and repaints the old and new focus cells when focus moves. The
 * constructor hooks an EraseItem listener on the table and, on Windows only, creates the highlight
 * colour from the system list-selection colour. paintCell uses that colour on Windows and system
 * gray elsewhere. paintFocusCell paints nothing on macOS.
 */
package app.utils.docsview;

import org.eclipse.jface.viewers.FocusCellHighlighter;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

import app.utils.Platform;
import app.utils.gui.ColorUtil;

/**
 * Paints the focused cell of the documents table.
 */
public class TableFocusCellHighlighter extends FocusCellHighlighter
{
    /**
     * Set only on Windows, and paintCell reads it only on that platform, so it is never used while
     * null.
     */
    private Color highlightColor;

    public TableFocusCellHighlighter(DocsTableViewer v)
    {
        super(v);
        registerListener(v);
        if (Platform.isWindows()) {
            this.highlightColor = ColorUtil.createColor(Display.getDefault().getSystemColor(SWT.COLOR_LIST_SELECTION));
        }
    }

    final void paintFocusCell(Event event, ViewerCell cell) {
            if (Platform.isMac()) {
                return;
            }
            // Fills the whole event area with the system selection background and sets the
            // selection text colour as foreground.
            GC gc = event.gc;
            Color background = cell.getItem().getDisplay()
                    .getSystemColor(SWT.COLOR_LIST_SELECTION);
            Color foreground = cell.getItem().getDisplay()
                    .getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT);
            gc.setBackground(background);
            gc.setForeground(foreground);
            
            gc.fillRectangle(event.getBounds());

            // ensure that default selection is not drawn
            event.detail &= ~SWT.SELECTED;
                }

    final void paintCell( final Event event, final ViewerCell cell ) {

        final GC gc = event.gc;

        if (Platform.isWindows()) {
            gc.setBackground( highlightColor );
        }
        else {
            gc.setBackground( event.display.getSystemColor( SWT.COLOR_GRAY ) );
        }

        // Text keeps the row's own column foreground rather than the selection text colour that
        // paintFocusCell uses.
        gc.setForeground( cell.getViewerRow().getForeground( cell.getColumnIndex() ) );

        gc.fillRectangle(cell.getBounds());

        // ensure that default selection is not drawn
        event.detail &= ~SWT.SELECTED;
    }
    
    private void registerListener(DocsTableViewer viewer)
    {
        viewer.getControl().addListener(SWT.EraseItem, new FocusCellListener(this, viewer));
    }
    
    @Override
    protected void focusCellChanged(ViewerCell oldCell, ViewerCell newCell)
    {
        super.focusCellChanged(oldCell, newCell);

        if (oldCell != null) {
            Rectangle bounds = oldCell.getBounds();
            int x = bounds.x;
            int width = bounds.width;
            // Column 0 is widened to start at x 0, so space to the left of the cell, such as tree
            // indent, is repainted too; for example, x 20 and width 100 become x 0 and width 120.
            // One extra pixel above is included, and passing true repaints child controls as well.
            if (oldCell.getColumnIndex() == 0) {
                x = 0;
                width = bounds.x + bounds.width;
            }
            oldCell.getControl().redraw(x, bounds.y - 1, width, bounds.height + 1, true);
        }
        if (newCell != null) {
            Rectangle newcell = newCell.getBounds();
            int newX = newcell.x;
            int newwidth = newcell.width;
            if (newCell.getColumnIndex() == 0) {
                newX = 0;
                newwidth = newcell.x + newcell.width;
            }
            newCell.getControl().redraw(newX, newcell.y - 1, newwidth, newcell.height + 1, true);
        }
    }
}
