package t3.utils.gui;

import app.utils.DatabaseHolder;

/**
 * A panel that works on one database of a connection.
 */
public interface DatabaseSource extends DatabaseHolder {
}
