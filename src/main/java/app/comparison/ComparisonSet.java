/*
 * Holds the comparison pairs of one tab, together with its two connections, the save file, a saved
 * flag and a list of pair colours passed to each TreeDiffNode built here. Pairs arrive either from
 * drops through addComparison, which carries tree items, or from a saved map through fromMap,
 * which carries none. restoreComparisons then rebuilds the loaded pairs against the two connection
 * trees. It retries on a display timer while items are missing. Lookups match pairs by database
 * and collection name rather than by object identity.
 */
package app.comparison;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

import app.utils.connman.Connection3;
import t3.config.CollectionConfig;
import t3.config.ComparisonConfig;
import t3.config.ComparisonOptions;
import t3.config.FieldSpecList;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.DatabaseNode;
import t3.view.tree.TreeDiffNode;

/**
 * The collection pairs of one comparison tab, with the two connections they run on and the file
 * they are saved to.
 */
public class ComparisonSet {
    private static final String VERSION = "1";
    /**
     * Eight RGB triples, turned into SWT Colors by initColors.
     */
    private static final int[][] PAIR_COLORS = {
            {255, 230, 204}, {204, 230, 255}, {214, 245, 214}, {255, 214, 230},
            {235, 224, 255}, {255, 250, 200}, {204, 245, 245}, {240, 230, 214}};

    private final List<TreeDiffNode> comparisons = new ArrayList<>();
    /**
     * The same list instance goes to every TreeDiffNode created by this class.
     */
    private final List<Color> colors = new ArrayList<>();
    private Connection3 leftConnection;
    private Connection3 rightConnection;
    private Path file;
    /**
     * Starts true, so a new, empty set counts as saved; this class never sets it to false by
     * itself.
     */
    private boolean saved = true;
    /**
     * Counts timer retries over the set's whole lifetime, since nothing here resets it, so at most
     * 20 retries are scheduled in total.
     */
    private int restoreAttempts;

    public List<TreeDiffNode> getComparisons() {
        return comparisons;
    }

    public Connection3 getLeftConnection() {
        return leftConnection;
    }

    public void setLeftConnection(Connection3 leftConnection) {
        this.leftConnection = leftConnection;
    }

    public Connection3 getRightConnection() {
        return rightConnection;
    }

    public void setRightConnection(Connection3 rightConnection) {
        this.rightConnection = rightConnection;
    }

    public Path getFile() {
        return file;
    }

