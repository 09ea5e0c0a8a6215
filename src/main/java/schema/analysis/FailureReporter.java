/*
 * Runs on the UI thread to report a failed analysis. It shows an error dialog on the callback's
 * shell, then marks the partial result as failed and hands it to the panel; if there is no result,
 * it only logs.
 */
package schema.analysis;

import org.pmw.tinylog.Logger;

import fieldstats.RootDocument;
import t3.utils.gui.preferences.Dialogs;

class FailureReporter implements Runnable {
	final String message;
	final Throwable cause;
	final RootDocument result;
	final AnalysisCallback callback;

	FailureReporter( AnalysisCallback parent, String message, Throwable cause, RootDocument result ) {
		this.callback = parent;
		this.message = message;
		this.cause = cause;
		this.result = result;
	}

	@Override
	public void run() {

		if ( callback.shell.isDisposed() ) {
			return;
		}

		Dialogs.showError( callback.shell, "Analysis failed", message, cause );

		if (result == null)
			Logger.error( "Analysis failed: result is null");
		else {
			result.setFailed( true );
			callback.handler.showResult( result );
		}
	}
}
