package app.utils.connman;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Connection Manager: adds URI formatting, lookup and connecting to ConnectionManagerBase.
 */
public abstract class AbstractConnectionManager extends ConnectionManagerBase {
    /**
     * Builds a URI for one connection; the flags control credentials, an SSH part and extra
     * options.
     */
    abstract String formatUri(ConnectionInfo srcConn, boolean useAuthentication, boolean addSSHSpec, String options);

    abstract String exportToUriText(Collection srcConns, boolean showPasswords, boolean addSSHSpec);

    /**
     * Get the connection whose 'name' property matches the input string
     *
     * @param name Connection name
     * @return Connection whose 'name' attribute matches the input string.
     */
    abstract ConnectionInfo findConnection(String name);

    /**
     * Returns the connections whose URI starts with the given prefix.
     */
    abstract List findConnections(String uri_prefix);

    /*
     * Connects asynchronously, reporting progress to the given reporter.
     */
    abstract Future connectAsync(ConnectionInfo conn, ProgressReporter reporter);
}
