/*
 * DocumentListView subclass that reports to the owning AggregationComposite's host. After the base
 * refresh, refreshTree calls notifyRefresh with this view's shell. configure calls notifyChanged
 * for every export scope.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.widgets.Composite;

import app.utils.docsview.DocumentListView;
import t3.utils.executable.ViewType;
import t3.utils.export2.ExportScope;
import app.utils.query.ActionHost;

class DocumentDocsViewListener
    extends DocumentListView {

        DocumentDocsViewListener(
            AggregationComposite aggregationComposite,
            Composite parent,
            ActionHost actionhost,
            ViewType listenerbase,
            boolean flag)
                {
            // The boolean flag goes straight to DocumentListView; this class keeps no copy of it.
            super(parent, actionhost, listenerbase, flag);
            owner = aggregationComposite;
        }

        @Override
        public void refreshTree() {
            super.refreshTree();
            owner.host.notifyRefresh(getShell());
        }

        @Override
        public void configure(ExportScope scope) {
            owner.host.notifyChanged();
        }

        final AggregationComposite owner;
    }
