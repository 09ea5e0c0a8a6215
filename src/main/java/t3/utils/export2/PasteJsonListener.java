/*
 * Selection handler for the clipboard toolbar button that forwards each click to the JSON page's
 * addClipboardSource.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PasteJsonListener extends SelectionAdapter {
  final JsonImportPage page;

  PasteJsonListener(JsonImportPage page) {
    this.page = page;
  }

  @Override 
  public void widgetSelected(SelectionEvent e){
    this.page.addClipboardSource();
  }
}
