/*
 * Turns a remove task's document count into a message for the caller's success or error callback,
 * for example "3 documents removed.".
 */
package t3.utils.docsview.livecursor;

import java.util.function.BiConsumer;
import java.util.function.Function;

import t3.utils.task.UiCallback;

class RemoveDocumentsResultHandler extends UiCallback {
    final Function onSuccess;
    final BiConsumer onError;

    RemoveDocumentsResultHandler(DocsViewControllerMongo owner, Function onSuccess, BiConsumer onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void run() {
        if (!hasError()) {
            onSuccess.apply(count+" documents removed.");
        } else {
            // The error message still includes count, so a partial result is reported together
            // with the exception.
            onError.accept("Failed to remove (all) documents: "+count+" documents were removed", getException());
        }
    }
}
