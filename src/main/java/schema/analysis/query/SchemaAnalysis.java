/*
 * Scans the documents selected from one MongoDB collection and records, per field and value type,
 * how many documents contain it, collecting value statistics on the way. run parses the query and
 * sort and opens a find or $sample cursor according to the selection mode. It walks each document
 * through a deque of QueueEntry items handled by walkObject and walkArray. Counters and the
 * finished and cancelled flags are volatile because the progress monitor and cancel act from other
 * threads. Parse and database errors end in onFailure, a cancelled or interrupted scan ends in
 * onResultWithMessage, and a full scan ends in onResult.
 */
package schema.analysis.query;

import com.mongodb.AggregationOptions;
import com.mongodb.BasicDBObject;
import com.mongodb.Cursor;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoException;
import com.mongodb.MongoInterruptedException;
import com.mongodb.MongoSocketException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;
import org.pmw.tinylog.Logger;

import t3.schema.AnalysisSettings;
import t3.schema.DocSelectionMode;
import fieldstats.ArrayField;
import fieldstats.FieldName;
import fieldstats.DocumentField;
import fieldstats.ObjectScope;
import fieldstats.RootDocument;
import fieldstats.StatsCollector;
import t3.utils.codec.DocumentConverter;
import t3.utils.json.bson.JsonParser;
import app.utils.connman.Connection3;
import app.utils.document.FieldType;
import t3.utils.json.JsonParseException;

public class SchemaAnalysis implements Runnable {
	private final RootDocument result;
	/**
	 * push adds nested values at the front and the loop takes from the front, so each document is
	 * walked depth first.
	 */
	private final ArrayDeque pending = new ArrayDeque();
	/**
	 * Holds the fields and field names already counted in the current document; it is cleared per
	 * document, so counts mean documents containing them.
	 */
	private final HashSet visited = new HashSet();
	private final Optional onComplete;
	private volatile int resultCount = 0;
	private volatile int processedCount = 0;
	private final MongoClient client;
	private final DocSelectionMode mode;
	private final String query;
	private final String sortCriteria;
	private final int limit;
	private final boolean flatten;
	private final AnalysisListener listener;
	private volatile boolean finished = false;
	private DocumentConverter typeDetector = new DocumentConverter();
	private final StatsCollector statsCollector = new StatsCollector();
	private volatile boolean cancelled = false;

	public SchemaAnalysis(AnalysisSettings settings, Optional onComplete, String query, String sortCriteria, DocSelectionMode selectionMode, int limit, boolean flatten, AnalysisListener listener) {
		client = ( MongoClient ) ( ( Connection3 ) settings.getConnection().get() ).getClient();
		this.query = query;
		this.sortCriteria = sortCriteria;
		this.mode = selectionMode;
		this.limit = limit;
		this.flatten = flatten;
		this.listener = listener;
		this.onComplete = onComplete;

		this.result = new RootDocument( settings );
		result.setLimit( limit );
		result.setSelectionMode( selectionMode );
		result.setFlatten( flatten );
	}

