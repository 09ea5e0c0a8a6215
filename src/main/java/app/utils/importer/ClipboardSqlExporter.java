/*
 * Reuses the SQL export of SqlFileExporter but writes into a StringWriter instead of a file. When
 * retrieval ends, it hands the script to a SqlClipboardTask on the display thread.
 */
package app.utils.importer;

import java.io.BufferedWriter;
import java.io.StringWriter;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import app.utils.connman.Connection3;
import t3.utils.codec.QueryDetails;
import t3.utils.export.conflict.SqlFormat;
import t3.utils.retrieve.RetrieverException;
import t3.utils.retrieve.RetrieverListener;

public class ClipboardSqlExporter extends SqlFileExporter {

	protected StringWriter stringWriter;
	protected final Shell shell;

	public ClipboardSqlExporter(Connection3 connection, QueryDetails query, boolean iterateOneByOne,
			SqlFormat source, Shell dialog, RetrieverListener listener) {
		// An empty file name is passed because openWriter below never opens a file.
		super(connection, query, iterateOneByOne, source, "", listener);
		this.shell = dialog;
	}

	@Override
	protected boolean openWriter() {
		stringWriter = new StringWriter();
		writer = new BufferedWriter(stringWriter);
		return true;
	}
	
	@Override
	protected void dispose() throws RetrieverException {
		closeCursor();
		if (writer == null) {
			return;		// cancelled before it ran: nothing to copy
		}
		try {
			// The flush moves the BufferedWriter's pending text into stringWriter before that text
			// is read.
			writer.flush();
			String script = stringWriter.toString();
			
			final Display display = shell.getDisplay();
			display.asyncExec(new SqlClipboardTask(this, display, script));
			
		} catch (Exception e) {
			throw new RetrieverException("Couldn't export to clipboard", e, false);
		}
	}

}
