/*
 * Links the history search model to the query composite. Each query change runs a history search
 * on the model's executor and publishes the results through the model. Activating a result loads
 * that bookmark into the composite.
 */
package app.utils.query;

import java.util.List;
import java.util.stream.Collectors;

@SuppressWarnings({ "java:S110" })
class HistoryBinding implements SearchListener {

    final QueryComposite search;

    final HistorySearchModel history;

    HistoryBinding(HistorySearchModel model, QueryComposite query) {
        this.history = model;
        this.search = query;
    }

    public void applyItem(QueryBookmark item) {
        search.setBookmark(item);
    }

    @Override public void queryChanged() {
        // The text is read before submitting, so the background search uses the query as it stood
        // at this change.
        var text = history.getQueryString();
        history.executor.submit(() -> {
            var results = history.historyStore.search(history.keyBuilder.build(text));
            List selected = results.stream().map(o -> o).collect(Collectors.toList());
            history.showResults(selected);
        });
    }

    @Override public void onActivate(Object selected) {
        applyItem((QueryBookmark) selected);
    }

}
