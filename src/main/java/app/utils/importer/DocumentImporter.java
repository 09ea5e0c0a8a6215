/*
 * Inserts documents from a DocumentIterator into one MongoDB collection, on whatever thread calls
 * run. The InsertionMode decides the outcome in three places: whether the collection is dropped
 * first, whether documents are upserted by _id, and how a duplicate-key clash is resolved.
 * Progress, a cancel flag and started/finished flags are atomics, so other threads can poll them
 * through TaskProgress while run works. Every outcome reaches the DocumentImportListener: done on
 * normal exit, or onError with an ImportException.
 */
package app.utils.importer;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.ErrorCategory;
import com.mongodb.MongoClient;
import com.mongodb.MongoException;
import com.mongodb.MongoInterruptedException;
import com.mongodb.MongoSocketException;
import com.mongodb.MongoWriteException;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.UpdateOptions;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.bson.types.ObjectId;

import app.utils.docsview.TaskProgress;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.DocumentIterator;
import app.utils.document.FieldType;
import t3.utils.codec.DocumentConverter;
import t3.utils.executable.AppSettings;
import t3.utils.export2.InsertionMode;

public class DocumentImporter implements Runnable, TaskProgress {

	private final AtomicBoolean running = new AtomicBoolean(true);
	private final AtomicBoolean started = new AtomicBoolean(false);
	private final AtomicBoolean finished = new AtomicBoolean(false);
	private final AtomicLong processed = new AtomicLong(0);
	private final AtomicLong expected;

	private final MongoClient client;
	private final String databaseName;
	private final String collectionName;
	private final InsertionMode mode;
	private final DocumentIterator documents;
	private final DocumentImportListener listener;

	public DocumentImporter(MongoClient mongoClient, 
			String targetDb, String targetColl,
			InsertionMode overwrite,
			DocumentIterator docs,
			DocumentImportListener importListener) {
		
		this.client = Objects.requireNonNull(mongoClient);
		this.databaseName = targetDb;
		this.collectionName = targetColl;
		this.mode = overwrite;
		this.documents = Objects.requireNonNull(docs);
		this.listener = importListener;
		// When the iterator gives no size hint, expected is set to -2.
		this.expected = docs.sizeHint().map(l -> new AtomicLong(l)).orElse(new AtomicLong(-2));
	}

	
	@Override
	public final void run() {
		try {
			// This is set before setup, so hasStarted is true even if setup throws.
			started.set(true);
			setup();
			MongoDatabase database = client.getDatabase(databaseName);
			MongoCollection<DBObject> collection = database.getCollection(
					collectionName, DBObject.class);

			// In this mode the target is emptied first, so any clash later comes from duplicate
			// _ids within the input itself, and those get a new _id below.
			if (mode == InsertionMode.DROP_EXISTING_COLLECTION) {
				collection.drop();
				database.createCollection(collectionName);
				// dropping might invalidate the collection instance.
				collection = database.getCollection(collectionName, DBObject.class);
			}

			listener.onStatus("Starting import...");

			// Cancellation is checked once per document, so the document in progress is still
			// written.
			while (documents.hasNext() && running.get()) {
				
				Document2 original = documents.next();
				Document2 preparedDoc = prepareDocument(original);
				// A null from prepareDocument skips the document without counting it.
				if (preparedDoc == null) {
					continue;
				}
				DBObject obj = DocumentConverter.toDbObject(preparedDoc);
				Object id = obj.get("_id");

				// This is an upsert by _id: it replaces an existing document with that _id, or
				// inserts the document if none exists.
				if (mode == InsertionMode.OVERWRITE_EXISTING) {
					UpdateOptions opt = new UpdateOptions().upsert(true);
					collection.replaceOne(new BasicDBObject("_id", id), obj, opt);
				}
				else {
					try {
						collection.insertOne(obj);
					}
					catch (MongoWriteException e) {
						// Only duplicate-key errors are handled here; any other write error ends
						// the run.
						if (e.getError().getCategory() != ErrorCategory.DUPLICATE_KEY) {
							throw e; // Not a duplicate-key error.
						}
						// Duplicate key error.
						switch (mode) {
						case ABORT:
							throw new DuplicateKeyException(this, id, e);
						case SKIP:
							listener.onSkipped(preparedDoc);
							break;
						case DROP_EXISTING_COLLECTION:
						case ALWAYS_INSERT_WITH_NEW_ID:
						case INSERT_WITH_NEW_ID_ON_CLASH:
							// Replace _id and try again.
							obj.put("_id", newId().getValue());
							// This retry is not caught, so a second clash ends the run through the
							// MongoException handler as "Database error".
							collection.insertOne(obj);
							break;
						default:
							throw e;
						}
					}
				}
				// Inserted, replaced and skipped documents all count.
				processed.incrementAndGet();
			}
			// This is also reached after cancel, since the loop simply stops.
			listener.done();
		}
		catch (ImportException e) {
			listener.onError(e);
		} 
		catch (MongoSocketException e) {
			listener.onError(new ImportException(this, "Connection error", e));
		} 
		catch (MongoInterruptedException e) {
			listener.onError(new ImportException(this, "Cancelled", e));
		} 
		catch (MongoException e) {
			listener.onError(new ImportException(this, "Database error", e));
		} 
		catch (IllegalStateException e) {
			listener.onError(new ImportException(this, "Connection was closed", e));
		}
		catch (Throwable t) {
			listener.onError(new ImportException(this, "An error occurred while retrieving documents", t));
		}
		finally {
			try {
				// Closing happens on every exit, so a close failure can reach the listener after
				// done or after another onError.
				documents.close();
			} catch (Exception e) {
				listener.onError(new ImportException(this, "Failed to close connection cursor", e));
			}
			cleanup();
			// This is set last, so isBusy stays true until the cursor is closed and cleanup has
			// run.
			finished.set(true);
		}
	}


	protected void setup() {}
	
	
	protected void cleanup() {}

	
	protected Document2 prepareDocument(Document2 doc) {
		// Override to modify or skip documents on-the-fly.
		if (doc == null) {
			return null;
		}
		if (mode == InsertionMode.ALWAYS_INSERT_WITH_NEW_ID) {
			// Replace _id, always.
			doc.addField(newId());
		}
		// For example, a document without an _id, or with "_id": null, gets a generated one here.
		if ( ! doc.hasField("_id") || doc.findField("_id").getValue() == null) {
			doc.addField(newId());
		}
		return doc;
	}

	
	protected DocumentField newId() {
		// The type of the generated _id follows the application settings.
		switch (AppSettings.getInstance().getIdType()) {
		case STRING_OBJECT_ID:
			return new DocumentField("_id", FieldType.STRING, new ObjectId().toString());
		case STRING_UUID:
			return new DocumentField("_id", FieldType.STRING, UUID.randomUUID().toString());
		case UUID:
			return new DocumentField("_id", FieldType.BINARY, UUID.randomUUID());
		case OBJECT_ID:
		default:
			return new DocumentField("_id", FieldType.OBJECT_ID, new ObjectId());
		}
	}

	
	/* *********************************************************************************************
	 * TaskProgress interface
	 */
	
	@Override
	public boolean hasStarted() {
		return started.get();
	}

	
	@Override
	public boolean isBusy() {
		return !finished.get();
	}

	
	@Override
	public void cancel() {
		// The loop notices this before the next document.
		running.set(false);
	}

	
	@Override
	public long getProgressCurrent() {
		return expected.get();
	}

	
	@Override
	public long getProgressTotal() {
		return processed.get();
	}

}
