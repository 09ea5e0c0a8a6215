/*
 * Receives analysis outcomes on the analysis thread and passes them to the SWT UI thread. Each
 * callback first tells the owning service that this panel's run has ended. Then, unless the
 * display is already disposed, it queues a dispatcher runnable with asyncExec, so the panel is
 * only touched on the UI thread.
 */
package schema.analysis;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import schema.analysis.query.AnalysisListener;
import fieldstats.RootDocument;
import app.ui.analysis.AnalysisResultsPanel;

class AnalysisCallback implements AnalysisListener {
	final AnalysisResultsPanel handler;
	final Display display;
	final Shell shell;
	final AnalysisService host;

	AnalysisCallback( AnalysisService parent, AnalysisResultsPanel handler, Display display, Shell shell ) {
		this.host = parent;
		this.handler = handler;
		this.display = display;
		this.shell = shell;
	}

	@Override
	public void onResult( RootDocument result ) {

		host.analysisFinished( handler );

		// asyncExec on a disposed display throws, so once the UI is gone the outcome is dropped.
		if ( display.isDisposed() ) {
			return;
		}

		display.asyncExec( new ResultDispatcher( this, result ) );
	}

	@Override
	public void onResultWithMessage( RootDocument result, String message ) {

		host.analysisFinished( handler );

		if ( display.isDisposed() ) {
			return;
		}

		display.asyncExec( new ResultWithMessageDispatcher( this, result ) );
	}

	@Override
	public void onFailure( RootDocument result, String message, Throwable cause ) {

		host.analysisFinished( handler );

		if ( display.isDisposed() ) {
			return;
		}

		display.asyncExec( new FailureReporter( this, message, cause, result ) );
	}
}
