/*
 * Replaces the popup's results table rows with each list the model publishes through onResults.
 */
package app.utils.query;

import java.util.List;

import org.eclipse.swt.widgets.Table;

@SuppressWarnings({ "java:S110" })
class ResultsListener implements SearchListener {

    final Table t1;

    final HistoryPopup popup;

    ResultsListener(HistoryPopup popup, Table t1) {
        this.popup = popup;
        this.t1 = t1;
    }

    @Override public void onResults(List items) {
        popup.fillTable(items, t1);
    }
}
