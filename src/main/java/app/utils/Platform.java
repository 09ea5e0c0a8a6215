package app.utils;

import java.util.Locale;

/**
 * The operating system the program runs on, read from the "os.name" system property.
 */
public enum Platform {
	WINDOWS, MAC, LINUX, OTHER;

	private static final Platform CURRENT = detect(System.getProperty("os.name", ""));

	static Platform detect(String osName) {
		String name = osName.toLowerCase(Locale.ROOT);
		if (name.startsWith("windows")) return WINDOWS;
		if (name.startsWith("mac") || name.contains("darwin")) return MAC;
		if (name.contains("linux")) return LINUX;
		return OTHER;
	}

	public static Platform get() {
		return CURRENT;
	}

	public static boolean isWindows() {
		return CURRENT == WINDOWS;
	}

	public static boolean isMac() {
		return CURRENT == MAC;
	}

	public static boolean isLinux() {
		return CURRENT == LINUX;
	}

	/** The system name with its version, e.g. "Windows 7" or "Linux 6.1.0". */
	public static String getFullName() {
		String name = System.getProperty("os.name", "");
		return name.matches(".*\\d$") ? name : name + " " + System.getProperty("os.version", "");
	}
}
