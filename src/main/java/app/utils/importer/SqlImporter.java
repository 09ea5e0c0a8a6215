package app.utils.importer;

import com.mongodb.MongoClient;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import app.utils.NamedThread;
import app.veltavio.RowDocumentIterator;
import app.veltavio.PreparedQuery;
import app.veltavio.SqlBuilder;
import app.veltavio.SqlConnection;
import app.veltavio.TableMeta;
import t3.veltavio.schema.TableSchema;
import app.utils.connman.Connection3;
import app.utils.docsview.TaskProgress;
import app.utils.document.DocumentBuilder;
import t3.utils.export2.SqlLiveTableImportSource;

/**
 * Runs a SQL table query and streams the rows into MongoDB through MongoDocumentsImporter.
 */
public class SqlImporter implements Runnable, TaskProgress {
	protected final Connection3 connectionProvider;
	protected final SqlLiveTableImportSource query;
	protected final ImportCallback callback;
	protected final AtomicBoolean started = new AtomicBoolean(false);
	protected final AtomicBoolean finished = new AtomicBoolean(false);
	protected final AtomicBoolean active = new AtomicBoolean(true);
	protected DocumentImporter importer = null;
	
	public SqlImporter(Connection3 connectionProvider, SqlLiveTableImportSource source, ImportCallback callback) {
		this.connectionProvider = connectionProvider;
		this.query = source;
		this.callback = callback;
	}

	@Override
	public void run() {
		DocumentBuilder builder;
		RowDocumentIterator iterator;

		try {
			this.started.set(true);
			TableMeta meta = (TableMeta)query.getSource().getData();
			SqlConnection connection = meta.getConnection();
			SqlBuilder sqlBuilder = connection.getSqlBuilder();
			TableSchema schema = query.getColumns();
			sqlBuilder.setColumns(schema);
			builder = new DocumentBuilder(query.getParseOptions());
			builder.addFieldNames(schema.getColumns().stream().map(e -> e.getColumnAlias()));
			PreparedQuery sql = sqlBuilder.createPreparedQuery(schema.getName(), Collections.emptyList(),
					schema.getColumns().stream().map(e -> e.getName()).collect(Collectors.toList()), -1);			
			// Locked on active, the same monitor cancel() uses. A cancel either arrives before the
			// importer exists, reports the stop and stops the run here, or it sees the importer and
			// cancels it.
			synchronized (this.active) {
				if (!this.active.get()) {
					return;
				}
				callback.onMessage("Performing SQL query...");
				iterator = new RowDocumentIterator(connection.executeQuery(sql, Collections.emptyList()), query.getParseOptions());
				this.importer = new DocumentImporter((MongoClient)connectionProvider.getClient(),
					query.getDatabaseName(), query.getCollectionName(), 
							query.getInsertMode(), iterator, callback);
			}
			// Runs outside the lock so that cancel() can take the lock while the import is
			// running.
			importer.run();
		}
		catch (Exception e) {
			// Before the importer exists, only the first of a failure and a cancel reports.
			if (this.importer != null || this.active.getAndSet(false)) {
				callback.onError(e);
			}
		}
		finally {
			this.finished.set(true);
		}
	}

	@Override
	public boolean hasStarted() {
		return this.started.get();
	}

	@Override
	public boolean isBusy() {
		// Busy until the finished flag, set in finally, marks the end of the run, including
		// failures; a job still waiting in the pool counts as busy, so its progress is polled.
		return !this.finished.get();
	}

	/**
	 * Waits for the lock on its own thread: run() holds it while the SQL query runs, and the
	 * task's Cancel item calls this on the UI thread. The operations view cancels the job's future
	 * first and the pool never runs a job it had not started, so the stop of an import that has
	 * not reached its importer is reported here, as done() words it.
	 */
	@Override
	public void cancel() {
		new NamedThread(() -> {
			synchronized (this.active) {
				boolean first = this.active.getAndSet(false);
				if (this.importer != null) {
					this.importer.cancel();
				} else if (first) {
					callback.onError(new Exception("Import cancelled"));
				}
			}
		}, "SQL import cancel").start();
	}

	@Override
	public long getProgressCurrent() {
		// -2 and -1 show that no importer exists yet; they differ so current never equals total
		// before the import starts.
		return this.importer != null ? importer.getProgressCurrent() : -2;
	}

	@Override
	public long getProgressTotal() {
		return this.importer != null ? importer.getProgressTotal() : -1;
	}

}
