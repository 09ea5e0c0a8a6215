/*
 * Supplies the navigator tree's structure to a JFace TreeViewer. Connection nodes yield their
 * databases, with a replica-set node first when one exists. Databases yield folder nodes, and
 * folders yield collections, views, GridFS buckets, system collections or indexes. Folder contents
 * are fetched lazily through the connection: each loader either rebuilds the node at once when the
 * fetch returns a non-null result, or lets its callback rebuild it later on the display thread and
 * refresh the viewer. The showFlags bit mask decides which optional folders and index children
 * appear, and selectedPath holds one pending selection that the first matching folder load
 * re-selects and then clears.
 */
package t3.utils.navigator;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;
import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;
import t3.utils.swt.SwtUtils;
import t3.utils.telemetry.Telemetry;

public class ConnectionTreeContentProvider implements ITreeContentProvider {
    /**
     * Bit flags meant to be combined with | into showFlags; the values are 1, 2 and 4, so
     * SHOW_COLLECTIONS | SHOW_VIEWS is 5, and 5 & SHOW_GRIDFS is 0, which leaves the GridFS folder
     * out. SHOW_COLLECTIONS enables index children under collection nodes.
     */
    public static final int SHOW_COLLECTIONS = 1;
    public static final int SHOW_GRIDFS = SHOW_COLLECTIONS * 2;
    public static final int SHOW_VIEWS = SHOW_GRIDFS * 2;

    protected TreeViewer viewer;
    protected Display display;
    /**
     * Database or database.collection path to re-select once a folder's names arrive; the empty
     * string means nothing is pending, and the loader that finds the match resets it to empty so
     * later loads do not select it again.
     */
    private String selectedPath = "";
    /**
     * Zero turns off all optional content: no views folder, no GridFS folder and no index children
     * under collections.
     */
    private int showFlags = 0;

    /**
     * Constructor for ConnectionTreeContentProvider.
     */
    public ConnectionTreeContentProvider(TreeViewer viewer, Display display) {
        // Passes no show flags, so the tree stops at collection level and shows only the
        // collections and system folders.
        this(viewer, display, 0);
    }

    public ConnectionTreeContentProvider(TreeViewer viewer, Display display, int showFlags) {
        this.viewer = viewer;
        this.display = display;
        this.showFlags = showFlags;
    }

    /**
     * Builds the path the loaders compare against, e.g. ("sales", "orders") gives "sales.orders"
     * and ("sales", "") gives "sales"; a database-only path matches no child, because children are
     * compared as database + "." + name.
     */
    public void setSelectedPath(String databaseName, String collectionName) {
        selectedPath = databaseName;
        if (!Strings.isNullOrEmpty(collectionName)) {
            selectedPath += '.' + collectionName;
        }
    }

