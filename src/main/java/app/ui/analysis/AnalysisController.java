package app.ui.analysis;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

import org.eclipse.swt.widgets.Shell;

import fieldstats.FieldName;
import fieldstats.DocumentItem;
import fieldstats.RootDocument;
import app.utils.NamedThread;
import app.utils.connman.ConnectionManager2;
import t3.schema.AnalysisSettings;
import t3.schema.DocSelectionMode;
import t3.utils.docsview.callback.DocsViewCallback;

/**
 * Mediates between the analysis tabs and the analyses: starts, tracks and cancels runs, loads and
 * saves reports on worker threads, and hands the documents behind a result item to the result sink.
 */
public abstract class AnalysisController {

	protected final ConnectionManager2 connman;

	/** The running analysis of each tab. */
	protected final Map<AnalysisResultsPanel, Future> runningTasks = new HashMap<>();

	/** Receives the analysed result and the JSON query of the documents to explore. */
	protected BiConsumer<RootDocument, String> resultSink;

	/** The settings of the results currently shown. */
	private final Set<AnalysisSettings> resultStore = new HashSet<>();

	/** The results panels currently open. */
	final List<ResultsPanel> resultsPanels = new ArrayList<>();

	private Runnable focusListener;

	protected AnalysisController(ConnectionManager2 connman) {
		this.connman = connman;
	}

	public abstract DocsViewCallback createDocsRenderer();

	public abstract void startAnalysis(AnalysisResultsPanel handler, Shell shell, Optional onComplete,
			AnalysisSettings settings, String query, String sort, DocSelectionMode docSelMode, int docSelLimit,
			boolean flatten);

	public abstract void publishResult(RootDocument doc, DocumentItem item, Optional instance);

	public abstract void publishMissingField(RootDocument doc, FieldName item);

	public void setResultSink(BiConsumer<RootDocument, String> resultSink) {
		this.resultSink = resultSink;
	}

	/** Runs whenever an analysis tab gets the focus, e.g. to bring the window's menus up to date. */
	public void setFocusListener(Runnable focusListener) {
		this.focusListener = focusListener;
	}

	/**
	 * Runs an analysis for the tab; an existing report chosen in the options has its comments merged
	 * into the new result.
	 */
	public void runAnalysis(AnalysisResultsPanel handler, Shell shell, Optional existingReport,
			AnalysisSettings settings, String query, String sort, DocSelectionMode mode, int limit, boolean flatten) {
		// A null report is passed on as empty, so startAnalysis always receives an Optional.
		startAnalysis(handler, shell, existingReport == null ? Optional.empty() : existingReport, settings, query,
				sort, mode, limit, flatten);
	}

	public void cancelAnalysis(AnalysisResultsPanel handler) {
		Future task;
		// Removing under the lock means only one caller gets the task, so it is cancelled at most
		// once even if it finishes at the same moment.
		synchronized (runningTasks) {
			task = runningTasks.remove(handler);
		}
		// Null when the run already finished or was never started; true interrupts the worker if
		// it is running.
		if (task != null) {
			task.cancel(true);
		}
	}

	/**
	 * Called when a run ends, so a later cancel finds nothing to stop.
	 */
	public void analysisFinished(AnalysisResultsPanel handler) {
		synchronized (runningTasks) {
			runningTasks.remove(handler);
		}
	}

	public Set<AnalysisSettings> getResultStore() {
		// The live set is returned; callers synchronize on it, as ResultsPanel does when adding
		// settings.
		return resultStore;
	}

	/** Reads a report on a worker thread; the callback gets (report, null) or (null, error). */
	public void loadResults(String path, String fileName, BiConsumer<RootDocument, Throwable> callback) {
		// The task gets the absolute file as well as the folder and name it was given.
		String file = new File(path, fileName).getAbsolutePath();
		new NamedThread(new LoadReportTask(this, file, path, fileName, callback), "Load analysis results").start();
	}

	/** Writes a report on a worker thread; a failure is shown on the shell. */
	public void saveResults(RootDocument report, String path, String fileName, Shell shell) {
		String file = new File(path, fileName).getAbsolutePath();
		new NamedThread(new SaveResultsTask(this, report, file, path, fileName, shell.getDisplay(), shell),
				"Save analysis results").start();
	}

	public void panelFocused() {
		if (focusListener != null) {
			focusListener.run();
		}
	}

	/** Opens the comment of the item in the results panel that shows it. */
	public void editComment(DocumentItem item) {
		// Only the first panel showing the item opens the comment.
		for (ResultsPanel panel : resultsPanels) {
			if (panel.shows(item)) {
				panel.editComment(item);
				return;
			}
		}
	}
}
