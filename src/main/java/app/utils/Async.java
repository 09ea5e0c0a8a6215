/*
 * Both methods hand the supplier to CompletableFuture.supplyAsync on the given executor; supply
 * only forwards to supplyAsync.
 */
package app.utils;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

/** Runs suppliers on an executor. */
public final class Async {

	private Async() {
	}

	public static <T> CompletableFuture<T> supplyAsync(Supplier<T> supplier, Executor executor) {
		return CompletableFuture.supplyAsync(supplier, executor);
	}

	public static <T> CompletableFuture<T> supply(Supplier<T> supplier, Executor executor) {
		return supplyAsync(supplier, executor);
	}
}
