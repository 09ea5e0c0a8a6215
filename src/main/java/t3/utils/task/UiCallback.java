/*
 * Base for callbacks that a worker fills with an error and a count before posting them to the UI
 * thread, where subclasses branch on hasError().
 */
package t3.utils.task;

import com.google.common.base.Strings;

import app.utils.ThrowableText;

public abstract class UiCallback implements Runnable
{

    protected Throwable throwable = null;
    protected int count = 0;

    public boolean hasError()
    {

        return throwable != null;
    }

    public void setException(Throwable error)
    {

        throwable = error;
    }

    public Throwable getException()
    {

        return throwable;
    }

    public void setCount(int count)
    {

        this.count = count;
    }

    public String getErrorMessage()
    {

        return throwable != null ? ThrowableText.toMessage(throwable) : "";
    }

    public void setErrorMessage(String message)
    {
        // A null message becomes an empty one, and the error is a plain Exception, so hasError()
        // turns true.
        this.throwable = new Exception(Strings.nullToEmpty(message).trim());
    }
}
