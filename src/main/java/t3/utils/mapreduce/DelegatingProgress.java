/*
 * Forwards every MapReduceListener call unchanged to a wrapped listener, so a subclass can
 * override only the calls it wants to alter, as PreviewResultListener does with setResults. Each
 * forwarding method reaches the target through getDelegate rather than the field, so overriding
 * getDelegate redirects all of them at once.
 */
package t3.utils.mapreduce;

import java.util.Date;
import java.util.List;

/**
 * <code>MapReduceListener</code> decorator
 */
public class DelegatingProgress implements MapReduceListener {

    /**
     * Set once by the constructor with no null check, so a null listener fails with
     * NullPointerException on the first forwarded call.
     */
    private MapReduceListener delegate = null;

    /**
     * @param listener Listener to decorate
     */
    DelegatingProgress(MapReduceListener listener) {
        this.delegate = listener;
    }

    /**
     * Returns the listener to decorate
     * @return Listener to decorate
     */
    protected MapReduceListener getDelegate() {
        // The single access point used by every forwarding method, and by subclasses that need the
        // undecorated listener.
        return delegate;
    }

    @Override
    public void setRunning(boolean running) {
        getDelegate().setRunning(running);
    }

    @Override
    public void refresh() {
        getDelegate().refresh();
    }

    @Override
    public void onError(Throwable t, boolean fatal) {
        getDelegate().onError(t, fatal);
    }

    @Override
    public void setSuccess(boolean success) {
        getDelegate().setSuccess(success);
    }

    @Override
    public void setResults(List results) {
        getDelegate().setResults(results);
    }

    @Override
    public void setInputCount(long cnt) {
        getDelegate().setInputCount(cnt);
    }

    @Override
    public void setOutputCount(long cnt) {
        getDelegate().setOutputCount(cnt);
    }

    @Override
    public void setEmitCount(long cnt) {
        getDelegate().setEmitCount(cnt);
    }

    @Override
    public void setTimeMillis(long time) {
        getDelegate().setTimeMillis(time);
    }

    @Override
    public void setResultCollection(String name) {
        getDelegate().setResultCollection(name);
    }

    @Override
    public void setStartTime(Date date) {
        getDelegate().setStartTime(date);
    }

    @Override
    public void setEndTime(Date date) {
        getDelegate().setEndTime(date);
    }

    @Override
    public void setOutputAction(OutputAction outputAction) {
        getDelegate().setOutputAction(outputAction);
    }

    @Override
    public void setResultDb(String name) {
        getDelegate().setResultDb(name);
    }

    @Override
    public void setSharded(boolean sharded) {
        getDelegate().setSharded(sharded);
    }

    @Override
    public void setNonAtomic(boolean nonAtomic) {
        getDelegate().setNonAtomic(nonAtomic);
    }

    @Override
    public boolean confirm(String txt) {
        // The delegate's answer is returned as is, so MapReduceTask's run-or-abort choice rests on
        // the wrapped listener.
        return getDelegate().confirm(txt);
    }

    @Override
    public void abort() {
        getDelegate().abort();
    }
}
