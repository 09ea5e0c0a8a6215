package t3.utils.prefs;

/**
 * A store of display preferences that the controller hands to the query panels.
 */
public interface Preferences {
}
