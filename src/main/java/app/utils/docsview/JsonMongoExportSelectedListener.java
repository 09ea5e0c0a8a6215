/*
 * Switches the JSON view to the mongoexport format. The three format items act as a radio group
 * with only this one checked. The view gets the new format before it redisplays the current
 * documents, so they render in that format, and the choice is then saved to the application
 * settings.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.executable.AppSettings;
import t3.utils.export2.DataFormat;

class JsonMongoExportSelectedListener extends SelectionAdapter {
    final AbstractDocsView panel;

    JsonMongoExportSelectedListener(AbstractDocsView panel) {

        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent arg0) {
        panel.mongoShellFormatItem.setSelection(false);
        panel.simpleFormatItem.setSelection(false);
        panel.mongoexportFormatItem.setSelection(true);
        panel.resultsController.getJsonView().setFormat(DataFormat.JSON_MONGOEXPORT);
        panel.resultsController.getJsonView().showDocuments(panel.resultsController.getDocument(), true);
        AppSettings.getInstance().setJsonFormat(DataFormat.JSON_MONGOEXPORT);
        AppSettings.getInstance().save();
    }
}
