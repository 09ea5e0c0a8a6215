/*
 * Declares a no-argument action that, unlike Runnable, may throw checked exceptions.
 */
package t3.veltavio.jdbc;

@FunctionalInterface
public interface ThrowingRunnable {

	void run() throws Exception;
}
