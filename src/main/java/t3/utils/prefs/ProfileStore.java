package t3.utils.prefs;

/**
 * The secondary preferences store of the controller.
 */
public class ProfileStore implements Preferences {
}
