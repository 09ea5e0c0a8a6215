package app.utils.docsview;

class ProgressUpdater implements Runnable {
	final long current;
	final long total;
	
	final WorkerProgressMonitor parent;
	
	ProgressUpdater(WorkerProgressMonitor parent, long total, long current) {
		this.parent = parent;
		this.current = current;
		this.total = total;
	}

	@Override
	public void run() {
		// only update progress display if the task is still active
		if (! this.parent.client.isTaskActive(this.parent.task)) {
			return;
		}
		this.parent.client.updateProgress(this.total, this.current);
	}
}
