/*
 * Starts exporting the view's documents when the Export Documents menu item is chosen. The result
 * of startExport is ignored.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportDocumentsListener extends SelectionAdapter {
  final DocumentsView view;

  ExportDocumentsListener(final DocumentsView v) {
    view = v;
  }

  @Override
  public void widgetSelected(final SelectionEvent se) {
    view.startExport();
  }
}
