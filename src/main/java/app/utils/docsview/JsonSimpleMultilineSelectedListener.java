/*
 * Switches the JSON view to the simple multiline format. It checks only the simple item among the
 * three format items and gives the view its format before redisplaying the current documents, so
 * they render in that format. Finally it records the choice in the application settings and saves
 * them.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.executable.AppSettings;
import t3.utils.export2.DataFormat;

class JsonSimpleMultilineSelectedListener extends SelectionAdapter {
    final AbstractDocsView panel;

    JsonSimpleMultilineSelectedListener(AbstractDocsView panel) {

        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent arg0) {
        panel.mongoShellFormatItem.setSelection(false);
        panel.simpleFormatItem.setSelection(true);
        panel.mongoexportFormatItem.setSelection(false);
        panel.resultsController.getJsonView().setFormat(DataFormat.JSON_SIMPLE_MULTILINE);
        panel.resultsController.getJsonView().showDocuments(panel.resultsController.getDocument(), true);
        AppSettings.getInstance().setJsonFormat(DataFormat.JSON_SIMPLE_MULTILINE);
        AppSettings.getInstance().save();
    }
}
