/*
 * Handles edits to the one-character Other field. Any edit selects the Other radio button, and
 * non-empty text becomes page.delimiter. The preview is reloaded only when that character differs
 * from csvFormat.delimiter, so typing the same character again does nothing. Clearing the field
 * keeps the previous delimiter in use.
 */
package t3.utils.export2;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

class OtherDelimiterListener implements ModifyListener {
    OtherDelimiterListener(CsvImportPage page, Button otherButton, Text otherText) {
        this.page = page;
        this.otherButton = otherButton;
        this.otherText = otherText;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        otherButton.setSelection(true); // select the Other radio button
        if (otherText.getText().length()>0) {
            page.delimiter = otherText.getText().charAt(0);
            if(page.delimiter != page.csvFormat.delimiter){
                page.csvFormat.delimiter = page.delimiter;
                page.refresh();
            }
        }
    }

    final Button otherButton;

    final Text otherText;
    final CsvImportPage page;
}
