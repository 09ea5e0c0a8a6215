package t3.utils.executable;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import app.utils.Platform;

/**
 * A MongoDB tool executable (mongo, mongodump, mongorestore), taken from one of the sources of
 * {@link ExecutableSource}. The source and version chosen in the preferences are kept in the
 * {@link AppSettings}.
 */
public abstract class Executable {

	public static final String SHELL = "mongo";
	public static final String DUMP = "mongodump";
	public static final String RESTORE = "mongorestore";

	/** The bundled executables, by tool name. */
	static final Map<String, BundledExecutable> registry = new ConcurrentHashMap<>();

	static {
		// Only Windows and Mac builds carry bundled tools, as resources under t3/bundled/.
		if (Platform.isWindows() || Platform.isMac()) {
			// Resources lie under t3/bundled/win/ or t3/bundled/mac/.
			String dir = "t3/bundled/" + (Platform.isWindows() ? "win" : "mac") + "/";
			for (String tool : new String[] { SHELL, DUMP, RESTORE }) {
				String fileName = tool + (Platform.isWindows() ? ".exe" : "");
				// Only tools present as resources in this build are created.
				if (Executable.class.getClassLoader().getResource(dir + fileName) != null) {
					new BundledExecutable(tool, fileName, dir + fileName, ExecutableVersion.AUTO);
				}
			}
		}
	}

	protected final String name;
	private final ExecutableSource source;
	private final ExecutableVersion version;

	protected Executable(String name, ExecutableSource source, ExecutableVersion version) {
		this.name = Objects.requireNonNull(name);
		this.source = Objects.requireNonNull(source);
		// A null version means autodetection.
		this.version = version == null ? ExecutableVersion.AUTO : version;
	}

	/** The file to run; throws when it cannot be found or prepared. */
	public abstract String getPath() throws ExecutableException;

	public boolean isAvailable() {
		try {
			// A null path counts as unavailable, just as an exception does.
			return getPath() != null;
		} catch (ExecutableException ex) {
			return false;
		}
	}

	public boolean exists() {
		return isAvailable();
	}

	public String getName() {
		return name;
	}

	public ExecutableSource getSource() {
		return source;
	}

	public ExecutableVersion getVersion() {
		return version;
	}

	/** The version text the tool wrappers expect, null for autodetection. */
	public String getVersionString() {
		return version.getVersionString();
	}

	/** Stores this executable's settings; when selected it becomes the tool's current one. */
	public void save(boolean selected) {
		// Changes the settings in memory only; the file is written on the next AppSettings save.
		AppSettings.getInstance().putExecutable(this, selected);
	}

	// ---- lookup ----

	public static boolean hasBundled(String name) {
		return registry.containsKey(name);
	}

	/** The bundled executable, or one that reports that none is bundled. */
	public static Executable getBundled(String name) {
		Executable bundled = registry.get(name);
		// Never returns null. A missing tool yields an executable whose getPath throws.
		return bundled != null ? bundled : new MissingExecutable(name);
	}

	/** A tool found on the PATH, with the given version. */
	public static Executable of(String name, ExecutableVersion version) {
		return new PathExecutable(name, version);
	}

	/** A tool at a path chosen by the user. */
	public static Executable of(String name, String path, ExecutableVersion version) {
		return new UserSpecifiedExecutable(name, path, version);
	}

	/** The executable chosen in the preferences for the tool. */
	public static Executable getCurrent(String name) {
		ExecutableSource selected = AppSettings.getInstance().getSelectedSource(name);
		if (selected == null) {
			// With no stored choice, the bundled tool wins, else the one on the PATH.
			selected = hasBundled(name) ? ExecutableSource.BUNDLED : ExecutableSource.ON_PATH;
		}
		Executable exe = AppSettings.getInstance().getExecutable(name, selected);
		// When no stored executable exists, for example a user-specified source without a path,
		// the tool falls back to the PATH with autodetection.
		return exe != null ? exe : of(name, ExecutableVersion.AUTO);
	}

	public static Executable find(String name) {
		return getCurrent(name);
	}

	/** The first available of the bundled tool and the one on the PATH. */
	public static Executable resolve(String name, ExecutableVersion version) {
		// A bundled tool is returned as it is; the given version only applies to the PATH
		// fallback.
		if (hasBundled(name) && registry.get(name).isAvailable()) {
			return registry.get(name);
		}
		return of(name, version);
	}

	public static Executable getShell() {
		return getCurrent(SHELL);
	}

	public static Executable getDefault() {
		return getShell();
	}

	public static Executable getDump() {
		return getCurrent(DUMP);
	}

	public static Executable mongoDump() {
		return getDump();
	}

	public static Executable getRestore() {
		return getCurrent(RESTORE);
	}

	public static Executable mongoRestore() {
		return getRestore();
	}

	/** On Mac, the folder of the bundled shell, where its libraries are unpacked. */
	public static Optional<String> getDyldLibraryPath() {
		if (!Platform.isMac() || !hasBundled(SHELL)) {
			return Optional.empty();
		}
		try {
			// A failure to get the bundled path gives empty.
			return Optional.ofNullable(new File(registry.get(SHELL).getPath()).getParent());
		} catch (ExecutableException ex) {
			return Optional.empty();
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Executable other = (Executable) o;
		// Equal only for the same class, name, source and version; a user-specified path is not
		// compared.
		return name.equals(other.name) && source == other.source && version == other.version;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, source, version);
	}

	@Override
	public String toString() {
		return name + " (" + source.getPropertiesKey() + ")";
	}

	/** Stands for a bundled tool that this build does not carry. */
	static final class MissingExecutable extends Executable {
		MissingExecutable(String name) {
			super(name, ExecutableSource.BUNDLED, ExecutableVersion.AUTO);
		}

		@Override
		public String getPath() throws ExecutableException {
			throw new ExecutableException(this, "No '" + name + "' executable is bundled with this installation.");
		}
	}
}
