/*
 * DocumentsView subclass that forwards its events to the owning AggregationComposite's host.
 * refreshTree runs the base refresh and then calls notifyRefresh with the view's shell. configure
 * only calls notifyChanged, whatever export scope is passed.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.widgets.Composite;

import app.utils.docsview.DocumentsView;
import t3.utils.executable.ViewType;
import t3.utils.export2.ExportScope;
import app.utils.query.ActionHost;

class DocsViewListener extends DocumentsView
{

    DocsViewListener(AggregationComposite aggregationComposite, Composite parent, ActionHost actionhost, ViewType listenerbase)
    {
        super(parent, actionhost, listenerbase);
        owner = aggregationComposite;
    }

    @Override
    public void refreshTree()
    {
        super.refreshTree();
        owner.host.notifyRefresh(getShell());
    }

    @Override
    public void configure(ExportScope scope)
    {
        owner.host.notifyChanged();
    }

    final AggregationComposite owner;
}
