/*
 * Callbacks a schema analysis uses to report a finished, aborted or failed run.
 */
package schema.analysis.query;

import fieldstats.RootDocument;

public interface AnalysisListener {
	void onResult( RootDocument result );
	void onResultWithMessage( RootDocument result, String message );
	void onFailure( RootDocument result, String message, Throwable cause );
}
