/*
 * Reflects in the viewer the removal of the first or last element of an array, after the write.
 */
package t3.utils.docsview.livecursor;

import t3.utils.task.UiCallback;
import app.utils.docsview.DocsViewClient;
import app.utils.docsview.EditType;
import app.utils.document.ArrayField;

class RemoveElementResultHandler extends UiCallback {
    final DocsViewClient viewer;
    final boolean last;
    final ArrayField array;

    RemoveElementResultHandler(DocsViewControllerMongo owner, DocsViewClient viewer, boolean last, ArrayField array) {
        this.viewer = viewer;
        this.last = last;
        this.array = array;
    }

    @Override
    public void run() {
        if (viewer.isDisposed()) {
            return;
        }
        if (!hasError()) {
            // last selects which end is dropped; the local array changes only on success and is
            // renumbered before the viewer hears of ELEMENT_REMOVED.
            if (last) {
                array.removeLastElement();
            } else {
                array.removeFirstElement();
            }
            array.renumberElements();
            viewer.onEdit(array, EditType.ELEMENT_REMOVED);
        } else {
            viewer.showFailure("Failed to remove element", getException());
        }
        viewer.onUpdate();
    }
}
