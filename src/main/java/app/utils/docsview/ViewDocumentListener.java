/*
 * Refreshes the view's tree, then checks whether the current menu state allows viewing a document.
 * If not, it asks the user to select one; otherwise it calls the view's cutSelection.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.gui.preferences.Dialogs;

class ViewDocumentListener extends SelectionAdapter {
  final DocumentsView view;

  ViewDocumentListener(final DocumentsView v) {
    view = v;
  }

  @Override
  public void widgetSelected(final SelectionEvent se) {
    view.refreshTree();
    if (!view.currentMenuState().canViewDocument()) {
      Dialogs.openInformation(view.getShell(), "View", "Please select the specific document to view.");
      return;
    }
    view.cutSelection();
  }
}
