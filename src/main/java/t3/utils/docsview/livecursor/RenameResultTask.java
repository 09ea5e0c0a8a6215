/*
 * UI-thread callback that completes a field rename. On failure it shows the error, restores the
 * field's previous name and tells the client the field was removed. On success with a DocumentPane
 * client it sets the field as the pane's listener. A live client is refreshed in every case.
 */
package t3.utils.docsview.livecursor;

import t3.utils.task.UiCallback;
import app.utils.docsview.DocsViewClient;
import app.utils.document.DocumentField;
import app.utils.sides.DocumentPane;

class RenameResultTask extends UiCallback {
        final DocsViewClient client;
        final DocumentField field;
        final String previousName;

        RenameResultTask(DocsViewControllerMongo controller, DocsViewClient client, DocumentField field,
                                 String previousName) {
            this.client = client;
            this.field = field;
            this.previousName = previousName;
        }

        @Override public void run() {
            if (client.isDisposed()) {
                return;
            }
            if (hasError()) {
                client.showFailure("Rename failed", getException());
                field.setName(previousName);
                client.onDocumentRemoved(field);
            } else if (client instanceof DocumentPane) {
                ((DocumentPane) client).setListener(field);
            }

            client.onUpdate();
        }

    }
