package app.utils.docsview;

/**
 * The state of the current selection in a result view, from which its menus and shortcut keys
 * decide which actions are enabled.
 */
public class ColumnOptions {

    private final Object source;

    public ColumnOptions(Object source) {
        this.source = source;
    }

    public ColumnOptions(boolean defaults) {
        this.source = null;
    }
}
