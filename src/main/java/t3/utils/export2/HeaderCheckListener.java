/*
 * Sets csvFormat.noHeader to the opposite of the header checkbox, since checked means the file has
 * a header, and then reloads the preview so the column names change at once.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class HeaderCheckListener extends SelectionAdapter {
    HeaderCheckListener(CsvImportPage csvImportPage, Button headerCheck) {
        this.page = csvImportPage;
        this.button = headerCheck;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        page.csvFormat.noHeader = ! button.getSelection();
        page.refresh();
    }

    final Button button;

    final CsvImportPage page;
}
