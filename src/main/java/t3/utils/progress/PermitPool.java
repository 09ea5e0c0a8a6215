package t3.utils.progress;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.function.Consumer;

import org.eclipse.swt.widgets.Display;

import app.utils.NamedThread;

/**
 * Runs background loads with at most a fixed number at a time. Each task gets a permit that it
 * must release, directly or through the pool, once its work has finished, which may be after the
 * task itself returned (e.g. in a callback).
 */
public class PermitPool {

	private final Semaphore permits;
	private final ExecutorService workers;

	private PermitPool(int size) {
		this.permits = new Semaphore(size);
		// The cached pool gives every submitted task its own thread, which blocks there on the
		// semaphore. Only the semaphore limits how many run at once.
		this.workers = Executors.newCachedThreadPool(task -> new NamedThread(task, "PermitPool"));
	}

	/** A pool of the given size whose workers stop when the display is disposed. */
	public static PermitPool create(int size, Display display) {
		PermitPool pool = new PermitPool(size);
		if (display != null) {
			// shutdownNow interrupts workers blocked in acquire, and those return without running
			// their task.
			display.disposeExec(pool.workers::shutdownNow);
		}
		return pool;
	}

	/** Runs the task on a worker once a permit is free. */
	public void submit(Consumer<PoolPermit> task) {
		workers.execute(() -> {
			try {
				permits.acquire();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
			PoolPermit permit = new PoolPermit();
			try {
				task.accept(permit);
			} catch (RuntimeException e) {
				permit.release();
				throw e;
			}
		});
	}

	public void release(Permit permit) {
		permit.release();
	}

	/** A permit of this pool; releasing it twice frees only one slot. */
	public class PoolPermit implements Permit {
		private boolean released;
		private volatile String label = "";

		/** Names the work the permit is held for, e.g. the database being loaded. */
		public void setLabel(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}

		@Override
		public synchronized void release() {
			if (!released) {
				released = true;
				permits.release();
			}
		}
	}
}
