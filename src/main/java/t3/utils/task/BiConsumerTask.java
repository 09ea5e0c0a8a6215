/*
 * A UI callback that carries two result values set by the worker. When run, it passes either its
 * stored exception to onError or the two values to onSuccess. If the handler for the chosen branch
 * is null, nothing happens.
 */
package t3.utils.task;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class BiConsumerTask extends UiCallback
{

    protected Object first = null;
    protected Object second = null;
    protected BiConsumer onSuccess = null;
    protected Consumer onError = null;

    public BiConsumerTask(BiConsumer onSuccess, Consumer onError)
    {

        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public void setFirst(Object object)
    {

        this.first = object;
    }

    public Object getFirst()
    {

        return first;
    }

    public void setSecond(Object object)
    {

        this.second = object;
    }

    public Object getSecond()
    {

        return second;
    }

    @Override
    public void run()
    {

        // The error branch wins whenever an exception was set, even if results were also set.
        if (this.hasError()) {
            if (onError != null) {
                onError.accept(this.getException());
            }
        }
        else if (onSuccess != null) {
            onSuccess.accept(this.getFirst(), this.getSecond());
        }
    }
}
