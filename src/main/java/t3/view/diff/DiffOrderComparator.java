/*
 * Orders diff entries by the source value's text followed by the target value's text, with null
 * read as empty text.
 */
package t3.view.diff;

import java.util.Comparator;

import t3.view.tree.CollectionDiffEntry;

class DiffOrderComparator implements Comparator {

    final CollectionDiffer owner;

    DiffOrderComparator(CollectionDiffer owner) {
        this.owner = owner;
    }

    public int compareEntries(CollectionDiffEntry o1, CollectionDiffEntry o2) {
        // Example: source "a" with no target gives "a" and sorts before a target-only "b", while
        // source "a" with target "b" ties with source "ab" alone.
        String s1 = (o1.getSourceValue() == null? "" : o1.getSourceValue().toString())
            + (o1.getTargetValue() == null? "" : o1.getTargetValue().toString());
        String s2 = (o2.getSourceValue() == null? "" : o2.getSourceValue().toString())
            + (o2.getTargetValue() == null? "" : o2.getTargetValue().toString());
        return s1.compareTo(s2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((CollectionDiffEntry)o1, (CollectionDiffEntry)o2);
    }
}
