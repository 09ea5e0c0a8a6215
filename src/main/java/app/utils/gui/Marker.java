/*
 * An empty interface with no members.
 */
package app.utils.gui;

public interface Marker {
}
