package app.utils;

import java.util.Set;

/**
 * A tool that reports its properties and the command line options it supports.
 */
public interface Artifact {

	/** The path of the tool's executable. */
	java.nio.file.Path getPath();

	Object getProperty(String name);

	Set getPropertyNames();

	boolean supportsOption(String optionName);

	Set getSupportedOptions();

	/** The property as the given type; null if it is missing or of another type. */
	default <T> T getProperty(String name, Class<T> type) {
		Object value = getProperty(name);
		// A value of another type gives null rather than a ClassCastException.
		return type.isInstance(value) ? type.cast(value) : null;
	}
}