    public void setFile(Path file) {
        this.file = file;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /** The file name without its extension, or "New comparison" when never saved. */
    public String getName() {
        if (file == null) {
            return "New comparison";
        }
        String name = file.getFileName().toString();
        int dot = name.lastIndexOf('.');
        // "pairs.json" gives "pairs" and "a.b.json" gives "a.b". A name such as ".hidden" is kept
        // whole, because a dot at index 0 is not treated as an extension.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public String getFullName() {
        return file == null ? getName() : file.toString();
    }

    /** Fills the pair colours anew; each added pair takes the first and rotates the list. */
    public void initColors() {
        // Clears the list and creates all eight colours again on the default display.
        colors.clear();
        Display display = Display.getDefault();
        for (int[] rgb : PAIR_COLORS) {
            colors.add(new Color(display, rgb[0], rgb[1], rgb[2]));
        }
    }

    public void clear() {
        comparisons.clear();
        initColors();
    }

    public void addComparison(TreeItem source, String sourceFilter, TreeItem target, String targetFilter,
                              boolean matchId, FieldSpecList matchFields, ComparisonOptions option,
                              FieldSpecList comparisonFields, FieldSpecList ignoredFields) {
        // Fills the list lazily so the first pair never receives an empty list.
        if (colors.isEmpty()) {
            initColors();
        }
        comparisons.add(new TreeDiffNode(source, sourceFilter, target, targetFilter, matchId, matchFields,
                option, comparisonFields, ignoredFields, colors));
    }

    public void removeComparison(TreeDiffNode node) {
        // Removal relies on equals. Only items that are still present and not disposed have their
        // pair colour cleared.
        comparisons.remove(node);
        if (node.getSourceItem() != null && !node.getSourceItem().isDisposed()) {
            node.getSourceItem().setBackground(null);
        }
        if (node.getTargetItem() != null && !node.getTargetItem().isDisposed()) {
            node.getTargetItem().setBackground(null);
        }
    }

    /** True when every collection of the database is already a source of a pair. */
    public boolean containsAllLeft(DatabaseNode database) {
        // getCollections is raw, so it is cast here. A database without collections returns true.
        for (CollectionNode collection : (List<CollectionNode>) database.getCollections()) {
            if (!containsAbsolutePath(collection)) {
                return false;
            }
        }
        return true;
    }

    /** True when the collection is already the source of a pair. */
    public boolean containsAbsolutePath(CollectionNode collection) {
        for (TreeDiffNode node : comparisons) {
            if (isSame(node.getSource(), collection)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTargetCollection(CollectionNode collection) {
        for (TreeDiffNode node : comparisons) {
            if (isSame(node.getTarget(), collection)) {
                return true;
            }
        }
        return false;
    }

    /** True when every same-named collection pair of the two databases is already held. */
    public boolean hasDatabasePair(DatabaseNode source, DatabaseNode target) {
        boolean any = false;
        for (CollectionNode sourceCollection : (List<CollectionNode>) source.getCollections()) {
            // Collections are paired by name across the two databases; a source collection with no
            // same-named target is skipped.
            CollectionNode targetCollection = target.findCollection(sourceCollection.getName());
            if (targetCollection == null) {
                continue;
            }
            any = true;
            if (!hasPair(sourceCollection, targetCollection)) {
                return false;
            }
        }
        // Returns false when no names are shared, so two databases with nothing in common never
        // count as already paired.
        return any;
    }

    private boolean hasPair(CollectionNode source, CollectionNode target) {
        for (TreeDiffNode node : comparisons) {
            if (isSame(node.getSource(), source) && isSame(node.getTarget(), target)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSame(CollectionConfig config, CollectionNode collection) {
        // Objects.equals makes a null name match only another null name.
        return Objects.equals(config.getDatabaseName(), collection.getDatabaseName())
                && Objects.equals(config.getCollectionName(), collection.getName());
    }

    public void updateViewer(TableViewer viewer) {
        viewer.setInput(comparisons);
        viewer.refresh();
    }

    public void refreshTable(TableViewer viewer) {
        // Skips the update once the table's control is disposed.
        if (viewer != null && !viewer.getControl().isDisposed()) {
            updateViewer(viewer);
        }
    }

    /**
     * Joins loaded pairs to the items of the two connection trees, so they are coloured and
     * connected as if dropped there.
     */
    public void restoreComparisons(TreeViewer sourceTree, TreeViewer targetTree, TableViewer viewer, Composite dropHintPanel) {
        if (colors.isEmpty()) {
            initColors();
        }
        // Expanding three levels makes the JFace viewers create the items that findCollectionItem
        // walks.
        sourceTree.expandToLevel(3);
        targetTree.expandToLevel(3);
        List<TreeDiffNode> restored = new ArrayList<>();
        boolean missing = false;
        for (TreeDiffNode node : comparisons) {
            TreeItem sourceItem = findCollectionItem(sourceTree.getTree().getItems(), node.getSource());
            TreeItem targetItem = findCollectionItem(targetTree.getTree().getItems(), node.getTarget());
            // Set when either item of any pair is missing. The pair is still rebuilt, holding a
            // null item, so that a later attempt can join it.
            missing |= sourceItem == null || targetItem == null;
            restored.add(new TreeDiffNode(sourceItem, node.getSource(), targetItem, node.getTarget(),
                    node.isMatchOnId(), node.getMatchFields(), node.getCompareMode(), node.getComparisonFields(),
                    node.getIgnoredFields(), node.getBatchSize(), node.isNumbersEqual(), colors));
        }
        // The rebuilt nodes replace the old ones in their original order.
        comparisons.clear();
        comparisons.addAll(restored);
        refreshTable(viewer);
        if (dropHintPanel != null && !dropHintPanel.isDisposed()) {
            dropHintPanel.redraw();
        }
        // The collection names of a fresh connection arrive later: try again once the trees show them
        if (missing && restoreAttempts++ < 20) {
            // 20 attempts spaced 250 ms apart allow about five seconds. The guard stops the retry
            // once either tree is disposed.
            sourceTree.getTree().getDisplay().timerExec(250, () -> {
                if (!sourceTree.getTree().isDisposed() && !targetTree.getTree().isDisposed()) {
                    restoreComparisons(sourceTree, targetTree, viewer, dropHintPanel);
                }
            });
        }
    }

    private static TreeItem findCollectionItem(TreeItem[] items, CollectionConfig config) {
        // Breadth-first search over the whole tree, returning the first matching item in level
        // order, or null.
        Deque<TreeItem> pending = new ArrayDeque<>();
        for (TreeItem item : items) {
            pending.add(item);
        }
        while (!pending.isEmpty()) {
            TreeItem item = pending.poll();
            if (item.getData() instanceof CollectionNode && isSame(config, (CollectionNode) item.getData())) {
                return item;
            }
            for (TreeItem child : item.getItems()) {
                pending.add(child);
            }
        }
        return null;
    }

    /**
     * Raw maps; the "VERSION" key holds "1" next to the list of pair maps.
     */
    public Map toMap() {
        Map result = new LinkedHashMap();
        result.put("VERSION", VERSION);
        List list = new ArrayList();
        for (TreeDiffNode node : comparisons) {
            list.add(node.toMap());
        }
        result.put("comparisons", list);
        return result;
    }

    public static ComparisonSet fromMap(Map map) {
        // Gives null rather than an empty set when the map is missing or has no pairs key.
        if (map == null || !map.containsKey("comparisons")) {
            return null;
        }
        ComparisonSet set = new ComparisonSet();
        // Each entry must be a Map, or the cast fails. Connections, file and colours are not set
        // here; the pairs have no tree items until restoreComparisons runs.
        for (Map entry : (List<Map>) map.get("comparisons")) {
            set.comparisons.add(new TreeDiffNode(ComparisonConfig.fromMap(entry)));
        }
        return set;
    }
}
