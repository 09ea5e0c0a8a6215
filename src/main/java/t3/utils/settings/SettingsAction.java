package t3.utils.settings;

/** A change of a setting that AppSettings.apply() carries out. */
public interface SettingsAction {
	String name();
}
