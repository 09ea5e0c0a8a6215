package t3.utils.progress;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.utils.NamedThread;

/**
 * Runs tasks one after the other on its own daemon thread, in the order they were submitted.
 */
public class TaskExecutor {

	/**
	 * There is a single thread, so tasks never overlap and run in submission order.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor(
			task -> new NamedThread(task, "TaskExecutor"));

	public Future<?> submit(Runnable task) {
		return executor.submit(task);
	}
}
