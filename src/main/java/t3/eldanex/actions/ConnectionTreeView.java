/*
 * Adds the actions, context menus and enablement flags of the navigator tree that shows open
 * connections with their databases, folders, collections, views, GridFS buckets, indexes and
 * replica set members. Almost every public method reads the tree's current selection, tests the
 * type of the first selected node's data, and then either passes connection, database and
 * collection names to the AppWindow held in actions or builds a ViewFlags object. The
 * get...MenuState methods are the one source of those flags: the menu builders, copy(), paste(),
 * export() and the main-window flag getters at the end all read them. Copy methods fill a private
 * ItemGroups clipboard that paste() and the menu texts read later, and fillMenu rebuilds the popup
 * from nothing on each call.
 */
package t3.eldanex.actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;
import org.pmw.tinylog.Logger;

import app.utils.ArrayUtils;
import app.utils.LoadingMap;
import app.utils.TextUtils;
import app.utils.connman.Connection3;
import t3.utils.connman.servers.ReplicaSetMemberDescription;
import t3.utils.executable.AppSettings;
import t3.utils.executable.ViewType;
import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.CollectionOrViewNode;
import t3.utils.navigator.CollectionsNode;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.ConnectionTreeSearch;
import t3.utils.navigator.ContainerNode;
import t3.utils.navigator.DatabaseChildNode;
import t3.utils.navigator.DatabaseNode;
import t3.utils.navigator.GridFsContainerNode;
import t3.utils.navigator.GridFsNode;
import t3.utils.navigator.IndexNode;
import t3.utils.navigator.ReplicaSetMember;
import t3.utils.navigator.ReplicaSetNode;
import t3.utils.navigator.SystemCollectionNode;
import t3.utils.navigator.SystemNode;
import t3.utils.navigator.TreeNode;
import t3.utils.navigator.ViewNode;
import t3.utils.navigator.ViewsNode;
import app.utils.gui.AcceleratorMenuItem;

/**
 * Extends the searchable connection tree with multi-selection, context menus and selection-driven
 * actions; beyond the inherited tree and viewer, its own state is the main-window reference and
 * the clipboard.
 */
public class ConnectionTreeView extends ConnectionTreeSearch {

    /**
     * With SWT, MOD1 is the primary modifier (Command on macOS, Ctrl elsewhere) and MOD3 is Alt,
     * so this is primary+Alt+D; fillMenu attaches it to the Disconnect item.
     */
    private static final int DISCONNECT_ACCELERATOR = SWT.MOD1 | SWT.MOD3 | 'D';

    /**
     * Main window that carries out the actions; the methods here decide what to do from the
     * selection and pass it connections and names. It also supplies the shell for dialogs, the tab
     * folder new tabs open in, and the controller used for disconnect, details and colors.
     */
    final AppWindow actions;

    /**
     * Nodes captured by the last successful copy. Each copy method replaces the whole object with
     * a fresh ItemGroups and fills one kind (database root, collections, views, buckets or system
     * collections), and paste() never clears it, so one copy can be pasted several times.
     */
    private ItemGroups clipboard = new ItemGroups();

    /**
     * Adds SWT.MULTI to the inherited style so several nodes can be selected at once; that is why
     * every menu-state method below checks whether the selection mixes servers, databases or node
     * kinds.
     */
    @Override
    protected int getTreeStyle() {
        return super.getTreeStyle() | SWT.MULTI;
    }

    /**
     * Registers the key, mouse, focus and selection listeners on the tree widget; each one is
     * constructed with this view so it can call back into the public methods below. The actions
     * field must be assigned before the toolbar call at the end, which goes through it.
     */
    public ConnectionTreeView(Composite parent, AppWindow eldanex) {
        super( parent );
        // Stores an identifying string under a named key in the SWT widget's data map, so code
        // holding only the widget can tell which tree it is.
        tree.setData("@@_3T_COMPONENT_ID_@@", "OPEN_CONNECTIONS_TREE");

        this.actions = eldanex;

        tree.addKeyListener(new KeyShortcutListener(this));
        tree.addMouseListener(new TreeMouseListener(this));
        tree.addFocusListener(new TreeFocusListener(this));
        tree.addSelectionListener(new TreeSelectionListener(this));

        // The toolbar starts with every flag enabled; refreshAll() resets it to the same state.
        actions.applyToolbarState(FlagSet.createAllEnabled());
    }

    /**
     * Pastes the clipboard onto the first selected node. The target's type picks a branch, the
     * menu state for that type must allow paste (the same flag that shows the Paste menu item),
     * and then the clipboard's contents decide what is copied. Only the first item is the target;
     * the rest of a multi-selection matters only through the menu-state check, which looks at the
     * whole selection.
     */
    public void paste() {
        TreeItem[] selectedItems = tree.getSelection();

        // With nothing selected there is no target, so the method returns without a message.
        if (selectedItems == null || selectedItems.length == 0) {
            return;
        }

        if (selectedItems[0].getData() instanceof DatabaseNode) {
            DatabaseNode targetDatabase = (DatabaseNode) selectedItems[0].getData();
            // Database paste needs exactly one database, only databases, one server, and a
            // non-empty clipboard; without those the keyboard command does nothing, just as the
            // menu item would not appear.
            if (!getDatabaseMenuState().paste) {
                return;
            }

            // On a database the clipboard kinds are tried in a fixed order, whole database first,
            // then collections, buckets, views and system collections; the first kind found is
            // pasted and the others are ignored.
            if (clipboard.hasCollectionRoot()) {
                // The source database set by copyDatabase() and the target database are handed to
                // the main window together.
                actions.copyDatabase(clipboard.collectionRoot, targetDatabase);
            }
            else if (clipboard.hasCollections()) {
                // The second argument is the view list; it is null here because only collections
                // are passed.
                actions.copyCollections(clipboard.collections, null, targetDatabase);
            }
            else if (clipboard.hasBuckets()) {
                // Buckets are pasted through pasteBuckets, which turns each bucket into its two
                // backing collections.
                pasteBuckets(targetDatabase);
            }
            else if (clipboard.hasViews()) {
                // Views travel in the second argument with the collection list null, the mirror of
                // the collection case.
                actions.copyCollections(null, clipboard.views, targetDatabase);
            }
            else if (clipboard.hasSystemCollections()) {
                // System collections use the collection slot, like ordinary collections.
                actions.copyCollections(clipboard.systemCollections, null, targetDatabase);
            }
        }
        else if (selectedItems[0].getData() instanceof CollectionsNode) {
            // A folder node resolves to its owning database, so pasting on the Collections folder
            // targets the same database as pasting on the database, but this branch accepts only
            // collections.
            DatabaseNode targetDatabase = ((CollectionsNode) selectedItems[0].getData()).getDatabase();
            if (!getCollectionsFolderMenuState().paste) {
                return;
            }

            if (clipboard.hasCollections()) {
                actions.copyCollections(clipboard.collections, null, targetDatabase);
            }
        }
        else if (selectedItems[0].getData() instanceof GridFsContainerNode) {
            // A GridFS folder accepts only buckets, which go to the folder's database.
            DatabaseNode targetDatabase = ((GridFsContainerNode) selectedItems[0].getData()).getDatabase();
            if (!getBucketsFolderMenuState().paste) {
                return;
            }

            if (clipboard.hasBuckets()) {
                pasteBuckets(targetDatabase);
            }
        }
        else if (selectedItems[0].getData() instanceof ViewsNode) {
            // A Views folder accepts only views.
            DatabaseNode targetDatabase = ((ViewsNode) selectedItems[0].getData()).getDatabase();
            if (!getViewsFolderMenuState().paste) {
                return;
            }

            if (clipboard.hasViews()) {
                actions.copyCollections(null, clipboard.views, targetDatabase);
            }
        }
        else if (selectedItems[0].getData() instanceof SystemNode) {
            // A system folder accepts only system collections.
            DatabaseNode targetDatabase = ((SystemNode) selectedItems[0].getData()).getDatabase();
            if (!getSystemCollectionsFolderMenuState().paste) {
                return;
            }

            if (clipboard.hasSystemCollections()) {
                actions.copyCollections(clipboard.systemCollections, null, targetDatabase);
            }
        }
        else if (selectedItems[0].getData() instanceof CollectionNode) {
            // Pasting onto a collection copies one collection into another, so it only acts when
            // exactly one collection was copied; getCollectionMenuState enforces the same rule for
            // the flag.
            CollectionNode targetCollection = (CollectionNode) selectedItems[0].getData();
            if (!getCollectionMenuState().paste) {
                return;
            }

            // With zero or several copied collections, or a clipboard holding another kind, this
            // branch does nothing.
            if (clipboard.collections.size() == 1) {
                actions.copyCollection(clipboard.collections.get(0), targetCollection);
            }
        }
    }

    /**
     * Turns each copied GridFS bucket into the two collections named bucket + ".files" and bucket
     * + ".chunks" and copies them all in one call; a bucket "fs" yields "fs.files" and
     * "fs.chunks". A bucket missing either collection in the loaded tree is skipped entirely, so
     * half a bucket is never copied.
     */
    private void pasteBuckets(DatabaseNode targetDatabase) {
        List<DatabaseChildNode> collections = new ArrayList<>();
        for (GridFsNode bucket : clipboard.buckets) {
            // Both lookups use the bucket's own database, which is the copy's source, not
            // targetDatabase.
            CollectionNode filesNode = bucket.getDatabase().findCollection(bucket.getName() + ".files");
            CollectionNode chunksNode = bucket.getDatabase().findCollection(bucket.getName() + ".chunks");
            if (filesNode == null || chunksNode == null) {
                continue;
            }
            collections.add(filesNode);
            collections.add(chunksNode);
        }
        // An empty list means no copied bucket had both backing collections in the tree, so no
        // copy is started.
        if (collections.size() > 0) {
            actions.copyCollections(collections, null, targetDatabase);
        }
    }

