package t3.utils.executable;

import t3.utils.settings.SettingsAction;

/** The filters of the current operations view; applying one switches it on or off. */
public enum OpFilterOption implements SettingsAction {
	OP_ALL(false), OP_SLOW(false),
	OP_NONE(true), OP_UPDATE(true), OP_INSERT(true), OP_QUERY(true), OP_GETMORE(true), OP_REMOVE(true),
	OP_KILLCURSORS(true);

	private final boolean enabledByDefault;

	OpFilterOption(boolean enabledByDefault) {
		this.enabledByDefault = enabledByDefault;
	}

	public boolean isEnabledByDefault() {
		return enabledByDefault;
	}
}
