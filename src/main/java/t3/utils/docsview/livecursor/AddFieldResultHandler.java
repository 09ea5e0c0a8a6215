/*
 * Reflects the result of adding a field to an object node in the viewer: on success the field
 * joins the local parent and a KEY_ADDED edit is sent, and on failure the exception is shown.
 */
package t3.utils.docsview.livecursor;

import t3.utils.task.UiCallback;
import app.utils.docsview.DocsViewClient;
import app.utils.docsview.EditType;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;

class AddFieldResultHandler extends UiCallback {
    final DocsViewClient viewer;
    final ObjectNode parent;
    final DocumentField field;

    AddFieldResultHandler(DocsViewControllerMongo owner, DocsViewClient viewer, ObjectNode parent, DocumentField field) {
        this.viewer = viewer;
        this.parent = parent;
        this.field = field;
    }

    @Override
    public void run() {
        if (viewer.isDisposed()) {
            return;
        }
        if (!hasError()) {
            parent.addField(field);
            viewer.onEdit(parent, EditType.KEY_ADDED);
        } else {
            viewer.showFailure("Add Field", getException());
        }

        // Runs on both outcomes, so the viewer redraws after a success or a failure.
        viewer.onUpdate();
    }
}
