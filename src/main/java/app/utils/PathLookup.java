package app.utils;

import java.io.File;

/**
 * Finds a program on the PATH.
 */
public final class PathLookup {

	private PathLookup() {
	}

	/** The full path of the named program on the PATH, or "" when it is not found. */
	public static String get(String name) {
		String path = System.getenv("PATH");
		if (name == null || name.isEmpty() || path == null) {
			return "";
		}
		String fileName = Platform.isWindows() && !name.toLowerCase().endsWith(".exe") ? name + ".exe" : name;
		for (String dir : path.split(File.pathSeparator)) {
			if (dir.isEmpty()) continue;
			File candidate = new File(dir, fileName);
			if (candidate.isFile() && candidate.canExecute()) {
				return candidate.getAbsolutePath();
			}
		}
		return "";
	}
}
