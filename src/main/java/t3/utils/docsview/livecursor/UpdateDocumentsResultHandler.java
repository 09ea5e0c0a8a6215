/*
 * Turns an update task's count into a message for the caller's success or error callback, for
 * example "5 documents updated.".
 */
package t3.utils.docsview.livecursor;

import java.util.function.BiConsumer;
import java.util.function.Function;

import t3.utils.task.UiCallback;

class UpdateDocumentsResultHandler extends UiCallback {
    final Function onSuccess;
    final BiConsumer onError;

    UpdateDocumentsResultHandler(DocsViewControllerMongo owner, Function onSuccess, BiConsumer onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void run() {
        if (!hasError()) {
            onSuccess.apply(count+" documents updated.");
        } else {
            // The error message still carries count, so a partial outcome is reported together
            // with the exception.
            onError.accept("Failed to update (all) documents: "+count+" documents were updated.", getException());
        }
    }
}
