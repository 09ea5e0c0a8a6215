package app.utils.connman;

/**
 * An open connection made from connection settings.
 */
public interface CloseableConnection extends AutoCloseable {

    boolean isClosed();

    /**
     * Redeclared without a throws clause, so try-with-resources on a connection needs no catch.
     */
    @Override
    void close();
}
