/*
 * Predicate that keeps a collection diff entry only when its diff type is among the owner's
 * visible states; apply casts its argument to that entry type.
 */
package app.docs.diffview;

import com.google.common.base.Predicate;

import t3.view.tree.CollectionDiffEntry;

class ItemFilter
    implements Predicate {

    final SyncViewContainer owner;

    ItemFilter(SyncViewContainer owner) {
        this.owner = owner;
    }

    public boolean containsItem(CollectionDiffEntry entry) {
        return this.owner.visibleStates.contains(entry.getDiffType());
    }

    @Override
    public boolean apply(Object object) {
        return this.containsItem((CollectionDiffEntry) object);
    }
}
