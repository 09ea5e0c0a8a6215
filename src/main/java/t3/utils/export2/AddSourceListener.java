/*
 * Selection handler for a toolbar button that forwards each click to the JSON import page's
 * addSourceFiles.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

 class AddSourceListener extends SelectionAdapter {
  final JsonImportPage page;

  AddSourceListener(JsonImportPage page) {
    this.page = page;
  }

  @Override 
  public void widgetSelected(SelectionEvent e){
    this.page.addSourceFiles();
  }
}
