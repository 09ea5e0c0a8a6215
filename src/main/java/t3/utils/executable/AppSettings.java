/*
 * A process-wide singleton that holds every setting in one string-keyed map, read from a file by
 * SettingsStore. Typed getters parse each value's toString() and fall back to a default when it is
 * absent or unparsable. Setters change only the in-memory map, except the few that call save().
 * The map also holds mutable collections, created on first access by getOrCreate; the inner
 * DialogChoices and ShellOptions work through that same map. Instance methods synchronize on the
 * instance, and static methods on the class.
 */
package t3.utils.executable;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.eclipse.swt.graphics.RGB;
import org.pmw.tinylog.Logger;

import app.utils.SettingsStore;
import app.utils.StudioApp;
import t3.utils.export2.DataFormat;
import t3.utils.settings.DateDisplayFormat;
import t3.utils.settings.DocumentIdType;
import t3.utils.settings.SettingsAction;

/**
 * The user settings, kept as one map in the file "app.settings" of the app directory.
 * {@link #init()} loads them once at start; {@link #save()} writes them back.
 */
public class AppSettings {

	/**
	 * Resolved to a path by StudioApp.getAppFile in init().
	 */
	public static final String SETTINGS_FILE = "app.settings";

	/**
	 * Replaced on every init(); getInstance() creates it lazily.
	 */
	private static AppSettings INSTANCE;

	/**
	 * May be null; then load() starts empty and save() refuses to write.
	 */
	private final Path path;
	/**
	 * Fixed when the instance is built; reload() does not change it.
	 */
	private final boolean isNew;
	/**
	 * Replaced wholesale by each load(). Values are either what the file held or objects put at
	 * runtime, which is why the getters go through toString().
	 */
	private Map<String, Object> values;
	/**
	 * Reloaded together with the map whenever a path exists.
	 */
	private final WindowStateStore windowState = new WindowStateStore();
	private final DialogChoices dialogChoices = new DialogChoices();
	private final ShellOptions shellOptions = new ShellOptions();
	/**
	 * Kept only in memory; it is never written to the map or the file.
	 */
	private SettingsAction pendingAction;

	private AppSettings(Path path) {
		this.path = path;
		// Computed before load(), so it reflects whether the file existed at construction.
		this.isNew = path == null || !Files.exists(path);
		load();
	}

	/** Loads the settings from the app directory; called once before the first window opens. */
	public static synchronized void init() {
		// Builds a new instance each time; code still holding the old instance keeps the old map.
		INSTANCE = new AppSettings(StudioApp.getAppFile(SETTINGS_FILE));
	}

	/** Reads the settings file again, e.g. after legacy settings were copied into the app dir. */
	public static synchronized void reload() {
		// Unlike init(), this keeps the same instance, so references already handed out stay
		// valid.
		if (INSTANCE == null) {
			init();
		} else {
			INSTANCE.load();
		}
	}

	public static synchronized AppSettings getInstance() {
		if (INSTANCE == null) {
			init();
		}
		return INSTANCE;
	}

	public static AppSettings instance() {
		return getInstance();
	}

	@SuppressWarnings("unchecked")
	private synchronized void load() {
		Map<String, Object> read = path == null ? null : SettingsStore.read(path, null);
		// Copying into a new HashMap makes the top level mutable and separate from what the store
		// returned. Nested collections are not copied.
		values = read == null ? new HashMap<>() : new HashMap<>(read);
		if (path != null) {
			// Done after the map is set, and only when there is a file to read from.
			windowState.reload();
		}
	}

	/** Writes the settings to the app directory. */
	public synchronized boolean save() {
		if (path == null) {
			Logger.error("No app directory, settings are not saved");
			return false;
		}
		// Writes a shallow copy, so later edits to the top-level map do not affect the write. The
		// result is the store's.
		return SettingsStore.write(path, new HashMap<>(values));
	}

	public void flush() {
		// Drops save()'s result.
		save();
	}

	/** Forgets every setting and saves the empty settings. */
	public synchronized void reset() {
		// Removing the nested collections means the next getOrCreate starts each of them empty.
		values.clear();
		save();
	}

	// ---- typed access ----

