package app.utils.docsview;

/**
 * Runs a callback on the UI thread; background tasks hand their results back through it.
 */
@FunctionalInterface
public interface FieldSelectionPanel
{

    /**
     * Callers hand over the work; whether it has run when this returns is up to the
     * implementation.
     */
    void asyncExecOnUiThread(Runnable runnable);
}
