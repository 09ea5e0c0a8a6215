package app.utils.connman;

/**
 * Holds a connection used internally by the connection manager.
 */
public abstract class ConnectionHolder {
    /**
     * Counter for subclasses; it is not used here.
     */
    protected int attempts = 0;

    protected ConnectionHolder() {
    }

    /**
     *
     * @return a connection
     */
    public abstract Connection2 getConnection();
}
