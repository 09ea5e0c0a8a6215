package app.utils.importer;

import com.google.common.base.Strings;
import com.mongodb.BasicDBObject;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.math3.util.Pair;
import org.pmw.tinylog.Logger;

import t3.utils.json.bson.JsonParser;
import t3.utils.json.JsonParseException;

/**
 * Checks that the chunked input parses as a sequence of JSON documents, using the same chunk
 * growing logic as the JSON import but writing nothing.
 */
public abstract class JsonValidator {
	private final JsonParser parser = new JsonParser();
	public long charOffset = 0;
	
	public int getParsedCount() {
		return parsedCount;
	}
	
	protected abstract String readChunk();
	private int parsedCount = 0;
	private Exception exception = null;
	public long progressCount = 0;
	
	public boolean isInterrupted() {
		return interruptFlag.get();
	}
	
	public void setInterruptFlag(AtomicBoolean interruptFlag) {
		this.interruptFlag = interruptFlag;
	}
	
	private AtomicBoolean interruptFlag = new AtomicBoolean(false);
	
	public Exception getException() {
		return exception;
	}
	
	public abstract boolean dispose();
	
	public void validate() throws JsonParseException {
		int offsetInChunk = 0;
		long accumulatedCharOffset = 0;
		String chunk = "";
		BasicDBObject document;
		Pair<Integer, Boolean> offset;
		// Each call clears the interrupt flag, so a cancel requested before validate starts is
		// lost.
		interruptFlag.set(false);
		charOffset = 0;
		try {
			offsetInChunk = 0;
			chunk = readChunk();
			String chunkLast;
			int lastErrorOffset = -1;
			JsonParseException eofError = null;
			while (true) {
				// outer loop goes through all the chunks we read from the file
				document = null;
				
				// here we iterate over the objects in a single chunk
				while (offsetInChunk < chunk.length()) {
					if (Thread.currentThread().isInterrupted() || interruptFlag.get()) {
						// validation has been cancelled externally
						interruptFlag.set(true);
						break;
					}
					document = new BasicDBObject();
					// offset behind the parsed document, or -1 if more input is needed
					int nextOffset;
					try {
						offset = parser.parseAt(chunk, document, offsetInChunk, true);
						nextOffset = offset.getFirst();
						lastErrorOffset = -1;
						eofError = null;
						// Counted at every successful parse, before the document is known to be
						// complete.
						parsedCount++;
					} catch (JsonParseException e) {
						if (e.getOffset() == lastErrorOffset) {
							throw e;
						}
						eofError = e;
						Logger.debug("let's try parsing one more time with a larger buffer");
						nextOffset = -1;
						lastErrorOffset = e.getOffset();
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
							chunk = chunk.substring(nextOffset, chunk.length());
						}
						offsetInChunk = 0;
						charOffset = accumulatedCharOffset;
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
				if (document == null) {
					// check if we got at least one document
					if (eofError != null) {
						throw eofError;
					}
					break;
				}
			}
		} catch (JsonParseException e) {
			// The message is stored for getException() and the parse error is rethrown to the
			// caller.
			String msg = "JSON parse error at position " + ((long)(e.getOffset() + accumulatedCharOffset)) + ":\n" + e.getMessage() + 
					":\n\n" + chunk.substring(Math.max(0, e.getOffset()-10), Math.min(chunk.length(), e.getOffset()+10)) + "\n\n"
					+ "Only complete JSON documents can be parsed.\nDid you maybe copy "
					+ "individual fields rather than only documents?";
			Logger.debug("JsonValidator: validate finished");
			exception = new Exception(msg, e);
			throw e;
		} catch (Exception e) {
			// Other failures are logged, stored for getException() and rethrown to the caller.
			String msg = "Couldn't import documents:\n" + e.getMessage();
			Logger.error(e, msg);
			Logger.debug("JsonValidator: validate finished");
			exception = new Exception(msg, e);
			throw e;
		}
	}
}
