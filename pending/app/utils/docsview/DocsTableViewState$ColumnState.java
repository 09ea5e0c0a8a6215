package app.utils.docsview;

import java.util.concurrent.ConcurrentHashMap;

import app.utils.Marker;

// information about settings (like width and visibility) of a particular (nested) key
class DocsTableViewState$ColumnState implements Marker {
    public int width;
    /**
     * Remembered so isDefault can compare against the starting width. Being transient, it is not
     * restored from XML.
     */
    final public transient int defaultColumnWidth;
    public boolean isHidden;

    final ConcurrentHashMap<Object, DocsTableViewState$LevelState> levelStates;

    public DocsTableViewState$ColumnState(int defaultColumnWidth) {
        this.width = defaultColumnWidth;
        this.levelStates = new ConcurrentHashMap<>();
        this.defaultColumnWidth = defaultColumnWidth;
    }

    /**
     * A column counts as default only if its width is unchanged, it is visible, and every level
     * state is default. An empty level map passes.
     */
    @Override
    public boolean isDefault() {
        if (width != defaultColumnWidth)
            return false;

        if (isHidden)
            return false;

        return levelStates.values().stream().allMatch(DocsTableViewState$LevelState::isDefault);
    }
}
