/*
 * Exports query results as CSV into an in-memory string rather than a file, reusing the CSV record
 * writing and run sequence of CsvExporter. openWriter points the printer at a StringWriter, and
 * dispose flushes it and then hands the text to a ClipboardTask on the shell's display thread.
 */
package app.utils.importer;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import t3.utils.codec.QueryDetails;
import t3.utils.retrieve.RetrieverException;
import t3.utils.retrieve.RetrieverListener;
import app.utils.connman.Connection3;
import t3.utils.export.conflict.CsvFormat;

public class ClipboardExporter extends CsvExporter {
    final protected Shell shell;
    protected StringWriter clipboardBuffer;

    public ClipboardExporter  (Connection3 aConnection, QueryDetails origQuery, boolean treeViewDisplay, 
            CsvFormat options2, 
            Shell sh, RetrieverListener rl) {
        // The empty path is never opened, because this class's openWriter writes to memory.
        super(aConnection, origQuery, treeViewDisplay, options2, "", rl);
        this.shell= sh;
    }
    
	@Override
	protected boolean openWriter(CSVFormat format) {
        clipboardBuffer = new StringWriter();
        fileWriter = new BufferedWriter(clipboardBuffer);
        try {
            csvPrinter = new CSVPrinter(fileWriter, format);
        } catch (IOException e1) {
            return false;
        }
        return true;
	}

	
	
	@Override
	protected void dispose() throws RetrieverException {
		closeCursor();
		if (fileWriter == null) {
			return;		// cancelled before it ran: nothing to copy
		}
        try {
            // Flushing pushes the BufferedWriter's buffered characters into clipboardBuffer;
            // without it the copied text could be cut short.
            fileWriter.flush();
            final String text = clipboardBuffer.toString();
            Display display = shell.getDisplay();
            // The clipboard must be set on the display thread, so the text captured above is
            // posted there to run later.
            display.asyncExec(new ClipboardTask(this, display, text));
            csvPrinter.close();
        } catch (Exception e1) {
            throw new RetrieverException("Couldn't export to clipboard", e1, false);
        }
		
	}
	

    
    
    
    
    
}
