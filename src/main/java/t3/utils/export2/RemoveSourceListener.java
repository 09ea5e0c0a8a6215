/*
 * Selection handler for the remove toolbar button that forwards each click to the JSON page's
 * removeSelectedSources.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveSourceListener extends SelectionAdapter {
  final JsonImportPage page;

  RemoveSourceListener(JsonImportPage page) {
    this.page = page;
  }

  @Override 
  public void widgetSelected(SelectionEvent e){
    this.page.removeSelectedSources();
  }
}
