/*
 * Copies the escape checkbox state into the page's CsvFormat on each toggle and re-renders the
 * JSON preview with the page's current previewRows limit, without re-inferring types or rebuilding
 * the table.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class EscapeSelectionListener extends SelectionAdapter {
    final Button checkbox;
    final CsvImportPage2 page;
    EscapeSelectionListener(CsvImportPage2 page, Button checkbox) {
        this.page = page;
        this.checkbox = checkbox;
    }
    @Override
    public void widgetSelected(SelectionEvent event) {
        this.page.csvFormat.escapeControlChars = this.checkbox.getSelection();
        page.refreshPreview(page.previewRows);
    }
}
