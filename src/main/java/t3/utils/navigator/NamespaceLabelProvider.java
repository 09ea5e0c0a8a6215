/*
 * Labels search results with a full namespace path, built by walking from the node up to its
 * connection; each row is colored with the node's own color.
 */
package t3.utils.navigator;

import java.util.Optional;

import org.eclipse.swt.graphics.Color;

import t3.utils.pagedtable.CellLabelProvider;

class NamespaceLabelProvider extends CellLabelProvider {

    private final ConnectionTreeSearch view;

    NamespaceLabelProvider(ConnectionTreeSearch view) {
        this.view = view;
    }

    @Override
    public String getText(Object element) {
        return getNamespaceLabel((TreeNode) element);
    }

    @Override
    public Color getForeground(Object element) {
        return getNodeColor((TreeNode) element);
    }

    public Color getNodeColor(TreeNode node) {
        return node.getColor();
    }

    public String getNamespaceLabel(TreeNode node) {
        ConnectionNode cn = null;
        DatabaseNode dn = null;
        CollectionOrViewNode con = null;
        IndexNode in = null;

        // Walks until getParentNode returns null, which ConnectionNode does; if a type occurs
        // twice on the path, the one nearest the root wins.
        while (node != null) {
            if (node instanceof ConnectionNode) {
                cn = (ConnectionNode) node;
            }

            if (node instanceof DatabaseNode) {
                dn = (DatabaseNode) node;
            }

            if (node instanceof CollectionOrViewNode) {
                con = (CollectionOrViewNode) node;
            }

            if (node instanceof IndexNode) {
                in = (IndexNode) node;
            }

            node = node.getParentNode();
        }

        // The text for each level comes from the filter state, and a missing level becomes an
        // empty string.
        final String conn = Optional.ofNullable(cn)
            .map(view.filterState::getText)
            .orElse("");

        final String dbName = Optional.ofNullable(dn)
            .map(view.filterState::getText)
            .orElse("");

        final String collName = Optional.ofNullable(con)
            .map(view.filterState::getText)
            .orElse("");

        final String indxName = Optional.ofNullable(in)
            .map(view.filterState::getText)
            .orElse("");

        // The deepest level found picks the format. For index "_id_" in collection "users" of
        // database "shop" on connection "dev", the result is "shop.users._id_@dev"; a collection
        // with no database above it would give ".users@dev".
        if (in != null) {
            return dbName + "." + collName + "." + indxName + "@" + conn;
        }

        if (con != null) {
            return dbName + "." + collName + "@" + conn;
        }

        if (dn != null) {
            return dbName + "@" + conn;
        }

        if (cn != null) {
            return "Connection '" + conn + "'";
        }

        return "";
    }
}
