/*
 * Sorts a selection into groups (one database node plus lists of collection, bucket, view and
 * system collection nodes) and reports which groups hold anything. The lists start empty and the
 * root starts null, so a new instance counts as empty. toString names the first filled group in a
 * fixed order and passes TextUtils whether that group's list holds exactly one node.
 */
package t3.eldanex.actions;

import java.util.ArrayList;
import java.util.List;
import app.utils.TextUtils;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.DatabaseNode;
import t3.utils.navigator.GridFsNode;
import t3.utils.navigator.SystemCollectionNode;
import t3.utils.navigator.ViewNode;

public class ItemGroups {
    DatabaseNode collectionRoot;
    List<CollectionNode> collections;
    List<GridFsNode> buckets;
    List<ViewNode> views;
    List<SystemCollectionNode> systemCollections;

    public ItemGroups() {
        super();
        collectionRoot = null;
        collections = new ArrayList();
        buckets = new ArrayList();
        views = new ArrayList();
        systemCollections = new ArrayList();
    }

    /**
     * True only when no root is set and all four lists are empty.
     */
    boolean isEmpty() {
        return collectionRoot == null && collections.size() == 0
                && buckets.size() == 0 && views.size() == 0
                && systemCollections.size() == 0;
    }

    boolean hasCollectionRoot() {
        return collectionRoot != null;
    }

    boolean hasCollections() {
        return collections.size() > 0;
    }

    boolean hasBuckets() {
        return buckets.size() > 0;
    }

    boolean hasViews() {
        return views.size() > 0;
    }

    boolean hasSystemCollections() {
        return systemCollections.size() > 0;
    }

    @Override
    public String toString() {
        // The root check comes first, so with a root set the label stays fixed even if the lists
        // hold nodes. For example, one collection and two views give the Collection label with
        // true passed for its single entry.
        if (hasCollectionRoot()) {
            return "Collections/Views/Buckets";
        }

        if (hasCollections()) {
            return TextUtils.pluralize("Collection", collections.size() == 1);
        }

        if (hasBuckets()) {
            return TextUtils.pluralize("Bucket", buckets.size() == 1);
        }

        if (hasViews()) {
            return TextUtils.pluralize("View", views.size() == 1);
        }

        if (hasSystemCollections()) {
            return TextUtils.pluralize("System Collection", systemCollections.size() == 1);
        }

        // Nothing grouped gives an empty label.
        return "";
    }
}
