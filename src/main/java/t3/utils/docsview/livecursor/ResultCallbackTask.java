/*
 * UI-thread callback that passes the docs view, the value in slot 0 of the shared counter and the
 * operation's exception to a three-argument callback. Slot 0 is read only when run executes, so a
 * value written earlier by another task is delivered.
 */
package t3.utils.docsview.livecursor;

import app.utils.TriConsumer;
import t3.utils.task.UiCallback;
import app.utils.docsview.DocsView;

class  ResultCallbackTask extends UiCallback {
        final TriConsumer callback;
        final DocsView docsView;
        final long[] counter;

        ResultCallbackTask(DocsViewControllerMongo controller, TriConsumer callback, DocsView docsView,
                                  long[] counter) {
            this.callback = callback;
            this.docsView = docsView;
            this.counter = counter;
        }

        @Override public void run() {
            callback.accept(docsView, counter[0], getException());
        }

    }
