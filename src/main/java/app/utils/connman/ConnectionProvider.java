package app.utils.connman;

import java.util.Collections;
import java.util.List;

/**
 * A source of connection profiles to import, such as another tool's settings file. A connection
 * remembers the source it was imported from; EMPTY stands for this program itself.
 */
public interface ConnectionProvider {

    /**
     * Empty name and no connections, so asking it for connections adds nothing.
     */
    ConnectionProvider EMPTY = new ConnectionProvider() {
        @Override
        public String getSourceName() {
            return "";
        }

        @Override
        public List<ConnectionInfo> getConnections() {
            return Collections.emptyList();
        }
    };

    String getSourceName();

    List<ConnectionInfo> getConnections();
}
