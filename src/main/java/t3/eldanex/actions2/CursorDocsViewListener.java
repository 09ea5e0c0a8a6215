/*
 * LiveCursorView over a database cursor that reports its events to the owning
 * AggregationComposite's host. A refresh notifies the host with this view's shell. Configuring an
 * export notifies the host of a change and may also close the current result tab.
 */
package t3.eldanex.actions2;

import com.mongodb.Cursor;

import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;

import t3.utils.docsview.livecursor.LiveCursorView;
import t3.utils.executable.ViewType;
import t3.utils.export2.ExportScope;
import app.utils.query.ActionHost;

class CursorDocsViewListener extends LiveCursorView
{

    CursorDocsViewListener(AggregationComposite aggregationComposite, Composite parent, Cursor cursor,
                            ActionHost host, ViewType base)
    {
        super(parent, cursor, host, base);
        owner = aggregationComposite;
    }

    @Override
    public void refreshTree()
    {
        // The base refresh runs first, then the host is told, passing this view's shell.
        super.refreshTree();
        owner.host.notifyRefresh(getShell());
    }

    @Override
    public void configure(ExportScope scope)
    {
        owner.host.notifyChanged();
        // Any scope other than SELECTED_DOCUMENTS disposes the currently selected result tab; a
        // null or already disposed selection is left alone.
        if (scope != ExportScope.SELECTED_DOCUMENTS)
        {
            CTabItem selection = owner.resultFolder.getSelection();
            if (selection != null && !selection.isDisposed())
            {
                selection.dispose();
            }
        }
    }

    final AggregationComposite owner;
}
