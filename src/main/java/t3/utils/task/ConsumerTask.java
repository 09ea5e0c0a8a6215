/*
 * Single-result counterpart of BiConsumerTask: the worker sets result, and run() hands either the
 * stored exception to onError or result to onSuccess, doing nothing if that handler is null.
 */
package t3.utils.task;

import java.util.function.Consumer;

public class ConsumerTask extends UiCallback
{

    protected Object result = null;
    protected Consumer onSuccess = null;
    protected Consumer onError = null;

    public ConsumerTask(Consumer onSuccess, Consumer onError)
    {

        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public void setResult(Object object)
    {

        this.result = object;
    }

    public Object getResult()
    {

        return result;
    }

    @Override
    public void run()
    {

        if (this.hasError()) {
            if (onError != null) {
                onError.accept(this.getException());
            }
        }
        else if (onSuccess != null) {
            onSuccess.accept(this.getResult());
        }
    }
}
