package app.utils.connman;

/**
 * Callback run when the progress dialog is disposed.
 */
@FunctionalInterface
public interface CompletionCallback extends Runnable {
}
