/*
 * Applies one preset delimiter when its radio button becomes selected, then reloads the preview.
 * SWT also sends a selection event to the radio button being deselected, and the getSelection
 * check stops that button from overwriting the new delimiter.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class DelimiterSelectListener extends SelectionAdapter {
    DelimiterSelectListener(CsvImportPage page, Button b, char[] keys, int index) {
        this.page = page;
        this.button = b;
        this.delimiters = keys;
        this.index = index;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if(button.getSelection()){
            page.csvFormat.delimiter = delimiters[index];
            page.refresh();
        }
    }

    final Button button;

    final char[] delimiters;

    final int index;
    final CsvImportPage page;
}
