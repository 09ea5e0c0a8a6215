package app.utils.importer;

import com.google.common.base.Strings;
import com.mongodb.BasicDBObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Path;

import org.apache.commons.math3.util.Pair;
import org.pmw.tinylog.Logger;

import t3.utils.codec.QueryDetails;
import t3.utils.json.bson.JsonParser;
import t3.utils.retrieve.RetrieverException;
import t3.utils.retrieve.RetrieverListener;
import app.utils.connman.Connection3;
import t3.utils.export2.InsertionMode;
import t3.utils.export2.PathSource;
import t3.utils.export2.StringTextSource;
import t3.utils.export2.TextSource;
import t3.utils.json.JsonParseException;

/**
 * Imports a stream of concatenated JSON documents, reading 64K character chunks and growing the
 * chunk when a document crosses a chunk boundary.
 */
public class JsonDocumentImporter extends CollectionExporter {
	protected final TextSource source;
	private static final String logName = "DocumentImporterJson";
	
	protected BufferedReader reader = null;
	
	protected char[] buffer = new char[64*1024];
	protected final JsonParser parser = new JsonParser();
	/** Characters read so far, and the source size, which init sets. */
	protected volatile long charOffset = 0;
	protected long size = 0;
	
	public JsonDocumentImporter(TextSource source, Connection3 connectionProvider, 
			String databaseName, String collectionName, InsertionMode duplicateMode, RetrieverListener listener) {
		super(null, (QueryDetails) null, true, connectionProvider, databaseName, collectionName, false, duplicateMode, null, listener);
		this.source = source;
	}
	
	JsonDocumentImporter(Path path, Connection3 connectionProvider, String databaseName, String collectionName, InsertionMode duplicateMode, RetrieverListener listener) {
		this(PathSource.fromPath(path), connectionProvider, databaseName, collectionName, duplicateMode, listener);
	}
	
	public JsonDocumentImporter(String json, Connection3 connectionProvider, 
			String databaseName, String collectionName, InsertionMode duplicateMode, RetrieverListener listener) {
		this(new StringTextSource(json), connectionProvider, databaseName, collectionName, duplicateMode, listener);
	}
	
