/*
 * Reads text from the system clipboard once, on the UI thread, and caches it for later reads.
 * readClipboard runs a synchronous UI job that opens a Clipboard, takes its text contents and
 * disposes of it. getReader and getSize both go through readClipboard, so the first successful
 * call fills clipboardText and later calls reuse the cached string. The two describe methods
 * append fixed labels to save and import summaries.
 */
package t3.utils.export2;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

/**
 * Data source backed by the system clipboard.
 */
public final class ClipboardTarget
    extends
    DataSource
{
    /**
     * Cached clipboard text. It stays null until a read finds a String, so an empty or failed read
     * is tried again on the next call.
     */
    private String clipboardText = null;
    
    protected ClipboardTarget(Display display)
    {
        // The Display is kept as the base class's data and is cast back to a Display in
        // readClipboard.
        super(display);
    }

    @Override
    public void appendTo2(StringBuilder out)
    {
        out.append("Save to clipboard\n");
    }
    
    @Override
    public void appendImportTo(StringBuilder out)
    {
        out.append("\tImport from clipboard.\n");
    }
    
    public static ClipboardTarget create(Display display)
    {
        return new ClipboardTarget(display);
    }

    /**
     * Once a String has been cached, no new read is made, so later clipboard changes are not seen.
     * When data is null the method returns null without reading.
     */
    public String readClipboard()
    {
        // Synchronize with the UI
        if(data != null && clipboardText == null)
            ((Display)data).syncExec(() -> {
                // Declared outside the try so the finally block can dispose of it even when
                // getContents fails.
                Clipboard clipboard = null;
                try
                {
                    TextTransfer transfer = TextTransfer.getInstance();
                    clipboard = new Clipboard((Display)data);
                    Object content = clipboard.getContents(transfer);
                    // Non-text content leaves the cache null; the finally block still disposes of
                    // the clipboard.
                    if(content == null || !(content instanceof String))
                        return;
                    
                    clipboardText = (String)content;
                } catch (Throwable e) {
                    Logger.error(e);
                }
                finally
                {
                    try
                    {
                        // Errors while disposing are logged as warnings, so they never escape the
                        // UI job.
                        if(clipboard != null)
                            clipboard.dispose();
                    } catch (Throwable e) {
                        Logger.warn(e);
                    }
                }
            });
        return clipboardText;
    }

    @Override public String toString()
    {
        return "Clipboard";
    }

    //..............................................................................................
    
    @Override public Reader getReader() throws IOException
    {
        // A null result means no text was found; for a reader this is reported as an IOException.
        String clipboardData = readClipboard();
        if(clipboardData == null)
            throw new IOException("no data found in clipboard");
        
        return new StringReader(clipboardData);
    }
    
    //..............................................................................................

    @Override public long getSize()
    {
        String clipboardData = readClipboard();
        if(clipboardData == null)
            throw new RuntimeException("no data found in clipboard");
        
        // The size is a count of UTF-16 chars, not bytes: a two-character string gives 2 whatever
        // its encoded length. A missing text fails with an unchecked exception instead.
        return clipboardData.length();
    }
}
