/*
 * Takes the first character of the text-qualifier field as csvFormat.encapsulator and reloads the
 * preview only when that character differs from the current one.
 */
package t3.utils.export2;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

class QualifierListener implements ModifyListener {
    QualifierListener(CsvImportPage csvImportPage, Text quoteText) {
        page = csvImportPage;
        this.text = quoteText;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        // An empty field leaves the encapsulator unchanged and triggers no refresh.
        if(text.getText().length() == 0) {
            int defaultQualifier = '"';
        } else {
            char newq = text.getText().charAt(0);
            if (page.csvFormat.encapsulator != newq){
                page.csvFormat.encapsulator = newq;
                page.refresh();
            }
        }
    }

    final Text text;
    final CsvImportPage page;
}
