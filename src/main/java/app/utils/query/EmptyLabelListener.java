/*
 * Shows the header's message label only while the popup's model has no selected item, and hides it
 * once something is selected.
 */
package app.utils.query;

import org.eclipse.swt.widgets.Label;

@SuppressWarnings({ "java:S110" })
class EmptyLabelListener implements SearchListener {

    final Label msg;

    final HistoryPopup popup;

    EmptyLabelListener(HistoryPopup popup, Label msg) {
        this.popup = popup;
        this.msg = msg;
    }

    @Override public void selectionChanged() {
        msg.setVisible(popup.model.getSelected() == null);
    }
}
