package t3.utils.swt;

/**
 * Marks a panel that listens to the results of the operations it starts.
 */
public interface ListenerBase {
}
