/*
 * Gathers the query's documents as JSON text in memory and puts that text on the system clipboard
 * once the retrieval ends. The inherited retrieval calls processDocument for each document, which
 * resolves it with the format's ValueResolver and passes it to a JsonDocumentWriter. That writer
 * sends its output back through write and newLine into the shared buffer. dispose then flushes the
 * writer and copies the finished text on the display thread.
 */
package app.utils.importer;

import com.mongodb.DBObject;

import java.io.IOException;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import app.utils.ResolveResult;
import app.utils.ValueResolver;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import t3.utils.codec.QueryDetails;
import t3.utils.export.conflict.JsonDocumentWriter;
import t3.utils.export.conflict.JsonFormat;
import t3.utils.export.conflict.LineWriter;
import t3.utils.export2.DataFormat;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.retrieve.DocumentRetriever;
import t3.utils.retrieve.RetrieverException;
import t3.utils.retrieve.RetrieverListener;

public class ClipboardJsonExporter extends DocumentRetriever implements LineWriter {

	/**
	 * Holds everything written so far. It is only turned into a string in dispose, after the
	 * writer has been flushed.
	 */
	StringBuilder buffer = new StringBuilder();
	
	protected final Shell shell;
	final ValueResolver converter;
	private final JsonDocumentWriter jsonWriter;
	
	public ClipboardJsonExporter(
			Connection3 connection,
			QueryDetails query, boolean iterateOneByOne,
			DataFormat targetFormat, JsonFormat jsonOptions,
			Shell dialog,
			RetrieverListener listener) {
		
		super(connection, query, listener, iterateOneByOne);
		includeId = false;
		
		this.shell = dialog;

		this.countTotal = true;
		this.converter = formatter.resolverFor(targetFormat);
		// The writer is given this object as its LineWriter, so its output lands in buffer.
		this.jsonWriter = new JsonDocumentWriter(jsonOptions, this);
	}
	
	@Override
	public void write(String line) throws IOException {
		buffer.append(line);
	}

	@Override
	public void newLine() throws IOException {
		buffer.append('\n');
	}
		
	@Override
	protected void processDocument(Document2 document, DBObject element) 
			throws RetrieverException {
		try {	
			ResolveResult resolved = converter.resolve(document);
			jsonWriter.write(resolved);
			
		} catch (Exception e) {
			throw new RetrieverException("Couldn't build text for clipboard", e, false);
		}
	}
	
		
	@Override
	protected void dispose() throws RetrieverException {
		closeCursor();
		try {
			// The flush must come before toString, or output the writer still holds would be left
			// off the clipboard.
			jsonWriter.flush();
			String text = buffer.toString();
			
			final Display display = shell.getDisplay();
			// SWT clipboard access has to happen on the display thread. asyncExec queues the task
			// and returns at once, so dispose does not wait for the copy to finish.
			display.asyncExec(() -> {

				Clipboard clipboard = null;

				try {
					clipboard = new Clipboard(display);
					final TextTransfer textTransfer = TextTransfer.getInstance();

					// An empty export leaves the clipboard as it was.
					if (text.isEmpty() == false) {
						clipboard.setContents(
								new Object[] { text },
								new Transfer[] { textTransfer });
					}
				}
				catch (Throwable e) {
					// This runs on the display thread, outside dispose, so a failure is shown in a
					// dialog rather than thrown as a RetrieverException.
					Dialogs.showError(shell, "Export Documents", "Couldn't export to clipboard", e);
				} 
				finally {
					if (clipboard != null) {
						// The Clipboard holds native resources, so it is released whether or not
						// setContents succeeded.
						clipboard.dispose();
					}
				}
			});
			
		} catch (Exception e) {
			throw new RetrieverException("Couldn't export to clipboard", e, false);
		}
	}

}
