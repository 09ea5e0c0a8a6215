/*
 * Reacts to the Other radio button. When the field is empty it is first filled with the active
 * delimiter. While the button is selected, the character last typed in the field becomes the
 * active delimiter, and the preview reloads only if the delimiter changed.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

class OtherDelimiterSelectListener extends SelectionAdapter {

    OtherDelimiterSelectListener(CsvImportPage page, Text otherText, Button otherButton){
        this.page = page;
        this.otherText = otherText;
        this.otherButton = otherButton;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // setText fires the field's modify listener, which copies this same character into
        // page.delimiter, so the check below then finds no change and skips the refresh.
        if (otherText.getText().isEmpty()) // in case the other value has not been initiated yet
            otherText.setText(String.valueOf(page.csvFormat.delimiter));

        if (otherButton.getSelection()){
            if (page.delimiter != page.csvFormat.delimiter){
                page.csvFormat.delimiter = page.delimiter;
                page.refresh();
            }
        }
    }

    final Text otherText;
    final Button otherButton;

    final CsvImportPage page;
}
