/*
 * Shows in the results panel a result that arrived with a message, such as an aborted run's; it is
 * queued to run on the UI thread.
 */
package schema.analysis;

import fieldstats.RootDocument;

class ResultWithMessageDispatcher implements Runnable {
    final RootDocument result;
    final AnalysisCallback callback;

    ResultWithMessageDispatcher( AnalysisCallback parent, RootDocument rootDoc ) {
    	this.callback = parent;
        this.result = rootDoc;
    }

    @Override
    public void run() {
    	callback.handler.showResult( result );
    }
}
