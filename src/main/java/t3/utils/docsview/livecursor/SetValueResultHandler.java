/*
 * Reflects in the viewer the outcome of setting a value, in one document or, with multi, across
 * many.
 */
package t3.utils.docsview.livecursor;

import t3.utils.task.UiCallback;
import app.utils.docsview.DocsViewClient;
import app.utils.document.DocumentField;

class SetValueResultHandler extends UiCallback {
    final DocsViewClient viewer;
    final boolean multi;
    final String fieldName;
    final DocumentField value;

    SetValueResultHandler(DocsViewControllerMongo owner, DocsViewClient viewer, boolean multi, String fieldName, DocumentField value) {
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
            // A multi set reports count, for example "in 2 documents.", and then reloads the view;
            // a single set re-renders only the value's parent document.
            if (multi) {
                viewer.showWarning("Set Value", "Value updated for " + fieldName + " in "+count+(count == 1?" document.": " documents."));
                viewer.onUpdate();
                viewer.refresh();
            } else {
                viewer.onUpdate();
                viewer.onParentChanged(value.getParentDocument());
            }
        } else {
            // On failure the error is shown and then the whole view is reloaded.
            viewer.showFailure("Set Value", getException());
            viewer.onUpdate();
            viewer.refresh();
        }
    }
}
