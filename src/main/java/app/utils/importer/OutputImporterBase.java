package app.utils.importer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import app.mongo.tools.CommandBuilder;
import t3.utils.progress.ProgressTask;

/**
 * Runs a dump tool and hands each output line to handleOutputLine; the root task stands for the
 * whole run, tasks holds one task per collection (and per database for users and roles). Progress
 * counts the collections started out of all tasks.
 */
public abstract class OutputImporterBase extends ProcessTask {

	protected final ProgressTask rootTask;

	protected final Map<String, ProgressTask> tasks;

	/**
	 * Read by getProgressTotal; with startedCount it gives progress, e.g. 3 of 12 collection tasks
	 * started.
	 */
	protected final AtomicInteger taskCount = new AtomicInteger();

	protected final AtomicInteger startedCount = new AtomicInteger();

	protected OutputImporterBase(CommandBuilder root, ProgressTask parent, Map<String, ProgressTask> tasks) {
		super(root, parent, tasks);
		// These fields only re-expose the base class's parentOperation and childOperations under
		// the names subclasses use.
		this.rootTask = parentOperation;
		this.tasks = childOperations;
	}

	protected abstract void handleOutputLine(String line);

	@Override
	protected void onLine(String line) {
		handleOutputLine(line);
	}

	/**
	 * Build key with collectionKey or databaseKey so it matches the keys in tasks.
	 */
	void updateTask(String key, Consumer<ProgressTask> update) {
		forOperation(key, update);
	}

	@Override
	public long getProgressTotal() {
		return taskCount.get();
	}

	@Override
	public long getProgressCurrent() {
		return startedCount.get();
	}

	public static String collectionKey(String database, String collection) {
		return qualifyName(database, collection);
	}

	/**
	 * Key of the users-and-roles task kept for each database.
	 */
	public static String databaseKey(String database) {
		return userRolesCollection(database);
	}
}
