package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import t3.utils.schema.mongo.MongoSchemaScanner;

/**
 * Scans the collection for its fields, so that the user can choose the fields of the index.
 */
class AddFieldsListener extends SelectionAdapter {
    /** The number of documents sampled for their field names. */
    static final int SCAN_SIZE = 1000;

    final IndexEditorPanel panel;

    AddFieldsListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        panel.statusLabel.setText("Scanning fields of " + panel.getLabel() + "...");
        // The panel receives the scan result. The status text set above is not cleared here.
        new MongoSchemaScanner().startScanWith(panel.getConnection(), panel.getDatabase(), panel.getLabel(),
                SCAN_SIZE, false, panel);
    }
}
