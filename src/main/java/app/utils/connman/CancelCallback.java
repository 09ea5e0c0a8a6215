package app.utils.connman;

/**
 * Callback run when the user cancels the progress dialog.
 */
@FunctionalInterface
public interface CancelCallback extends Runnable {
}
