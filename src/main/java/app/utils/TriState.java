/*
 * Three-valued flag; fromBoolean maps null to MIDDLE and maps true and false directly.
 */
package app.utils;

public enum TriState {
    TRUE, 
    MIDDLE, 
    FALSE;

    public static TriState fromBoolean(Boolean value) {
        if (value == null) 
            return MIDDLE;
        return value ? TRUE : FALSE;
    }
}
