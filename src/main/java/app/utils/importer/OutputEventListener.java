/*
 * Turns events parsed from a dump tool's output into updates of the owner's progress tasks. Each
 * task is found by a key built from the database, or from the database and collection. The two
 * sets remember which collections and databases have already been seen. Because of them, the
 * owner's startedCount grows once per collection or database even when events repeat.
 */
package app.utils.importer;

import java.util.HashSet;
import java.util.Set;

import org.pmw.tinylog.Logger;

import app.mongo.tools.DumpListener;
import app.utils.SortablePair;
import app.utils.docsview.LogLevel;
import t3.utils.progress.ProgressTask;

class OutputEventListener implements DumpListener {
	private final ProcessOutputImporter owner;
	private final Set<SortablePair<String, String>> seenCollections;
	private final Set<String> seenKeys;
	
	OutputEventListener(ProcessOutputImporter listener) {
		this.owner = listener;
		this.seenCollections = new HashSet<>();
		this.seenKeys = new HashSet<>();
	}
	
	@Override
	public void onMessage(String database, String collection, String message) {
		this.owner.updateTask(OutputImporterBase.collectionKey(database, collection), task -> task.setStatus(message, 0));
	}
	
	@Override
	public void onProgress(String database, String collection, long current, long total) {
		this.owner.updateTask(OutputImporterBase.collectionKey(database, collection), task -> task.updateProgress(current, total));
	}
	
	@Override
	public void onCountedMessage(String database, String collection, String message, long count) {
		SortablePair<String, String> pair = new SortablePair<>(database, collection);
		// Example: two counted messages for db.users raise startedCount by one, but both of them
		// update and complete the task.
		if (!seenCollections.contains(pair)) {
			this.owner.startedCount.incrementAndGet();
			this.seenCollections.add(pair);
		}
		this.owner.updateTask(OutputImporterBase.collectionKey(database, collection), task -> {
			task.updateProgress(count, count);
			task.log(database + '.' + collection + ": "
					+ count + " documents", 0
					, LogLevel.NORMAL);
			task.complete();
		});
	}
	
	@Override
	public void fail(String message) {
		Exception ex = new Exception(message);
		// The error goes to the root task and to every task, each posted to the UI thread; the
		// task errors carry the message as their cause.
		this.owner.asyncExecOnUiThread(() -> owner.rootTask.setError("", ex));
		Exception ex2 = new Exception("Failed", ex);
		this.owner.tasks.values().forEach(task -> {
			this.owner.asyncExecOnUiThread(() -> task.setError("", ex2));
		});
	}

	@Override
	public void onUsersAndRolesDump(String database) {
		if (seenKeys.contains(database)) {
			return;
		}
		this.owner.startedCount.incrementAndGet();
		seenKeys.add(database);
		this.owner.updateTask(OutputImporterBase.databaseKey(database), ProgressTask::complete);
	}

	@Override
	public void onUnrecognizedLine(final String line) {
		Logger.warn("Unparsed output: |{0}|", line);
		forget:
		{
			// A line reading done, in any case and with surrounding whitespace, only goes to the
			// warning log; every other line also reaches the owner's log as a warning.
			if ("done".equals(line.trim().toLowerCase())) {
				break forget;
			}
			this.owner.logMessage(line,
					LogLevel.WARNING
			);
		}
	}
	
	@Override
	public void onDocumentCount(String database, String collection, long count) {
		this.owner.updateTask(OutputImporterBase.collectionKey(database, collection), task -> {
			task.log("Repair cursor found " + count + " documents", 0, LogLevel.NORMAL);
		});
	}
}
