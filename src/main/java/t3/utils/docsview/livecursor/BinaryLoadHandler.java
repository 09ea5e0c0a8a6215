/*
 * Reflects in the viewer the outcome of writing a file's bytes into a binary field.
 */
package t3.utils.docsview.livecursor;

import t3.utils.task.UiCallback;
import app.utils.docsview.DocsViewClient;
import app.utils.document.DocumentField;

class BinaryLoadHandler extends UiCallback {
    final DocsViewClient viewer;
    final DocumentField value;

    BinaryLoadHandler(DocsViewControllerMongo owner, DocsViewClient viewer, DocumentField value) {
        this.viewer = viewer;
        this.value = value;
    }

    @Override
    public void run() {
        if (viewer.isDisposed()) {
            return;
        }
        if (!hasError()) {
            viewer.onUpdate();
            // Success re-renders just the field's parent document; failure instead shows the error
            // and then calls refresh on the whole viewer.
            viewer.onParentChanged(value.getParentDocument());
        } else {
            viewer.showFailure("Load binary value from file", getException());
            viewer.onUpdate();
            viewer.refresh();
        }
    }
}
