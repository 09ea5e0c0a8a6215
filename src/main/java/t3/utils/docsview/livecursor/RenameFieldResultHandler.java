/*
 * Reflects a field rename in the viewer once the write has finished, either on one document or,
 * with multi, across many.
 */
package t3.utils.docsview.livecursor;

import t3.utils.task.UiCallback;
import app.utils.docsview.DocsViewClient;
import app.utils.docsview.EditType;
import app.utils.document.DocumentField;

class RenameFieldResultHandler extends UiCallback {
    final DocsViewClient viewer;
    final boolean multi;
    final String displayName;
    final DocumentField value;
    final String newName;

    RenameFieldResultHandler(DocsViewControllerMongo owner, DocsViewClient viewer, boolean multi, String displayName, DocumentField value, String newName) {
        this.viewer = viewer;
        this.multi = multi;
        this.displayName = displayName;
        this.value = value;
        this.newName = newName;
    }

    @Override
    public void run() {
        if (viewer.isDisposed()) {
            return;
        }
        viewer.onUpdate();
        if (!hasError()) {
            // A multi rename reports count and reloads, leaving the local value untouched;
            // displayName is used only in that message.
            if (multi) {
                viewer.showWarning("Rename Field", "Renamed key to '" + displayName + "' :\n"+ count + (count == 1?" document ":" documents ")+"modified.");
                viewer.refresh();
            } else {
                // A single rename updates the local field to newName before the FIELD_RENAMED
                // edit, so the viewer draws the new name.
                value.setName(newName);
                viewer.onEdit(value, EditType.FIELD_RENAMED);
            }
        } else {
            viewer.showFailure("Rename Field", getException());
        }
    }
}
