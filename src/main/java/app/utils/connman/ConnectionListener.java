/*
 * Receives the connection being replaced and the one replacing it.
 */
package app.utils.connman;

public interface ConnectionListener {

    void connectionRefreshed(Connection3 oldSettings, Connection3 newSettings);
}
