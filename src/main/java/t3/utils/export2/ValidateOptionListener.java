/*
 * Keeps the JSON page's validate flag in step with its check box: each click copies the box state
 * to the page and passes it to setAppendMode on every job already in the source list.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ValidateOptionListener extends SelectionAdapter {
  final Button validateButton;
  final JsonImportPage page;

  ValidateOptionListener(JsonImportPage page, Button cb) {
    this.page = page;
    this.validateButton = cb;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    page.validateJson = validateButton.getSelection();
    page.sources.forEach(unit -> ((OutputJob) unit).setAppendMode(page.validateJson));
  }
}
