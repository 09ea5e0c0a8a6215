package app.utils;

/**
 * A task without result that may throw anything.
 */
@FunctionalInterface
public interface Callback2 {
	void run() throws Throwable;
}
