package t3.utils.executable;

import t3.utils.settings.SettingsAction;

/** The filters of the current operations view; applying one switches it on or off. */
public enum OpFilterOption implements SettingsAction {
	/**
	 * Every filter starts switched off. AppSettings keeps each one under "opFilter.<name>", and
	 * apply() inverts it.
	 */
	OP_ALL(false), OP_SLOW(false),
	OP_NONE(false), OP_UPDATE(false), OP_INSERT(false), OP_QUERY(false), OP_GETMORE(false), OP_REMOVE(false),
	OP_KILLCURSORS(false);

	private final boolean enabledByDefault;

	OpFilterOption(boolean enabledByDefault) {
		this.enabledByDefault = enabledByDefault;
	}

	public boolean isEnabledByDefault() {
		return enabledByDefault;
	}
}
