package app.utils.query;

import java.util.List;

/**
 * Callback interface for search popup UI events.
 */
public interface SearchListener {

    /**
     * Every callback is a no-op by default, so listeners override only the events they need.
     */
    default void queryChanged() {
    }

    default void selectionChanged() {
    }

    default void onActivate(Object selected) {
    }

    default void onResults(List searchResults) {
    }

    default void onClose() {
    }
}
