/*
 * Supplies the navigator tree's labels, icons and text colors to a JFace viewer. Text comes from
 * each node's name, with view nodes also naming their source. Icons are chosen by node type, and
 * collection icons also depend on the collection's name and flags. Colors come from the node,
 * which may inherit one from its ancestors.
 */
package t3.utils.navigator;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

import app.utils.Platform;
import app.utils.TextUtils;
import app.utils.gui.ImageLoader;

public class TreeLabelProvider extends ColumnLabelProvider {
    /**
     * Each provider instance loads its images once when it is created and reuses them for every
     * element.
     */
    private final Image serverImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/database_server.png");
    private final Image databaseImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/database.png");
    private final Image collectionImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/collection.png");
    private final Image viewImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/view_tz.png");
    private final Image newCollectionImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/new_collection_tz.png");
    private final Image codeImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/code.png");
    private final Image gridFsImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/gridfs.png");
    private final Image usersImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/users.png");
    private final Image indexImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/index.png");
    private final Image replicaSetImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/replica_set.png");
    private final Image primaryImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/server_primary_v4.png");
    private final Image secondaryImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/server_secondary_v4.png");
    private final Image openFolderImage = ImageLoader.getImage("/t3/utils/fugue/16x16/folder-horizontal.png");
    private final Image folderImage = ImageLoader.getImage("/t3/utils/fc/connection/16x16/folder.png");

    public TreeLabelProvider() {
    }

    @Override
    public String getText(Object element) {
        String name = null;

        if (element instanceof ViewNode) {
            ViewNode node = (ViewNode) element;
            // A view shows its source, e.g. a view "recent" on "orders" reads "recent (on:
            // orders)", using TextUtils.toDisplayString for the source value.
            name = node.getName() + " (on: " + TextUtils.toDisplayString(node.view.viewOn) + ")";
        } else {
            if (element instanceof TreeNode) {
                name = ((TreeNode) element).getName();
                return name;
            }
            // Elements that are not tree nodes are shown with TextUtils.toDisplayString.
            name = TextUtils.toDisplayString(element);
        }
        return name;
    }

    @Override
    public Image getImage(Object element) {
        // The type tests are checked in order and the first match wins, so ViewNode is tested
        // before ContainerNode and GridFsNode before CollectionNode.
        if (element instanceof ConnectionNode) {
            return serverImage;
        } else if (element instanceof DatabaseNode) {
            return databaseImage;
        } else if (element instanceof ReplicaSetNode) {
            return replicaSetImage;
        } else if (element instanceof ReplicaSetMember) {
            // Any member that is not primary gets the secondary image.
            if (((ReplicaSetMember) element).getReplicaMember().getMember().isPrimary()) {
                return primaryImage;
            } else {
                return secondaryImage;
            }
        } else if (element instanceof ViewNode) {
            // Loading placeholders get no icon.
            if (((ViewNode) element).isLoading()) return null;
            return viewImage;
        } else if (element instanceof ContainerNode) {
            // Every folder node uses the horizontal folder image on macOS and the regular folder
            // image elsewhere.
            return Platform.isMac() ? openFolderImage : folderImage;
        } else if (element instanceof GridFsNode) {
            return gridFsImage;
        }  else if (element instanceof CollectionNode) {
            if (((CollectionNode) element).isLoading()) return null;
            String collName = ((CollectionNode) element).getName();
            // A few system collection names get their own icons; a new collection that matches
            // none of them gets the new-collection icon, and the rest the plain collection icon.
            if (collName.equals("system.js")) {
                return codeImage;
            } else {
                if (collName.equals("system.users")) {
                    return usersImage;
                } else {
                    if (collName.equals("system.indexes")) {
                        return indexImage;
                    }
                    if (((CollectionNode) element).isNew()) {
                        return newCollectionImage;
                    }
                }
            }
            return collectionImage;
        } else if (element instanceof IndexNode) {
            if (((IndexNode) element).isLoading()) return null;
            return indexImage;
        }
        return super.getImage(element);
    }

    @Override
    public Color getForeground(Object element) {
        if (element instanceof TreeNode) {
            // Uses the node's own color or one inherited from its ancestors; null leaves the
            // viewer's default.
            return ((TreeNode) element).getColor();
        }
        return super.getForeground(element);
    }
}
