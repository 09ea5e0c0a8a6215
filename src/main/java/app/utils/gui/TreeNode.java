/*
 * Node of a display tree carrying arbitrary data, a key and a label. Creating a node with a parent
 * appends it to that parent's child list and sets its depth one below the parent, roots being
 * depth 0; nodes are never removed. Equality and hashing use only the key and the parent chain, so
 * nodes rebuilt from the same input compare equal to earlier ones.
 */
package app.utils.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class TreeNode implements TreeElement {
    protected final TreeNode parent;
    protected final Object data;
    /**
     * Cached copy of childList, rebuilt on demand by getChildArray.
     */
    private TreeNode[] childArray = new TreeNode[]{};
    private final List childList = new ArrayList();
    private final Object key;
    private final String label;
    private final int depth;

    /**
     * The constructor registers the node with its parent, so callers need no separate add.
     */
    private TreeNode(TreeNode parent,
                    Object data,
                    Object key,
                    String label) {
        this.parent = parent;
        if (parent != null) {
            depth = parent.depth + 1;
            this.parent.childList.add(this);
        }
        else {
            depth = 0;
        }
        this.data = data;
        this.key = key;
        this.label = label;
    }

    public TreeNode(Object data,
                    Object key,
                    String label) {
        this(null, data, key, label);
    }

    public TreeNode addChild(Object data, Object key, String label) {
        return new TreeNode(this, data, key, label);
    }

    public int getDepth() {
        return depth;
    }

    public String getLabel() {
        return label;
    }

    public TreeNode[] getChildArray() {
        // Children are only ever appended, so a size mismatch means new children; e.g. with 2
        // cached and a third added, the array is rebuilt with length 3.
        if (childArray.length != childList.size()) {
            childArray = (TreeNode[]) childList.stream().toArray(TreeNode[]::new);
        }
        return childArray;
    }

    public Optional findChild(Object key) {
        // Compares keys with Objects.equals, so a null key matches a child whose key is null;
        // among children with duplicate keys, any one may be returned.
        return childList.stream()
                .filter(child -> Objects.equals(((TreeNode)child).key, key))
                .findAny();
    }

    public Object getData() {
        return data;
    }

    @Override
    public boolean hasChildren() {
        return !childList.isEmpty();
    }

    public TreeNode getParentNode() {
        return parent;
    }

    @Override
    public String toString() {
        return String.format("%s : %s", key, data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TreeNode treeNode = (TreeNode) o;

        // Equal when keys match and parents are equal in turn, recursively up to the roots; data
        // and label are ignored.
        if (parent != null ? !parent.equals(treeNode.parent) : treeNode.parent != null) return false;
        return key != null ? key.equals(treeNode.key) : treeNode.key == null;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: the parent's hash, computed recursively up the chain, combined with the
        // key's hash.
        int result = (parent != null ? parent.hashCode() : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

    @Override public TreeElement[] getChildren() {
        return getChildArray();
    }

    @Override
    public TreeElement getParent() {
        return getParentNode();
    }
}
