/*
 * Stores the task's exception in the shared options holder, then calls the supplied function with
 * that holder, so the function reads both the loaded options and the error from one object.
 */
package eldanex.mongodb.app;

import java.util.function.Function;

import t3.eldanex.actions.collection.CollectionOptions;
import t3.utils.task.UiCallback;

class ErrorFunctionCallback extends UiCallback {
    final AppController owner;
    final CollectionOptions validationHolder;
    final Function errorFunction;

    ErrorFunctionCallback(AppController owner, CollectionOptions holder, Function errorFunction) {
        this.owner = owner;
        this.validationHolder = holder;
        this.errorFunction = errorFunction;
    }

    @Override
    public void run() {
        validationHolder.throwable = getException();
        errorFunction.apply(validationHolder);
    }
}
