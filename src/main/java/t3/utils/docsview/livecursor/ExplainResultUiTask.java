/*
 * UI-thread callback that hands an explain result to the client and silently drops it when the
 * client is disposed or the docs view's task is no longer active. It does not call finishTask. On
 * error it shows a dialog instead of the result, and in either case the client is refreshed.
 */
package t3.utils.docsview.livecursor;

import app.utils.QueryResult;
import t3.utils.task.UiCallback;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;

class ExplainResultUiTask extends UiCallback {
        final DocsViewClient client;
        final DocsView docsView;
        final QueryResult result;

        ExplainResultUiTask(DocsViewControllerMongo controller, DocsViewClient client, DocsView docsView,
                                   QueryResult result) {
            this.client = client;
            this.docsView = docsView;
            this.result = result;
        }

        @Override public void run() {
            if (client.isDisposed()) {
                return;
            }
            if (!client.isTaskActive(docsView)) {
                return;
            }

            if (!hasError()) {
                client.onResult(result, false);
            } else {
                client.showError("Explain Query", "Couldn't retrieve query explanation", getException());
            }
            client.onUpdate();
        }

    }
