/*
 * Wraps a SchemaAnalysis as a FutureTask. Its cancel also sets the analysis's own cancelled flag,
 * so the document loop stops at its next check even without an interrupt, and then it does the
 * normal FutureTask cancellation.
 */
package schema.analysis;

import java.util.concurrent.FutureTask;

import org.pmw.tinylog.Logger;

import schema.analysis.query.SchemaAnalysis;

class CancellableAnalysisTask extends FutureTask {
    final SchemaAnalysis analysis;
    final AnalysisService owner;

    CancellableAnalysisTask( AnalysisService parent, Runnable r, Object result, SchemaAnalysis analysis ) {
        super( r, result );
        this.owner = parent;
        this.analysis = analysis;
    }

    @Override
    public boolean cancel( boolean interrupt ) {
        Logger.debug( "Cancelling schema analysis" );
        analysis.cancel();

        return super.cancel( interrupt );
    }

}