	@Override
	public void run() {
		result.setStartTime( new Date() );

		DB db = client.getDB( result.getDatabase() );
		DBCollection collection = db.getCollection( result.getCollection() );
		BasicDBObject qc = null;
		BasicDBObject sc = null;

		boolean aborted = false;
		JsonParser parser = new JsonParser();
		try {
			// Parse failures return before the main try, so finished stays false; the progress
			// monitor stops through task.isDone once run returns.
			qc = parser.parse( this.query );
			Logger.debug( qc.toString() );
			result.setQuery( qc );
		}
		catch ( JsonParseException e ) {
			final String errMsg = describeQuery() + " : Invalid JSON in query criteria!";
			result.setEndTime( new Date() );
			listener.onFailure( result, errMsg, e );
			return;
		}

		// Random sampling ignores the sort criteria and uses an empty sort.
		if ( this.mode != DocSelectionMode.RANDOM_DOCS ) {
			try {
				sc = parser.parse( this.sortCriteria );
			}
			catch ( JsonParseException e ) {
				final String errMsg = describeQuery() + " : Invalid JSON in sort criteria!";
				result.setEndTime( new Date() );
				listener.onFailure( result, errMsg, e );
				return;
			}
		}
		else {
			sc = new BasicDBObject();
		}

		Logger.debug( qc.toString() );
		result.setSort( sc );
		Cursor cursor = null;

		try {

			// The total counts the whole collection, not the query's matches.
			result.setTotalCount( collection.count() );

			if ( this.mode == DocSelectionMode.RANDOM_DOCS ) {
				List< BasicDBObject > pipeline = new ArrayList<>();

				// $match comes before $sample, so only matching documents are sampled; an empty
				// query adds no stage.
				if ( qc != null && qc.size() > 0 ) {
					pipeline.add( new BasicDBObject( "$match", qc ) );
				}

				pipeline.add( new BasicDBObject( "$sample", new BasicDBObject( "size", limit ) ) );
				cursor = collection.aggregate( pipeline, AggregationOptions.builder().allowDiskUse( true ).outputMode( AggregationOptions.OutputMode.CURSOR ).build() );
				this.resultCount = limit;
			}
			else {

				if ( this.query == null && this.sortCriteria == null ) {
					cursor = collection.find( qc );
				}
				else {
					cursor = collection.find( qc ).sort( sc );
				}

				resultCount = ( ( DBCursor ) cursor ).count();
				processedCount = 0;

				// LAST_DOCS skips all but the final limit matches, e.g. 100 matches with limit 10
				// skip 90.
				if ( mode == DocSelectionMode.LAST_DOCS && limit < resultCount ) {
					cursor = ( ( DBCursor ) cursor ).skip( resultCount - limit );
				}
			}

			// Caps the expected count, e.g. 100 matches with limit 10 report 10; modes other than
			// these three keep the full match count.
			if ( ( this.mode == DocSelectionMode.FIRST_DOCS || this.mode == DocSelectionMode.LAST_DOCS || this.mode == DocSelectionMode.RANDOM_DOCS ) && this.limit < this.resultCount )
				this.resultCount = limit;

			while ( cursor.hasNext() ) {
				// Checked once per document, so a cancel or interrupt takes effect between
				// documents, not inside one.
				if ( Thread.currentThread().isInterrupted() || cancelled ) {
					Logger.debug( "analysis aborted" );
					aborted = true;
					break;
				}

				DBObject o = ( DBObject ) cursor.next();
				result.root.addType( FieldType.OBJECT );
				// visited is cleared so this document's counts start fresh, and the document
				// enters the deque bound to the root scope.
				this.visited.clear();
				this.pending.add( new QueueEntry( this, o, result.root.getObjectScope() ) );

				while ( this.pending.size() > 0 ) {
					QueueEntry q = ( QueueEntry ) this.pending.pollFirst();
					if ( q.value instanceof BasicBSONList ) {
						walkArray( ( BasicBSONList ) q.value, ( ArrayField ) q.field );
					}
					else {
						walkObject( ( DBObject ) q.value, ( ObjectScope ) q.field );
					}
				}

				processedCount++;

				// FIRST_DOCS and LAST_DOCS stop after limit documents; RANDOM_DOCS relies on the
				// $sample size.
				if ( ( mode == DocSelectionMode.FIRST_DOCS || mode == DocSelectionMode.LAST_DOCS ) && processedCount >= limit ) {
					break;
				}
			}

			statsCollector.finish();
		}
		catch ( MongoInterruptedException e ) {
			/* analysis was aborted */
			aborted = true;
		}
		catch ( MongoSocketException e ) {
			// Subclasses are caught before MongoException: an interruption counts as an abort, and
			// socket errors get their own message.
			final String errMsg = describeQuery() + " : Connection error!";
			Logger.error( e, errMsg );
			result.setEndTime( new Date() );
			listener.onFailure( result, errMsg, e );
			return;
		}
		catch ( MongoException e ) {
			final String errMsg = describeQuery() + " : Database error!";
			Logger.error( e, errMsg );
			result.setEndTime( new Date() );
			listener.onFailure( result, errMsg, e );
			return;
		}
		catch ( IllegalStateException e ) {
			final String errMsg = describeQuery() + " : Error!";
			Logger.error( e, errMsg );
			result.setEndTime( new Date() );
			listener.onFailure( result, errMsg, e );
			return;
		}
		catch ( Throwable t ) {
			final String errMsg = describeQuery() + " : An error occurred during the analysis!";
			Logger.error( t, errMsg );
			result.setEndTime( new Date() );
			listener.onFailure( result, errMsg, t );
			return;
		}
		finally {
			// Also runs after each catch above, once onFailure has been called, so a failure
			// listener gets the result before computeStats and the final end time.
			this.finished = true;

			// A cancel that arrives after the loop has ended still marks the run as aborted.
			if ( cancelled ) {
				aborted = true;
			}

			result.computeStats();
			result.setEndTime( new Date() );

			if ( cursor != null ) {
				try {
					cursor.close();
				}
				catch ( Throwable ignore ) {
				}
			}
		}

		if ( aborted ) {
			result.computeStats();
			result.setAborted( true );

			final String errMsg = describeQuery() + " : The analysis was aborted";
			listener.onResultWithMessage( result, errMsg );
		}
		else {
			// When present, the Optional's value is passed to result.mergeWith before the listener
			// is called.
			onComplete.ifPresent( ( Consumer< RootDocument > ) result::mergeWith );

			listener.onResult( result );
		}
	}

