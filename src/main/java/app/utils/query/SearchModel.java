/*
 * Contract between a search popup and its data. It covers dialog title and item labels, query
 * text, selection state, listener registration, and refreshing and publishing results.
 */
package app.utils.query;

import java.util.List;

public interface SearchModel {
    String getDialogTitle();

    String getItemLabel(Object o);

    void showResults(List items);

    void refresh();

    String getFieldText(Object o);

    void addListener(SearchListener binding);

    String getQueryString();

    void setQueryString(String string);

    void setSelected(Object item);

    Object getSelected();

}
