/*
 * Reflects the result of adding an element to an array in the viewer once the background write has
 * finished.
 */
package t3.utils.docsview.livecursor;

import t3.utils.task.UiCallback;
import app.utils.docsview.DocsViewClient;
import app.utils.docsview.EditType;
import app.utils.document.ArrayField;
import app.utils.document.DocumentField;

class AddElementResultHandler extends UiCallback {
    final DocsViewClient viewer;
    final ArrayField array;
    final DocumentField element;

    AddElementResultHandler(DocsViewControllerMongo owner, DocsViewClient viewer, ArrayField array, DocumentField element) {
        this.viewer = viewer;
        this.array = array;
        this.element = element;
    }

    @Override
    public void run() {
        // A disposed viewer gets no calls at all, not even onUpdate.
        if (viewer.isDisposed()) {
            return;
        }
        if (!hasError()) {
            // The in-memory array is changed only when the write reported no error; after that the
            // viewer hears of the edit and of the element's refresh.
            array.addElement(element);
            viewer.onEdit(array, EditType.ELEMENT_ADDED);
            viewer.onDocumentRefreshed(element);
        } else {
            viewer.showFailure("Failed to add element", getException());
        }

        viewer.onUpdate();
    }
}
