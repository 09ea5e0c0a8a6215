/*
 * Selection handler shared by every mongorestore option button; any selection enables all options
 * again across the page's three option groups.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RestoreOptionListener extends SelectionAdapter {

  final RestoreOptionsPage page;

  RestoreOptionListener(RestoreOptionsPage page) {
    this.page = page;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    page.getAllOptions().forEach(b -> b.setEnabled(true));
  }
}
