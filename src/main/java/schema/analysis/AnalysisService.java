/*
 * Connects the UI to schema analysis runs and turns analysis findings into query strings for a
 * result sink. startAnalysis builds a SchemaAnalysis and wraps it in a cancellable task keyed by
 * the results panel. It starts that task and a progress monitor on separate threads. The monitor
 * calls pushProgress, and the installed listener routes outcomes back to the UI thread.
 */
package schema.analysis;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.util.Optional;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import t3.schema.AnalysisSettings;
import t3.schema.DocSelectionMode;
import schema.analysis.query.AnalysisListener;
import schema.analysis.query.ResultJsonBuilder;
import schema.analysis.query.SchemaAnalysis;
import fieldstats.FieldName;
import fieldstats.DocumentItem;
import fieldstats.RootDocument;
import app.ui.analysis.AnalysisController;
import app.ui.analysis.AnalysisResultsPanel;
import app.utils.JsonConverter;
import app.utils.NamedThread;
import app.utils.connman.ConnectionManager2;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.livecursor.renderer.DefaultDocsRenderer;
import t3.utils.swt.SwtUtils;

public class AnalysisService extends AnalysisController {
	public AnalysisService(ConnectionManager2 connman) {
		super( connman );
	}

	@Override
	public DocsViewCallback createDocsRenderer() {
		return new DefaultDocsRenderer();
	}

	@Override
	public void startAnalysis(AnalysisResultsPanel handler,
			Shell shell,
			Optional onComplete,
			AnalysisSettings settings,
			String query,
			String sort,
			DocSelectionMode docSelMode,
			int docSelLimit,
			boolean flatten) {

		// Without a shell there is no display to deliver results to, so nothing starts; a null
		// panel also returns silently.
		if ( shell == null ) {
			return;
		}

		if ( handler == null ) {
			return;
		}

		final Display display = shell.getDisplay();

		final AnalysisListener analysisListener = new AnalysisCallback( this, handler, display, shell );

		final SchemaAnalysis analysis = new SchemaAnalysis( settings, onComplete, query, sort, docSelMode, docSelLimit, flatten, analysisListener );
		final CancellableAnalysisTask task = new CancellableAnalysisTask( this, analysis, null, analysis );
		// The task is registered under the lock on runningTasks, keyed by the panel, before either
		// thread starts.
		synchronized ( runningTasks ) {
			runningTasks.put( handler, task );
		}

		Thread thread = new NamedThread( task, "analysisTask" );
		thread.start();

		final ProgressMonitor progressMonitor = new ProgressMonitor( this, handler, analysis, task );
		thread = new NamedThread( progressMonitor, "Analysis Progress Monitor" );
		thread.start();
	}

	@Override
	public void publishResult( RootDocument doc, DocumentItem item, Optional instance ) {

		if ( resultSink == null ) {
			return;
		}

		BasicDBObject resultJson = ResultJsonBuilder.build( doc, item, instance );
		resultSink.accept( doc, resultJson.toString() );
	}

	@Override
	public void publishMissingField( RootDocument doc, FieldName item ) {

		if ( resultSink == null ) {
			return;
		}

		// Matches documents that lack the field, e.g. path a.b gives { "a.b" : { "$exists" : false
		// } }.
		BasicDBObject missingFieldQuery = new BasicDBObject( item.getPath(), new BasicDBObject( "$exists", false ) );

		Object queryCriteria = doc.getQuery();
		// A non-empty analysis query is kept by joining both with $and. For example, {x:1} with
		// path a.b becomes { $and : [ {x:1}, { "a.b" : { $exists : false } } ] }. An empty or
		// non-DBObject query leaves the missing-field query alone.
		if ( queryCriteria instanceof DBObject ) {
			if ( ! JsonConverter.isEmpty( ( DBObject ) queryCriteria ) ) {
				BasicDBList and = new BasicDBList();
				and.add( queryCriteria );
				and.add( missingFieldQuery );
				missingFieldQuery = new BasicDBObject( "$and", and );
			}
		}
		
		resultSink.accept( doc, missingFieldQuery.toString() );
	}

	void pushProgress( SchemaAnalysis monitoredTask, AnalysisResultsPanel handler ) {
		// The counts are read on the monitor thread and captured by value, so the queued UI update
		// shows this tick's numbers.
		final int processedDocumentsCount = monitoredTask.getProcessedCount();
		final int resultCount = monitoredTask.getResultCount();

		Display.getDefault().asyncExec( () -> {
			// The panel may be disposed before the queued update runs.
			if ( SwtUtils.isDisposed( handler ) ) {
				return;
			}

			handler.updateProgress( processedDocumentsCount, resultCount );
		} );
	}

}