    /**
     * Routes a drop request by the first selected node's type to the main window's drop action for
     * that kind; those actions take no node argument. Folders, servers, system collections and
     * other types do nothing here.
     */
    final void performDrop() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return;
        }

        if (selectedItems[0].getData() instanceof CollectionNode) {
            actions.dropSelectedCollections();
        }
        else if (selectedItems[0].getData() instanceof ViewNode) {
            actions.dropSelectedViews();
        }
        else if (selectedItems[0].getData() instanceof DatabaseNode) {
            actions.dropSelectedDatabases();
        }
        else if (selectedItems[0].getData() instanceof IndexNode) {
            actions.dropSelectedIndexes();
        }
        else if (selectedItems[0].getData() instanceof GridFsNode) {
            actions.dropBuckets();
        }
    }

    /**
     * Only collections can be renamed through this path; any other first node, including a view,
     * is ignored.
     */
    final void performRename() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return;
        }

        if (selectedItems[0].getData() instanceof CollectionNode) {
            actions.renameSelectedCollection();
        }
    }

    /**
     * Opens only a stored-JavaScript system collection, as reported by isSystemJs(); every other
     * selection is ignored without a message.
     */
    public void openDocument() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return;
        }

        if (selectedItems[0].getData() instanceof SystemCollectionNode) {
            SystemCollectionNode node = (SystemCollectionNode) selectedItems[0].getData();
            if (node.isSystemJs()) {
                actions.openStoredJs(node);
            }
        }
    }

    /**
     * Opens the first selected node with the same rules as a default open, through openNode; an
     * empty selection does nothing.
     */
    @Override
    public void onFilterTriggered() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return;
        }

        openNode(selectedItems[0].getData());
    }

    /**
     * Decides what opening a node means from its type. Collections, views and non-JavaScript
     * system collections open in the tab kind set as default view type in AppSettings; servers,
     * databases, replica sets and folders expand in the tree; indexes open an index tab, or
     * properties for the id index; replica set members open a shell; buckets open the GridFS view.
     * Null or any other type does nothing.
     */
    private void openNode(Object data) {
        if (data == null) {
            return;
        }

        // SystemCollectionNode is tested before CollectionNode in this else-if chain, so a node
        // matching both is handled as a system collection.
        if (data instanceof SystemCollectionNode) {
            SystemCollectionNode node = (SystemCollectionNode) data;
            if (node.isSystemJs()) {
                actions.openStoredJs(data);
            }
            else {
                // For system.users a three-button choice comes first: result 0 opens the dedicated
                // users tab and returns, 2 falls through to the normal open below, and any other
                // value returns without opening anything.
                if (node.isSystemUsers()) {
                    int result = Dialogs.openChoice(
                          tree.getShell(),
                          "User Management",
                          "MongoDB discourages / disallows directly manipulating 'system.users'."
                          + " Instead, it is highly recommended to use Nimbus Desk's dedicated Users Tab"
                          + " to manage your users.",
                          MessageDialog.INFORMATION,
                          "system.users.direct",
                          "Open Users Tab",
                          IDialogConstants.CANCEL_LABEL,
                          "Open directly",
                          true,
                          1
                    );
                    if (result == 0) {
                        actions.openUsersTab(node.getConnection(), node.getDatabaseName());
                        return;
                    }
                    else if (result != 2) {
                        return;
                    }
                }
                else if (node.isSystemRoles()) {
                    // Same choice handling for system.roles, with result 0 opening the roles tab.
                    int result = Dialogs.openChoice(
                      tree.getShell(),
                      "Role Management",
                      "MongoDB discourages / disallows directly manipulating 'system.roles'."
                      + " Instead, it is highly recommended to use Nimbus Desk's dedicated Roles Tab"
                      + " to manage your roles.",
                      MessageDialog.INFORMATION,
                      "system.users.direct",
                      "Open Roles Tab",
                      IDialogConstants.CANCEL_LABEL,
                      "Open directly",
                      true,
                      1
                  );
                    if (result == 0) {
                        actions.openRolesTab(node.getConnection(), node.getDatabaseName());
                        return;
                    }
                    else if (result != 2) {
                        return;
                    }
                }
                // The aggregation and SQL branches ignore node and read the tree selection again;
                // they need exactly one selected item, so with several selected they show their
                // "please select" hint instead.
                switch(AppSettings.getInstance().getDefaultViewType()) {
                    case INTELLISHELL:
                        openIntelliShellFor(node);
                        break;
                    case AGGREGATION_BUILDER:
                        openAggregationTab();
                        break;
                    case SQL:
                        openSqlTab();
                        break;
                    default:
                        openCollectionTab(node);
                }
            }
        }
        else if (data instanceof CollectionNode) {
            CollectionNode node = (CollectionNode) data;
            // Same default-view switch as for system collections; the fallback is the collection
            // tab.
            switch(AppSettings.getInstance().getDefaultViewType()) {
                case INTELLISHELL:
                    openIntelliShellFor(node);
                    break;
                case AGGREGATION_BUILDER:
                    openAggregationTab();
                    break;
                case SQL:
                    openSqlTab();
                    break;
                default:
                    openCollectionTab(node);
            }
        }
        else if (data instanceof ViewNode) {
            // Views follow the same switch, with the view tab as fallback; the shell receives the
            // view node itself.
            switch(AppSettings.getInstance().getDefaultViewType()) {
                case INTELLISHELL:
                    openIntelliShellFor(data);
                    break;
                case AGGREGATION_BUILDER:
                    openAggregationTab();
                    break;
                case SQL:
                    openSqlTab();
                    break;
                default:
                    openViewTab((ViewNode) data);
            }
        }
        else if (data instanceof DatabaseNode || data instanceof ConnectionNode || data instanceof ReplicaSetNode || data instanceof ContainerNode) {
            treeViewer.setExpandedState(data, true);
        }
        else if (data instanceof IndexNode) {
            // A regular index opens its index tab; the id index, reported by isIdIndex(), opens
            // its properties instead.
            if (!((IndexNode) data).isIdIndex()) {
                actions.openIndexTab(data);
            }
            else {
                actions.openIndexProperties(data);
            }
        }
        else if (data instanceof ReplicaSetMember) {
            // A replica set member opens a shell aimed at that member through openIntelliShellFor,
            // which adds its description and color.
            openIntelliShellFor(data);
        }
        else if (data instanceof GridFsNode) {
            // A bucket opens the GridFS view; openGridFsItem skips external buckets.
            openGridFsItem(data);
        }
    }

    /**
     * Opens the collection or view tab for the first selected node whatever the default view type
     * is; an empty or other selection shows a hint and gives focus back to the tree.
     */
    public void openCollection() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            Dialogs.openInformation(
                tree.getShell(),
                "Open Collection",
                "Please select a collection or view in the connection tree in the left-hand pane."
            );
            tree.setFocus();
            return;
        }

        // Unlike openNode, this always opens the tab view, never the shell, SQL or aggregation
        // screen.
        if (selectedItems[0].getData() instanceof CollectionNode) {
            openCollectionTab((CollectionNode) selectedItems[0].getData());
        }
        else if (selectedItems[0].getData() instanceof ViewNode) {
            openViewTab((ViewNode) selectedItems[0].getData());
        }
        else {
            Dialogs.openInformation(
                tree.getShell(),
                "Open Collection",
                "Please select a collection or view in the connection tree in the left-hand pane."
            );
            tree.setFocus();
        }
    }

    /**
     * Returns silently for null or external nodes; the main window receives connection, database
     * name and collection name rather than the node.
     */
    private void openCollectionTab(CollectionNode collectionNode) {
        if (collectionNode == null || collectionNode.isExternal()) {
            return;
        }

        Connection3 connection = collectionNode.getConnection();
        actions.openCollectionView(connection, collectionNode.getDatabaseName(), collectionNode.getName());
    }

    /**
     * Same as the collection tab but through the main window's custom page size variant; external
     * collections and non-collection selections are ignored silently.
     */
    public void openSelectedCollectionWithPageSize() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return;
        }

        if (selectedItems[0].getData() instanceof CollectionNode) {
            CollectionNode collection = (CollectionNode) selectedItems[0].getData();
            if (collection.isExternal()) {
                return;
            }

            Connection3 connection = collection.getConnection();
            actions.openCollectionWithPageSize(connection, collection.getDatabaseName(), collection.getName());
        }
    }

    /**
     * Opens the view tab only when the first selected node is a view; anything else is ignored,
     * unlike openCollection which shows a hint.
     */
    public void openAffiliatedView() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return;
        }

        if (selectedItems[0].getData() instanceof ViewNode) {
            openViewTab((ViewNode) selectedItems[0].getData());
        }

    }

    /**
     * External views are skipped; the main window receives the object returned by getView() rather
     * than a name.
     */
    private void openViewTab(ViewNode viewNode) {
        if (viewNode == null || viewNode.isExternal()) {
            return;
        }

        Connection3 connection = viewNode.getConnection();
        actions.openViewForTab(connection, viewNode.getDatabaseName(), viewNode.getView());
    }

    /**
     * View counterpart of openSelectedCollectionWithPageSize, passing getView() like openViewTab.
     */
    public void openSelectedViewWithPageSize() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return;
        }

        if (selectedItems[0].getData() instanceof ViewNode) {
            ViewNode view = (ViewNode) selectedItems[0].getData();
            if (view.isExternal()) {
                return;
            }

            Connection3 connection = view.getConnection();
            actions.openViewWithPageSize(connection, view.getDatabaseName(), view.getView());
        }
    }

    /**
     * Picks the import target from one selected tree node: a database gives connection and
     * database name, a collection adds its name, a folder gives its database, and any other
     * TreeNode, such as a server, gives only the connection. An empty selection, several nodes, or
     * data that is not a TreeNode all show the same hint.
     */
    public void importData() {
        TreeItem[] selectedItems = tree.getSelection();
        Optional<String> fallback = Optional.empty();
        if (selectedItems == null || selectedItems.length == 0) {
            Dialogs.openInformation(
                    tree.getShell(),
                    "Import",
                    "Please select a server, database, or collection in the connection tree in the left-hand pane as import target."
            );
        }
        else if (selectedItems.length == 1 && selectedItems[0].getData() instanceof TreeNode) {
            // Only one TreeNode is accepted, since the import call takes one connection and at
            // most one database and collection.
            TreeNode target = (TreeNode) selectedItems[0].getData();

            if (target instanceof DatabaseNode) {
                actions.runImport(target.getConnection(), target.getName(), null);
            }
            else if (target instanceof CollectionNode) {
                actions.runImport(target.getConnection(),
                        ((CollectionNode) target).getDatabaseName(),
                        target.getName());
            }
            else if (target instanceof ContainerNode) {
                actions.runImport(target.getConnection(), ((ContainerNode) target).getDatabaseName(), null);
            }
            else {
                // Server nodes and any other TreeNode kind import with the connection alone.
                actions.runImport(target.getConnection(), null, null);
            }
        }
        else {
            Dialogs.openInformation(
                    tree.getShell(),
                    "Import",
                    "Please select a server, database, or collection in the connection tree in the left-hand pane as import target."
            );
        }
        if (fallback.isPresent()) {
            Dialogs.openMessage(
                    actions.getShell(),
                    "Import",
                    fallback.get()
            );
        }
    }

    /**
     * Starts an export for the selection. A lone server, collection or view goes straight to the
     * export call; otherwise every node is checked and gathered into one server, a set of
     * databases and a map from database name to collection names, and the most specific of these
     * decides the call. Any broken rule is thrown as an Exception whose message the catch block
     * shows in an error dialog, so nothing partial is started.
     */
    public void export() {
        TreeItem[] selectedItems = tree.getSelection();
        String notExportableMessage = "The current selection cannot be exported.";

        try {
            // Both the empty check and the state check show the same hint; the state check reads
            // the same flags as the Export menu item, so this command never does more than the
            // menu allows.
            if (ArrayUtils.isEmptyArray(selectedItems)) {
                Dialogs.openInformation(
                        actions.getShell(),
                        "Export",
                        "Please select a server, database, collection, or view in the connection tree in the left-hand pane as export source."
                );
                return;
            }

            if (!getSelectionState().export) {
                Dialogs.openInformation(
                        actions.getShell(),
                        "Export",
                        "Please select a server, database, collection, or view in the connection tree in the left-hand pane as export source."
                );
                return;
            }

            // shortcut: single item being exported may go directly to export GUI
            if (selectedItems.length == 1) {
                // A lone server is exported with no database list and no collection pairs, the
                // same call the gathering path below makes for a server.
                if (selectedItems[0].getData() instanceof ConnectionNode) {
                    actions.runMultiExport(((ConnectionNode) selectedItems[0].getData()).getConnection(), (Collection<String>) null, (List<Pair<String, String>>) null);
                    return;
                }
                if (selectedItems[0].getData() instanceof CollectionNode) {
                    CollectionNode targetCollection = (CollectionNode) selectedItems[0].getData();
                    // Collections and views share runExport, keyed by connection, database name
                    // and node name.
                    actions.runExport(targetCollection.getConnection(), targetCollection.getDatabaseName(), targetCollection.getName());
                    return;
                }
                if (selectedItems[0].getData() instanceof ViewNode) {
                    ViewNode targetView = (ViewNode) selectedItems[0].getData();
                    actions.runExport(targetView.getConnection(), targetView.getDatabaseName(), targetView.getName());
                    return;
                }
            }

            // can only export items from one Connection
            Connection3 connection = null;
            ConnectionNode serverToExport = null;
            // Insertion-ordered collections keep databases and their names in the order first met
            // in the selection.
            Set<DatabaseNode> databasesToExport = new LinkedHashSet<>();
            Map<String,List<String>> collectionsToExport = new LinkedHashMap<>();

            // The loop stops at the first failing node by throwing, which skips straight to the
            // error dialog.
            for (TreeItem item : selectedItems) {
                Object data = item.getData();

                // indices are never exported
                if (data instanceof IndexNode) {
                    throw new Exception("Indices cannot be exported individually.");
                }

                // Data that is not a TreeNode cannot name a connection, so it fails with the
                // generic message.
                if (!(data instanceof TreeNode)) {
                    throw new Exception(notExportableMessage);
                }

                // The first node fixes the connection; each later node must have the identical
                // Connection3 object, compared by reference, or the export stops with the
                // different-servers message.
                if (connection == null) {
                    connection = ((TreeNode) data).getConnection();
                }
                else if (connection != ((TreeNode) item.getData()).getConnection()) {
                    throw new Exception("Cannot export items from different servers.");
                }

                if (data instanceof ConnectionNode) {
                    // A second server node is refused with the same message.
                    if (serverToExport != null) {
                        throw new Exception("Cannot export items from different servers.");
                    }
                    serverToExport = (ConnectionNode) data;
                }
                else if (data instanceof DatabaseNode) {
                    // A database is only remembered here; whether it is exported whole or expanded
                    // into collection names is decided after the loop from what else was gathered.
                    databasesToExport.add((DatabaseNode) data);
                }
                else if (data instanceof GridFsContainerNode) {
                    // A GridFS folder adds both backing collections of each child bucket, chunks
                    // before files. For database "media" with buckets "fs" and "img", the list for
                    // "media" gains fs.chunks, fs.files, img.chunks, img.files.
                    GridFsContainerNode gridFsFolder = (GridFsContainerNode) data;
                    // Without real children the folder's list would be incomplete, so the user is
                    // asked to refresh the database first.
                    if (!gridFsFolder.hasRealChildren()) {
                        throw new Exception("Please refresh " + gridFsFolder.getDatabaseName() + " first.");
                    }
                    List<String> collections = bucketListFor(gridFsFolder.getDatabaseName(), collectionsToExport);
                    for (GridFsNode bucket : (List<GridFsNode>) gridFsFolder.getChildren()) {
                        collections.add(bucket.getName() + ".chunks");
                        collections.add(bucket.getName() + ".files");
                    }
                }
                else if (data instanceof ContainerNode) {
                    ContainerNode containerNode = (ContainerNode) data;
                    if (!containerNode.hasRealChildren()) {
                        throw new Exception("Please refresh " + containerNode.getDatabaseName() + " first.");
                    }
                    List<String> collections = bucketListFor(containerNode.getDatabaseName(), collectionsToExport);
                    // Child names of other folders are added as they are; the cast assumes each
                    // child is a CollectionOrViewNode.
                    for (CollectionOrViewNode child : (List<CollectionOrViewNode>) containerNode.getChildren()) {
                        collections.add(child.getName());
                    }
                }
                else if (data instanceof GridFsNode) {
                    GridFsNode bucketNode = (GridFsNode) data;
                    // External buckets are skipped without an error, so a selection made only of
                    // external nodes gathers nothing and ends in the final not-exportable error.
                    if (!bucketNode.isExternal()) {
                        List<String> collections = bucketListFor(bucketNode.getDatabaseName(), collectionsToExport);
                        collections.add(bucketNode.getName() + ".chunks");
                        collections.add(bucketNode.getName() + ".files");
                    }
                }
                else if (data instanceof CollectionOrViewNode) {
                    CollectionOrViewNode collectionNode = (CollectionOrViewNode) data;
                    // A single collection, view or other CollectionOrViewNode adds its own name to
                    // its database's list, again skipping external nodes.
                    if (!collectionNode.isExternal()) {
                        bucketListFor(collectionNode.getDatabaseName(), collectionsToExport).add(collectionNode.getName());
                    }
                }
                else {
                    throw new Exception(notExportableMessage);
                }
            }

            // Once any collection name was gathered, each selected database is expanded into its
            // full name list in the same map, so a mix of databases and collections exports as one
            // list of pairs. Selecting database "a" and collection x of "b" gives {b: [x], a: [all
            // of a]}, then pairs (b, x), (a, ...).
            if (collectionsToExport.size() > 0) {
                for(DatabaseNode database : databasesToExport) {
                    addDatabaseCollections(database, collectionsToExport);
                }

                // Each database name is paired with each of its names in map order; {a: [x, y]}
                // gives (a, x) and (a, y).
                List<Pair<String,String>> pairs = new ArrayList<>();
                for(String databaseName : collectionsToExport.keySet()) {
                    List<String> collections = collectionsToExport.get(databaseName);
                    if (collections == null) {
                        continue;
                    }
                    for(String collection : collections) {
                        pairs.add(new Pair<>(databaseName, collection));
                    }
                }
                // The database list is null because the pairs already name every collection to
                // export.
                actions.runMultiExport(connection, (Collection<String>) null, pairs);
            }
            else if (databasesToExport.size() > 0) {
                List<String> names = new ArrayList<>();
                for(DatabaseNode database : databasesToExport) {
                    names.add(database.getName());
                }
                actions.runMultiExport(connection, names, (List<Pair<String, String>>)null);
            }
            else if (serverToExport != null) {
                actions.runMultiExport(serverToExport.getConnection(), (Collection<String>) null, (List<Pair<String, String>>) null);
            }
            else {
                throw new Exception(notExportableMessage);
            }
        }
        catch (Exception e) {
            Dialogs.openError(
                    actions.getShell(),
                    "Export",
                    "",
                    e
            );
        }
    }

    /**
     * Returns the mutable name list stored for a database, creating and storing an empty one on
     * first use, so callers can add to the result and the map sees it. It serves plain collections
     * and views as well as buckets.
     */
    private List<String> bucketListFor(String databaseName, Map<String,List<String>> collectionsToExport) {
        List<String> collections = collectionsToExport.get(databaseName);
        if (collections == null) {
            collections = new ArrayList<>();
            collectionsToExport.put(databaseName, collections);
        }
        return collections;
    }

    /**
     * Replaces a database's entry with the names of all its collections, views and system
     * collections, read from the loaded tree children. The child lists must be loaded; otherwise
     * it throws IllegalStateException asking the user to refresh or expand the database, which
     * export() shows as its error.
     */
    private void addDatabaseCollections(DatabaseNode database, Map<String,List<String>> collectionsToExport) throws IllegalStateException {
        if (database.isCollectionsLoaded() && database.isViewsLoaded() && database.isSystemCollectionsLoaded() && database.isSystemCollectionsLoaded()) {
            // Removing before putting drops any names gathered from single selections in this
            // database, so each name appears once, and moves the entry to the end of the
            // LinkedHashMap order.
            collectionsToExport.remove(database.getName());
            List<String> collections = new ArrayList<>();
            collectionsToExport.put(database.getName(), collections);

            // Names are added collections first, then views, then system collections, each in the
            // order of the loaded tree children.
            for (CollectionNode c : (List<CollectionNode>) database.getCollectionsNode().getChildren()) {
                collections.add(c.getName());
            }
            for (ViewNode v : (List<ViewNode>) database.getViewsNode().getChildren()) {
                collections.add(v.getName());
            }
            for (SystemCollectionNode c : (List<SystemCollectionNode>) database.getSystemCollectionsNode().getChildren()) {
                collections.add(c.getName());
            }
        }
        else {
            throw new IllegalStateException("Please refresh or expand database '" + database.getName() + "' @ " + database.getServerName() + " first\nin order to read in the database's collections.");
        }
    }

    /**
     * Opens the GridFS view for the first selected node through openGridFsItem; an empty selection
     * does nothing.
     */
    public void openSelectedGridFs() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return;
        }

        openGridFsItem(selectedItems[0].getData());
    }

    /**
     * For a CollectionNode, the GridFS view opens only when hasCompanion() holds, and it uses the
     * collection's bucket name. External nodes are ignored.
     */
    private void openGridFsItem(Object node) {
        if (node instanceof CollectionNode) {
            CollectionNode target = (CollectionNode) node;
            if (target.isExternal()) {
                return;
            }

            Connection3 connection = target.getConnection();
            if (target.hasCompanion()) {
                actions.openGridFs(connection, target.getDatabaseName(), target.getBucketName());
            }
        }
        else if (node instanceof GridFsNode) {
            GridFsNode target = (GridFsNode) node;
            if (target.isExternal()) {
                return;
            }
            actions.openGridFs(target.getConnection(), target.getDatabaseName(), target.getName());
        }
    }

    /**
     * Needs exactly one selected item that is a collection or view; a multi-selection or another
     * type shows the hint and returns focus to the tree, while an external node returns silently.
     */
    public void openAggregationTab() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems != null && selectedItems.length == 1) {
            if (selectedItems[0].getData() instanceof CollectionNode || selectedItems[0].getData() instanceof ViewNode) {
                CollectionOrViewNode targetDatabase = (CollectionOrViewNode) selectedItems[0].getData();
                if (targetDatabase.isExternal()) {
                    return;
                }
                Connection3 connection = targetDatabase.getConnection();
                // The aggregation screen opens in the main window's tab folder for one collection
                // or view, named by its database and name.
                actions.openAggregationScreen(actions.tabFolder, connection, targetDatabase.getDatabaseName(), targetDatabase.getName());
                return;
            }
        }

        Dialogs.openInformation(
            tree.getShell(),
            "Aggregation Tab",
            "Please select a collection or view in the connection tree in the left-hand pane."
        );
        tree.setFocus();
    }

    /**
     * Resolves a database and an optional collection: a database or folder gives the database
     * only, a collection gives both. An empty selection or any other type shows the hint and
     * returns focus to the tree.
     */
    public void openMapReduceTab() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            Dialogs.openInformation(
                tree.getShell(),
                "Map-Reduce Tab",
                "Please select a database, collection, or view in the connection tree in the left-hand pane."
            );
            tree.setFocus();
            return;
        }

        Object selection = selectedItems[0].getData();
        String targetCollection = null;
        DatabaseNode targetDatabase;

        if (selection instanceof DatabaseNode) {
            targetDatabase = (DatabaseNode) selection;
        } else if (selection instanceof ContainerNode) {
            // A folder reaches its database through getParent().
            targetDatabase = ((ContainerNode) selection).getParent();
        } else if (selection instanceof CollectionNode) {
            targetCollection = ((CollectionNode) selection).getName();
            // Only this branch sets targetCollection, so the map-reduce tab is preset to the
            // collection.
            targetDatabase = ((CollectionNode) selection).getDatabase();
        } else {
            Dialogs.openInformation(
                tree.getShell(),
                "Map-Reduce Tab",
                "Please select a database, collection, or view in the connection tree in the left-hand pane."
            );
            tree.setFocus();
            return;
        }
        // The tab always opens in the main window's tab folder, with the connection taken from the
        // resolved database.
        actions.openMapReduceTab(actions.tabFolder, targetDatabase.getConnection(), targetDatabase.getName(), targetCollection, null, null, null);
    }

    /**
     * Opens a shell for the first selected node through openIntelliShellFor; a length of zero or
     * less counts as no selection and shows the hint.
     */
    public void openIntelliShell() {
        // final check of the current selection
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length <= 0) {
            Dialogs.openInformation(
                tree.getShell(),
                "IntelliShell",
                "Please select a server, database, collection, or view in the connection tree in the left-hand pane."
            );

            tree.setFocus();

            return;
        }

        openIntelliShellFor(selectedItems[0].getData());
    }

    /**
     * Derives the shell's starting database and collection from the node. Collections, views and
     * indexes give both; databases, folders and buckets give a database; servers and replica set
     * members prefer a database named "test", else the first listed one, else none. Data that is
     * not a TreeNode returns at once. Only a replica member also passes suppliers for its member
     * description and node color; every other node passes null for both.
     */
    private void openIntelliShellFor(Object node) {
        if (!(node instanceof TreeNode)) {
            return;
        }
        ReplicaSetMemberDescription replicaMember = null;
        String databaseName = null;
        String collectionName = null;

        TreeNode target = (TreeNode) node;
        Connection3 connection = target.getConnection();
        // Collections and views give their database name and their own name as the collection.
        if (target instanceof CollectionNode) {
            databaseName = ((CollectionNode) target).getDatabaseName();
            collectionName = target.getName();
        }
        else if (target instanceof ViewNode) {
            databaseName = ((ViewNode) target).getDatabaseName();
            collectionName = target.getName();
        }
        else if (target instanceof DatabaseNode) {
            databaseName = target.getName();
        }
        else if (target instanceof ConnectionNode) {
            ConnectionNode connNode = (ConnectionNode) target;
            // "test" wins when the server lists it; otherwise the first database in the list is
            // used, and with no databases databaseName stays null.
            if (connNode.getDatabase("test") != null) {
                databaseName = "test";
            }
            else {
                List<DatabaseNode> databases = connNode.getDatabases();
                if (databases.size() > 0) {
                    databaseName = databases.get(0).getName();
                }
            }
        }
        else if (target instanceof ReplicaSetMember) {
            replicaMember = ((ReplicaSetMember) target).getReplicaMember();
            Logger.debug("Opening IntelliShell to replica member {0}", replicaMember);
            // A replica member sits two levels below its server node, so its grandparent is cast
            // to ConnectionNode to reach the database list.
            ConnectionNode server = (ConnectionNode) target.getParentNode().getParentNode();
            if (server.getDatabase("test") != null) {
                databaseName = "test";
            }
            else {
                List<DatabaseNode> databases = server.getDatabases();
                if (databases.size() > 0) {
                    databaseName = databases.get(0).getName();
                }
            }
        }
        else if (target instanceof ContainerNode) {
            ContainerNode containerNode = (ContainerNode) target;
            // A folder gives its database with no collection.
            databaseName = containerNode.getDatabaseName();
        }
        else if (target instanceof IndexNode) {
            IndexNode indexNode = (IndexNode) target;
            // An index without a database leaves both names null, so the shell gets only the
            // connection.
            if (indexNode.getDatabase() != null) {
                databaseName = indexNode.getDatabase().getName();
                collectionName = indexNode.getCollectionName();
            }
        }
        else if (target instanceof GridFsNode) {
            GridFsNode gridFsNode = (GridFsNode) target;
            // A GridFS bucket gives only its database; the bucket name is not passed as a
            // collection.
            databaseName = gridFsNode.getDatabaseName();
        }

        if (replicaMember != null) {
            // Copied into a final local so the lambda can capture it; target::getColor reads the
            // node's color when the supplier is called.
            final ReplicaSetMemberDescription finalDescription = replicaMember;
            actions.openIntelliShell(actions.tabFolder,
                    connection, databaseName, collectionName, () -> finalDescription, target::getColor);
        }
        else {
            actions.openIntelliShell(actions.tabFolder, connection, databaseName, collectionName, null, null);
        }

    }

    /**
     * Requires exactly one selected node. A collection or view opens SQL on that collection, a
     * folder or database opens it on the database with no collection, an external collection or
     * view returns silently, and other nodes show the hint.
     */
    public void openSqlTab() {
        TreeItem[] selectedItems = tree.getSelection();
        // Several selected nodes get the same hint as none.
        if (selectedItems == null || selectedItems.length != 1) {
            Dialogs.openInformation(
                tree.getShell(),
                "SQL Tab",
                "Please select a database, collection, or view in the connection tree in the left-hand pane."
            );
            tree.setFocus();
            return;
        }
        if (selectedItems[0].getData() instanceof CollectionNode || selectedItems[0].getData() instanceof ViewNode) {
            CollectionOrViewNode targetCollection = (CollectionOrViewNode) selectedItems[0].getData();
            if (targetCollection.isExternal()) {
                return;
            }
            actions.openSqlTabFor(actions.tabFolder, targetCollection.getConnection(), targetCollection.getDatabaseName(), targetCollection.getName());
        }
        else if (selectedItems[0].getData() instanceof ContainerNode) {
            ContainerNode containerNode = (ContainerNode) selectedItems[0].getData();
            actions.openSqlTabFor(actions.tabFolder, containerNode.getConnection(), containerNode.getDatabaseName(), null);
        }
        else if (selectedItems[0].getData() instanceof DatabaseNode) {
            DatabaseNode databaseNode = (DatabaseNode) selectedItems[0].getData();
            actions.openSqlTabFor(actions.tabFolder, databaseNode.getConnection(), databaseNode.getName(), null);
        }
        else {
            Dialogs.openInformation(
                    tree.getShell(),
                    "SQL Tab",
                    "Please select a database, collection, or view in the connection tree in the left-hand pane."
            );
            tree.setFocus();
        }
    }

    /**
     * Applies the refresh option set to the main window's active menu and resets the toolbar to
     * all-enabled, whatever the selection.
     */
    public void refreshAll() {
        actions.applyMenuState(actions.getActiveMenu(), new OptionSet().forRefresh());

        if (ArrayUtils.isEmptyArray(tree.getSelection())) {
            actions.applyToolbarState(FlagSet.createAllEnabled());
            return;
        }

        actions.applyToolbarState(FlagSet.createAllEnabled());
    }

    /**
     * True when something is selected, every item holds a TreeNode, all share one connection
     * object and none is an index. Most menu states use it as their export flag, so items from two
     * servers, or any index, remove Export from those menus.
     */
    private boolean isSameServerSelection() {
        if (tree.isDisposed()) {
            return false;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return false;
        }

        Connection3 connection = null;
        for (TreeItem item : selectedItems) {
            if (!(item.getData() instanceof TreeNode)) {
                return false;
            }
            TreeNode node = (TreeNode) item.getData();

            if (connection == null) {
                connection = node.getConnection();
            }

            // Connections are compared by reference, so two distinct Connection3 objects count as
            // different servers.
            if (connection != node.getConnection()) {
                return false;
            }

            // One index makes the whole selection ineligible.
            if (node instanceof IndexNode) {
                return false;
            }
        }

        return true;
    }

    /**
     * Picks the menu state for the first selected node's type; the chosen getter then examines the
     * whole selection. An empty selection, a disposed tree or an unlisted type returns a fresh
     * ViewFlags, which callers treat as all disabled.
     */
    public ViewFlags getSelectionState() {
        ViewFlags result = new ViewFlags();
        if (tree.isDisposed()) {
            return result;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            // keep everything disabled
            return result;
        }

        // Checks run in a fixed order; SystemNode and SystemCollectionNode come before
        // CollectionsNode and CollectionNode, so a node matching both kinds gets the system
        // variant.
        if (selectedItems[0].getData() instanceof ConnectionNode) {
            return getServerMenuState();
        }
        if (selectedItems[0].getData() instanceof DatabaseNode) {
            return getDatabaseMenuState();
        }
        if (selectedItems[0].getData() instanceof SystemNode) {
            return getSystemCollectionsFolderMenuState();
        }
        if (selectedItems[0].getData() instanceof SystemCollectionNode) {
            return getSystemCollectionMenuState();
        }
        if (selectedItems[0].getData() instanceof CollectionsNode) {
            return getCollectionsFolderMenuState();
        }
        if (selectedItems[0].getData() instanceof CollectionNode) {
            return getCollectionMenuState();
        }
        if (selectedItems[0].getData() instanceof IndexNode) {
            return getIndexMenuState();
        }
        if (selectedItems[0].getData() instanceof GridFsContainerNode) {
            return getBucketsFolderMenuState();
        }
        if (selectedItems[0].getData() instanceof GridFsNode) {
            return getBucketMenuState();
        }
        if (selectedItems[0].getData() instanceof ViewsNode) {
            return getViewsFolderMenuState();
        }
        if (selectedItems[0].getData() instanceof ViewNode) {
            return getViewMenuState();
        }
        // A replica set member uses the connection menu state.
        if (selectedItems[0].getData() instanceof ReplicaSetMember) {
            return getConnectionMenuState();
        }
        return result;
    }

    /**
     * Computes database flags from the whole selection. Most actions need exactly one database,
     * only databases, on one server; drop allows several databases on one server, and export
     * defers to isSameServerSelection. Two databases on one server give drop and multiple true; a
     * database plus one of its collections leaves only export possibly true. Any index returns
     * all-false.
     */
    public ViewFlags getDatabaseMenuState() {
        ViewFlags result = new ViewFlags();
        List<DatabaseNode> dbNodes = new ArrayList<DatabaseNode>();

        if (tree.isDisposed()) {
            return result;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            // keep everything disabled
            return result;
        }

        // sameServer turns false once any node's connection differs from the previous one and
        // never turns back; onlyDatabases turns false for any item that is neither a database nor
        // an index.
        boolean sameServer = true, onlyDatabases = true;

        Connection3 connection = null;

        for (TreeItem item : selectedItems) {
            if (item.getData() instanceof TreeNode) {
                TreeNode node = (TreeNode) item.getData();
                if (connection == null) {
                    connection = node.getConnection();
                }
                if (connection != node.getConnection()) {
                    sameServer = false;
                }
                // connection ends as the last TreeNode's connection; whenever add is true, that is
                // the one shared connection used for the version check below.
                connection = node.getConnection();

            }

            if (item.getData() instanceof DatabaseNode) {
                DatabaseNode dbNode = (DatabaseNode) item.getData();
                dbNodes.add(dbNode);
                // One external database marks the whole result external; the builder then
                // disables, rather than hides, the items that change data.
                if (dbNode.isExternal()) {
                    result.external = true;
                }
            }
            else if (item.getData() instanceof IndexNode) {
                // an index in the selection disables everything
                return result;
            }
            else {
                onlyDatabases = false;
            }
        }

        // When called for a selection without databases, for example through getDatabaseFlags,
        // every flag stays false.
        if (dbNodes.size() == 0) {
            return result;
        }

        // Most flags share one condition: one server, only databases, exactly one of them.
        result.intelliShell = sameServer && onlyDatabases && dbNodes.size() == 1;
        result.sql = sameServer && onlyDatabases && dbNodes.size() == 1;
        result.copy = sameServer && onlyDatabases && dbNodes.size() == 1;
        // Paste also needs a non-empty clipboard; paste() checks this flag before acting.
        result.paste = sameServer && onlyDatabases && dbNodes.size() == 1 && !clipboard.isEmpty();
        // Export does not require onlyDatabases, so it can be true for a mix of databases and
        // other nodes from one server.
        result.export = isSameServerSelection();
        result.importData = sameServer && onlyDatabases && dbNodes.size() == 1;
        // Besides export, drop is the only flag that allows several databases.
        result.drop = sameServer && onlyDatabases;
        result.add = sameServer && onlyDatabases && dbNodes.size() == 1;
        // Adding a view needs a server of version 3.3 or later, tested on the shared connection.
        result.addView = result.add && connection.isMajorMinorOrLater(3, 3);
        result.manageRoles = result.manageUsers = sameServer && onlyDatabases && dbNodes.size() == 1;
        result.storedFunctions = sameServer && onlyDatabases && dbNodes.size() == 1;
        result.databaseStats = sameServer && onlyDatabases && dbNodes.size() == 1;
        result.collectionStats = sameServer && onlyDatabases && dbNodes.size() == 1;
        result.currentOperations = sameServer && onlyDatabases && dbNodes.size() == 1;
        result.serverInfo = sameServer && onlyDatabases && dbNodes.size() == 1;
        result.compare = sameServer && onlyDatabases && dbNodes.size() == 1;
        result.refresh = sameServer && onlyDatabases && dbNodes.size() == 1;
        // multiple only picks singular or plural item texts in the builder.
        result.multiple = dbNodes.size() > 1;
        return result;
    }

    /**
     * Appends database items in groups, each shown only when its flag is set; items that change
     * data are shown but disabled for external databases. Each listener is constructed with this
     * view and calls back into it.
     */
    private void buildDatabaseMenu(Menu menu) {
        ViewFlags f = getDatabaseMenuState();

        // ---------------------------------------------------------------------------------------------------
        // IntelliShell / SQL
        // ---------------------------------------------------------------------------------------------------

        if (f.intelliShell) {

            MenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open Inte&lliShell");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/intellishell_gt.png"));
            // Primary+L opens the shell; SQL below uses primary+Shift+L, since SWT.MOD2 is Shift.
            item.setAccelerator(SWT.MOD1 | 'L');
            item.addSelectionListener(new OpenIntelliShellListener(this));
        }

        if (f.sql) {

            MenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open SQL");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/sql_gt.png"));
            item.setAccelerator(SWT.MOD1 | SWT.MOD2 | 'L');
            item.addSelectionListener(new OpenSqlListener(this));
        }

        // The separator is added only when at least one item above it was.
        if (f.intelliShell || f.sql) {
            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // Copy / Paste
        // ---------------------------------------------------------------------------------------------------

        if (f.copy) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Copy All Collections/Views/Buckets");
            item.setAccelerator(SWT.MOD1 | 'C');
            // Shown for one database but disabled when it is external; copyDatabase() checks
            // external again itself.
            item.setEnabled(!f.external);
            item.addSelectionListener(new CopyDatabaseListener(this));
        }
        if (f.paste) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            // The label names the clipboard's contents through ItemGroups.toString().
            item.setText("&Paste " + clipboard.toString());
            item.setAccelerator(SWT.MOD1 | 'V');
            // f.paste already required a non-empty clipboard, so this is enabled whenever the item
            // exists.
            item.setEnabled(!clipboard.isEmpty());
            item.addSelectionListener(new PasteListener(this));
        }

        // ---------------------------------------------------------------------------------------------------
        // Export Collections
        // ---------------------------------------------------------------------------------------------------
        if (f.export) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Export Collections...");
            item.addSelectionListener(new ExportListener(this));

        }

        // ---------------------------------------------------------------------------------------------------
        // Import Collections
        // ---------------------------------------------------------------------------------------------------
        if (f.importData) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Import Collections...");
            item.setEnabled(!f.external);
            item.addSelectionListener(new ImportDataListener(this));
        }

        // ---------------------------------------------------------------------------------------------------
        // Drop / Rename
        // ---------------------------------------------------------------------------------------------------
        if (f.drop) {
            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.drop) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.useBlankImage();
            item.setText("&Drop " + TextUtils.pluralize("Database", !f.multiple));
            // Visible for external databases but disabled, like the other data-changing items
            // here.
            item.setEnabled(!f.external);
            item.setAccelerator(SWT.DEL);
            item.addSelectionListener(new DropListener(this));

        }
        // The add block brings its own separators before and after Add Collection, Add View and
        // Add GridFS Bucket.
        if (f.add) {
            new MenuItem(menu, SWT.SEPARATOR);

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.useBlankImage();
            item.setText("Add &Collection...");
            item.setEnabled(!f.external);
            item.addSelectionListener(new AddCollectionListener(this));

            // Add View appears only when addView holds, which includes the server-version check.
            if (f.addView) {
                item = new AcceleratorMenuItem(menu, SWT.PUSH);
                item.useBlankImage();
                item.setText("Add &View...");
                item.setEnabled(!f.external);
                item.addSelectionListener(new AddViewListener(this));
            }
            item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.useBlankImage();
            item.setText("Add GridFS &Bucket...");
            item.setEnabled(!f.external);
            item.addSelectionListener(new AddBucketListener(this));

            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // Users / Roles
        // ---------------------------------------------------------------------------------------------------
        if (f.manageUsers) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.useBlankImage();
            item.setText("Manage &Users");
            item.addSelectionListener(new ManageUsersListener(this));
        }
        if (f.manageRoles) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.useBlankImage();
            item.setText("Ma&nage Roles");
            item.setEnabled(!f.external);
            item.addSelectionListener(new ManageRolesListener(this));

        }

        // ---------------------------------------------------------------------------------------------------
        // Stored Functions
        // ---------------------------------------------------------------------------------------------------
        if (f.storedFunctions) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.useBlankImage();
            item.setText("Add / Edit Stored Functions");
            item.addSelectionListener(new EditStoredFunctionsListener(this));
            item.setEnabled(!f.external);

            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // Statistics
        // ---------------------------------------------------------------------------------------------------
        if (f.databaseStats) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("D&B Statistics");
            item.useBlankImage();
            item.setEnabled(!f.external);
            item.addSelectionListener(new DatabaseStatisticsListener(this));
        }

        if (f.collectionStats) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Collection S&tatistics");
            item.useBlankImage();
            item.setEnabled(!f.external);
            item.addSelectionListener(new CollectionStatisticsListener(this));
        }

        if (f.currentOperations) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Current &Operations");
            item.useBlankImage();
            item.setEnabled(!f.external);
            item.addSelectionListener(new CurrentOperationsListener(this));
        }

        // Server Info is a cascade submenu built by addServerInfoMenu.
        if (f.serverInfo) {

            addServerInfoMenu(menu);

            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // Show changes
        // ---------------------------------------------------------------------------------------------------
        if (f.compare) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Co&mpare To...");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/edit_diff.png"));
            item.addSelectionListener(new CompareToListener(this));

            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // Refresh
        // ---------------------------------------------------------------------------------------------------

        if (f.refresh) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Refres&h Selected Item");
            item.useBlankImage();
            item.setAccelerator(SWT.MOD1 | 'R');
            item.addSelectionListener(new RefreshSelectedListener(this));

        }
    }

    /**
     * Computes collection flags; besides one server it tracks whether all collection-like nodes
     * share one database, which copy needs. Two plain collections from one database give copy,
     * drop, clear, compare and multiple but no single-item actions; adding a view or a system
     * collection makes onlyCollections false and leaves at most export. Any index returns
     * all-false.
     */
    public ViewFlags getCollectionMenuState() {

        ViewFlags result = new ViewFlags();
        List<CollectionNode> collections = new ArrayList<CollectionNode>();

        if (tree.isDisposed()) {
            return result;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            // keep everything disabled
            return result;
        }

        // onlyCollections means plain collections only: system collections, folders and other
        // nodes all set it false.
        boolean sameServer = true, sameDatabase = true, onlyCollections = true;

        DatabaseNode database = null;
        Connection3 connection = null;
        for (TreeItem item : selectedItems) {
            if (item.getData() instanceof TreeNode) {
                TreeNode node = (TreeNode) item.getData();
                if (connection == null) {
                    connection = node.getConnection();
                }
                // A change of server also breaks sameDatabase, since nodes from two servers cannot
                // share a database node.
                if (connection != node.getConnection()) {
                    sameServer = false;
                    sameDatabase = false;
                }
                connection = node.getConnection();

            }

            // Database identity is compared for every CollectionOrViewNode, by reference to the
            // node returned by getDatabase().
            if (item.getData() instanceof CollectionOrViewNode) {
                CollectionOrViewNode node = (CollectionOrViewNode) item.getData();
                DatabaseNode owner = node.getDatabase();
                if (database == null) {
                    database = owner;
                }
                if (database != owner) {
                    sameDatabase = false;
                }
            }

            // SystemCollectionNode is tested before CollectionNode, so system collections never
            // reach the collections list.
            if (item.getData() instanceof SystemCollectionNode) {
                onlyCollections = false;
            }
            else if (item.getData() instanceof CollectionNode) {
                collections.add((CollectionNode) item.getData());
            }
            else if (item.getData() instanceof IndexNode) {
                // an index in the selection disables everything
                return result;
            }
            else {
                onlyCollections = false;
            }
        }

        // No plain collection selected leaves every flag false.
        if (collections.size() == 0) {
            return result;
        }

        // Guards the connection.isMajorMinorOrLater call below.
        if (connection == null) {
            return result;
        }

        // The open actions, rename, import, index, validator, statistics and schema flags all need
        // exactly one plain collection on one server.
        result.intelliShell = sameServer && onlyCollections && collections.size() == 1;
        result.open = sameServer && onlyCollections && collections.size() == 1;
        result.sql = result.open;
        result.aggregation = result.open;
        result.mapReduce = result.open;
        result.rename = sameServer && onlyCollections && collections.size() == 1;
        // The GridFS view is offered only for a single collection whose hasCompanion() holds;
        // openGridFsItem checks the same thing.
        result.gridFsView = result.open && collections.get(0).hasCompanion();
        // Copy checks sameDatabase and onlyCollections but not the count, so several collections
        // from one database can be copied; copyCollections() applies the same one-database rule.
        result.copy = sameDatabase && onlyCollections;
        result.export = isSameServerSelection();
        result.importData = sameServer && onlyCollections && collections.size() == 1;
        // Drop and clear share one value through the chained assignment and allow several
        // collections on one server.
        result.drop = result.clear = sameServer && onlyCollections;
        result.addIndex = sameServer && onlyCollections && collections.size() == 1;
        // The validator item also needs supportsStats() on the single collection.
        result.validator = sameServer && onlyCollections && collections.size() == 1 && collections.get(0).supportsStats();
        // Add View needs server version 3.3 or later, tested on the shared connection.
        result.addView = sameServer && onlyCollections && collections.size() == 1 && connection.isMajorMinorOrLater(3, 3);
        result.collectionStats = sameServer && onlyCollections && collections.size() == 1;
        result.currentOperations = sameServer && onlyCollections && collections.size() == 1;
        result.serverInfo = sameServer && onlyCollections && collections.size() == 1;
        result.compare = sameServer && onlyCollections;
        result.analyzeSchema = sameServer && onlyCollections && collections.size() == 1;
        result.refreshCollection = sameServer && onlyCollections && collections.size() == 1;
        result.collectionStats = sameServer && onlyCollections && collections.size() == 1;
        result.serverInfo = sameServer && onlyCollections && collections.size() == 1;
        result.multiple = collections.size() > 1;
        // True only when the clipboard holds exactly one plain collection and nothing else,
        // because paste() copies collection-to-collection only in that case.
        boolean singleCollectionOnClipboard = !clipboard.hasCollectionRoot() && !clipboard.hasBuckets() && !clipboard.hasSystemCollections() && !clipboard.hasViews() && clipboard.collections.size() == 1;
        // collections is non-empty here and multiple is false, so this needs exactly one selected
        // plain collection and nothing else.
        result.paste = !result.multiple && onlyCollections && singleCollectionOnClipboard;
        return result;
    }

    /**
     * Builds the collection menu. Several open actions compete for Enter: each takes SWT.CR as
     * accelerator only when it matches the default view type from AppSettings, so Enter runs what
     * openNode would run. Both GridFS View and Open Collection Tab call setDefaultItem; a menu has
     * one default item and the later call replaces the earlier.
     */
    private void buildCollectionMenu(Menu menu) {
        ViewFlags f = getCollectionMenuState();

        // ---------------------------------------------------------------------------------------------------
        // Open Tabs
        // ---------------------------------------------------------------------------------------------------
        if (f.gridFsView) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("&Open GridFS View");
            item.useBlankImage();
            item.addSelectionListener(new OpenGridFsViewListener(this));
            item.setAccelerator(SWT.CR);
            // gridFsView implies open, so the Open Collection Tab block below always runs after
            // this one and replaces this default.
            menu.setDefaultItem(item);

            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.open) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/database_table.png"));
            item.setText("&Open Collection Tab");
            // F10 is the accelerator unless the collection tab is the default view type, in which
            // case Enter replaces it.
            item.setAccelerator(SWT.F10);
            item.addSelectionListener(new OpenCollectionTabListener(this));
            if (AppSettings.getInstance().getDefaultViewType() == ViewType.COLLECTION_VIEW) {
                item.setAccelerator(SWT.CR);
            }
            // Open Collection Tab is the default item whenever it is shown.
            menu.setDefaultItem(item);

            // ---------------------------------------------------------------

            item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("Open Collection With Custom &Page Size...");
            item.addSelectionListener(new OpenCollectionPageSizeListener(this));
        }

        if (f.intelliShell) {

            MenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open Inte&lliShell");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/intellishell_gt.png"));
            item.setAccelerator(SWT.MOD1 | 'L');
            item.addSelectionListener(new OpenIntelliShellListener(this));
            // Enter moves to the shell item only when the shell is the default view type.
            if (AppSettings.getInstance().getDefaultViewType() == ViewType.INTELLISHELL) {
                item.setAccelerator(SWT.CR);
            }
        }

        if (f.sql) {

            MenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open SQL");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/sql_gt.png"));
            item.setAccelerator(SWT.MOD1 | SWT.MOD2 | 'L');
            item.addSelectionListener(new OpenSqlListener(this));
            if (AppSettings.getInstance().getDefaultViewType() == ViewType.SQL) {
                item.setAccelerator(SWT.CR);
            }
        }

        if (f.aggregation) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open &Aggregation Screen");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/aggregation.png"));
            item.setAccelerator(SWT.F4);
            item.addSelectionListener(new OpenAggregationListener(this));
            if (AppSettings.getInstance().getDefaultViewType() == ViewType.AGGREGATION_BUILDER) {
                item.setAccelerator(SWT.CR);
            }
        }

        if (f.mapReduce) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/map_reduce_tz.png"));
            item.setText("Open &Map-Reduce");
            item.setAccelerator(SWT.MOD1 | 'M');
            item.addSelectionListener(new OpenMapReduceListener(this));

            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // Export Data
        // ---------------------------------------------------------------------------------------------------
        if (f.export) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Export " + TextUtils.pluralize("Collection", !f.multiple) + "...");
            item.addSelectionListener(new ExportListener(this));
        }

        if (f.importData) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("&Import Data...");
            item.useBlankImage();
            item.addSelectionListener(new ImportDataListener(this));

        }

        // ---------------------------------------------------------------------------------------------------
        // Copy Stuff
        // ---------------------------------------------------------------------------------------------------
        if (f.paste) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Paste " + clipboard.toString());
            item.setAccelerator(SWT.MOD1 | 'V');
            item.addSelectionListener(new PasteListener(this));
        }
        if (f.copy) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Copy " + TextUtils.pluralize("Collection", !f.multiple));
            item.setAccelerator(SWT.MOD1 | 'C');
            item.addSelectionListener(new CopyCollectionListener(this));
            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // Drop Stuff
        // ---------------------------------------------------------------------------------------------------

        if (f.rename) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Rena&me Collection...");
            item.useBlankImage();
            item.addSelectionListener(new RenameCollectionListener(this));
        }
        if (f.clear) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("C&lear " + TextUtils.pluralize("Collection", !f.multiple));
            item.useBlankImage();
            // Clear uses primary+Delete, Drop uses plain Delete.
            item.setAccelerator(SWT.MOD1 | SWT.DEL);
            item.addSelectionListener(new ClearCollectionListener(this));

        }
        if (f.drop) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("D&rop " + TextUtils.pluralize("Collection", !f.multiple));
            item.useBlankImage();
            item.setAccelerator(SWT.DEL);
            item.addSelectionListener(new DropListener(this));

            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // New Stuff
        // ---------------------------------------------------------------------------------------------------
        if (f.addIndex) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Add Inde&x...");
            item.useBlankImage();
            item.addSelectionListener(new AddIndexListener(this));
        }
        if (f.validator) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Add/Edit &Validator...");
            item.useBlankImage();
            item.addSelectionListener(new EditValidatorListener(this));

        }
        if (f.addView) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Add Vie&w Here...");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/add_view_tz.png"));
            item.addSelectionListener(new AddViewHereListener(this));
        }

        // This separator is added without a condition, so it appears whatever the surrounding
        // flags are.
        new MenuItem(menu, SWT.SEPARATOR);

        // ---------------------------------------------------------------------------------------------------
        // Analyze Schema
        // ---------------------------------------------------------------------------------------------------
        if (f.analyzeSchema) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("&Analyze Schema...");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/chart_pie.png"));
            item.addSelectionListener(new AnalyzeSchemaListener(this));
        }

        if (f.compare) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Co&mpare To...");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/edit_diff.png"));
            item.addSelectionListener(new CompareToCollectionListener(this));

            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // current ops
        // ---------------------------------------------------------------------------------------------------
        if (f.currentOperations) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Current &Operations");
            item.useBlankImage();
            item.addSelectionListener(new CurrentOperationsListener(this));
        }

        if (f.collectionStats) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Collection S&tatistics");
            item.useBlankImage();
            item.addSelectionListener(new CollectionStatisticsMenuListener(this));

        }

        if (f.serverInfo) {
            addServerInfoMenu(menu);
            new MenuItem(menu, SWT.SEPARATOR);
        }
        // ---------------------------------------------------------------------------------------------------
        // refresh
        // ---------------------------------------------------------------------------------------------------

        if (f.refreshCollection) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Refres&h Selected Item");
            item.useBlankImage();
            item.setAccelerator(SWT.MOD1 | 'R');
            item.addSelectionListener(new RefreshSelectedListener(this));
        }
    }

    /**
     * Computes view flags, mirroring the collection state: single-view actions need exactly one
     * view, only views, one server; copy needs all views in one database; drop and clear allow
     * several on one server. No paste, index, validator or map-reduce flags are set for views.
     */
    public ViewFlags getViewMenuState() {
        ViewFlags result = new ViewFlags();
        List<ViewNode> views = new ArrayList<>();

        if (tree.isDisposed()) {
            return result;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            // keep everything disabled
            return result;
        }

        // Here onlyCollections means only views; any other item, including an index, sets it false
        // without returning early.
        boolean sameServer = true, sameDatabase = true, onlyCollections = true;

        DatabaseNode database = null;
        Connection3 connection = null;
        for (TreeItem item : selectedItems) {
            if (item.getData() instanceof TreeNode) {
                TreeNode node = (TreeNode) item.getData();
                if (connection == null) {
                    connection = node.getConnection();
                }
                if (connection != node.getConnection()) {
                    sameServer = false;
                    sameDatabase = false;
                }
                connection = node.getConnection();

            }

            if (item.getData() instanceof CollectionOrViewNode) {
                CollectionOrViewNode node = (CollectionOrViewNode) item.getData();
                DatabaseNode owner = node.getDatabase();
                if (database == null) {
                    database = owner;
                }
                if (database != owner) {
                    sameDatabase = false;
                }
            }

            if (item.getData() instanceof ViewNode) {
                views.add((ViewNode) item.getData());
            }
            else {
                onlyCollections = false;
            }
        }

        if (views.size() == 0) {
            return result;
        }

        // One shared condition drives shell, edit, open, rename, import, add view, statistics,
        // operations, server info and schema.
        boolean single = sameServer && onlyCollections && views.size() == 1;
        result.intelliShell = single;
        result.edit = single;
        result.open = single;
        result.aggregation = result.open;
        result.sql = result.open;
        result.rename = single;
        // Copy does not check the count, so several views from one database can be copied;
        // copyViews() applies the same rule.
        result.copy = sameDatabase && onlyCollections;
        result.export = isSameServerSelection();
        result.importData = single;
        result.addView = single;
        result.drop = result.clear = sameServer && onlyCollections;
        result.collectionStats = single;
        result.currentOperations = single;
        result.serverInfo = single;
        result.analyzeSchema = single;
        result.serverInfo = single;
        result.multiple = views.size() > 1;
        return result;
    }

    /**
     * Builds the view menu with the same Enter rules as the collection menu; views offer edit,
     * rename and Add View Here instead of index and validator items.
     */
    private void buildViewMenu(Menu menu) {
        ViewFlags f = getViewMenuState();

        // ---------------------------------------------------------------------------------------------------
        // Open Tabs
        // ---------------------------------------------------------------------------------------------------
        if (f.open) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/database_table.png"));
            item.setText("&Open View Tab");
            item.setAccelerator(SWT.F10);
            item.addSelectionListener(new OpenViewTabListener(this));
            // F10 stays unless the tab view is the default, in which case Enter replaces it.
            if (AppSettings.getInstance().getDefaultViewType() == ViewType.COLLECTION_VIEW) {
                item.setAccelerator(SWT.CR);
            }
            menu.setDefaultItem(item);

            // ---------------------------------------------------------------

            item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("Open &View With Custom Page Size...");
            item.addSelectionListener(new OpenViewPageSizeListener(this));
        }

        if (f.intelliShell) {

            MenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open Inte&lliShell");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/intellishell_gt.png"));
            item.setAccelerator(SWT.MOD1 | 'L');
            item.addSelectionListener(new OpenIntelliShellListener(this));
            if (AppSettings.getInstance().getDefaultViewType() == ViewType.INTELLISHELL) {
                item.setAccelerator(SWT.CR);
            }
        }

        if (f.sql) {

            MenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open SQL");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/sql_gt.png"));
            item.setAccelerator(SWT.MOD1 | SWT.MOD2 | 'L');
            item.addSelectionListener(new OpenSqlListener(this));
            if (AppSettings.getInstance().getDefaultViewType() == ViewType.SQL) {
                item.setAccelerator(SWT.CR);
            }
        }

        if (f.aggregation) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open &Aggregation Screen");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/aggregation.png"));
            item.setAccelerator(SWT.F4);
            item.addSelectionListener(new OpenAggregationListener(this));
            if (AppSettings.getInstance().getDefaultViewType() == ViewType.AGGREGATION_BUILDER) {
                item.setAccelerator(SWT.CR);
            }

            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // Export Data
        // ---------------------------------------------------------------------------------------------------
        if (f.export) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Export " + TextUtils.pluralize("View", !f.multiple) + "...");
            item.addSelectionListener(new ExportListener(this));

        }

        // ---------------------------------------------------------------------------------------------------
        // Copy Stuff
        // ---------------------------------------------------------------------------------------------------
        if (f.copy) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Copy " + TextUtils.pluralize("View", !f.multiple));
            item.setAccelerator(SWT.MOD1 | 'C');
            item.addSelectionListener(new CopyViewListener(this));
            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // Edit Stuff
        // ---------------------------------------------------------------------------------------------------
        if (f.edit) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Edit View");
            item.addSelectionListener(new EditViewListener(this));
        }
        if (f.rename) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Rena&me View...");
            item.useBlankImage();
            item.addSelectionListener(new RenameViewListener(this));
        }

        // ---------------------------------------------------------------------------------------------------
        // Drop Stuff
        // ---------------------------------------------------------------------------------------------------
        if (f.drop) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("D&rop " + TextUtils.pluralize("View", !f.multiple));
            item.useBlankImage();
            item.setAccelerator(SWT.DEL);
            item.addSelectionListener(new DropListener(this));

            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // New Stuff
        // ---------------------------------------------------------------------------------------------------
        if (f.addView) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Add Vie&w Here...");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/add_view_tz.png"));
            item.addSelectionListener(new AddViewHereListener(this));

            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // Analyze Schema
        // ---------------------------------------------------------------------------------------------------
        if (f.analyzeSchema) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("&Analyze Schema...");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/chart_pie.png"));
            item.addSelectionListener(new ViewAnalyzeSchemaListener(this));

            new MenuItem(menu, SWT.SEPARATOR);
        }

        // ---------------------------------------------------------------------------------------------------
        // current ops
        // ---------------------------------------------------------------------------------------------------
        if (f.currentOperations) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Current &Operations");
            item.useBlankImage();
            item.addSelectionListener(new CurrentOperationsListener(this));
        }

        if (f.serverInfo) {
            addServerInfoMenu(menu);
            new MenuItem(menu, SWT.SEPARATOR);
        }

    }

    /**
     * Computes GridFS bucket flags: single-bucket actions need one bucket, only buckets, one
     * server; copy, drop and clear allow several.
     */
    public ViewFlags getBucketMenuState() {
        ViewFlags result = new ViewFlags();
        List<GridFsNode> buckets = new ArrayList<>();

        if (tree.isDisposed()) {
            return result;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            // keep everything disabled
            return result;
        }

        boolean sameServer = true, sameDatabase = true, onlyBuckets = true;

        DatabaseNode database = null;
        Connection3 connection = null;
        for (TreeItem item : selectedItems) {
            if (item.getData() instanceof TreeNode) {
                TreeNode node = (TreeNode) item.getData();
                if (connection == null) {
                    connection = node.getConnection();
                }
                if (connection != node.getConnection()) {
                    sameServer = false;
                    sameDatabase = false;
                }
                connection = node.getConnection();
            }

            // sameDatabase changes only for CollectionOrViewNode items or on a change of server;
            // copyBuckets() still refuses buckets from different databases itself.
            if (item.getData() instanceof CollectionOrViewNode) {
                CollectionOrViewNode node = (CollectionOrViewNode) item.getData();
                DatabaseNode owner = node.getDatabase();
                if (database == null) {
                    database = owner;
                }
                if (database != owner) {
                    sameDatabase = false;
                }
            }

            if (item.getData() instanceof GridFsNode) {
                buckets.add((GridFsNode) item.getData());
            }
            else {
                onlyBuckets = false;
            }
        }

        if (buckets.size() == 0) {
            return result;
        }

        // single drives shell, SQL, GridFS view and server info.
        boolean single = sameServer && onlyBuckets && buckets.size() == 1;
        result.intelliShell = single;
        result.sql = single;
        result.gridFsView = single;
        result.copy = sameDatabase && onlyBuckets;
        result.paste = single && clipboard.hasViews();
        result.export = isSameServerSelection();
        result.drop = result.clear = sameServer && onlyBuckets;
        result.serverInfo = single;
        result.multiple = buckets.size() > 1;
        return result;
    }

    /**
     * Builds the bucket menu; the GridFS view item is the default and takes Enter.
     */
    private void buildBucketMenu(Menu menu) {
        ViewFlags f = getBucketMenuState();

        if (f.gridFsView) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Open GridFS View");
            item.addSelectionListener(new OpenBucketGridFsViewListener(this));
            item.setAccelerator(SWT.CR);
            menu.setDefaultItem(item);
        }
        if (f.export) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Export " + TextUtils.pluralize("Bucket", !f.multiple) + "...");
            item.addSelectionListener(new ExportListener(this));
        }
        if (f.copy) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Copy " + TextUtils.pluralize("Bucket", !f.multiple));
            item.setAccelerator(SWT.MOD1 | 'C');
            item.addSelectionListener(new CopyBucketListener(this));
            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.drop) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("D&rop " + TextUtils.pluralize("Bucket", !f.multiple));
            item.useBlankImage();
            item.setAccelerator(SWT.DEL);
            item.addSelectionListener(new DropListener(this));
            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.intelliShell) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Open Inte&lliShell");
            item.useBlankImage();
            item.addSelectionListener(new OpenIntelliShellListener(this));
            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.serverInfo) {
            addServerInfoMenu(menu);
            new MenuItem(menu, SWT.SEPARATOR);
        }
    }

    /**
     * Computes system-collection flags. Single-item actions need exactly one system collection,
     * only system collections, one server; copy also needs every selected one to pass
     * isSystemJsAlias(), the same check copySystemCollections() makes. No drop, clear or rename
     * flag is set, so those items never appear for system collections.
     */
    public ViewFlags getSystemCollectionMenuState() {
        ViewFlags result = new ViewFlags();
        if (tree.isDisposed()) {
            return result;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            // keep everything disabled
            return result;
        }

        List<SystemCollectionNode> systemCollections = new ArrayList<>();
        Connection3 connection = null;
        boolean sameServer = true;
        DatabaseNode database = null;
        boolean sameDatabase = true, onlySystemCollections = true;
        for (TreeItem item : selectedItems) {
            if (item.getData() instanceof TreeNode) {
                TreeNode node = (TreeNode) item.getData();
                if (connection == null) {
                    connection = node.getConnection();
                }
                if (connection != node.getConnection()) {
                    sameServer = false;
                    sameDatabase = false;
                }
                connection = node.getConnection();
            }

            // Database identity is tracked for every CollectionOrViewNode, as in the collection
            // state.
            if (item.getData() instanceof CollectionOrViewNode) {
                DatabaseNode owner = ((CollectionOrViewNode) item.getData()).getDatabase();
                if (database == null) {
                    database = owner;
                }
                if (database != owner) {
                    sameDatabase = false;
                }
            }

            if (item.getData() instanceof SystemCollectionNode) {
                systemCollections.add((SystemCollectionNode) item.getData());
            }
            else {
                // Any index returns all-false; other non-system nodes only clear
                // onlySystemCollections.
                if (item.getData() instanceof IndexNode) {
                    // an index in the selection disables everything
                    return result;
                }
                onlySystemCollections = false;
            }
        }

        if (systemCollections.size() == 0) {
            return result;
        }

        if (connection == null) {
            return result;
        }

        // Stops at the first system collection that fails isSystemJsAlias(); with one such node
        // copy stays false.
        boolean allCopyable = true;
        for (SystemCollectionNode node : systemCollections) {
            if (!node.isSystemJsAlias()) {
                allCopyable = false;
                break;
            }
        }

        // single drives almost every flag: shell, index, open, SQL, aggregation, map-reduce,
        // import, statistics, schema, refresh and server info.
        boolean single = sameServer && onlySystemCollections && systemCollections.size() == 1;
        result.intelliShell = single;
        result.addIndex = single;
        result.open = single;
        result.sql = single;
        result.aggregation = result.open;
        result.mapReduce = result.open;
        // Copy ignores the count, so several qualifying system collections from one database can
        // be copied.
        result.copy = sameDatabase && onlySystemCollections && allCopyable;
        result.export = isSameServerSelection();
        result.importData = single;
        result.addView = single && connection.isMajorMinorOrLater(3, 3);
        result.collectionStats = single;
        result.currentOperations = single;
        result.compare = sameServer && onlySystemCollections;
        result.analyzeSchema = single;
        result.refreshCollection = single;
        result.collectionStats = single;
        result.serverInfo = single;
        result.multiple = systemCollections.size() > 1;
        return result;
    }

    /**
     * Builds the system-collection menu in the same order as the collection menu, but with
     * listeners specific to system collections for copy, index, schema, compare and statistics.
     */
    private void buildSystemCollectionMenu(Menu menu) {
        ViewFlags f = getSystemCollectionMenuState();

        if (f.storedFunctions) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Add / Edit Stored &Functions");
            item.useBlankImage();
            item.addSelectionListener(new SystemCollectionStoredFunctionsListener(this));
            item.setAccelerator(SWT.CR);
            menu.setDefaultItem(item);
            new MenuItem(menu, SWT.SEPARATOR);
        }
        // Open Collection Tab is made the default item whenever it is shown.
        if (f.open) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/database_table.png"));
            item.setText("&Open Collection Tab");
            item.setAccelerator(SWT.F10);
            item.addSelectionListener(new OpenCollectionTabListener(this));
            if (AppSettings.getInstance().getDefaultViewType() == ViewType.COLLECTION_VIEW) {
                item.setAccelerator(SWT.CR);
            }
            item.setAccelerator(SWT.CR);
            menu.setDefaultItem(item);

            item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("Open Collection With Custom &Page Size...");
            item.addSelectionListener(new OpenCollectionPageSizeListener(this));
        }
        if (f.intelliShell) {
            MenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open Inte&lliShell");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/intellishell_gt.png"));
            item.setAccelerator(SWT.MOD1 | 'L');
            item.addSelectionListener(new OpenIntelliShellListener(this));
            if (AppSettings.getInstance().getDefaultViewType() == ViewType.INTELLISHELL) {
                item.setAccelerator(SWT.CR);
            }
        }
        if (f.sql) {
            MenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open SQL");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/sql_gt.png"));
            item.setAccelerator(SWT.MOD1 | SWT.MOD2 | 'L');
            item.addSelectionListener(new OpenSqlListener(this));
            if (AppSettings.getInstance().getDefaultViewType() == ViewType.SQL) {
                item.setAccelerator(SWT.CR);
            }
        }
        if (f.aggregation) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open &Aggregation Screen");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/aggregation.png"));
            item.setAccelerator(SWT.F4);
            item.addSelectionListener(new OpenAggregationListener(this));
            if (AppSettings.getInstance().getDefaultViewType() == ViewType.AGGREGATION_BUILDER) {
                item.setAccelerator(SWT.CR);
            }
        }
        if (f.mapReduce) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/map_reduce_tz.png"));
            item.setText("Open &Map-Reduce");
            item.setAccelerator(SWT.MOD1 | 'M');
            item.addSelectionListener(new OpenMapReduceListener(this));
            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.export) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Export " + TextUtils.pluralize("Collection", !f.multiple) + "...");
            item.addSelectionListener(new ExportListener(this));
        }
        if (f.importData) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("&Import Data...");
            item.useBlankImage();
            item.addSelectionListener(new ImportDataListener(this));
        }
        if (f.copy) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Copy " + TextUtils.pluralize("Collection", !f.multiple));
            item.setAccelerator(SWT.MOD1 | 'C');
            item.addSelectionListener(new SystemCollectionCopyListener(this));
            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.addIndex) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Add Inde&x...");
            item.useBlankImage();
            item.addSelectionListener(new SystemCollectionAddIndexListener(this));
        }
        if (f.addView) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Add Vie&w Here...");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/add_view_tz.png"));
            item.addSelectionListener(new AddViewHereListener(this));
        }

        new MenuItem(menu, SWT.SEPARATOR);

        if (f.analyzeSchema) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("&Analyze Schema...");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/chart_pie.png"));
            item.addSelectionListener(new SystemCollectionAnalyzeSchemaListener(this));
        }
        if (f.compare) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Co&mpare To...");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/edit_diff.png"));
            item.addSelectionListener(new SystemCollectionCompareListener(this));
            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.currentOperations) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Current &Operations");
            item.useBlankImage();
            item.addSelectionListener(new CurrentOperationsListener(this));
        }
        if (f.collectionStats) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Collection S&tatistics");
            item.useBlankImage();
            item.addSelectionListener(new SystemCollectionStatisticsListener(this));
        }
        if (f.serverInfo) {
            addServerInfoMenu(menu);
            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.refreshCollection) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Refres&h Selected Item");
            item.useBlankImage();
            item.setAccelerator(SWT.MOD1 | 'R');
            item.addSelectionListener(new RefreshSelectedListener(this));
        }
    }

    /**
     * Server flags need every selected item to be a ConnectionNode; any other item returns
     * all-false, and every flag needs exactly one server. Export here is that count test rather
     * than isSameServerSelection.
     */
    public ViewFlags getServerMenuState() {
        ViewFlags result = new ViewFlags();
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return result;
        }

        // count equals the selection length when the loop finishes, because any non-server item
        // has already returned.
        int count = 0;
        for (TreeItem item : selectedItems) {
            if (!(item.getData() instanceof ConnectionNode)) {
                return result;
            }
            count++;
        }
        result.serverInfo = count == 1;
        result.currentOperations = count == 1;
        result.add = count == 1;
        result.intelliShell = count == 1;
        result.refreshServer = count == 1;
        result.importData = count == 1;
        result.export = count == 1;
        return result;
    }

    /**
     * Builds the server menu: Server Info, operations, shell, Add Database, refresh, import and
     * export, each with its own separators.
     */
    private void buildServerMenu(Menu menu) {
        ViewFlags f = getServerMenuState();

        if (f.serverInfo) {
            addServerInfoMenu(menu);
        }
        if (f.currentOperations) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Current &Operations");
            item.useBlankImage();
            item.addSelectionListener(new CurrentOperationsListener(this));
            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.intelliShell) {
            MenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open Inte&lliShell");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/intellishell_gt.png"));
            item.setAccelerator(SWT.MOD1 | 'L');
            item.addSelectionListener(new OpenIntelliShellListener(this));
            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.add) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("&Add Database...");
            item.useBlankImage();
            item.addSelectionListener(new AddDatabaseListener(this));
            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.refreshServer) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Refres&h Selected Item");
            item.useBlankImage();
            item.setAccelerator(SWT.MOD1 | 'R');
            item.addSelectionListener(new RefreshSelectedListener(this));
        }
        if (f.importData) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Import...");
            item.addSelectionListener(new ImportDataListener(this));
        }
        if (f.export) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Export...");
            item.addSelectionListener(new ExportListener(this));
        }
    }

    /**
     * Flags for Collections folder nodes: every action except export needs exactly one folder and
     * nothing else selected.
     */
    public ViewFlags getCollectionsFolderMenuState() {
        ViewFlags result = new ViewFlags();
        if (tree.isDisposed()) {
            return result;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return result;
        }

        List<CollectionsNode> folders = new ArrayList<>();
        Connection3 connection = null;
        boolean sameServer = true, onlyFolders = true;
        for (TreeItem item : selectedItems) {
            if (item.getData() instanceof TreeNode) {
                TreeNode node = (TreeNode) item.getData();
                if (connection == null) {
                    connection = node.getConnection();
                }
                if (connection != node.getConnection()) {
                    sameServer = false;
                }
                connection = node.getConnection();
            }

            // Any item that is not a Collections folder sets onlyFolders false, which turns off
            // all flags but export.
            if (item.getData() instanceof CollectionsNode) {
                folders.add((CollectionsNode) item.getData());
            }
            else {
                onlyFolders = false;
            }
        }

        if (folders.size() == 0) {
            return result;
        }

        result.add = folders.size() == 1 && onlyFolders;
        result.intelliShell = folders.size() == 1 && onlyFolders;
        result.sql = folders.size() == 1 && onlyFolders;
        // Copy also needs the folder's children loaded (hasRealChildren) and at least one child,
        // the same checks copyCollectionsFolder() repeats.
        result.copy = folders.size() == 1 && onlyFolders && folders.get(0).hasRealChildren()
                && folders.get(0).getNumberOfChildren() > 0;
        // Paste needs collections on the clipboard, matching the folder branch of paste().
        result.paste = folders.size() == 1 && onlyFolders && clipboard.hasCollections();
        result.refresh = folders.size() == 1 && onlyFolders;
        result.export = isSameServerSelection();
        result.importData = folders.size() == 1 && onlyFolders;
        result.serverInfo = folders.size() == 1 && onlyFolders;
        return result;
    }

    /**
     * Builds the Collections folder menu; Add, Copy, Paste, Export and Import come first, then
     * shell, Server Info and Refresh, each preceded by a separator.
     */
    private void buildCollectionsFolderMenu(Menu menu) {
        ViewFlags f = getCollectionsFolderMenuState();

        if (f.add) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("&Add Collection...");
            item.useBlankImage();
            item.addSelectionListener(new CollectionsFolderAddListener(this));
        }
        if (f.copy) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Copy Collections");
            item.setAccelerator(SWT.MOD1 | 'C');
            item.addSelectionListener(new CollectionsFolderCopyListener(this));
        }
        if (f.paste) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Paste " + clipboard.toString());
            item.setAccelerator(SWT.MOD1 | 'V');
            item.addSelectionListener(new PasteListener(this));
        }
        if (f.export) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Export Collections...");
            item.addSelectionListener(new ExportListener(this));
        }
        if (f.importData) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Import Collections...");
            item.addSelectionListener(new ImportDataListener(this));
        }
        if (f.intelliShell) {
            new MenuItem(menu, SWT.SEPARATOR);
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Open Inte&lliShell");
            item.useBlankImage();
            item.addSelectionListener(new OpenIntelliShellListener(this));
        }
        if (f.serverInfo) {
            new MenuItem(menu, SWT.SEPARATOR);
            addServerInfoMenu(menu);
        }
        if (f.refresh) {
            new MenuItem(menu, SWT.SEPARATOR);
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Refres&h Selected Item");
            item.useBlankImage();
            item.setAccelerator(SWT.MOD1 | 'R');
            item.addSelectionListener(new RefreshSelectedListener(this));
        }
    }

    /**
     * Flags for Views folder nodes, on the same rules as the Collections folder but with Add View
     * in place of Add.
     */
    public ViewFlags getViewsFolderMenuState() {
        ViewFlags result = new ViewFlags();
        if (tree.isDisposed()) {
            return result;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return result;
        }

        List<ViewsNode> folders = new ArrayList<>();
        Connection3 connection = null;
        boolean sameServer = true, onlyFolders = true;
        for (TreeItem item : selectedItems) {
            if (item.getData() instanceof TreeNode) {
                TreeNode node = (TreeNode) item.getData();
                if (connection == null) {
                    connection = node.getConnection();
                }
                if (connection != node.getConnection()) {
                    sameServer = false;
                }
                connection = node.getConnection();
            }

            if (item.getData() instanceof ViewsNode) {
                folders.add((ViewsNode) item.getData());
            }
            else {
                onlyFolders = false;
            }
        }

        if (folders.size() == 0) {
            return result;
        }

        result.addView = folders.size() == 1 && onlyFolders;
        result.intelliShell = folders.size() == 1 && onlyFolders;
        result.sql = folders.size() == 1 && onlyFolders;
        // Copy needs one folder with loaded children and at least one child, the checks
        // copyViewsFolder() repeats.
        result.copy = folders.size() == 1 && onlyFolders && folders.get(0).hasRealChildren()
                && folders.get(0).getNumberOfChildren() > 0;
        // Paste needs views on the clipboard, matching the Views folder branch of paste().
        result.paste = folders.size() == 1 && onlyFolders && clipboard.hasViews();
        result.refresh = folders.size() == 1 && onlyFolders;
        result.export = isSameServerSelection();
        result.importData = folders.size() == 1 && onlyFolders;
        result.serverInfo = folders.size() == 1 && onlyFolders;
        return result;
    }

    /**
     * Builds the Views folder menu in the same layout as the Collections folder menu.
     */
    private void buildViewsFolderMenu(Menu menu) {
        ViewFlags f = getViewsFolderMenuState();

        if (f.addView) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("&Add View...");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/add_view_tz.png"));
            item.useBlankImage();
            item.addSelectionListener(new ViewsFolderAddViewListener(this));
        }
        if (f.copy) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Copy Views");
            item.setAccelerator(SWT.MOD1 | 'C');
            item.addSelectionListener(new ViewsFolderCopyListener(this));
        }
        if (f.paste) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Paste " + clipboard.toString());
            item.setAccelerator(SWT.MOD1 | 'V');
            item.addSelectionListener(new PasteListener(this));
        }
        if (f.export) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Export Views...");
            item.addSelectionListener(new ExportListener(this));
        }
        if (f.importData) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Import Views...");
            item.addSelectionListener(new ImportDataListener(this));
        }
        if (f.intelliShell) {
            new MenuItem(menu, SWT.SEPARATOR);
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Open Inte&lliShell");
            item.useBlankImage();
            item.addSelectionListener(new OpenIntelliShellListener(this));
        }
        if (f.serverInfo) {
            new MenuItem(menu, SWT.SEPARATOR);
            addServerInfoMenu(menu);
        }
        if (f.refresh) {
            new MenuItem(menu, SWT.SEPARATOR);
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Refres&h Selected Item");
            item.useBlankImage();
            item.setAccelerator(SWT.MOD1 | 'R');
            item.addSelectionListener(new RefreshSelectedListener(this));
        }
    }

    /**
     * Flags for GridFS folder nodes, on the same rules as the Collections folder.
     */
    public ViewFlags getBucketsFolderMenuState() {
        ViewFlags result = new ViewFlags();
        if (tree.isDisposed()) {
            return result;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return result;
        }

        List<GridFsContainerNode> folders = new ArrayList<>();
        Connection3 connection = null;
        boolean sameServer = true, onlyFolders = true;
        for (TreeItem item : selectedItems) {
            if (item.getData() instanceof TreeNode) {
                TreeNode node = (TreeNode) item.getData();
                if (connection == null) {
                    connection = node.getConnection();
                }
                if (connection != node.getConnection()) {
                    sameServer = false;
                }
                connection = node.getConnection();
            }

            if (item.getData() instanceof GridFsContainerNode) {
                folders.add((GridFsContainerNode) item.getData());
            }
            else {
                onlyFolders = false;
            }
        }

        if (folders.size() == 0) {
            return result;
        }

        result.add = folders.size() == 1 && onlyFolders;
        result.intelliShell = folders.size() == 1 && onlyFolders;
        result.sql = folders.size() == 1 && onlyFolders;
        // Copy needs one folder with loaded children and at least one bucket, the checks
        // copyBucketsFolder() repeats.
        result.copy = folders.size() == 1 && onlyFolders && folders.get(0).hasRealChildren()
                && folders.get(0).getNumberOfChildren() > 0;
        // Paste needs buckets on the clipboard, matching the GridFS folder branch of paste().
        result.paste = folders.size() == 1 && onlyFolders && clipboard.hasBuckets();
        result.refresh = folders.size() == 1 && onlyFolders;
        result.export = isSameServerSelection();
        result.importData = folders.size() == 1 && onlyFolders;
        result.serverInfo = folders.size() == 1 && onlyFolders;
        return result;
    }

    /**
     * Builds the GridFS folder menu; it has no Import item, so importData is not read here.
     */
    private void buildBucketsFolderMenu(Menu menu) {
        ViewFlags f = getBucketsFolderMenuState();

        if (f.add) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("&Add Bucket...");
            item.useBlankImage();
            item.addSelectionListener(new AddBucketListener(this));
        }
        if (f.copy) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Copy Bucket(s)");
            item.setAccelerator(SWT.MOD1 | 'C');
            item.addSelectionListener(new CopyBucketsFolderListener(this));
        }
        if (f.paste) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Paste " + clipboard.toString());
            item.setAccelerator(SWT.MOD1 | 'V');
            item.addSelectionListener(new PasteListener(this));
        }
        if (f.export) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Export Buckets...");
            item.addSelectionListener(new ExportListener(this));
        }
        if (f.intelliShell) {
            new MenuItem(menu, SWT.SEPARATOR);
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Open Inte&lliShell");
            item.useBlankImage();
            item.addSelectionListener(new OpenIntelliShellListener(this));
        }
        if (f.serverInfo) {
            new MenuItem(menu, SWT.SEPARATOR);
            addServerInfoMenu(menu);
        }
        if (f.refresh) {
            new MenuItem(menu, SWT.SEPARATOR);
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Refres&h Selected Item");
            item.useBlankImage();
            item.setAccelerator(SWT.MOD1 | 'R');
            item.addSelectionListener(new RefreshSelectedListener(this));
        }
    }

    /**
     * Flags for system folder nodes: no copy or add, and paste only for copied system collections.
     */
    public ViewFlags getSystemCollectionsFolderMenuState() {
        ViewFlags result = new ViewFlags();
        if (tree.isDisposed()) {
            return result;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return result;
        }

        List<SystemNode> folders = new ArrayList<>();
        Connection3 connection = null;
        boolean sameServer = true, onlyFolders = true;
        for (TreeItem item : selectedItems) {
            if (item.getData() instanceof TreeNode) {
                TreeNode node = (TreeNode) item.getData();
                if (connection == null) {
                    connection = node.getConnection();
                }
                if (connection != node.getConnection()) {
                    sameServer = false;
                }
                connection = node.getConnection();
            }

            if (item.getData() instanceof SystemNode) {
                folders.add((SystemNode) item.getData());
            }
            else {
                onlyFolders = false;
            }
        }

        if (folders.size() == 0) {
            return result;
        }

        // Paste needs system collections on the clipboard, matching the system folder branch of
        // paste().
        result.paste = folders.size() == 1 && onlyFolders && clipboard.hasSystemCollections();
        result.refresh = folders.size() == 1 && onlyFolders;
        result.intelliShell = folders.size() == 1 && onlyFolders;
        result.sql = folders.size() == 1 && onlyFolders;
        result.export = isSameServerSelection();
        result.serverInfo = folders.size() == 1 && onlyFolders;
        // The chained assignment gives importData and serverInfo the same value.
        result.importData = result.serverInfo = folders.size() == 1 && onlyFolders;
        return result;
    }

    /**
     * Builds the system folder menu: paste, export, import, then shell, Server Info and Refresh
     * behind separators.
     */
    private void buildSystemCollectionsFolderMenu(Menu menu) {
        ViewFlags f = getSystemCollectionsFolderMenuState();

        if (f.paste) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Paste " + clipboard.toString());
            item.setAccelerator(SWT.MOD1 | 'V');
            item.addSelectionListener(new PasteListener(this));
        }
        if (f.export) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Export Collections...");
            item.addSelectionListener(new ExportListener(this));
        }
        if (f.importData) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.useBlankImage();
            item.setText("&Import Collections...");
            item.addSelectionListener(new ImportDataListener(this));
        }
        if (f.intelliShell) {
            new MenuItem(menu, SWT.SEPARATOR);
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Open Inte&lliShell");
            item.useBlankImage();
            item.addSelectionListener(new OpenIntelliShellListener(this));
        }
        if (f.serverInfo) {
            new MenuItem(menu, SWT.SEPARATOR);
            addServerInfoMenu(menu);
        }
        if (f.refresh) {
            new MenuItem(menu, SWT.SEPARATOR);
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Refres&h Selected Item");
            item.useBlankImage();
            item.setAccelerator(SWT.MOD1 | 'R');
            item.addSelectionListener(new RefreshSelectedListener(this));
        }
    }

    /**
     * Index flags: open, shell and SQL need exactly one index, only indexes, one server; edit also
     * needs that index not to be the id index; drop allows several indexes but turns off when any
     * selected one is the id index. Two ordinary indexes plus the id index give drop false and
     * multiple true.
     */
    public ViewFlags getIndexMenuState() {
        ViewFlags result = new ViewFlags();
        List<IndexNode> indices = new ArrayList<>();
        if (tree.isDisposed()) {
            return result;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return result;
        }

        Connection3 connection = null;
        boolean sameServer = true, onlyIndices = true;
        for (TreeItem item : selectedItems) {
            if (item.getData() instanceof TreeNode) {
                TreeNode node = (TreeNode) item.getData();
                if (connection == null) {
                    connection = node.getConnection();
                }
                if (connection != node.getConnection()) {
                    sameServer = false;
                }
                connection = node.getConnection();
            }

            if (item.getData() instanceof IndexNode) {
                indices.add((IndexNode) item.getData());
            }
            else {
                onlyIndices = false;
            }
        }

        if (indices.size() == 0) {
            return result;
        }

        // The chained assignment gives open and intelliShell one value; sql copies it on the next
        // line.
        result.open = result.intelliShell = sameServer && onlyIndices && indices.size() == 1;
        result.sql = result.open;
        // Modify is not offered for the id index, which openNode opens as properties instead.
        result.edit = sameServer && onlyIndices && indices.size() == 1 && !indices.get(0).isIdIndex();
        result.drop = sameServer && onlyIndices;
        result.multiple = indices.size() > 1;
        // One id index anywhere in the selection is enough to turn drop off.
        for (IndexNode index : indices) {
            if (index.isIdIndex()) {
                result.drop = false;
                break;
            }
        }
        return result;
    }

    /**
     * Builds the index menu; its default item follows openNode, Modify for an ordinary index and
     * Show Properties for the id index.
     */
    private void buildIndexMenu(Menu menu) {
        ViewFlags f = getIndexMenuState();

        if (f.edit) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("&Modify Index...");
            item.useBlankImage();
            item.addSelectionListener(new ModifyIndexListener(this));
            // Modify Index is the default item when shown.
            menu.setDefaultItem(item);
        }
        if (f.open) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("&Show Properties");
            item.useBlankImage();
            item.addSelectionListener(new ShowIndexPropertiesListener(this));
            // Show Properties becomes the default only when Modify is missing.
            if (!f.edit) {
                menu.setDefaultItem(item);
            }
            new MenuItem(menu, SWT.SEPARATOR);
        }
        if (f.drop) {
            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            // The plural is written out as "Indices" rather than built by TextUtils.
            item.setText("&Drop " + (f.multiple ? "Indices" : "Index"));
            item.setAccelerator(SWT.DEL);
            item.useBlankImage();
            item.addSelectionListener(new DropListener(this));
        }
        new MenuItem(menu, SWT.SEPARATOR);
    }

    /**
     * Only a single ReplicaSetMember enables anything; a multi-selection returns all-false before
     * the type is checked.
     */
    public ViewFlags getConnectionMenuState() {
        ViewFlags result = new ViewFlags();

        if (tree.isDisposed()) {
            return result;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            // keep everything disabled
            return result;
        }

        // Several selected items, of any kind, give no replica-member actions.
        if (selectedItems.length > 1) {
            return result;
        }

        if (selectedItems[0].getData() instanceof ReplicaSetMember) {
            result.intelliShell = true;
            result.open = true;
        }
        return result;
    }

    /**
     * Builds the replica-member menu: a direct shell and a direct connection item.
     */
    private void buildConnectionMenu(Menu menu) {
        ViewFlags f = getConnectionMenuState();

        if (f.intelliShell) {

            MenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
            item.setText("Open Direct Inte&lliShell");
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/intellishell_gt.png"));
            item.setAccelerator(SWT.MOD1 | 'L');
            item.addSelectionListener(new OpenDirectIntelliShellListener(this));
            // The direct shell item is the default when shown.
            menu.setDefaultItem(item);
        }
        if (f.open) {

            AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.PUSH);
            item.setText("Open Direct Connection");
            item.useBlankImage();
            item.addSelectionListener(new OpenDirectConnectionListener(this));

            new MenuItem(menu, SWT.SEPARATOR);
        }
    }

    /**
     * Rebuilds the context menu on each call: old items are disposed, the first node's type picks
     * one builder, and Refresh All, a color submenu and, when any connection applies, Disconnect
     * are appended for every selection. Each builder recomputes its flags from the whole
     * selection.
     */
    @Override
    protected void fillMenu(Menu menu) {

        // Builders only append items, so the previous popup's items must be disposed first or they
        // would pile up.
        for (MenuItem item : menu.getItems()) {
            item.dispose();
        }

        final TreeItem[] selection = tree.getSelection();
        if (selection == null || selection.length == 0) {
            return;
        }
        // The cast expects the first item's data to be a TreeNode.
        TreeNode firstNode = (TreeNode) selection[0].getData();

        // --------------------------------------------------------------
        // add specific menu items
        // --------------------------------------------------------------
        if (firstNode instanceof SystemCollectionNode) {
            buildSystemCollectionMenu(menu);
        }
        else if (firstNode instanceof CollectionNode) {
            buildCollectionMenu(menu);
        }
        else if (firstNode instanceof DatabaseNode) {
            buildDatabaseMenu(menu);
        }
        else if (firstNode instanceof ConnectionNode) {
            buildServerMenu(menu);
        }
        else if (firstNode instanceof ViewNode) {
            buildViewMenu(menu);
        }
        else if (firstNode instanceof IndexNode) {
            buildIndexMenu(menu);
        }
        else if (firstNode instanceof ReplicaSetMember) {
            buildConnectionMenu(menu);
        }
        else if (firstNode instanceof SystemNode) {
            buildSystemCollectionsFolderMenu(menu);
        }
        else if (firstNode instanceof CollectionsNode) {
            buildCollectionsFolderMenu(menu);
        }
        else if (firstNode instanceof ViewsNode) {
            buildViewsFolderMenu(menu);
        }
        else if (firstNode instanceof GridFsContainerNode) {
            buildBucketsFolderMenu(menu);
        }
        else if (firstNode instanceof GridFsNode) {
            buildBucketMenu(menu);
        }

        // --------------------------------------------------------------
        // refresh all
        // --------------------------------------------------------------
        AcceleratorMenuItem item = new AcceleratorMenuItem(menu, SWT.NONE);
        // Refresh All is appended to every menu after the type-specific items, with
        // primary+Shift+R.
        item.setText("&Refresh All");
        item.useBlankImage();
        item.setAccelerator(SWT.MOD1 | SWT.MOD2 | 'R');
        item.addSelectionListener(new RefreshAllListener(this));

        // The setter colors every node captured in selection when the menu was built, saves colors
        // through each node's connection info, refreshes the viewer and tells the main window. The
        // getter shows the single selected node's color, or the tree's foreground when several
        // nodes are selected or the node has none.
        AcceleratorMenuItem.addColorMenu(
            menu,
            color -> {
                for (TreeItem selectedItem : selection) {
                    TreeNode node = ((TreeNode) selectedItem.getData());
                    node.setColor(color);
                    // saveColors runs once per node, so a selection of three nodes from one server
                    // saves three times.
                    actions.controller.getConnection().saveColors(node.getConnection().getConnectionInfo());
                }
                treeViewer.refresh();
                actions.onNodeColorsChanged();
            },
            () -> {
                Color color = null;
                // The getter reads the live selection, but only when the captured selection had
                // exactly one item.
                if (selection.length == 1) {
                    TreeNode node = ((TreeNode) tree.getSelection()[0].getData());
                    color = node.getColor();
                }
                if (color == null) {
                    color = tree.getForeground();
                }

                return color;
            }
        );

        // --------------------------------------------------------------
        // add "disconnect"
        // --------------------------------------------------------------
        Set<Connection3> connections = Arrays.stream(selection)
                .map(TreeItem::getData)
                .filter(TreeNode.class::isInstance)
                .map(TreeNode.class::cast)
                .filter(node -> !(node instanceof ReplicaSetMember))
                .map(TreeNode::getConnection)
                .collect(Collectors.toSet());

        // The connections set holds the distinct connections of all selected nodes except replica
        // set members, so one Disconnect item covers several servers; a selection of only replica
        // members adds no separator and no item.
        if (!connections.isEmpty()) {
            new MenuItem(menu, SWT.SEPARATOR);

            AcceleratorMenuItem disconnectItem = new AcceleratorMenuItem(menu, SWT.NONE);
            // With two or more distinct connections the label becomes "Disconnect All".
            disconnectItem.setText(connections.size() == 1 ? "Disconnect" : "Disconnect All");
            disconnectItem.useBlankImage();
            disconnectItem.setShortcut(DISCONNECT_ACCELERATOR, false);
            disconnectItem.addSelectionListener(new DisconnectListener(this));
        }
    }

    /**
     * Disconnects each distinct connection among the selected nodes once, using the same stream as
     * fillMenu; replica set members are skipped, so selecting only members disconnects nothing.
     */
    final void disconnect() {
        Arrays.stream(tree.getSelection())
                .map(TreeItem::getData)
                .filter(TreeNode.class::isInstance)
                .map(TreeNode.class::cast)
                .filter(node -> !(node instanceof ReplicaSetMember))
                .map(TreeNode::getConnection)
                .collect(Collectors.toSet())
                .forEach(actions.controller::disconnect);

    }

    /**
     * Shows details for the first selected node; the controller receives both its connection and
     * the node itself, and non-TreeNode data is ignored.
     */
    public void showServerDetails() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems != null && selectedItems.length != 0) {
            Object target = selectedItems[0].getData();
            if (target instanceof TreeNode) {
                actions.controller.showDetails(((TreeNode) target).getConnection(), target);
            }
        }
    }

    /**
     * Appends a cascading Server Info submenu with charts, status and build info; callers add
     * their own separators around it.
     */
    private void addServerInfoMenu(Menu menu) {
        AcceleratorMenuItem infoItem = new AcceleratorMenuItem(menu, SWT.CASCADE);
        infoItem.setText("Server In&fo");
        infoItem.useBlankImage();

        Menu infoMenu = new Menu(menu);
        infoItem.setMenu(infoMenu);

        MenuItem item = new MenuItem(infoMenu, SWT.PUSH);
        item.setText("Server Status &Charts");
        // The charts item is always present but disabled unless AppSettings enables server status
        // charts.
        item.setEnabled(AppSettings.getInstance().isServerStatusChartsEnabled());
        item.addSelectionListener(new ServerStatusChartsListener(this));

        item = new MenuItem(infoMenu, SWT.PUSH);
        item.setText("Server Stat&us");
        item.addSelectionListener(new ServerStatusListener(this));

        item = new MenuItem(infoMenu, SWT.PUSH);
        item.setText("Server &Build Info");
        item.addSelectionListener(new ServerBuildInfoListener(this));
    }

    /**
     * True if any selected node is a non-external CollectionNode, even when other kinds are
     * selected with it.
     */
    public boolean hasOpenableCollections() {
        if (tree.isDisposed()) {
            return false;
        }
        TreeItem[] selectedItems = tree.getSelection();

        if (selectedItems == null || selectedItems.length == 0) {
            return false;
        }
        return Arrays.stream(selectedItems)
                .anyMatch(item -> item.getData() instanceof CollectionNode && !((CollectionNode) item.getData()).isExternal());
    }

    /**
     * Returns the selection's non-external collections when every non-null item is exactly of
     * class CollectionNode and the added ones share one connection; otherwise an empty list. Items
     * with null data and external collections are skipped rather than refused.
     */
    List<CollectionNode> getSelectedCollections() {
        List<CollectionNode> collections = new ArrayList<>();
        if (tree.isDisposed()) {
            return collections;
        }
        TreeItem[] selectedItems = tree.getSelection();

        if (selectedItems == null || selectedItems.length == 0) {
            return Collections.emptyList();
        }

        Connection3 connection = null;
        for (TreeItem item : selectedItems) {
            // Null data is skipped; the view, bucket and index getters below have no such skip.
            if (item.getData() == null) {
                continue;
            }
            // Class equality, not instanceof, so instances of any subclass make the result empty.
            if (!item.getData().getClass().equals(CollectionNode.class)) {
                return Collections.emptyList();
            }
            final CollectionNode collection = (CollectionNode) item.getData();
            if (collection.isExternal()) {
                continue;
            }

            collections.add(collection);

            if (connection == null) {
                connection = collection.getConnection();
            }
            if (connection != collection.getConnection()) {
                return Collections.emptyList();
            }
        }
        return collections;
    }

    /**
     * Returns the selection's non-external views if every item is a ViewNode and the added views
     * share one connection; any other item or a second connection gives an empty list.
     */
    List<ViewNode> getSelectedViews() {
        List<ViewNode> views = new ArrayList<>();
        if (tree.isDisposed()) {
            return views;
        }

        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return Collections.emptyList();
        }

        Connection3 connection = null;
        for (TreeItem item : selectedItems) {
            // Any non-view item, including null data, empties the result.
            if (!(item.getData() instanceof ViewNode)) {
                return Collections.emptyList();
            }

            final ViewNode view = (ViewNode) item.getData();
            if (view.isExternal()) {
                continue;
            }

            views.add(view);

            if (connection == null) {
                connection = view.getConnection();
            }
            if (connection != view.getConnection()) {
                return Collections.emptyList();
            }
        }
        return views;
    }

    /**
     * Bucket counterpart of getSelectedViews: every item must be a GridFsNode, external buckets
     * are skipped, and the added ones must share one connection.
     */
    List<GridFsNode> getSelectedBuckets() {
        List<GridFsNode> buckets = new ArrayList<GridFsNode>();
        if (tree.isDisposed()) {
            return Collections.emptyList();
        }
        TreeItem[] selection = tree.getSelection();

        if (selection == null || selection.length == 0) {
            return Collections.emptyList();
        }

        Connection3 connection = null;
        for (TreeItem item : selection) {
            if (!(item.getData() instanceof GridFsNode)) {
                return Collections.emptyList();
            }

            final GridFsNode bucket = (GridFsNode) item.getData();
            if (bucket.isExternal()) {
                continue;
            }

            buckets.add(bucket);

            if (connection == null) {
                connection = bucket.getConnection();
            }
            if (connection != bucket.getConnection()) {
                return Collections.emptyList();
            }
        }
        return buckets;
    }

    /**
     * Index counterpart of getSelectedViews: every item must be an IndexNode, external ones are
     * skipped, and the added ones must share one connection.
     */
    List<IndexNode> getSelectedIndices() {
        List<IndexNode> indices = new ArrayList<IndexNode>();
        if (tree.isDisposed()) {
            return Collections.emptyList();
        }
        TreeItem[] selection = tree.getSelection();

        if (selection == null || selection.length == 0) {
            return Collections.emptyList();
        }

        Connection3 connection = null;
        for (TreeItem item : selection) {
            if (!(item.getData() instanceof IndexNode)) {
                return Collections.emptyList();
            }

            final IndexNode index = (IndexNode) item.getData();
            if (index.isExternal()) {
                continue;
            }

            indices.add(index);

            if (connection == null) {
                connection = index.getConnection();
            }
            if (connection != index.getConnection()) {
                return Collections.emptyList();
            }
        }
        return indices;
    }

    /**
     * Returns true as soon as any index reports isIdIndex(); an empty list gives false.
     */
    static boolean containsModifiableIndex(List<IndexNode> indices) {
        for (IndexNode index : indices) {
            if (index.isIdIndex()) {
                return true;
            }
        }
        return false;
    }

    /**
     * All or nothing: every item must be a DatabaseNode on one connection, or the list is cleared
     * and returned empty. External databases are kept, unlike in the other selection getters.
     */
    List<DatabaseNode> getSelectedDatabases() {
        List<DatabaseNode> databases = new ArrayList<DatabaseNode>();
        if (tree.isDisposed()) {
            return databases;
        }
        Connection3 connection = null;
        TreeItem[] selection = tree.getSelection();

        if (selection == null || selection.length == 0) {
            return databases;
        }

        for (TreeItem item : selection) {
            if (!(item.getData() instanceof DatabaseNode)) {
                databases.clear();
                return databases;
            }

            final DatabaseNode database = (DatabaseNode) item.getData();
            if (connection == null) {
                connection = database.getConnection();
            }
            if (connection != database.getConnection()) {
                databases.clear();
                return databases;
            }

            databases.add(database);
        }
        return databases;
    }

    /**
     * Groups nodes by connection into one Pair per connection. The LoadingMap creates an empty
     * list the first time a connection is looked up, so each node is added without a presence
     * check.
     */
    List<Pair<Connection3, List<TreeNode>>> groupByServer(Collection<TreeNode> selection) {
        Map<Connection3, List<TreeNode>> groups =
                new LoadingMap(key -> new ArrayList<>());

        selection.forEach(node -> groups.get(node.getConnection()).add(node));

        return groups.entrySet().stream().map(entry -> new Pair<>(entry.getKey(), entry.getValue())).collect(Collectors.toList());
    }

    /**
     * Puts the selected collections on a fresh clipboard. Every item must be a CollectionNode from
     * one database; otherwise the list is cleared and the method returns without the hint, so the
     * clipboard ends empty because the old one was already replaced. On success a hint explains
     * how to paste.
     */
    public void copyCollections() {
        TreeItem[] selection = tree.getSelection();
        if (selection == null || selection.length == 0) {
            return;
        }

        // The previous clipboard is dropped before validation, so a failed copy also discards what
        // was copied before.
        clipboard = new ItemGroups();
        DatabaseNode database = null;
        for (TreeItem item : selection) {
            if (!(item.getData() instanceof CollectionNode)) {
                // Clearing the list leaves the new clipboard empty.
                clipboard.collections.clear();
                return;
            }
            CollectionNode node = (CollectionNode) item.getData();

            clipboard.collections.add(node);

            if (database == null) {
                database = node.getDatabase();
            }
            else if (database != node.getDatabase()) {
                clipboard.collections.clear();
                return;
            }
        }
        // The hint dialog carries a toggle stored under the key "copy_collections", the same key
        // that every copy hint in this view passes.
        Dialogs.openInformationWithToggle(
                actions.getShell(),
                "Copy Collections",
                "How to copy collections between databases:\n\n"
                        + "Right-click your target database, then choose \"Paste Collections\".",
                MessageDialog.INFORMATION,
                "copy_collections",
                IDialogConstants.OK_LABEL,
                true
        );
    }

    /**
     * Same as copyCollections for system collections, with one more rule: each must pass
     * isSystemJsAlias(), otherwise the clipboard ends empty.
     */
    public void copySystemCollections() {
        TreeItem[] selection = tree.getSelection();
        if (selection == null || selection.length == 0) {
            return;
        }

        clipboard = new ItemGroups();
        DatabaseNode database = null;
        for (TreeItem item : selection) {
            if (!(item.getData() instanceof SystemCollectionNode)) {
                clipboard.systemCollections.clear();
                return;
            }
            SystemCollectionNode node = (SystemCollectionNode) item.getData();
            // This matches the allCopyable test in getSystemCollectionMenuState.
            if (!node.isSystemJsAlias()) {
                clipboard.systemCollections.clear();
                return;
            }

            clipboard.systemCollections.add(node);

            if (database == null) {
                database = node.getDatabase();
            }
            else if (database != node.getDatabase()) {
                clipboard.systemCollections.clear();
                return;
            }
        }
        Dialogs.openInformationWithToggle(
                actions.getShell(),
                "Copy System Collections",
                "How to copy collections between databases:\n\n"
                        + "Right-click your target database, then choose \"Paste System Collections\".",
                MessageDialog.INFORMATION,
                "copy_collections",
                IDialogConstants.OK_LABEL,
                true
        );
    }

    /**
     * Same as copyCollections for views: every item must be a ViewNode from one database, or the
     * clipboard ends empty.
     */
    public void copyViews() {
        TreeItem[] selection = tree.getSelection();
        if (selection == null || selection.length == 0) {
            return;
        }

        clipboard = new ItemGroups();
        DatabaseNode database = null;
        for (TreeItem item : selection) {
            if (!(item.getData() instanceof ViewNode)) {
                clipboard.views.clear();
                return;
            }
            ViewNode node = (ViewNode) item.getData();

            clipboard.views.add(node);

            if (database == null) {
                database = node.getDatabase();
            }
            else if (database != node.getDatabase()) {
                clipboard.views.clear();
                return;
            }
        }
        Dialogs.openInformationWithToggle(
                actions.getShell(),
                "Copy Views",
                "How to copy views between databases:\n\n"
                        + "Right-click your target database, then choose \"Paste Views\".",
                MessageDialog.INFORMATION,
                "copy_collections",
                IDialogConstants.OK_LABEL,
                true
        );
    }

    /**
     * Same as copyCollections for GridFS buckets: every item must be a GridFsNode from one
     * database, or the clipboard ends empty.
     */
    public void copyBuckets() {
        TreeItem[] selection = tree.getSelection();
        if (selection == null || selection.length == 0) {
            return;
        }

        clipboard = new ItemGroups();
        DatabaseNode database = null;
        for (TreeItem item : selection) {
            if (!(item.getData() instanceof GridFsNode)) {
                clipboard.buckets.clear();
                return;
            }
            GridFsNode node = (GridFsNode) item.getData();

            clipboard.buckets.add(node);
            if (database == null) {
                database = node.getDatabase();
            }
            else if (database != node.getDatabase()) {
                clipboard.buckets.clear();
                return;
            }
        }
        Dialogs.openInformationWithToggle(
                actions.getShell(),
                "Copy Buckets",
                "How to copy buckets between databases:\n\n"
                        + "Right-click your target database, then choose \"Paste Buckets\".",
                MessageDialog.INFORMATION,
                "copy_collections",
                IDialogConstants.OK_LABEL,
                true
        );
    }

    /**
     * Opens the view editor for the first selected node when it is a view; other selections are
     * ignored.
     */
    public void showSelectedView() {
        TreeItem[] selection = tree.getSelection();
        if (ArrayUtils.isEmptyArray(selection)) {
            return;
        }

        if (selection[0].getData() instanceof ViewNode) {
            ViewNode node = (ViewNode) selection[0].getData();
            actions.openViewEditor(node);
        }
    }

    /**
     * Opens the create-view dialog based on the first selected collection or view, passing its
     * connection, database and name.
     */
    public void createViewOnSelection() {
        TreeItem[] selection = tree.getSelection();
        if (ArrayUtils.isEmptyArray(selection)) {
            return;
        }

        if (selection[0].getData() instanceof CollectionOrViewNode) {
            CollectionOrViewNode c = (CollectionOrViewNode) selection[0].getData();
            actions.openCreateView(c.getConnection(), c.getDatabaseName(), c.getName());
        }
    }

    /**
     * Routes a generic copy request by the first node's type to the matching copy method, but only
     * when that kind's menu state allows copy, so the command does no more than the menu would.
     */
    public void copy() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return;
        }

        if (selectedItems[0].getData() instanceof DatabaseNode) {
            if (getDatabaseMenuState().copy) {
                copyDatabase();
            }
        }
        else if (selectedItems[0].getData() instanceof CollectionsNode) {
            if (getCollectionsFolderMenuState().copy) {
                copyCollectionsFolder();
            }
        }
        else if (selectedItems[0].getData() instanceof GridFsContainerNode) {
            if (getBucketsFolderMenuState().copy) {
                copyBucketsFolder();
            }
        }
        else if (selectedItems[0].getData() instanceof ViewsNode) {
            if (getViewsFolderMenuState().copy) {
                copyViewsFolder();
            }
        }
        else if (selectedItems[0].getData() instanceof SystemCollectionNode) {
            // SystemCollectionNode comes before CollectionNode, so a node matching both is copied
            // as a system collection.
            if (getSystemCollectionMenuState().copy) {
                copySystemCollections();
            }
        }
        else if (selectedItems[0].getData() instanceof CollectionNode) {
            if (getCollectionMenuState().copy) {
                copyCollections();
            }
        }
        else if (selectedItems[0].getData() instanceof ViewNode) {
            if (getViewMenuState().copy) {
                copyViews();
            }
        }
        else if (selectedItems[0].getData() instanceof GridFsNode) {
            if (getBucketMenuState().copy) {
                copyBuckets();
            }
        }
    }

    /**
     * Stores one non-external database as the clipboard's collection root; paste() on a database
     * gives this precedence over every other clipboard kind. Several selected items or another
     * type do nothing.
     */
    public void copyDatabase() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length != 1) {
            return;
        }

        if (selectedItems[0].getData() instanceof DatabaseNode) {
            if (((DatabaseNode) selectedItems[0].getData()).isExternal()) {
                return;
            }

            clipboard = new ItemGroups();
            // Only collectionRoot is set; the collection, view and bucket lists stay as the fresh
            // ItemGroups made them.
            clipboard.collectionRoot = (DatabaseNode) selectedItems[0].getData();

            Dialogs.openInformationWithToggle(
                    actions.getShell(),
                    "Copy Collections",
                    "How to copy collections between databases:\n\n"
                            + "Right-click your target database, then choose \"Paste Collections\".",
                    MessageDialog.INFORMATION,
                    "copy_collections",
                    IDialogConstants.OK_LABEL,
                    true
            );
        }
    }

    /**
     * Copies the children of one Collections folder that has loaded children and at least one
     * child; anything else returns without touching the clipboard.
     */
    public void copyCollectionsFolder() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length != 1) {
            return;
        }

        if (selectedItems[0].getData() instanceof CollectionsNode) {
            CollectionsNode node = (CollectionsNode) selectedItems[0].getData();

            // ---------------------------------------------------------------
            // only a loaded, non-empty folder can be copied
            // ---------------------------------------------------------------
            if (!node.hasRealChildren()) {
                return;
            }
            if (node.getNumberOfChildren() == 0) {
                return;
            }

            clipboard = new ItemGroups();
            // The clipboard's list field is assigned the result of getChildren(); no new list is
            // made here.
            clipboard.collections = node.getChildren();

            Dialogs.openInformationWithToggle(
                    actions.getShell(),
                    "Copy Collections",
                    "How to copy collections between databases:\n\n"
                            + "Right-click your target database, then choose \"Paste Collections\".",
                    MessageDialog.INFORMATION,
                    "copy_collections",
                    IDialogConstants.OK_LABEL,
                    true
            );
        }
    }

    /**
     * Copies the buckets of one GridFS folder with loaded children and at least one bucket, on the
     * same rules as copyCollectionsFolder.
     */
    public void copyBucketsFolder() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length != 1) {
            return;
        }

        if (selectedItems[0].getData() instanceof GridFsContainerNode) {
            GridFsContainerNode node = (GridFsContainerNode) selectedItems[0].getData();

            // ---------------------------------------------------------------
            // only a loaded, non-empty folder can be copied
            // ---------------------------------------------------------------
            if (!node.hasRealChildren()) {
                return;
            }
            if (node.getNumberOfChildren() == 0) {
                return;
            }

            clipboard = new ItemGroups();
            // The clipboard's bucket field is assigned the result of getChildren() directly.
            clipboard.buckets = node.getChildren();

            Dialogs.openInformationWithToggle(
                    actions.getShell(),
                    "Copy Buckets",
                    "How to copy buckets between databases:\n\n"
                            + "Right-click your target database, then choose \"Paste Buckets\".",
                    MessageDialog.INFORMATION,
                    "copy_collections",
                    IDialogConstants.OK_LABEL,
                    true
            );
        }
    }

    /**
     * Copies the views of one Views folder with loaded children and at least one view, on the same
     * rules as copyCollectionsFolder.
     */
    public void copyViewsFolder() {
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length != 1) {
            return;
        }

        if (selectedItems[0].getData() instanceof ViewsNode) {
            ViewsNode node = (ViewsNode) selectedItems[0].getData();

            // ---------------------------------------------------------------
            // only a loaded, non-empty folder can be copied
            // ---------------------------------------------------------------
            if (!node.hasRealChildren()) {
                return;
            }
            if (node.getNumberOfChildren() == 0) {
                return;
            }

            clipboard = new ItemGroups();
            // The clipboard's view field is assigned the result of getChildren() directly.
            clipboard.views = node.getChildren();

            Dialogs.openInformationWithToggle(
                    actions.getShell(),
                    "Copy Views",
                    "How to copy views between databases:\n\n"
                            + "Right-click your target database, then choose \"Paste Views\".",
                    MessageDialog.INFORMATION,
                    "copy_collections",
                    IDialogConstants.OK_LABEL,
                    true
            );
        }
    }

    /**
     * True when at least one plain collection is on the clipboard; other kinds are not counted.
     */
    @Deprecated
    public boolean hasCopiedCollections() {
        return clipboard.collections.size() > 0;
    }

    /**
     * True when a whole database was copied with copyDatabase().
     */
    @Deprecated
    public boolean hasCopiedDatabase() {
        return clipboard.collectionRoot != null;
    }

    /**
     * Selects and reveals the first collection of that name in a database of that name, looking
     * through the connections in tree order.
     */
    public void selectNode(String databaseName, String collectionName) {
        // The viewer's input is expected to be a list of ConnectionNode; a server without that
        // database name, or whose database lacks the collection, is passed over.
        for (Object item : (List) getTreeViewer().getInput()) {
            DatabaseNode database = ((ConnectionNode) item).getDatabase(databaseName);
            CollectionNode collection = database == null ? null : database.findCollection(collectionName);
            if (collection != null) {
                select(collection, true);
                return;
            }
        }
    }

    /** The selection's flags, with whether a database is among the selected nodes. */
    public ViewFlags getSelectionFlags() {
        ViewFlags flags = getSelectionState();
        // getSelectedDatabases is empty unless the selection holds only databases from one
        // connection, so a mixed selection gives false.
        flags.databaseSelected = !getSelectedDatabases().isEmpty();
        return flags;
    }

    /** The server menu's flags, with whether exactly one server is selected. */
    public ViewFlags getConnectionFlags() {
        ViewFlags flags = getServerMenuState();
        // serverInfo is true exactly when one server and nothing else is selected, so it doubles
        // as the connection flag.
        flags.connectionSelected = flags.serverInfo;
        return flags;
    }

    /** The flags of the main window's Database menu, from the tree's database menu state. */
    public ViewFlags getDatabaseFlags() {
        ViewFlags flags = getDatabaseMenuState();
        List<DatabaseNode> databases = getSelectedDatabases();
        // As in getSelectionFlags, this is true only for a selection of databases on one
        // connection.
        flags.databaseSelected = !databases.isEmpty();
        // singleSelection also drives rename, repair, validate and profile, which have no flag in
        // the database menu state.
        flags.singleSelection = databases.size() == 1;
        // The can... flags copy the database menu state, so the main window's Database menu
        // enables what the tree's context menu shows.
        flags.canCopy = flags.copy;
        flags.canPaste = flags.paste;
        flags.canCreate = flags.add;
        flags.canRename = flags.singleSelection;
        flags.canDrop = flags.drop;
        flags.canImport = flags.importData;
        flags.canExport = flags.export;
        flags.canRepair = flags.singleSelection;
        flags.canCompare = flags.compare;
        flags.canValidate = flags.singleSelection;
        flags.canProfile = flags.singleSelection;
        flags.canQuery = flags.sql;
        return flags;
    }

    /** What the tree's clipboard holds; its text names the kind of the copied nodes. */
    public ItemGroups getClipboardType() {
        // Returns the clipboard object current at the call; a later copy replaces the field, so a
        // held reference then no longer reflects the clipboard.
        return getClipboard();
    }

    /** The data of the first selected node, or null. */
    Object getSelectedData() {
        TreeItem[] selection = tree.getSelection();
        return ArrayUtils.isEmptyArray(selection) ? null : selection[0].getData();
    }

    /**
     * Reloads one selected database or collection through its connection; a multi-selection or
     * another node type does nothing, and a node without a connection is skipped.
     */
    public void reloadSelected() {
        final TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length != 1) {
            return;
        }
        Object data = selectedItems[0].getData();
        if (data instanceof DatabaseNode) {
            DatabaseNode database = (DatabaseNode) data;
            Connection3 c = database.getConnection();
            if (c != null) {
                c.loadDatabase(database.getName());
            }
        }
        else if (data instanceof CollectionNode) {
            CollectionNode collection = (CollectionNode) data;
            Connection3 c = collection.getConnection();
            if (c != null) {
                c.loadCollection(collection.getDatabaseName(), collection.getName());
            }
        }
    }

    /**
     * opens the current operations for the selected server, database or collection
     */
    void openSelectedCurrentOperations() {
        if (tree.isDisposed()) {
            return;
        }
        TreeItem[] selectedItems = tree.getSelection();
        if (selectedItems == null || selectedItems.length == 0) {
            return;
        }

        // Only the first selected node decides the scope.
        Object node = selectedItems[0].getData();
        Connection3 connection;
        DatabaseNode database = null;
        CollectionNode collection = null;
        if (node instanceof ConnectionNode) {
            connection = ((ConnectionNode) node).getConnection();
        }
        else {
            // Collections are tested first so they also keep their collection name; databases and
            // other DatabaseChildNode types give only the database.
            if (node instanceof CollectionNode) {
                collection = (CollectionNode) node;
                database = collection.getDatabase();
            }
            else if (node instanceof DatabaseNode) {
                database = (DatabaseNode) node;
            }
            else if (node instanceof DatabaseChildNode) {
                database = ((DatabaseChildNode) node).getDatabase();
            }
            else {
                // neither a server nor a database selected
                return;
            }
            // An external database opens nothing.
            if (database.isExternal()) {
                return;
            }

            // The connection comes from the database's server node rather than from the selected
            // node.
            connection = database.getServer().getConnection();
        }
        // Database and collection names are null when not resolved, so a server selection passes
        // only the connection.
        actions.openCurrentOperations(actions.tabFolder,
                connection,
                database != null ? database.getName() : null,
                collection != null ? collection.getName() : null);
    }

    /**
     * Returns the same clipboard object that getClipboardType returns.
     */
    public ItemGroups getClipboard() {
        return clipboard;
    }
}
