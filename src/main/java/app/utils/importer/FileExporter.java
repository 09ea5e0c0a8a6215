/*
 * Writes the query's documents as JSON to a UTF-8 file. run opens the file before the inherited
 * retrieval starts. processDocument then resolves each document and hands it to a
 * JsonDocumentWriter, which writes back through write and newLine into the shared BufferedWriter.
 * dispose flushes and closes that writer.
 */
package app.utils.importer;

import com.mongodb.DBObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Paths;

import org.pmw.tinylog.Logger;

import app.utils.ResolveResult;
import app.utils.ValueResolver;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import t3.utils.codec.QueryDetails;
import t3.utils.export.conflict.JsonDocumentWriter;
import t3.utils.export.conflict.JsonFormat;
import t3.utils.export.conflict.LineWriter;
import t3.utils.export2.DataFormat;
import t3.utils.retrieve.DocumentRetriever;
import t3.utils.retrieve.RetrieverException;
import t3.utils.retrieve.RetrieverListener;

public class FileExporter extends DocumentRetriever implements LineWriter {

	protected final String filePath;
	protected BufferedWriter writer = null;
	
	protected final ValueResolver converter;
	private final JsonDocumentWriter sink3;

	
	public FileExporter(Connection3 connection, QueryDetails query, boolean iterateOneByOne,
			String outputFilename,
			DataFormat targetFormat, JsonFormat jsonOptions,
			RetrieverListener listener) {
		
		super(connection, query, listener, iterateOneByOne);
		this.filePath = outputFilename;
		includeId = false;
		converter = formatter.resolverFor(targetFormat);
		this.sink3 = new JsonDocumentWriter(jsonOptions, this);
	}

	
	@Override
	public void run() {
		// First make sure we can open the output file.
		if (openWriter() == false)
			return;
		countTotal = true;
		super.run();
	}

	
	protected boolean openWriter() {
		try {
			// A relative path is resolved against the working directory. Missing parent folders
			// are created; if that fails, opening the stream throws and the error is reported
			// below.
			File file = Paths.get(filePath).toAbsolutePath().toFile();
			if (file.toPath().getParent() != null) {
				file.toPath().getParent().toFile().mkdirs();
			}
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), "UTF-8"));
			
			Logger.debug("Successfully created/opened {0}", file.toPath().toAbsolutePath());
			return true;

		} catch (Throwable t) {
			String msg = "[" + getSourceName() + "] : \nCouldn't open target file '" + filePath + "'";
			listener.onError(sink, new Exception(msg, t), false);
			// This marks the task as finished, because run returns without ever starting the
			// retrieval.
			this.finished = true;
			Logger.warn(t, msg);
			return false;
		}
	}

	
	@Override
	public void write(String line) throws IOException {
		writer.write(line);
	}
	
	
	@Override
	public void newLine() throws IOException {
		writer.newLine();
	}
	
	
	@Override
	protected void processDocument(Document2 document, DBObject element) {
		try {
			ResolveResult resolved = converter.resolve(document);
			// IO errors are logged and rethrown as a RetrieverException.
			sink3.write(resolved);
			
		} catch (IOException e) {
			String msg = "[" + getSourceName() + "] : \nCouldn't write to export file " + filePath;
			Logger.error(e, msg);
			throw new RetrieverException(msg, e, false);
		}
	}

	
	@Override
	protected void dispose() throws RetrieverException {
		closeCursor();
		try {
			// writer is null only if openWriter failed, and then there is nothing to flush or
			// close.
			if (writer != null) {
				// The JSON writer is flushed before the file is closed, so any output it still
				// holds is written out.
				sink3.flush();
				writer.close();
			}
		} catch (IOException e) {
			String msg = "[" + getSourceName() + "] : \nCouldn't properly close export file " + filePath;
			throw new RetrieverException(msg, e, false);
		}
	}

}
