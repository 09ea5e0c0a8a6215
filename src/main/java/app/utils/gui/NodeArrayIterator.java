/*
 * Iterates a fixed TreeNode array from front to back; index is the position of the next node,
 * nextItem returns it typed and next returns the same node as Object.
 */
package app.utils.gui;

import java.util.Iterator;

class NodeArrayIterator implements Iterator {
    int index;

    final TreeNode[] items;
    final ChildrenTraverser owner;

    NodeArrayIterator(ChildrenTraverser owner, TreeNode[] items) {
        this.owner = owner;
        this.items = items;
        index = 0;
    }

    @Override
    public boolean hasNext() {
        return index < items.length;
    }

    public TreeNode nextItem() {
        return items[index++];
    }

    @Override
    public Object next() {
        return nextItem();
    }
}
