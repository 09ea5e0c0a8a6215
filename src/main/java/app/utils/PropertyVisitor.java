package app.utils;

/**
 * A task with a result that runs on a property store, see PropertyStore.runSynchronized.
 */
@FunctionalInterface
public interface PropertyVisitor {
	Object get() throws Throwable;
}
