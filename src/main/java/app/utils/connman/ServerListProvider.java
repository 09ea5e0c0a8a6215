package app.utils.connman;

import java.util.List;

import t3.utils.connman.servers.ServerDescription2;

/**
 * Supplies the current servers of a connection; polled by the connection updater.
 */
@FunctionalInterface
public interface ServerListProvider {
    /**
     * Each call gives the servers as they are at that moment.
     */
    List<ServerDescription2> getServers();
}
