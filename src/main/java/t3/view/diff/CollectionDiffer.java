/*
 * Turns a ComparisonResult into CollectionDiffEntry lists, one per sync state, and returns them
 * merged and sorted. compare() must run before the getters show anything. It clears and rebuilds
 * all three lists, so repeated calls do not pile up entries. The getters return the live lists,
 * and getSortedEntries builds a new list on each call.
 */
package t3.view.diff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.math3.util.Pair;

import t3.config.ComparisonResult;
import t3.view.tree.CollectionDiffEntry;
import app.utils.document.SyncState;

public class CollectionDiffer {
    private final ComparisonResult comparison;
    private final List differing = new ArrayList();
    private final List sourceOnly = new ArrayList();
    private final List targetOnly = new ArrayList();

    public CollectionDiffer(ComparisonResult result) {
        comparison = result;
    }

    public List getDiffering() {
        return differing;
    }

    public List getSourceOnly() {
        return sourceOnly;
    }

    public List getTargetOnly() {
        return targetOnly;
    }

    public ComparisonResult getComparison() {
        return comparison;
    }

    /**
     * Sorts by the text of each entry's source and target values through DiffOrderComparator, so
     * entries of the three states end up mixed rather than grouped.
     */
    public List getSortedEntries() {
        List accumulator = new ArrayList(differing.size() + sourceOnly.size() + targetOnly.size());
        accumulator.addAll(differing);
        accumulator.addAll(sourceOnly);
        accumulator.addAll(targetOnly);
        Collections.sort(accumulator, new DiffOrderComparator(this));
        return accumulator;
    }

    public void compare() {
        differing.clear();
        sourceOnly.clear();
        targetOnly.clear();

        // Each matched row's first element becomes the source value and its second the target
        // value.
        for (Pair row : (List<Pair>) comparison.getMatchedRows()) {
            differing.add(new CollectionDiffEntry(SyncState.DIFFERING,
                comparison.getConfig().getSource(),
                comparison.getConfig().getTarget(),
                row.getFirst(), row.getSecond()));
        }

        // The two remaining loops build entries with a value on one side and null on the other.
        for (Object key : comparison.getDifferingFields()) {
            sourceOnly.add(new CollectionDiffEntry(SyncState.SOURCE_ONLY,
                comparison.getConfig().getSource(),
                comparison.getConfig().getTarget(), key,
                null));
        }

        for (Object key : comparison.getIdenticalFields()) {
            targetOnly.add(new CollectionDiffEntry(SyncState.TARGET_ONLY,
                comparison.getConfig().getSource(),
                comparison.getConfig().getTarget(),
                null, key));
        }
    }
}