	private synchronized Object get(String key) {
		return values.get(key);
	}

	private synchronized void put(String key, Object value) {
		// Storing null removes the key, so the getter falls back to its default;
		// setDefaultView(null) makes getDefaultView() return TREE_VIEW.
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	private boolean getBoolean(String key, boolean dflt) {
		Object v = get(key);
		// Any value other than "true" in some case reads as false, not as the default: "yes" gives
		// false.
		return v == null ? dflt : Boolean.parseBoolean(v.toString());
	}

	private int getInt(String key, int dflt) {
		Object v = get(key);
		try {
			// An unparsable value gives the default: "50.0" or "abc" yields dflt.
			return v == null ? dflt : Integer.parseInt(v.toString());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private String getString(String key, String dflt) {
		Object v = get(key);
		return v == null ? dflt : v.toString();
	}

	private <E extends Enum<E>> E getEnum(String key, Class<E> type, E dflt) {
		Object v = get(key);
		try {
			// Enums are stored by name(); an unknown name gives the default.
			return v == null ? dflt : Enum.valueOf(type, v.toString());
		} catch (IllegalArgumentException e) {
			return dflt;
		}
	}

	@SuppressWarnings("unchecked")
	private synchronized <T> T getOrCreate(String key, T empty) {
		Object v = values.get(key);
		if (v == null) {
			values.put(key, empty);
			return empty;
		}
		return (T) v;
	}

	// ---- first run and app identity ----

	/** True when no settings file existed when the settings were loaded. */
	public boolean isNew() {
		return isNew;
	}

	public boolean isFirstRun() {
		// Returns the same flag as isNew().
		return isNew;
	}

	/** "&lt;full app name&gt;$&lt;version&gt;" of the first version that ran with these settings. */
	public String getAppVersionKey() {
		return getString("appVersionKey", null);
	}

	public void setAppVersionKey(String key) {
		put("appVersionKey", key);
	}

	public String getAppName() {
		// The text before the first '$': "App$1.2" gives "App". A key without '$' is returned
		// whole, and a missing key gives "".
		String key = getString("appVersionKey", "");
		int i = key.indexOf('$');
		return i < 0 ? key : key.substring(0, i);
	}

	public String getFirstInstalledVersion() {
		// The text after the first '$': "App$1.2" gives "1.2". It is "" when there is no '$'.
		String key = getString("appVersionKey", "");
		int i = key.indexOf('$');
		return i < 0 ? "" : key.substring(i + 1);
	}

	/** The setup information sent with the update check; null when none is stored. */
	public String getSetupInfo() {
		return getString("setupInfo", null);
	}

	public boolean isLicensed() {
		// An absent key counts as licensed.
		return getBoolean("licensed", true);
	}

	/** Marks that the licence state is to be reset at the next start. */
	public void setResetPending(boolean pending) {
		// Stored as a Boolean; getBoolean reads it back through toString().
		put("licenseResetPending", pending);
	}

	public boolean isResetPending() {
		return getBoolean("licenseResetPending", false);
	}

	public boolean isConnectionsImported() {
		return getBoolean("connectionsImported", false);
	}

	public void markConnectionsImported() {
		put("connectionsImported", true);
	}

	public void enableLegacyStore(Object licenseKey) {
		// The key passes through String.valueOf, so a null licence key is stored as "null". The
		// set changes in memory only.
		getOrCreate("legacyStoreKeys", new HashSet<String>()).add(String.valueOf(licenseKey));
	}

	public boolean isLegacyStoreEnabled(Object licenseKey) {
		return getOrCreate("legacyStoreKeys", new HashSet<String>()).contains(String.valueOf(licenseKey));
	}

	/** Whether connections of the given import source were imported before. */
	public boolean containsSource(String sourceName) {
		// A read also creates and stores the empty set when it is absent.
		return getOrCreate("importSources", new HashSet<String>()).contains(sourceName);
	}

	public void addSource(String sourceName) {
		getOrCreate("importSources", new HashSet<String>()).add(sourceName);
	}

	// ---- views ----

	/** The view a collection opens in: a tab kind or a result view mode. */
	public ViewType getDefaultView() {
		return getEnum("defaultView", ViewType.class, ViewType.TREE_VIEW);
	}

	public void setDefaultView(ViewType view) {
		put("defaultView", view == null ? null : view.name());
	}

	/**
	 * This getter and the four after it return exactly getDefaultView().
	 */
	public ViewType getDefaultViewType() {
		return getDefaultView();
	}

	public ViewType getDefaultViewMode() {
		return getDefaultView();
	}

	public ViewType getViewMode() {
		return getDefaultView();
	}

	public ViewType getDisplayMode() {
		return getDefaultView();
	}

	public ViewType getSessionInfo() {
		return getDefaultView();
	}

	/** Whether document keys are shown in alphabetical order. */
	public boolean isSortAlphabetical() {
		return getBoolean("alphabeticalKeys", false);
	}

	public void setAlphabeticalKeys(boolean alphabetical) {
		put("alphabeticalKeys", alphabetical);
	}

	/**
	 * This getter and the two after it return the alphabetical-keys flag.
	 */
	public boolean isDefaultView() {
		return isSortAlphabetical();
	}

	public boolean getDisplaySettings() {
		return isSortAlphabetical();
	}

	public boolean getShowTypes() {
		return isSortAlphabetical();
	}

	public DataFormat getDefaultJsonFormat() {
		// Absent or unknown names give JSON_MONGO_SHELL.
		return getEnum("jsonFormat", DataFormat.class, DataFormat.JSON_MONGO_SHELL);
	}

	public void setJsonFormat(DataFormat format) {
		put("jsonFormat", format == null ? null : format.name());
	}

	/**
	 * These three getters return getDefaultJsonFormat().
	 */
	public DataFormat getLayoutSettings() {
		return getDefaultJsonFormat();
	}

	public DataFormat getShowSizes() {
		return getDefaultJsonFormat();
	}

	public DataFormat getFormat() {
		return getDefaultJsonFormat();
	}

	public int getPageSize() {
		// Defaults to 50; getDefaultPageSize and getInitialPageSize return the same value.
		return getInt("pageSize", 50);
	}

	public int getDefaultPageSize() {
		return getPageSize();
	}

	public int getInitialPageSize() {
		return getPageSize();
	}

	public void setInitialPageSize(int size) {
		// Writes "pageSize", which all three page-size getters read.
		put("pageSize", size);
	}

	public int getTableSettings() {
		// Returns the max-columns value, 100 by default.
		return getMaxColumns();
	}

	public int getMaxColumns() {
		return getInt("maxColumns", 100);
	}

	public void setMaxColumns(int max) {
		put("maxColumns", max);
	}

	/** Child nodes shown at first when a document is expanded in the tree view; -1 for all. */
	public int getInitialChildNodes() {
		return getInt("initialChildNodes", 50);
	}

	public void setInitialChildNodes(int count) {
		put("initialChildNodes", count);
	}

	public boolean isAutoExpandFirstDocument() {
		return getBoolean("autoExpandFirstDocument", true);
	}

	public void setAutoExpandFirstDocument(boolean expand) {
		put("autoExpandFirstDocument", expand);
	}

	public boolean isShowTypeIconsInTree() {
		return getBoolean("typeIconsInTree", true);
	}

	public void setShowTypeIconsInTree(boolean show) {
		put("typeIconsInTree", show);
	}

	public boolean isShowTypeIconsInTable() {
		return getBoolean("typeIconsInTable", true);
	}

	public void setShowTypeIconsInTable(boolean show) {
		put("typeIconsInTable", show);
	}

	public boolean useShortenedParentheses() {
		return getBoolean("shortenedParentheses", false);
	}

	public boolean isShowMetadata() {
		return getBoolean("showMetadata", false);
	}

	public boolean isMultipleTabsPerCollection() {
		return getBoolean("multipleTabsPerCollection", true);
	}

	public void setMultipleTabsPerCollection(boolean multiple) {
		put("multipleTabsPerCollection", multiple);
	}

	public boolean isShowDatabaseInTabs() {
		return getBoolean("showDatabaseInTabs", false);
	}

	public void setShowDatabaseInTabs(boolean show) {
		put("showDatabaseInTabs", show);
	}

	public boolean isShowDatabasePrefix() {
		// The same flag as isShowDatabaseInTabs().
		return isShowDatabaseInTabs();
	}

	public boolean isReadOnlyTabsByDefault() {
		return getBoolean("readOnlyTabs", false);
	}

	public void setReadOnlyTabsByDefault(boolean readOnly) {
		put("readOnlyTabs", readOnly);
	}

	public boolean isDefaultReadOnly() {
		return isReadOnlyTabsByDefault();
	}

	public boolean isRetainPreviousTabs() {
		return getBoolean("retainPreviousTabs", false);
	}

	public void setRetainPreviousTabs(boolean retain) {
		put("retainPreviousTabs", retain);
	}

	public boolean isQueryOptionsVisible() {
		return getBoolean("queryOptionsVisible", false);
	}

	public void setHistoryEnabled(boolean visible) {
		// Writes the "queryOptionsVisible" key that isQueryOptionsVisible() reads.
		put("queryOptionsVisible", visible);
	}

	public ShellOptions getShellSettings() {
		// The same inner instance on every call; it reads and writes this object's map.
		return shellOptions;
	}

	/** The font style (SWT.NORMAL, SWT.BOLD, ...) of the result panels' headers. */
	public int getHeaderStyle() {
		// A default of 0 equals SWT.NORMAL.
		return getInt("headerStyle", 0);
	}

	/** How many documents a schema scan samples. */
	public int getScanSettings() {
		return getInt("schemaScanSampleSize", 1000);
	}

	public boolean isSchemaAnalysisEnabled() {
		return getBoolean("schemaAnalysis", true);
	}

	public boolean isServerStatusChartsEnabled() {
		return getBoolean("serverStatusCharts", true);
	}

	// ---- data formats ----

	public String getTimeZone() {
		return getString("timeZone", "UTC");
	}

	public void setTimeZone(String zone) {
		put("timeZone", zone);
	}

	public DateDisplayFormat getDateFormat() {
		return getEnum("dateFormat", DateDisplayFormat.class, DateDisplayFormat.ISO);
	}

	public void setDateFormat(DateDisplayFormat format) {
		put("dateFormat", format == null ? null : format.name());
	}

	public DateStyle getDateStyle() {
		// Every date format other than ISO maps to CURRENT_LOCALE.
		return getDateFormat() == DateDisplayFormat.ISO ? DateStyle.ISO : DateStyle.CURRENT_LOCALE;
	}

	public DocumentIdType getDefaultIdType() {
		return getEnum("defaultIdType", DocumentIdType.class, DocumentIdType.OBJECT_ID);
	}

	public void setDefaultIdType(DocumentIdType type) {
		put("defaultIdType", type == null ? null : type.name());
	}

	public DocumentIdType getIdType() {
		return getDefaultIdType();
	}

	/** The byte order of legacy (0x03) UUIDs. */
	public UuidRepresentation getUuidEncoding() {
		// Absent or unknown names give JUUID.
		return getEnum("uuidEncoding", UuidRepresentation.class, UuidRepresentation.JUUID);
	}

	public void setUuidEncoding(UuidRepresentation encoding) {
		put("uuidEncoding", encoding == null ? null : encoding.name());
	}

	public UuidRepresentation getUuidRepresentation() {
		return getUuidEncoding();
	}

	public UuidRepresentation getUuidFormat() {
		return getUuidEncoding();
	}

	// ---- editor ----

	public String getEditorFontFamily() {
		// Null when no font name is stored.
		return getString("editorFontName", null);
	}

	public void setEditorFontName(String name) {
		put("editorFontName", name);
	}

	public int getEditorFontStyle() {
		return getInt("editorFontStyle", 0);
	}

	public void setEditorFontStyle(int style) {
		put("editorFontStyle", style);
	}

	public int getEditorFontSize() {
		// Reads the "editorFontHeight" key; 0 when absent.
		return getInt("editorFontHeight", 0);
	}

	public void setEditorFontHeight(int height) {
		put("editorFontHeight", height);
	}

	/** The editor background of the dark theme; empty for the light theme. */
	public Optional<RGB> getEditorBackground() {
		Object v = get("editorBackground");
		if (v == null) return Optional.empty();
		// The value is "r,g,b" as written by setEditorBackground: RGB(30,30,30) is stored as
		// "30,30,30" and parsed back into the same three ints.
		String[] rgb = v.toString().split(",");
		return Optional.of(new RGB(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
	}

	public void setEditorBackground(RGB color) {
		put("editorBackground", color == null ? null : color.red + "," + color.green + "," + color.blue);
	}

	public Optional<RGB> getDarkThemeColor() {
		return getEditorBackground();
	}

	// ---- tools and background work ----

	public boolean isMongorcEnabled() {
		return getBoolean("mongorcEnabled", false);
	}

	public void setMongorcEnabled(boolean enabled) {
		put("mongorcEnabled", enabled);
	}

	public String getMongorcPath() {
		return getString("mongorcPath", "");
	}

	public void setMongorcPath(String path) {
		put("mongorcPath", path);
	}

	public int getMaxParallelOperations() {
		// Defaults to 5 when absent or unparsable.
		return getInt("maxParallelOperations", 5);
	}

	public void setMaxParallelOperations(int ops) {
		put("maxParallelOperations", ops);
	}

	public int getBackgroundOpsSetting() {
		return getMaxParallelOperations();
	}

	public int getThreadPoolSize() {
		return getMaxParallelOperations();
	}

	// ---- tool executables ----

	/** The source chosen for the tool, null when none was chosen yet. */
	public ExecutableSource getSelectedSource(String tool) {
		// Reads "exe.<tool>.source"; when absent, null is passed to fromPropertiesKey.
		return ExecutableSource.fromPropertiesKey(getString("exe." + tool + ".source", null));
	}

	/** The stored executable of the tool from the given source, null if none is stored. */
	public Executable getExecutable(String tool, ExecutableSource source) {
		// Keys take the form "exe.<tool>.<source key>.version" and "exe.<tool>.<source key>.path".
		String prefix = "exe." + tool + "." + source.getPropertiesKey();
		// Parsed before the switch; the bundled case does not use it.
		ExecutableVersion version = ExecutableVersion.fromPropertyString(getString(prefix + ".version", null));
		switch (source) {
			case BUNDLED:
				return Executable.hasBundled(tool) ? Executable.getBundled(tool) : null;
			case USER_SPECIFIED:
				// A user-specified executable needs a stored path; without one the result is null.
				String path = getString(prefix + ".path", null);
				return path == null ? null : Executable.of(tool, path, version);
			default:
				return Executable.of(tool, version);
		}
	}

	void putExecutable(Executable exe, boolean selected) {
		// Uses the same key layout that getExecutable reads. It changes the map only and does not
		// save.
		String prefix = "exe." + exe.getName() + "." + exe.getSource().getPropertiesKey();
		put(prefix + ".version", exe.getVersion().getPropertyString());
		if (exe instanceof UserSpecifiedExecutable) {
			put(prefix + ".path", ((UserSpecifiedExecutable) exe).path);
		}
		if (selected) {
			// Only a selected executable updates which source getSelectedSource returns.
			put("exe." + exe.getName() + ".source", exe.getSource().getPropertiesKey());
		}
	}

	// ---- current operations ----

	/** Refresh interval of the current operations view in milliseconds; 0 for none. */
	public int getRefreshInterval() {
		// Defaults to 0 when absent.
		return getInt("currentOpsRefresh", 0);
	}

	public void setRefreshInterval(int millis) {
		put("currentOpsRefresh", millis);
	}

	public int getSlowOpSeconds() {
		return getInt("slowOpSeconds", 5);
	}

	public boolean isEnabled(OpFilterOption option) {
		// Keyed "opFilter.<enum name>"; an absent key uses the option's own default.
		return getBoolean("opFilter." + option.name(), option.isEnabledByDefault());
	}

	public void setAction(SettingsAction action) {
		this.pendingAction = action;
	}

	/** Applies the action set by {@link #setAction}: its filter option is switched. */
	public void apply() {
		SettingsAction action = pendingAction;
		// Only an OpFilterOption action has an effect; any other pending action, or none, does
		// nothing.
		if (action instanceof OpFilterOption) {
			OpFilterOption option = (OpFilterOption) action;
			// Stores the inverse of the current value. For an option enabled by default with no
			// key stored, false is written and then saved.
			put("opFilter." + option.name(), !isEnabled(option));
			save();
		}
	}

	// ---- online ----

	public boolean isCheckForUpdates() {
		// Update checks and update notifications both default to on.
		return getBoolean("checkForUpdates", true);
	}

	public void setCheckForUpdates(boolean check) {
		put("checkForUpdates", check);
	}

	public boolean isUpdateCheckEnabled() {
		return isCheckForUpdates();
	}

	public boolean isNotifyAboutUpdates() {
		return getBoolean("notifyAboutUpdates", true);
	}

	public void setNotifyAboutUpdates(boolean notify) {
		put("notifyAboutUpdates", notify);
	}

	public boolean isUpdateNotificationEnabled() {
		return isNotifyAboutUpdates();
	}

	public boolean isTelemetryEnabled() {
		// Defaults to off.
		return getBoolean("telemetry", false);
	}

	public void setTelemetryEnabled(boolean enabled) {
		put("telemetry", enabled);
	}

	public boolean isShowWelcomePage() {
		return getBoolean("welcomePage", true);
	}

	public void setShowWelcomePage(boolean show) {
		put("welcomePage", show);
	}

	public boolean isWelcomePageEnabled() {
		return isShowWelcomePage();
	}

	public void disableWelcomePage() {
		// Unlike the plain setter, this writes the file at once.
		setShowWelcomePage(false);
		save();
	}

	public boolean isRichContentEnabled() {
		return getBoolean("richContent", true);
	}

	public void setRichContentEnabled(boolean enabled) {
		put("richContent", enabled);
	}

	public boolean isShowConnectionManagerOnStartup() {
		return getBoolean("connectionManagerOnStartup", true);
	}

	public void setShowConnectionManagerOnStartup(boolean show) {
		put("connectionManagerOnStartup", show);
	}

	public boolean isShowConnectionManagerAtStartUp() {
		return isShowConnectionManagerOnStartup();
	}

	// ---- stores kept inside the settings ----

	/** Notification kinds the user dismissed, each with the licence it was dismissed for. */
	public Map<Object, Object> getDismissedNotifications() {
		// The map is created in the settings on first access; changes to it are kept until the
		// next save().
		return getOrCreate("dismissedNotifications", new HashMap<Object, Object>());
	}

	public DialogChoices dialogChoices() {
		return dialogChoices;
	}

	public DialogChoices getDialogConfirmations() {
		return dialogChoices;
	}

	public WindowStateStore getWindowBounds() {
		return windowState;
	}

	public WindowStateStore getWindowPrefs() {
		return windowState;
	}

	/** The remembered answers of "don't ask again" dialogs. */
	public class DialogChoices {
		private Map<String, Integer> map() {
			// Created inside the settings map on first use, so each change lives in the same file.
			return getOrCreate("dialogChoices", new HashMap<String, Integer>());
		}

		/** The remembered button index, or -1 when none is remembered. */
		public int get(String key) {
			Integer choice = map().get(key);
			// Unboxes the stored index; a missing key gives -1.
			return choice == null ? -1 : choice;
		}

		public void put(String key, int choice) {
			// Every stored answer is written to the file at once.
			map().put(key, choice);
			save();
		}

		/** Forgets every remembered answer, so all dialogs ask again. */
		public void reset() {
			map().clear();
			save();
		}
	}

	/** The IntelliShell options; each change is saved at once. */
	public class ShellOptions {
		public boolean isRetainTabs() {
			// Stored under "shell."-prefixed keys. Both flags default to false, and each setter
			// saves at once.
			return getBoolean("shell.retainTabs", false);
		}

		public void setRetainTabs(boolean retain) {
			put("shell.retainTabs", retain);
			save();
		}

		public boolean isRawShell() {
			return getBoolean("shell.rawOutput", false);
		}

		public void setRawShell(boolean raw) {
			put("shell.rawOutput", raw);
			save();
		}
	}
}
