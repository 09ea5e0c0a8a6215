/*
 * UI-thread callback that reacts only to failure: if the operation raised an exception and the
 * client is still alive, it shows a failure dialog and refreshes the client.
 */
package t3.utils.docsview.livecursor;

import t3.utils.task.UiCallback;
import app.utils.docsview.DocsViewClient;

class IndexPropertiesResultTask extends UiCallback {
        final DocsViewClient client;

        IndexPropertiesResultTask(DocsViewControllerMongo controller, DocsViewClient client) {
            this.client = client;
        }

        @Override public void run() {
            if (client.isDisposed()) {
                return;
            }
            if (hasError()) {
                client.showFailure("Index Properties", getException());
                client.onUpdate();
            }
        }

    }