    /**
     * @see ITreeContentProvider#getChildren(Object)
     */
    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof ConnectionNode) {
            ConnectionNode connectionNode = (ConnectionNode) parentElement;

            // Copies the database list so that inserting the replica-set node below does not
            // change the connection node's own list; the telemetry count is taken before that
            // insertion, so it counts databases only.
            List databases = new ArrayList(connectionNode.getDatabases());
            Telemetry.INSTANCE.logDatabaseCount(connectionNode, databases.size());

            ReplicaSetNode multiNode = connectionNode.getMultiNode();
            if (multiNode != null) {
                // The listener is installed each time this connection's children are requested; on
                // a description change it refreshes only the replica-set node, posted through
                // asyncExec so the refresh runs on the UI thread.
                connectionNode.getConnection().setDescriptionChangeListener(() ->
                        Display.getDefault().asyncExec(() -> viewer.refresh(multiNode, true)));
                // Index 0 places the replica-set node above every database.
                databases.add(0, multiNode);
            }

            return databases.toArray();
        } else if (parentElement instanceof DatabaseNode) {
            DatabaseNode databaseNode = (DatabaseNode) parentElement;
            List folders = new ArrayList();
            // An external database gets no folders, which matches hasChildren reporting false for
            // it.
            if (!databaseNode.isExternal()) {
                folders.add(databaseNode.getCollectionsNode());
                // The views folder appears only when the connection passes
                // isEffectiveMajorMinorOrLater(3, 4) and SHOW_VIEWS is set; both conditions are
                // needed.
                if (databaseNode.getConnection().isEffectiveMajorMinorOrLater(3, 4) && ((showFlags & SHOW_VIEWS) > 0)) {
                    folders.add(databaseNode.getViewsNode());
                }
                if ((showFlags & SHOW_GRIDFS) > 0) {
                    folders.add(databaseNode.getGridFsNode());
                }
                // The system folder is always added last, after the optional views and GridFS
                // folders.
                folders.add(databaseNode.getSystemCollectionsNode());
                // The first time a database's children are asked for, its collection names are not
                // loaded yet, so expandDatabase starts the fetch and auto-expands the collections
                // folder.
                if (!databaseNode.isCollectionsLoaded()) {
                    expandDatabase(databaseNode);
                }
            }
            return folders.toArray();
        } else if (parentElement instanceof GridFsContainerNode) {
            return loadGridFs((GridFsContainerNode) parentElement);
        } else if (parentElement instanceof SystemNode) {
            return loadSystemCollections((SystemNode) parentElement);
        } else if (parentElement instanceof CollectionsNode) {
            return loadCollections((CollectionsNode) parentElement);
        } else if (parentElement instanceof ViewsNode) {
            return loadViews((ViewsNode) parentElement);
        } else if ((showFlags & SHOW_COLLECTIONS) > 0 && parentElement instanceof CollectionNode) {
            return loadIndexes((CollectionNode) parentElement);
        } else if (parentElement instanceof ReplicaSetNode) {
            // Members are loaded again on every request, not cached here.
            return ((ReplicaSetNode) parentElement).loadMembers().toArray();
        } else {
            // Any other element, such as an index or view node, is a leaf.
            return new Object[0];
        }
    }

    /**
     * Fetches names only while the folder has no real children, so once loaded, later calls just
     * return the existing nodes. The callback rebuilds the children on the display thread, logs
     * the count, and, if selectedPath equals the database name plus "." plus a child name (e.g.
     * "sales.orders"), clears selectedPath and selects that child after the refresh.
     */
    private Object[] loadCollections(CollectionsNode parent) {
        Connection3 connection = parent.getConnection();

        if (!parent.hasRealChildren()) {
            Logger.debug("CTCP: Loading collection names for " + parent.getDatabaseName());
            if (connection.getCollectionNames(parent.getDatabaseName(), false, (error) -> display.asyncExec(() -> {
                CollectionNode selectedChild = null;
                parent.loadChildren();
                Telemetry.INSTANCE.logCollectionCount(parent.getParent(), parent.getChildren().size());
                if (!selectedPath.isEmpty()) {
                    // The cast assumes every child of this folder is a CollectionNode.
                    for (CollectionNode child : (List<CollectionNode>)parent.getChildren()) {
                        if (selectedPath.equals(parent.getDatabaseName() + "." + child.getName())) {
                            Logger.debug("re-selecting previously selected item");
                            selectedPath = "";
                            selectedChild = child;
                            break;
                        }
                    }
                }
                // Refreshing comes before setSelection so the selected child already has a tree
                // item.
                viewer.refresh(parent, true);
                if (selectedChild != null) {
                    viewer.setSelection(new StructuredSelection(selectedChild));
                }
            })) != null) {
                // A non-null result from getCollectionNames is taken as data available now, so
                // children are rebuilt immediately and a refresh is queued, without waiting for
                // the callback.
                parent.loadChildren();
                refreshNode(parent);
            }
        }

        // While a fetch is still pending this returns whatever children the node held before the
        // callback runs.
        return parent.getChildren().toArray();
    }

    /**
     * Posts an asynchronous refresh of one node; it does nothing if the display is already
     * disposed, because asyncExec cannot be used on a disposed display.
     */
    private void refreshNode(final Object node) {
        if (display.isDisposed()) {
            return;
        }
        display.asyncExec(() -> {
            // The tree can be disposed between posting and running the runnable, so its state is
            // checked again on the UI thread.
            if ((viewer.getTree() == null) || viewer.getTree().isDisposed()) return;
            viewer.refresh(node, true);
        });
    }

    /**
     * Same flow as loadCollections, using getViews and ViewNode children; the count goes through
     * the same collection-count telemetry call.
     */
    private Object[] loadViews(ViewsNode parent) {
        Connection3 connection = parent.getConnection();

        if (!parent.hasRealChildren()) {
            Logger.debug("CTCP: Loading view names for " + parent.getDatabaseName());
            if (connection.getViews(parent.getDatabaseName(), (error) -> display.asyncExec(() -> {
                ViewNode selectedChild = null;
                parent.loadChildren();
                Telemetry.INSTANCE.logCollectionCount(parent.getParent(), parent.getChildren().size());
                if (!selectedPath.isEmpty()) {
                    for (ViewNode child : (List<ViewNode>)parent.getChildren()) {
                        if (selectedPath.equals(parent.getDatabaseName() + "." + child.getName())) {
                            Logger.debug("re-selecting previously selected item");
                            selectedPath = "";
                            selectedChild = child;
                            break;
                        }
                    }
                }
                viewer.refresh(parent, true);
                if (selectedChild != null) {
                    viewer.setSelection(new StructuredSelection(selectedChild));
                }
            })) != null) {
                parent.loadChildren();
                refreshNode(parent);
            }
        }

        return parent.getChildren().toArray();
    }

    /**
     * Same flow as loadCollections for the system folder, using getSystemCollectionNames;
     * selectedPath can therefore also re-select a system collection.
     */
    private Object[] loadSystemCollections(SystemNode systemNode) {
        Connection3 connection = systemNode.getConnection();

        if (!systemNode.hasRealChildren()) {
            Logger.debug("CTCP: Loading system collection names for " + systemNode.getDatabaseName());
            if (connection.getSystemCollectionNames(systemNode.getDatabaseName(), (error) -> display.asyncExec(() -> {
                CollectionNode selectedChild = null;
                systemNode.loadChildren();
                Telemetry.INSTANCE.logCollectionCount(systemNode.getParent(), systemNode.getChildren().size());
                if (!selectedPath.isEmpty()) {
                    for (CollectionNode child : (List<CollectionNode>)systemNode.getChildren()) {
                        if (selectedPath.equals(systemNode.getDatabaseName() + "." + child.getName())) {
                            Logger.debug("re-selecting previously selected item");
                            selectedPath = "";
                            selectedChild = child;
                            break;
                        }
                    }
                }
                viewer.refresh(systemNode, true);
                if (selectedChild != null) {
                    viewer.setSelection(new StructuredSelection(selectedChild));
                }
            })) != null) {
                systemNode.loadChildren();
                refreshNode(systemNode);
            }
        }

        return systemNode.getChildren().toArray();
    }

    /**
     * Same flow as loadCollections for GridFS buckets, using getGridfsBuckets and GridFsNode
     * children.
     */
    private Object[] loadGridFs(GridFsContainerNode parent) {
        Connection3 connection = parent.getConnection();

        if (!parent.hasRealChildren()) {
            Logger.debug("CTCP: Loading view names for " + parent.getDatabaseName());
            if (connection.getGridfsBuckets(parent.getDatabaseName(), (error) -> display.asyncExec(() -> {
                GridFsNode selectedChild = null;
                parent.loadChildren();
                Telemetry.INSTANCE.logCollectionCount(parent.getParent(), parent.getChildren().size());
                if (!selectedPath.isEmpty()) {
                    for (GridFsNode child : (List<GridFsNode>)parent.getChildren()) {
                        if (selectedPath.equals(parent.getDatabaseName() + "." + child.getName())) {
                            Logger.debug("re-selecting previously selected item");
                            selectedPath = "";
                            selectedChild = child;
                            break;
                        }
                    }
                }
                viewer.refresh(parent, true);
                if (selectedChild != null) {
                    viewer.setSelection(new StructuredSelection(selectedChild));
                }
            })) != null) {
                parent.loadChildren();
                refreshNode(parent);
            }
        }

        return parent.getChildren().toArray();
    }

    /**
     * Starts the collection-name fetch for a database being expanded; whether the names come back
     * now or through the callback, all folders are rebuilt and the collections folder is expanded.
     */
    private void expandDatabase(final DatabaseNode databaseNode) {
        Connection3 connection = databaseNode.getConnection();
        if (connection.getCollectionNames(databaseNode.getName(), false, (error) -> {
            // The callback can arrive after the display is gone, so it stops before calling
            // asyncExec on a disposed display.
            if (display == null || display.isDisposed()) {
                return;
            }
            display.asyncExec(() -> {
                if (viewer == null || SwtUtils.isDisposed(viewer.getTree()))
                    return;
                // invalidate rebuilds all four folders, and each folder is then refreshed, so
                // views, GridFS and system folders also pick up the new data, not only
                // collections.
                databaseNode.invalidate();
                viewer.refresh(databaseNode.getCollectionsNode(), true);
                viewer.refresh(databaseNode.getViewsNode(), true);
                viewer.refresh(databaseNode.getSystemCollectionsNode(), true);
                viewer.refresh(databaseNode.getGridFsNode(), true);
                viewer.setExpandedState(databaseNode.getCollectionsNode(), true);
            });
        }) != null) {
            // the expansion is deferred to run after the pending UI events
            databaseNode.invalidate();
            // The expansion runs in a later UI event, outside the getChildren call that led here.
            display.asyncExec(() -> viewer.setExpandedState(databaseNode.getCollectionsNode(), true));
        }
    }

    /**
     * Returns the index nodes of the given collection, loading the index names if needed.
     *
     * @param collection is the collection element.
     * @return an array of the collection's child nodes.
     */
    protected Object[] loadIndexes(final CollectionNode collection) {
        Connection3 connection = collection.getConnection();
        // Index names are fetched only for collections whose isDeletable() is false; for other
        // collections the existing children are returned unchanged.
        if (!collection.isDeletable()) {
            Logger.debug("Loading index names");
            // The callback clears the collection and rebuilds it from getCachedIndexNames, so it
            // relies on the connection cache the fetch fills; a null cached list leaves the
            // collection with no children.
            List indexNames = connection.getIndexNames(collection.getDatabaseName(), collection.getName(), collection.isReadOnly(), (error) -> display.asyncExec(() -> {
                collection.clear();
                List names = connection.getCachedIndexNames(collection.getDatabaseName(), collection.getName(), collection.isReadOnly());
                if (names != null) {
                    for (Object name : names) {
                        // The new IndexNode is not kept here; the result comes from
                        // collection.getChildren() below.
                        new IndexNode((String) name, collection);
                    }
                }
                viewer.refresh(collection, true);
            }));
            // A non-null direct result rebuilds the index nodes at once, replacing any earlier
            // children through clear().
            if (indexNames != null) {
                collection.clear();
                for (Object name : indexNames) {
                    new IndexNode((String) name, collection);
                }
            }
        }
        return collection.getChildren().toArray();
    }

    /**
     * @see ITreeContentProvider#getParent(Object)
     */
    public Object getParent(Object element) {
        // Only TreeNode elements have a parent; anything else, such as a root element from the
        // input list, gets null.
        if (element instanceof TreeNode) {
            return ((TreeNode) element).getParentNode();
        }
        return null;
    }

    /**
     * @see ITreeContentProvider#hasChildren(Object)
     */
    public boolean hasChildren(Object element) {
        // Answers without loading anything, so the viewer can draw expanders before children are
        // fetched.
        if (element instanceof ConnectionNode) {
            return ((ConnectionNode) element).getDatabases().size() > 0;
        } else if (element instanceof DatabaseNode) {
            // Every non-external database reports children, because its folder nodes are built in
            // getChildren even before names load.
            return !((DatabaseNode) element).isExternal();
        } else if (element instanceof ContainerNode) {
            // Container folders are tested before CollectionNode; a folder with no children shows
            // no expander.
            return ((ContainerNode) element).getChildren().size() > 0;
        } else if ((showFlags & SHOW_COLLECTIONS) > 0 && element instanceof CollectionNode) {
            return ((CollectionNode) element).getChildren().size() > 0;
        } else if (element instanceof ReplicaSetNode) {
            // Always true, so replica-set members are loaded only when the node is expanded; an
            // empty member list still shows an expander.
            return true;
        } else {
            return false;
        }
    }

    /**
     * @see IStructuredContentProvider#getElements(Object)
     */
    public Object[] getElements(Object inputElement) {
        // Only a List input is turned into root elements; any other input, or a ClassCastException
        // while converting, gives an empty tree.
        if (inputElement instanceof List) {
            try {
                List collection = (List) inputElement;
                return (collection).toArray();
            } catch (ClassCastException e) {
                return new Object[0];
            }
        } else {
            return new Object[0];
        }
    }

    public void dispose() {
    }

    /**
     * Called when the input changes
     *
     * @see IContentProvider#inputChanged(Viewer, Object, Object)
     */
    public void inputChanged(Viewer inputViewer, Object oldInput, Object newInput) {
    }

    /**
     * Compares connections by identity (==), not equals; the inner loop stops at the first
     * matching name, but the outer loop goes on, so a later root item for the same connection
     * would override it. The true flag asks the viewer to reveal the selection.
     */
    public void selectDatabase(Connection3 connection, String databaseName) {
        DatabaseNode selectedDBNode = null;

        TreeItem[] rootItems = viewer.getTree().getItems();
        for (TreeItem treeItem : rootItems) {
            if (treeItem.getData() instanceof ConnectionNode && ((ConnectionNode) (treeItem.getData())).getConnection() == connection) {
                List<DatabaseNode> databases = ((ConnectionNode) (treeItem.getData())).getDatabases();
                for (DatabaseNode dbNode : databases) {
                    if (dbNode.getName().equals(databaseName)) {
                        selectedDBNode = dbNode;
                        break;
                    }
                }
            }
        }
        if (selectedDBNode != null) {
            viewer.setSelection(new StructuredSelection(selectedDBNode), true);
        }
    }

    /**
     * Expands the matching database, forces its collections, system and views folders to load if
     * they have not, then looks for the name in collections, then system collections, then views;
     * the first match has its folder expanded and is selected and revealed. If nothing matches,
     * the selection is left unchanged.
     */
    public void selectNode(Connection3 mongoServer, String databaseName, String collectionName) {
        CollectionOrViewNode selectedCollectionNode = null;

        TreeItem[] rootItems = viewer.getTree().getItems();
        boolean selectedCollectionFound = false;
        for (TreeItem treeItem : rootItems) {
            if (treeItem.getData() instanceof ConnectionNode && ((ConnectionNode) (treeItem.getData())).getConnection() == mongoServer) {
                List<DatabaseNode> databases = ((ConnectionNode) (treeItem.getData())).getDatabases();
                for (DatabaseNode dbNode : databases) {
                    if (dbNode.getName().equals(databaseName)) {
                        viewer.setExpandedState(dbNode, true);

                        // loadChildren runs synchronously here, and the refresh makes the viewer
                        // create items for the new nodes before they are searched and selected.
                        if (!dbNode.isCollectionsLoaded()) {
                            dbNode.getCollectionsNode().loadChildren();
                            viewer.refresh(dbNode.getCollectionsNode(), true);
                        }
                        if (!dbNode.isSystemCollectionsLoaded()) {
                            dbNode.getSystemCollectionsNode().loadChildren();
                            viewer.refresh(dbNode.getSystemCollectionsNode(), true);
                        }
                        if (!dbNode.isViewsLoaded()) {
                            dbNode.getViewsNode().loadChildren();
                            viewer.refresh(dbNode.getViewsNode(), true);
                        }

                        // getCollections returns an empty list when the folder has no real
                        // children, so an unloaded folder simply yields no match.
                        for (CollectionNode collNode : (List<CollectionNode>) dbNode.getCollections()) {
                            if (collNode.getName().equals(collectionName)) {
                                viewer.setExpandedState(dbNode.getCollectionsNode(), true);
                                selectedCollectionNode = collNode;
                                selectedCollectionFound = true;
                                break;
                            }
                        }
                        // These checks pass the first match out through each enclosing loop, so a
                        // collection wins over a system collection or a view of the same name.
                        if (selectedCollectionFound) {
                            break;
                        }
                        for (SystemCollectionNode collNode : (List<SystemCollectionNode>) dbNode.getSystemCollections()) {
                            if (collNode.getName().equals(collectionName)) {
                                viewer.setExpandedState(dbNode.getSystemCollectionsNode(), true);
                                selectedCollectionNode = collNode;
                                selectedCollectionFound = true;
                                break;
                            }
                        }
                        if (selectedCollectionFound) {
                            break;
                        }
                        for (ViewNode viewNode : (List<ViewNode>) dbNode.getViews()) {
                            if (viewNode.getName().equals(collectionName)) {
                                viewer.setExpandedState(dbNode.getViewsNode(), true);
                                selectedCollectionNode = viewNode;
                                selectedCollectionFound = true;
                                break;
                            }
                        }
                        if (selectedCollectionFound) {
                            break;
                        }
                    }
                }
                if (selectedCollectionFound) {
                    break;
                }
            }
        }
        if (selectedCollectionNode != null) {
            viewer.setSelection(new StructuredSelection(selectedCollectionNode), true);
        }
    }

    // returns the database node of the given connection or null
    public DatabaseNode findDatabase(Connection3 mongoServer, String databaseName) {
        // Searches only the root items currently in the tree, matching the connection by identity;
        // returns the first database with that exact name, or null.
        TreeItem[] rootItems = viewer.getTree().getItems();
        for (TreeItem treeItem : rootItems) {
            if (treeItem.getData() instanceof ConnectionNode && ((ConnectionNode) (treeItem.getData())).getConnection() == mongoServer) {
                List<DatabaseNode> databases = ((ConnectionNode) (treeItem.getData())).getDatabases();
                for (DatabaseNode dbNode : databases) {
                    if (dbNode.getName().equals(databaseName)) {
                        return dbNode;
                    }
                }
            }
        }
        return null;
    }
}
