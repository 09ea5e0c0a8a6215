/*
 * Polls a running analysis from its own thread and pushes the processed and result counts to the
 * panel through the service. After a 250 ms start delay it reports every 500 ms. It stops when the
 * thread is interrupted, the analysis is finished, or the task is cancelled or done.
 */
package schema.analysis;

import java.util.concurrent.FutureTask;

import schema.analysis.query.SchemaAnalysis;
import app.ui.analysis.AnalysisResultsPanel;

class ProgressMonitor implements Runnable {
	private final SchemaAnalysis analysis;
	private final FutureTask task;
	private final AnalysisResultsPanel handler;
	final AnalysisService owner;

	ProgressMonitor(AnalysisService parent, AnalysisResultsPanel handler, SchemaAnalysis analysisTask, FutureTask task) {
		this.owner = parent;
		this.analysis = analysisTask;
		this.task = task;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Thread.sleep( 250L );
			// poll the progress until the analysis ends or is cancelled
			while ( ! Thread.currentThread().isInterrupted() && ! analysis.isFinished() && ! task.isCancelled() && ! task.isDone() ) {
				owner.pushProgress( analysis, handler );
				Thread.sleep( 500L );
			}
		}
		catch ( InterruptedException e ) {
			// Sets the interrupt flag again, since sleep cleared it.
			Thread.currentThread().interrupt();
		}
	}
}
