/*
 * UI-thread callback that applies a task-monitor result to the client and drops it if the client
 * is disposed or the docs view's task is inactive. A failure dialog and a warning from slot 0 of
 * errors may both appear, and the result is still passed to onResult and the client refreshed. The
 * optional onFinished action runs last.
 */
package t3.utils.docsview.livecursor;

import app.utils.QueryResult;
import t3.utils.task.UiCallback;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;

class TaskMonitorResultTask extends UiCallback {
        final DocsViewClient client;
        final DocsView docsView;
        final String[] errors;
        final boolean warnOnError;
        final QueryResult result;
        final Runnable onFinished;

        TaskMonitorResultTask(DocsViewControllerMongo controller, DocsViewClient client, DocsView docsView,
                                     String[] errors, boolean warnOnError, QueryResult result,
                                     Runnable onFinished) {
            this.client = client;
            this.docsView = docsView;
            this.errors = errors;
            this.warnOnError = warnOnError;
            this.result = result;
            this.onFinished = onFinished;
        }

        @Override public void run() {
            if (client.isDisposed()) {
                return;
            }
            if (!client.isTaskActive(docsView)) {
                return;
            }

            if (hasError()) {
                client.showFailure("Task Monitor", getException());
            }
            // The warning is shown only when warnOnError is set; otherwise a message in slot 0 is
            // not shown here.
            if (errors[0] != null && warnOnError) {
                client.showWarning("Task Monitor", errors[0]);
            }
            client.onResult(result, true);

            client.onUpdate();
            if (onFinished != null) {
                onFinished.run();
            }
        }

    }
