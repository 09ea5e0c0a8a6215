package app.utils.query;

import java.util.AbstractMap;
import java.util.stream.Collectors;

import t3.utils.history.HistoryKeyBuilder;
import t3.utils.search.HistoryStore;
import t3.utils.progress.TaskExecutor;
import t3.utils.editor.JsonFormattingStrategy;

/**
 * Search model over stored query bookmarks; each is paired with a key from the key builder and
 * searched off the UI thread.
 */
class HistorySearchModel extends SearchModelBase {

    HistoryStore              historyStore = new HistoryStore();

    HistoryKeyBuilder         keyBuilder   = new HistoryKeyBuilder();

    TaskExecutor              executor     = new TaskExecutor();

    public HistorySearchModel(QueryComposite query, String text) {
        setQueryString(text);
        addListener(new HistoryBinding(this, query));
    }

    @Override public String getDialogTitle() {
        return "Search Query History:";
    }

    /**
     * Reloads the searchable history from the stored, non-blank bookmarks.
     */
    @Override public void refresh() {
        // Blank bookmarks are dropped, so they never appear as search results.
        historyStore.replaceAll(QueryBookmark.getAll().stream().filter(o -> ! o.isBlank()).map(b -> new AbstractMap.SimpleEntry<>(b, keyBuilder.build(b.getKey()))).collect(Collectors.toList()));
    }

    /**
     * Returns the string to display in the table for the given object.
     */
    @Override public String getItemLabel(Object o) {
        // Table rows show the raw query text.
        return getDisplayText((QueryBookmark) o);
    }

    /**
     * Returns the string to display in the field editor for the given object.
     */
    @Override public String getFieldText(Object o) {
        return getEditText((QueryBookmark) o);
    }

    public String getDisplayText(QueryBookmark o) {
        return o.getQuery();
    }

    public String getEditText(QueryBookmark o) {
        // The preview shows the query formatted as JSON.
        return JsonFormattingStrategy.formatJson(o.getQuery());
    }
}
