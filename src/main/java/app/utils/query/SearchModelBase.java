/*
 * Holds the query text, the selected item and a set of SearchListeners, and turns each change into
 * events sent to every registered listener. Each event goes through a replaceable dispatcher,
 * which runs tasks inline by default and which HistoryPopup swaps to post them to the UI thread.
 * Every method is synchronized, so a background thread may publish results or set the query.
 */
package app.utils.query;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public abstract class SearchModelBase implements SearchModel {

    private String          queryString;

    private Object          selected;

    /**
     * A HashSet, so adding the same listener twice keeps one copy and notification order is
     * unspecified.
     */
    private Set listeners = new HashSet<>();

    private Consumer dispatcher;

    public SearchModelBase() {
        setDispatcher(null);
    }

    /**
     * Null restores the inline dispatcher, which runs each task immediately on the calling thread.
     */
    final synchronized void setDispatcher(Consumer componentDispatcher) {
        dispatcher = componentDispatcher;
        if (componentDispatcher == null) {
            dispatcher = (Consumer<Runnable>) Runnable::run;
        }
    }

    @Override public final synchronized void addListener(SearchListener binding) {
        listeners.add(binding);
    }

    @Override public final synchronized String getQueryString() {
        return queryString;
    }

    @Override public final synchronized void showResults(List items) {
        dispatcher.accept((Runnable) () -> {
            listeners.forEach((Consumer<SearchListener>) l -> l.onResults(items));
        });
    }

    @Override public final synchronized void setQueryString(String text) {
        this.queryString = text;
        fireQueryChanged();
    }

    public final synchronized void fireQueryChanged() {
        dispatcher.accept((Runnable) () -> {
            listeners.forEach((Consumer<SearchListener>) l -> l.queryChanged());
        });
    }

    @Override public final synchronized void setSelected(Object item) {
        this.selected = item;
        dispatcher.accept((Runnable) () -> listeners.forEach((Consumer<SearchListener>) l -> l.selectionChanged()));
    }

    @Override public final synchronized Object getSelected() {
        return selected;
    }

    /**
     * onActivate is fired only when something is selected, and close follows either way. The task
     * rereads the selection when it runs, so listeners see any change made after this call.
     */
    final synchronized void activate() {
        if (getSelected() != null) {
            dispatcher.accept((Runnable) () -> listeners.forEach((Consumer<SearchListener>) l -> l.onActivate(getSelected())));
        }
        close();
    }

    public final synchronized void close() {
        dispatcher.accept((Runnable) () -> {
            listeners.forEach((Consumer<SearchListener>) l -> l.onClose());
        });
    }

}
