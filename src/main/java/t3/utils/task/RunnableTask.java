/*
 * A UI callback with no result: run() passes a stored exception to onError or otherwise runs
 * action, and skips a null handler.
 */
package t3.utils.task;

import java.util.function.Consumer;

public class RunnableTask extends UiCallback
{

    protected Runnable action = null;
    protected Consumer onError = null;

    public RunnableTask(Runnable action, Consumer onError)
    {

        this.action = action;
        this.onError = onError;
    }

    @Override
    public void run()
    {

        if (this.hasError()) {
            if (onError != null) {
                onError.accept(this.getException());
            }
        }
        else if (action != null) {
            action.run();
        }
    }
}
