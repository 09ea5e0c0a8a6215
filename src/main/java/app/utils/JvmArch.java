/*
 * Reads the JVM's data-model property; when that property is absent, get returns null and both
 * checks are false.
 */
package app.utils;

public class JvmArch {

	public static String get() {
		return System.getProperty("sun.arch.data.model");
	}

	public static boolean is32Bit() {
	    return "32".equals(get());
	}
	
	public static boolean is64Bit() {
	    return "64".equals(get());
	}
	
}
