package t3.utils.prefs;

/**
 * The primary preferences store of the controller.
 */
public class CommandResultMapper implements Preferences {
}
