/*
 * Switches the JSON view to the mongo shell format. It checks only the shell item among the three
 * format items, sets the format on the view before redisplaying the current documents so the new
 * format is used, and then stores and saves the choice in the application settings.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.executable.AppSettings;
import t3.utils.export2.DataFormat;

class JsonMongoShellSelectedListener extends SelectionAdapter {
    final AbstractDocsView panel;

    JsonMongoShellSelectedListener(AbstractDocsView panel) {

        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent arg0) {
        panel.mongoShellFormatItem.setSelection(true);
        panel.simpleFormatItem.setSelection(false);
        panel.mongoexportFormatItem.setSelection(false);
        panel.resultsController.getJsonView().setFormat(DataFormat.JSON_MONGO_SHELL);
        panel.resultsController.getJsonView().showDocuments(panel.resultsController.getDocument(), true);
        AppSettings.getInstance().setJsonFormat(DataFormat.JSON_MONGO_SHELL);
        AppSettings.getInstance().save();
    }
}
