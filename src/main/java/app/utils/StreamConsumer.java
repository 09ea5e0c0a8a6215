package app.utils;

/**
 * Reads from or writes to a stream that the caller keeps open.
 */
@FunctionalInterface
public interface StreamConsumer {
	void accept(Object stream) throws Exception;
}
