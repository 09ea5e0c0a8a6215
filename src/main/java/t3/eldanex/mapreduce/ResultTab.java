/*
 * Shows one run of a map-reduce job as a closable result tab, with a read-only summary above the
 * result documents. Every report appends a line to a shared buffer under its lock and queues a
 * display-thread update that writes the whole buffer into the summary text. Results, layout
 * refreshes and fatal errors also go through inDisplay, while confirm blocks on syncExec for the
 * user's answer; resultReady gates exportDocuments.
 */
package t3.eldanex.mapreduce;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import app.utils.docsview.DocumentListView;
import t3.utils.executable.AppSettings;
import t3.utils.mapreduce.MapReduceListener;
import t3.utils.mapreduce.OutputAction;

/**
 * One run of the map-reduce job in its own result tab: a summary of the run (counts, times, output)
 * above the result documents. The job reports to it from a background thread, so every change of
 * the widgets goes through the display thread.
 */
class ResultTab extends Composite implements MapReduceListener {
	final MapReduceTab owner;
	final Map options;
	final CTabItem tabItem;
	final Text summaryText;
	final DocumentListView docsView;

	/**
	 * Written by the job's callbacks and read from other threads; volatile makes each write
	 * visible without a lock.
	 */
	volatile boolean running;
	volatile boolean resultReady;

	/**
	 * Guarded by its own monitor, because lines can be appended while the display thread copies
	 * the buffer.
	 */
	private final StringBuilder summary = new StringBuilder();

	ResultTab(MapReduceTab owner, Map options) {
		this(owner, options, "Map-Reduce result");
	}

	ResultTab(MapReduceTab owner, Map options, String label) {
		super(owner.resultTabs, SWT.NONE);
		this.owner = owner;
		this.options = options;
		// Unless previous tabs are retained, every existing result tab item is disposed before
		// this tab's item is added, leaving it as the only item.
		if (!owner.retainPreviousTabs) {
			for (CTabItem item : owner.resultTabs.getItems()) {
				item.dispose();
			}
		}
		setLayout(new GridLayout(1, false));
		summaryText = new Text(this, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		GridData summaryData = new GridData(SWT.FILL, SWT.TOP, true, false);
		summaryData.heightHint = 80;
		summaryText.setLayoutData(summaryData);
		docsView = new DocumentListView(this, owner.eldaNex.controller, AppSettings.getInstance().getDefaultViewMode(), true);
		docsView.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		tabItem = new CTabItem(owner.resultTabs, SWT.CLOSE);
		tabItem.setText(label);
		tabItem.setControl(this);
		owner.resultTabs.setSelection(tabItem);
		// Closing the previous tabs hands the focus of their documents to this composite while it is
		// still empty, and such a control is never mapped, so it is shown afresh.
		setVisible(false);
		setVisible(true);
	}

	/**
	 * Checks disposal twice: before queueing, and again when the task runs, because the tab may
	 * have been closed in between.
	 */
	private void inDisplay(Runnable r) {
		if (!isDisposed()) {
			getDisplay().asyncExec(() -> {
				if (!isDisposed()) {
					r.run();
				}
			});
		}
	}

	private void report(String line) {
		synchronized (summary) {
			summary.append(line).append('\n');
		}
		// Each queued update writes the full buffer, so an update that runs late still shows every
		// line appended so far.
		inDisplay(() -> {
			synchronized (summary) {
				summaryText.setText(summary.toString());
			}
		});
	}

	@Override
	public void setRunning(boolean newState) {
		running = newState;
		report(newState ? "Running..." : "Finished.");
	}

	@Override
	public void refresh() {
		inDisplay(() -> {
			layout(true, true);
			owner.refreshShell();
		});
	}

	@Override
	public void setSuccess(boolean success) {
		// Only a true success marks the results ready; setResults sets the flag as well.
		resultReady = success;
		report(success ? "The job succeeded." : "The job failed.");
	}

	@Override
	public void onError(Throwable t, boolean fatal) {
		running = false;
		report((fatal ? "Error: " : "Warning: ") + t.getMessage());
		if (fatal) {
			// The message may be null; String.valueOf then turns it into the text "null".
			inDisplay(() -> owner.showError(String.valueOf(t.getMessage())));
		}
	}

	@Override
	public void setResults(List results) {
		resultReady = true;
		inDisplay(() -> docsView.showDocuments(results));
	}

	@Override
	public void setInputCount(long cnt) {
		report("Input documents: " + cnt);
	}

	@Override
	public void setOutputCount(long cnt) {
		report("Output documents: " + cnt);
	}

	@Override
	public void setEmitCount(long cnt) {
		report("Emits: " + cnt);
	}

	@Override
	public void setTimeMillis(long time) {
		report("Time: " + time + " ms");
	}

	@Override
	public void setResultCollection(String name) {
		report("Output collection: " + name);
	}

	@Override
	public void setResultDb(String name) {
		report("Output database: " + name);
	}

	@Override
	public void setOutputAction(OutputAction outputAction) {
		report("Output action: " + outputAction);
	}

	@Override
	public void setSharded(boolean sharded) {
		report("Sharded output: " + sharded);
	}

	@Override
	public void setNonAtomic(boolean nonAtomic) {
		report("Non-atomic output: " + nonAtomic);
	}

	@Override
	public void setStartTime(Date date) {
		report("Started: " + date);
	}

	@Override
	public void setEndTime(Date date) {
		report("Ended: " + date);
	}

	/** Asks on the display thread and waits for the answer. */
	@Override
	public boolean confirm(String message) {
		AtomicBoolean answer = new AtomicBoolean(false);
		if (!isDisposed()) {
			// Blocks the calling thread until the dialog closes; if the tab is disposed before or
			// during the task, the answer stays false.
			getDisplay().syncExec(() -> answer.set(!isDisposed() && MessageDialog.openQuestion(getShell(), "Map-Reduce", message)));
		}
		return answer.get();
	}

	@Override
	public void abort() {
		running = false;
		report("Aborted.");
	}

	boolean exportDocuments() {
		// Because && short-circuits, startExport is not called until results are ready.
		return resultReady && docsView.startExport();
	}
}