	private String describeQuery() {
		return "[" + result.getDatabase() + "." + result.getCollection() + "@" + result.getConnectionName() + "]";
	}

	public boolean isFinished() {
		return this.finished;
	}

	/**
	 * Looks up each key's field by key and detected type, so a key seen with two types gets two
	 * fields. The FieldName and the typed field are each counted at most once per document through
	 * visited. Object and array values are pushed to the front of the deque to be walked next.
	 */
	private void walkObject(DBObject o, ObjectScope d) {
		for ( String key : o.keySet() ) {
			Object innerObject = o.get( key );
			FieldType type = typeDetector.typeOf( innerObject );
			DocumentField field = d.getField( key, type );
			statsCollector.collect( field, innerObject );
			FieldName resultDoc = field.getFieldName();

			if ( ! this.visited.contains( resultDoc ) ) {
				resultDoc.incrementCount();
				this.visited.add( resultDoc );
			}

			if ( ! this.visited.contains( field ) ) {
				field.incrementCount();
				this.visited.add( field );
			}

			if ( type != FieldType.OBJECT && type != FieldType.ARRAY ) {
				continue;
			}

			pending.push( new QueueEntry( this, ( BSONObject ) innerObject, field ) );
		}
	}

	/**
	 * With flatten, only element types are added to the array field, and nested values are not
	 * walked. Otherwise each element maps to a field by type and position; for [1, "x"] these are
	 * fields for index 0 and index 1, each counted with its parent once per document.
	 */
	private void walkArray(BasicBSONList array, ArrayField arrayField) {
		int idx = 0;
		for ( Object obj : array ) {
			FieldType type = this.typeDetector.typeOf( obj );

			if ( this.flatten ) {
				arrayField.addType( type );
			}
			else {

				DocumentField field = arrayField.getElement( type, idx++ );
				statsCollector.collect( field, obj );

				if ( ! this.visited.contains( field ) ) {
					field.incrementCount();
					field.getParent().incrementCount();
					this.visited.add( field );
				}

				if ( type != FieldType.OBJECT && type != FieldType.ARRAY ) {
					continue;
				}

				pending.push( new QueueEntry( this, ( BSONObject ) obj, field ) );
			}
		}
	}

	public int getResultCount() {
		return this.resultCount;
	}

	public int getProcessedCount() {
		return this.processedCount;
	}

	/**
	 * Only sets the flag; run checks it before each document and again in its finally block.
	 */
	public void cancel() {
		this.cancelled = true;
	}
}
