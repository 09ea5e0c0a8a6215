/*
 * Activation strategy that rejects every event, so no cell editor ever opens; the view installs it
 * when constructed without an edit callback.
 */
package app.utils.docsview;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;

class NoEditActivationStrategy extends ColumnViewerEditorActivationStrategy {
    final DocumentTreeView owner;

    NoEditActivationStrategy(DocumentTreeView owner, ColumnViewer col) {
        super(col);
        this.owner = owner;
    }

    @Override
    protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
        return false;
    }
}
