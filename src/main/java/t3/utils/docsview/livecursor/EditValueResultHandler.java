/*
 * Reflects the outcome of editing a value, either in one document or, with multi, across many.
 */
package t3.utils.docsview.livecursor;

import t3.utils.task.UiCallback;
import app.utils.docsview.DocsViewClient;
import app.utils.document.DocumentField;

class EditValueResultHandler extends UiCallback {
    final DocsViewClient viewer;
    final boolean multi;
    final String fieldName;
    final DocumentField value;

    EditValueResultHandler(DocsViewControllerMongo owner, DocsViewClient viewer, boolean multi, String fieldName, DocumentField value) {
        this.viewer = viewer;
        this.multi = multi;
        this.fieldName = fieldName;
        this.value = value;
    }

    @Override
    public void run() {
        if (viewer.isDisposed()) {
            return;
        }
        if (!hasError()) {
            // A multi edit reports the inherited count, for example "in 4 documents.", and reloads
            // the whole view; a single edit re-renders only the value's parent document.
            if (multi) {
                viewer.showWarning("Edit Value", "Value updated for " + fieldName + " in "+count+(count == 1?" document.": " documents."));
                viewer.onUpdate();
                viewer.refresh();
            } else {
                viewer.onUpdate();
                viewer.onParentChanged(value.getParentDocument());
            }
        } else {
            // On failure the view is reloaded as well, after the error is shown.
            viewer.showFailure("Edit Value", getException());
            viewer.onUpdate();
            viewer.refresh();
        }
    }
}
