/*
 * Closes the popup's shell when the search model fires onClose, so closing the model closes the
 * window.
 */
package app.utils.query;

import org.eclipse.swt.widgets.Shell;

@SuppressWarnings({ "java:S110" })
class PopupCloseListener implements SearchListener {

    final Shell         shell;

    final HistoryPopup popup;

    PopupCloseListener(HistoryPopup popup, Shell shell) {
        this.popup = popup;
        this.shell = shell;
    }

    @Override public void onClose() {
        shell.close();
    }
}
