package app.utils.connman;

/**
 * Stops a running connection test when its progress dialog is cancelled.
 */
@FunctionalInterface
public interface ConnectionTestInterruptor extends CancelCallback {
}
