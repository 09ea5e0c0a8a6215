/*
 * Jumps to the last page by starting at max(0, lastIndex - pageSize + 1). For example, lastIndex
 * 249 with pageSize 50 gives 200, and lastIndex 30 gives 0.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SkipToLastPageListener extends SelectionAdapter
{
    final DocumentListView view;

    SkipToLastPageListener(DocumentListView view)
    {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        this.view.changePage(Math.max(0, view.pageCache.getLastIndex() - this.view.pageSize + 1), this.view.pageSize);
    }
}
