/*
 * UI-thread callback that delivers an explain result. It first releases the controller's task for
 * the docs view. It then discards the result if the client is disposed or no longer tracks that
 * task. Otherwise it shows either the result or an error dialog, and then refreshes the client.
 */
package t3.utils.docsview.livecursor;

import org.pmw.tinylog.Logger;

import app.utils.QueryResult;
import t3.utils.task.UiCallback;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;

class ExplainResultTask extends UiCallback {
        final DocsView docsView;
        final DocsViewClient client;
        final QueryResult result;
        final DocsViewControllerMongo controller;

        ExplainResultTask(DocsViewControllerMongo controller, DocsView docsView, DocsViewClient client, QueryResult result) {
            this.controller = controller;
            this.docsView = docsView;
            this.client = client;
            this.result = result;
        }

        @Override public void run() {
            // finishTask runs before both early returns, so the task is released even when the
            // result is thrown away.
            controller.finishTask(docsView);
            if (client.isDisposed()) {
                Logger.debug("explain tab disposed -> discard explain result");
                return;
            }
            if (!client.isTaskActive(docsView)) {
                Logger.debug("discard outdated explain result");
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
