/*
 * On each selection change, asks the popup to refill the preview editor with the selected item's
 * text, or to clear it when nothing is selected.
 */
package app.utils.query;

import t3.utils.editor.CodeEditor;

@SuppressWarnings({ "java:S110" })
class FieldRefreshListener implements SearchListener {

    final CodeEditor              field;

    final HistoryPopup popup;

    FieldRefreshListener(HistoryPopup popup, CodeEditor f2) {
        this.popup = popup;
        this.field = f2;
    }

    @Override public void selectionChanged() {
        popup.refreshField(field);
    }

}
