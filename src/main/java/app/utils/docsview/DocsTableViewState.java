/*
 * Holds per-column display settings for the document table and turns them into XML and back with
 * XStream. Each column is keyed by a ColumnKey and owns a ColumnState with a width and a hidden
 * flag. Each ColumnState also holds one LevelState per nesting level, which carries the
 * expand-embedded-fields flag. Lookups create missing entries with default values, so reading a
 * setting also records that column. Both maps are ConcurrentHashMaps and entries are created
 * through compute, so the get-or-create step is atomic for each key.
 */
package app.utils.docsview;

import app.utils.Marker;
import app.utils.XStreamFactory;
import com.thoughtworks.xstream.XStream;
import java.util.concurrent.ConcurrentHashMap;
import t3.utils.docsview.tableview.DocumentContext;
import t3.utils.docsview.tableview.DocsTableColumn;

public final class DocsTableViewState {
    final ConcurrentHashMap<ColumnKey, ColumnState> columnStates;

    /**
     * Transient fields are left out of the XStream output.
     */
    final public transient int defaultColumnWidth;
    final public transient int defaultIndent;

    public DocsTableViewState(final int defaultColumnWidth, final int defaultIndent) {
        columnStates = new ConcurrentHashMap<>();

        this.defaultColumnWidth = defaultColumnWidth;
        this.defaultIndent = defaultIndent;
    }

    public DocsTableViewState() {

        // The default width of 125 and indent of 10 go through SwtUtils.scale before they are
        // used.
        this(t3.utils.swt.SwtUtils.scale(125), t3.utils.swt.SwtUtils.scale(10)

        );
    }

    public static void registerConverters(final XStream xstream) {
        xstream.registerConverter(new DocsConverterRegistry());
        xstream.aliasType("DocsTableViewState", DocsTableViewState.class);
    }

    public void showAllColumns() {
        // Only columns that already have a state are changed; a column that has never been seen
        // stays absent and starts out visible on its first lookup.
        for (final ColumnState colState : columnStates.values()) {
            colState.isHidden = false;
        }
    }

    /**
     * Any failure while parsing or casting, such as malformed XML or XML holding another type,
     * gives back a fresh state with no columns instead of an exception.
     */
    public static DocsTableViewState deserialize(final String xml) {
        try {
            return (DocsTableViewState) XStreamFactory.createXStream().fromXML(xml);
        }
        catch (final Exception e) {
            return new DocsTableViewState();
        }
    }

    public String serialize() {
        return XStreamFactory.createXStream().toXML(this);
    }

    /**
     * True only while no column has been looked up or set, because each column getter and setter
     * below adds an entry for its column.
     */
    public boolean isEmpty() {
        return columnStates.isEmpty();
    }

    /////////////////// Private ///////////////////

    private LevelState getLevelState(DocumentContext ctx, DocsTableColumn column) {
        // The level state is found by the context's level key inside the column's state, so one
        // flag is kept for each column and nesting level; a missing entry is created with
        // expandEmbeddedFields false.
        return getColumnState(column).levelStates.compute(ctx.getLevelKey(), (key, value) -> value != null ? value : new LevelState());
    }

    private ColumnState getColumnState(DocsTableColumn column) {
        // Returns the existing state or stores a new one with the default width. For example, with
        // defaultColumnWidth 125, the first getWidth on a new column inserts a state and returns
        // 125.
        return columnStates.compute(new ColumnKey(column), (key, value) -> value != null ? value : new ColumnState(defaultColumnWidth));
    }

    /////////////////// Public Visible-Columns ///////////////////

    public int getWidth(DocsTableColumn column) {
        return getColumnState(column).width;
    }

    public void setWidth(DocsTableColumn column, int width) {
        getColumnState(column).width = width;
    }

    public boolean isHidden(DocsTableColumn column) {
        return getColumnState(column).isHidden;
    }

    public void show(DocsTableColumn column) {
        getColumnState(column).isHidden = false;
    }

    public void hide(DocsTableColumn column) {
        getColumnState(column).isHidden = true;
    }

    /////////////////// Public Embedded Fields ///////////////////

    public void setExpandEmbeddedFields(DocumentContext ctx, DocsTableColumn column, boolean flag) {
        getLevelState(ctx, column).expandEmbeddedFields = flag;
    }

    public boolean getExpandEmbeddedFields(DocumentContext ctx, DocsTableColumn column) {
        return getLevelState(ctx, column).expandEmbeddedFields;
    }

    // information about settings (like width and visibility) of a particular (nested) key
    static class ColumnState implements Marker {
        public int width;
        final public transient int defaultColumnWidth;
        public boolean isHidden;

        final ConcurrentHashMap<FieldPath, LevelState> levelStates;

        public ColumnState(int defaultColumnWidth) {
            this.width = defaultColumnWidth;
            this.levelStates = new ConcurrentHashMap<>();
            this.defaultColumnWidth = defaultColumnWidth;
        }

        /**
         * A column counts as default only when its width equals the width it was created with, it
         * is visible, and every level state is default. With no level states, allMatch is true, so
         * width and visibility alone decide.
         */
        public boolean isDefault() {
            if (width != defaultColumnWidth)
                return false;

            if (isHidden)
                return false;

            return levelStates.values().stream().allMatch(LevelState::isDefault);
        }
    }

    // information about settings for a particular "column level", i.e. the keys of subdocuments 
    // found at the same level in nested documents. for example:
    // 
    //    [
    //       { "name": ...,
    //         "address": {
    //            "street": ,
    //            "city": ,
    //            "state":,
    //            "zip":}
    //       },
    //       { "name": ...,
    //         "address": {
    //            "street": ,
    //            "city": ,
    //            "state":,
    //            "zip":}
    //       },
    //       { "name": ...,
    //         "address": {
    //            "street": ,
    //            "city": ,
    //            "state":,
    //            "zip":}
    //       }
    //    ]
    // 
    // There is a ColumnState for the "name", "address" column and a single LevelState for the top level.
    //  And a ColumnState for "street", "city", "state", "zip" and a LevelState for the level below.

    static class LevelState implements Marker {
        public boolean expandEmbeddedFields = false;

        /**
         * Only the expand flag is tracked, so a level is default exactly when that flag is false.
         */
        public boolean isDefault() {
            if (expandEmbeddedFields)
                return false;

            return true;
        }
    }
}
