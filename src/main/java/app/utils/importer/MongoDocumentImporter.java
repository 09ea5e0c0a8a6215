/*
 * Imports CSV documents into a MongoDB collection. The CSV reader it extends parses the source and
 * hands each document to onDocument, which converts it and writes it with an upsert keyed on _id.
 * run connects first: it looks up the database and collection and, in DROP_EXISTING_COLLECTION
 * mode, drops that collection. It then reads, and once connected it disposes whether reading
 * succeeds or fails. The duplicate mode decides for each document whether an existing _id is
 * overwritten, kept, rejected or given a new ObjectId, and failures to connect or write reach the
 * caller as an InterruptedException.
 */
package app.utils.importer;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoException;
import com.mongodb.MongoSocketException;
import com.mongodb.WriteConcern;

import java.io.IOException;

import org.bson.types.ObjectId;
import org.pmw.tinylog.Logger;

import t3.utils.codec.DocumentConverter;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import t3.utils.export2.InsertionMode;
import t3.utils.export2.FileTextSource;
import t3.utils.export2.HeaderCheckingCsvReader;
import t3.utils.export2.TextSource;
import t3.utils.export.conflict.CsvFormat;

public class MongoDocumentImporter extends HeaderCheckingCsvReader {
	private Connection3 connectionProvider;		
	private String collectionName;
	private String databaseName;
	private DB database = null;
	private DBCollection collection = null;
	
	private MongoClient mongoClient;
	private InsertionMode duplicateMode = InsertionMode.OVERWRITE_EXISTING;
	private boolean closeClientOnDispose = false;

	static MongoDocumentImporter create(String fileName, Connection3 connectionProvider, 
			String databaseName, String collectionName) throws IOException {
		return new MongoDocumentImporter(new FileTextSource(fileName), new CsvFormat(), connectionProvider, databaseName, collectionName, InsertionMode.OVERWRITE_EXISTING);
	}
	
	public MongoDocumentImporter(TextSource source, CsvFormat format, Connection3 connectionProvider, String databaseName, String collectionName, InsertionMode duplicateMode) throws IOException {
		super(source, format);
		this.connectionProvider = connectionProvider;
		this.databaseName = databaseName;
		this.collectionName = collectionName;
		this.database = null;
		this.mongoClient = null;
		this.duplicateMode = duplicateMode;
		init(false);
	}
	
	@Override
	protected void onDocument(Document2 document) throws InterruptedException {
		// collection is set by connect, so documents must arrive after run has connected.
		assert collection != null;
		DBObject dbo = DocumentConverter.toDbObject(document);
		try {
			insertOrUpdate(document, dbo);
		} catch (Exception e) {
			Logger.warn(e);
			throw new InterruptedException(e.getMessage());
		}
	}
	
	protected void insertOrUpdate(Document2 document, DBObject dbo) throws Exception {
		try {
			// Example: a document with _id 5 that already exists is dropped in SKIP mode and fails
			// the import in ABORT mode. In any mode other than OVERWRITE_EXISTING and
			// ALWAYS_INSERT_WITH_NEW_ID it gets a fresh ObjectId instead. In OVERWRITE_EXISTING
			// the lookup is skipped and the upsert below replaces document 5.
			if (duplicateMode != InsertionMode.ALWAYS_INSERT_WITH_NEW_ID && dbo.containsField("_id")) {
				if (duplicateMode != InsertionMode.OVERWRITE_EXISTING && dbo.containsField("_id")) {
					Object id = dbo.get("_id");
					// A document whose _id field is present but null is skipped without being
					// written.
					if (id == null) {
						return;
					}
					if (collection.findOne(id)!=null) {
						if (duplicateMode == InsertionMode.ABORT) {
							throw new Exception("The target collection already contains object with " 
									+ "_id:\n" + id.toString());
						}
						if (duplicateMode == InsertionMode.SKIP) {
							return;
						}
						// the _id is already taken by an existing document, so a new one is assigned
						dbo.put("_id", new ObjectId());
					}
				}
			}
			else {
				// Reached when no _id is present or the mode is ALWAYS_INSERT_WITH_NEW_ID, so each
				// such row becomes a new document.
				dbo.put("_id", new ObjectId());
			}
			
			if (dbo.isPartialObject() && dbo instanceof BasicDBObject) {
				// partial objects are copied into a full BasicDBObject
				dbo = new BasicDBObject((BasicDBObject)dbo);
			}
			// this is an insert or update
			collection.update(new BasicDBObject("_id", dbo.get("_id")), dbo, true, false, WriteConcern.ACKNOWLEDGED);
		} catch (com.mongodb.MongoSocketException e) {
			// MongoSocketException is caught before MongoException, its supertype, so connection
			// failures get their own message; other failures are rewrapped with a message naming
			// the target database.
			throw new Exception("Connection error to target database!\n" + e.getMessage(), e);
		} catch (com.mongodb.MongoException e) {
			throw new Exception("Target database error!\n" + e.getMessage(), e);
		} catch (IllegalStateException e) {
			// MongoClient closed
			throw new Exception("Connection to target database was closed.", e);
		} catch (Exception e) {
			throw new Exception("An error occurred while writing to target database:\n" + e.getMessage(), e);
		}
	}
	
	protected void connect() throws Exception {
		try {
			mongoClient = (MongoClient)connectionProvider.getClient();
			database = mongoClient.getDB(databaseName);
			// The drop comes before getCollection, so in this mode the documents are written into
			// a collection that starts empty.
			if (duplicateMode == InsertionMode.DROP_EXISTING_COLLECTION) {
				if (database.collectionExists(collectionName)) {
					database.getCollection(collectionName).drop();
				}
			}
			collection = database.getCollection(collectionName);
		} catch (com.mongodb.MongoSocketException e) {
			throw new Exception("Connection error to target database.\n\n" + e.getMessage(), e);
		} catch (com.mongodb.MongoException e) {
			throw new Exception("Target database error.\n\n" + e.getMessage(), e);
		} catch (IllegalStateException e) {
			// MongoClient closed
			throw new Exception("Connection to target database was closed.\n\n" + e.getMessage(), e);
		} catch (Exception e) {
			throw new Exception("An error occurred while connecting to target database.\n\n" + e.getMessage(), e);
		}
	}
	
	@Override
	public void run() throws InterruptedException {
		try {
			connect();
		} catch (Exception e) {
			Logger.warn(e);
			// A connection failure travels as InterruptedException, the only checked exception run
			// declares, with the original failure kept as its cause.
			InterruptedException ex = new InterruptedException(e.getMessage());
			ex.initCause(e);
			throw ex;
		}
		try {
			super.run();
		}
		finally {
			// Runs whether reading ends normally or with an exception, including the one
			// onDocument throws.
			dispose();
		}
	}
	
	public void setCloseClientOnDispose(boolean closeClientOnDispose) {
		this.closeClientOnDispose = closeClientOnDispose;
	}
	
	private void dispose() {
		if (mongoClient != null && closeClientOnDispose) {
			mongoClient.close();
		}
	}
}
