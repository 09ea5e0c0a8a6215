/*
 * Closes the history popup's search model when its close tool item is pressed, which fires onClose
 * to the model's listeners.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

@SuppressWarnings({ "java:S110" })
class CloseButtonListener extends SelectionAdapter {

    final HistoryPopup popup;

    CloseButtonListener(HistoryPopup popup) {
        this.popup = popup;
    }

    @Override public void widgetSelected(SelectionEvent e) {
        popup.model.close();
    }

}
