/*
 * Declares no methods; implementing it adds only the type itself.
 */
package app.utils;

public interface Marker {
}
