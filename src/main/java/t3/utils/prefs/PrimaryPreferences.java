package t3.utils.prefs;

/**
 * The primary preferences store of the controller.
 */
public class PrimaryPreferences implements Preferences {
}
