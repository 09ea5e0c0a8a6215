/*
 * Releases the panel's resources when its widget is disposed. It unregisters the panel from its
 * executor if there is one, clears the results if a query is running, and drops the
 * added-documents and page-cache references.
 */
package app.utils.docsview;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class DocsViewDisposeListener implements DisposeListener {
    final AbstractDocsView panel;
    
    DocsViewDisposeListener(AbstractDocsView panel) {
        
        this.panel = panel;
    }
    
    @Override
    public void widgetDisposed(final DisposeEvent arg0) {
        if (panel.executor != null) {
            panel.executor.unregister(panel);
        }
        if ((panel.isQueryRunning())) {
            panel.clearResults();
        }
    
        panel.addedDocuments = null;
        panel.pageCache = null;
    }
}
