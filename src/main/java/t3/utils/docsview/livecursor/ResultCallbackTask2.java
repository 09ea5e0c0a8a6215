package t3.utils.docsview.livecursor;

import app.utils.TriConsumer;
import t3.utils.task.Callback2;
import app.utils.docsview.DocsView;

/**
 * Same as ResultCallbackTask: it forwards the docs view, counter[0] and any exception to the
 * callback.
 */
class  ResultCallbackTask2 extends Callback2 {
        final TriConsumer callback;
        final DocsView docsView;
        final long[] counter;

        ResultCallbackTask2(DocsViewControllerMongo controller, TriConsumer callback, DocsView docsView,
                                   long[] counter) {
            this.callback = callback;
            this.docsView = docsView;
            this.counter = counter;
        }

        @Override public void run() {
            callback.accept(docsView, counter[0], getException());
        }

    }
