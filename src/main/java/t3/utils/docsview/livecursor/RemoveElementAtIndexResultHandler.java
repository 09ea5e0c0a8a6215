/*
 * Reflects in the viewer the removal of an array element at a given index, after the write.
 */
package t3.utils.docsview.livecursor;

import t3.utils.task.UiCallback;
import app.utils.docsview.DocsViewClient;
import app.utils.docsview.EditType;
import app.utils.document.ArrayField;

class RemoveElementAtIndexResultHandler extends UiCallback {
    final DocsViewClient viewer;
    final String index;
    final ArrayField array;

    RemoveElementAtIndexResultHandler(DocsViewControllerMongo owner, DocsViewClient viewer, String index, ArrayField array) {
        this.viewer = viewer;
        this.index = index;
        this.array = array;
    }

    @Override
    public void run() {
        if (viewer.isDisposed()) {
            return;
        }
        if (!hasError()) {
            // index arrives as text, for example "2", and is parsed here; a non-numeric string
            // throws NumberFormatException inside run.
            int i = Integer.parseInt(index);
            array.removeElementAt(i);
            // The elements are renumbered after the removal and before onEdit, so the viewer sees
            // the new numbering.
            array.renumberElements();
            viewer.onEdit(array, EditType.ELEMENT_REMOVED);
        } else {
            viewer.showFailure("Failed to remove element", getException());
        }
        viewer.onUpdate();
    }
}
