package app.utils.gui;

/**
 * Notifies the user after filter change in a <code>HintTextField</code>.
 */
@FunctionalInterface
public interface FilterListener {

    /**
     * Filter changed.
     */
    void filterChanged();
}
