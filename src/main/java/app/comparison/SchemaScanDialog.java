/*
 * Dialog that starts a schema scan of one collection as soon as it is built. When the scan reports
 * back, it shows the resulting schema document unless the scan was cancelled.
 */
package app.comparison;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import t3.utils.schema.mongo.MongoSchemaScanner;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import t3.utils.gui.dialogs.ScanDialog;
import t3.utils.doctree.Database;
import t3.utils.doctree.ScanListener;

public class SchemaScanDialog extends ScanDialog implements ScanListener
{
    /**
     * Each dialog has its own scanner; startScanDefault is given this dialog as the ScanListener
     * that receives schemaScanDone.
     */
    private Database schemaScanner = new MongoSchemaScanner();
    private Display display;

    public SchemaScanDialog (final Shell parent,
                             Connection3 connection,
                             final String dbName,
                             final String collName)
    {
        super (parent, null);
        // Uses the default display when no parent shell is given, so results still reach a UI
        // thread.
        display = parent != null ? parent.getDisplay () : Display.getDefault ();
        schemaScanner.startScanDefault (connection, dbName, collName, 3, this);
    }

    @Override
    public void schemaScanDone (Document2 doc, final boolean cancelled)
    {
        // The callback can arrive from the scan's thread, so showSchema is queued onto the display
        // thread.
        display.asyncExec (() -> {
            if (!cancelled) {
                showSchema(doc);
            }
        });
    }
}
