/*
 * Runs after a mapReduce background task finishes. It reports that task's stored exception to the
 * listener as a fatal error, or otherwise asks the listener to refresh.
 */
package t3.utils.mapreduce;

import t3.utils.task.UiCallback;

/**
 * Executed as mapReduce completion callback
 */
class CompletionTask extends UiCallback {
    final MapReduceListener listener;
    final DefaultNotifier defaultNotifier;

    CompletionTask(DefaultNotifier notifier, MapReduceListener listener) {
        this.defaultNotifier = notifier;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (hasError()) {
            this.listener.onError(getException(), true);
        } else {
            this.listener.refresh();
        }
    }
}
