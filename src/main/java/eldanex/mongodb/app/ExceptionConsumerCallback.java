/*
 * Passes whatever exception the task recorded to the supplied consumer, which is called whether or
 * not hasError reports a failure.
 */
package eldanex.mongodb.app;

import java.util.function.Consumer;

import t3.utils.task.UiCallback;

class ExceptionConsumerCallback extends UiCallback {
    final AppController owner;
    final Consumer consumer;

    ExceptionConsumerCallback(AppController owner, Consumer consumer) {
        this.owner = owner;
        this.consumer = consumer;
    }

    @Override
    public void run() {
        consumer.accept(getException());
    }
}
