package app.utils.connman;

/**
 * What a connect from the manager is for.
 */
public enum ConnectionAction {
    /**
     * One constant for each kind of connect the manager starts.
     */
    CONNECT, DIRECT_CONNECT, TEST_CONNECTION
}
