/*
 * Methods a panel calls to pass on query, sort and projection text, rerun the query, close, and
 * reach the formatter and docs view.
 */
package t3.eldanex.actions;

import app.utils.ValueFormatter;
import t3.utils.docsview.callback.DocsViewCallback;

public interface PanelCallbacks {
    void onQueryChanged(final String query);
    void onSortChanged(final String sort);
    void onProjectionChanged(String projection);
    ValueFormatter getValueFormatter();
    DocsViewCallback getDocsView();
    void rerunQuery();
    void close();
}