	@Override
	public void run() {
		int offsetInChunk = 0;
		long accumulatedCharOffset = 0;
		String chunk = "";
		BasicDBObject document;
		Pair<Integer, Boolean> offset;
		boolean canceled = false;
		this.started = true;
		this.finished = false;
		charOffset = 0;
		if (!connectToTarget()) {
			Logger.debug(logName + ": run finished");
			this.finished = true;
			return;
		}
		Logger.debug("Json import started: " + this);
		try {
			init();
			sink.setStartTime(size);
			offsetInChunk = 0;
			chunk = readChunk();
			String chunkLast;
			// prevent endless loop where the parser is not proceeding over a partial document but always aborts at the same position
			int lastErrorOffset = -1;
			if (Strings.isNullOrEmpty(this.targetCollectionName)) {
				throw new IllegalArgumentException("Empty target collection name");
			}
			while (true) {
				// outer loop goes through all the chunks we read from the file
				document = null;
				boolean fillBuffer = false;
				// the exception that is used when we have come to the end without a complete document
				JsonParseException eofError = null;
				
				// here we iterate over the objects in a single chunk
				while (offsetInChunk < chunk.length()) {
					if (Thread.currentThread().isInterrupted() || finished) {
						// import has been cancelled externally
						canceled = true;
						break;
					}
					document = new BasicDBObject();
					// offset behind the parsed document, or -1 if more input is needed
					int nextOffset;
					try {
						offset = parser.parseAt(chunk, document, offsetInChunk, true);
						nextOffset = offset.getFirst();
						fillBuffer = offset.getSecond();
						// Provisional progress covers the whole current chunk; it is corrected to
						// the exact document end below.
						charOffset = ((long)chunk.length()) + accumulatedCharOffset;
						lastErrorOffset = -1;
						eofError = null;
					} catch (JsonParseException e) {
						// The same error offset again means that appending input did not help, so
						// the error is final.
						if (e.getOffset() == lastErrorOffset) {
							throw e;
						}
						Logger.debug("let's try parsing one more time with a larger buffer");
						nextOffset = -1;
						lastErrorOffset = e.getOffset();
						eofError = e;
					}
					
					if (nextOffset!=-1) {
						// parse suceeded, we have the document
						if (nextOffset >= chunk.length()) {
							// that was the last document in the chunk, read next one
							accumulatedCharOffset += chunk.length();
							chunk = readChunk();
						}
						else {
							accumulatedCharOffset += nextOffset;
							// The unparsed tail becomes the new chunk, so offsetInChunk is always
							// 0 and accumulatedCharOffset maps chunk positions back to input
							// positions.
							chunk = chunk.substring(nextOffset, chunk.length());
						}
						offsetInChunk = 0;
						charOffset = accumulatedCharOffset;
						// One document per pass of the outer loop, so each parsed document is
						// written before the next parse.
						break;
					}
					else {
						// we need to append to the chunk
						document = null;
						chunkLast = readChunk();
						if (!Strings.isNullOrEmpty(chunkLast)) {
							chunk += chunkLast;
						}
						else {
							// end of input
							break;
						}
					}
				}
				// A null document means the input ended, a cancel happened, or more input was
				// needed and none came. A pending parse error is then rethrown instead of
				// finishing quietly.
				if (document == null) {
					// check if we got at least one document
					if (eofError != null) {
						throw eofError;
					}
					onBatch();
					break;
				}
				// Only writes when the parser's second result is true; a false result drops the
				// parsed document.
				if (fillBuffer) {
					processDocument(null, document);
					sink.incrementPosition();
				}
			}
		}
		catch (RetrieverException e) {
			e.reportTo(listener, sink);
			Logger.debug(e);
			return;

		} catch (JsonParseException e) {
			// The position adds the chunk offset to the error offset, and the snippet shows up to
			// 10 characters each side of it, clamped to the chunk bounds.
			String msg = "JSON parse error at position " + ((long)(e.getOffset() + accumulatedCharOffset)) + ":\n" + e.getMessage() + 
					":\n\n" + chunk.substring(Math.max(0, e.getOffset()-10), Math.min(chunk.length(), e.getOffset()+10)) + "\n\n"
					+ "Only complete JSON documents can be parsed.\nDid you maybe copy "
					+ "individual fields rather than only documents?";
			Logger.error(e, msg);
			listener.onError(sink, new Exception(msg, e), true);
			Logger.debug("DocumentImporterJson run finished: " + this);
			return;
		} catch (Exception e) {
			String msg = "Couldn't import documents";
			Logger.error(e, msg);
			listener.onError(sink, new Exception(msg, e), false);
			Logger.debug("DocumentImporterJson run finished: " + this);
			return;
		}
		finally {
			finished = true;
			try {
				dispose();
			} catch (Throwable e) {
				listener.onError(sink, e, false);
			}
		}
		// Reached only on a normal exit, since every catch block returns. The finally has already
		// disposed the reader.
		if (canceled) {
			listener.onStopped(sink);
			Logger.debug("DocumentImporterJson run finished: " + this);
		}
		else {
			listener.onCompleted(sink);
			Logger.debug(logName + " run finished: " + this);
		}
	}
	
	
	/**
	 * Opens the reader on the source and resets the size and the character offset.
	 */
	protected void init() throws Exception {
		this.size = source.getSize();
		this.charOffset = 0;
		this.reader = new BufferedReader(source.getReader());
	}
	
	@Override
	protected void dispose() throws RetrieverException {
		if (reader != null) {
			try {
				reader.close();
			} catch (Exception e) {
			}
		}
		super.dispose();
	}
	
	@Override
	public long getProgressCurrent() {
		// Swapped as in DocumentRetriever: this returns the size, getProgressTotal the characters read.
		return size;
	}

	@Override
	public long getProgressTotal() {
		return charOffset;
	}

	protected String readChunk() throws Exception {
		try {
			// A read of 0 or -1 is treated as end of input; callers test for the empty string.
			int read = reader.read(buffer, 0, buffer.length);
			if (read <= 0) {
				// EOF
				return "";
			}
			return new String(buffer, 0, read);
		} catch (IOException e) {
			throw new Exception("Could not read from '" + source + "'\n" + e.getMessage());
		}
	}	
}
