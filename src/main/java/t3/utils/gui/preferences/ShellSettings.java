/*
 * Declares seven constants, with no fields or behaviour of their own.
 */
package t3.utils.gui.preferences;

public enum ShellSettings {
    GENERAL,
    LEGACY_UUID,
    GRID_FS,
    UPDATES,
    MEGA_SHELL,
    MONGODUMP,
    MONGORESTORE
}
