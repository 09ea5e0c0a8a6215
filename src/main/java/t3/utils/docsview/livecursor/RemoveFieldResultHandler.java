/*
 * Reflects in the viewer the removal of a field, from one document or, with multi, from many.
 */
package t3.utils.docsview.livecursor;

import t3.utils.task.UiCallback;
import app.utils.docsview.DocsViewClient;
import app.utils.document.DocumentField;

class RemoveFieldResultHandler extends UiCallback {
     final DocsViewClient viewer;
     final boolean multi;
    final DocumentField value;

    RemoveFieldResultHandler(DocsViewControllerMongo owner, DocsViewClient viewer, boolean multi, DocumentField value) {
        this.viewer = viewer;
        this.multi = multi;
        this.value = value;
    }

    @Override
    public void run() {
        if (viewer.isDisposed()) {
            return;
        }
        // onUpdate runs first, before either the success or the failure branch.
        viewer.onUpdate();
        if (!hasError()) {
            // A single removal re-renders the value's document in place; a multi removal reports
            // the count against the field's path prefix, for example "removed from 1 document.",
            // and reloads.
            if (!multi) {
                viewer.onDocumentChanged(value);
            } else {
                viewer.showWarning("Remove Field", "'" + value.getPathPrefix() + "' removed from " + count + (count == 1 ? " document." : " documents."));
                viewer.refresh();
            }
        } else {
            viewer.showFailure("Remove Field", getException());
        }
    }
}
