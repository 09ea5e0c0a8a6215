package t3.utils.executable;

import java.nio.file.Path;

import app.utils.StudioApp;

/**
 * The root of the property stores that panels, wizards and tables keep their state in, saved in
 * the file "properties.settings" of the app directory. Each user takes its own sub-node.
 */
public final class SettingsRoot {

	private static SettingsRoot INSTANCE;

	private final ManagedPropertyStore store;

	private SettingsRoot(ManagedPropertyStore store) {
		this.store = store;
	}

	/**
	 * Created once on first use. Without an app directory the store starts empty and no file is
	 * loaded.
	 */
	public static synchronized SettingsRoot getInstance() {
		if (INSTANCE == null) {
			Path file = StudioApp.getAppFile("properties.settings");
			INSTANCE = new SettingsRoot(file == null ? ManagedPropertyStore.createEmpty()
					: ManagedPropertyStore.loadInMemory(file.toFile()));
		}
		return INSTANCE;
	}

	/**
	 * Each user passes its own name, so its values stay apart from the other users' values.
	 */
	public ManagedPropertyStore subNode(String name) {
		return store.subNode(name);
	}

	public ManagedPropertyStore getSettings(String name) {
		return subNode(name);
	}

	public ManagedPropertyStore getStore(String name) {
		return subNode(name);
	}
}
