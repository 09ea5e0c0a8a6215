/*
 * Reports the outcome of adding a field to many documents; on success it shows how many were
 * changed and reloads the whole view rather than patching local nodes.
 */
package t3.utils.docsview.livecursor;

import t3.utils.task.UiCallback;
import app.utils.docsview.DocsViewClient;

class AddFieldSuccessHandler extends UiCallback {
    final DocsViewClient viewer;
    final String fieldName;

    AddFieldSuccessHandler(DocsViewControllerMongo owner, DocsViewClient viewer, String fieldName) {

        this.viewer = viewer;
        this.fieldName = fieldName;
    }

    @Override
    public void run() {
        if (viewer.isDisposed()) {
            return;
        }
        viewer.onUpdate();
        if (!hasError()) {
            // count is inherited from the callback base; a count of 1 yields "1 document.", while
            // 0 or 3 yield the plural form.
            viewer.showWarning("Add Field", "'" + fieldName + "' added to "+count+(count == 1?" document.": " documents."));
            viewer.refresh();
        } else {
            viewer.showFailure("Add Field", getException());
        }
    }
}
