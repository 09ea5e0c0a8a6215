/*
 * Hands a completed analysis result to the results panel; it is queued with asyncExec, so it runs
 * on the UI thread.
 */
package schema.analysis;

import fieldstats.RootDocument;

class ResultDispatcher implements Runnable {
    final RootDocument result;
    final AnalysisCallback callback;

    ResultDispatcher( AnalysisCallback parent, RootDocument result ) {
    	this.callback = parent;
        this.result = result;
    }

    @Override
    public void run() {
    	callback.handler.showResult( result );
    }
}
