package app.utils;

/**
 * A task without result that may throw anything.
 */
@FunctionalInterface
public interface VoidTask {
	/**
	 * Declared to throw Throwable so that any code, errors included, fits this lambda.
	 */
	void run() throws Throwable;
}
