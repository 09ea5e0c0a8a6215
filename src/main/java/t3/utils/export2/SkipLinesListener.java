/*
 * Copies the spinner's skip-lines value into csvFormat.skipLines and reloads the preview on every
 * modify event, even when the value is the same.
 */
package t3.utils.export2;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Spinner;

class SkipLinesListener implements ModifyListener {
       SkipLinesListener(CsvImportPage csvImportPage, Spinner spinner) {
           page = csvImportPage;
           this.spinner = spinner;
       }

       @Override
       public void modifyText(ModifyEvent e) {
           int newval = 0;
           try{
               newval = Integer.parseInt(spinner.getText());
           }catch (NumberFormatException nfe){
               // Unparseable text resets the spinner to 0 and leaves newval at 0.
               spinner.setSelection(newval);
           }

           // Values outside the range 0 to 1000 set by the page are clamped and written back, so
           // typing 1500 becomes 1000.
           if (newval > spinner.getMaximum()){
               newval = spinner.getMaximum();
               spinner.setSelection(newval);
           } else if (newval < spinner.getMinimum()){
               newval = spinner.getMinimum();
               spinner.setSelection(newval);
           }

           page.csvFormat.skipLines = newval;
           page.refresh();
       }

       final Spinner spinner;
       final CsvImportPage page;
   }
