/*
 * Abstract JFace dialog that lists connections in a filterable table and drives connect, edit,
 * delete, clone, import, export and reorder actions through a subclass-supplied
 * ConnectionManagerBase. The connection list can be set before the dialog opens; createContents
 * then loads it into the viewer, and later setConnections calls refresh the table in place. Small
 * listener classes wired up in createDialogArea forward toolbar, menu, mouse and key events to the
 * protected action methods, and updateActionStates re-enables controls from the selection count.
 * Connecting runs through a progress dialog and a Future awaited on a background thread, and a
 * non-null result closes the dialog with OK.
 */
package app.utils.connman;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import t3.eldanex.actions.AppWindow;
import app.utils.NamedThread;
import app.utils.Platform;
import app.utils.gui.ImageLoader;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public abstract class ConnectionManagerWindow extends BaseDialog {

    /**
     * Holds the Connection2 returned by a successful connect, written by the waiting thread in
     * connectSelected; it stays null unless a connect completed with a result.
     */
    protected Object result = null;

    /**
     * Classpath paths of the 24x24 toolbar images, loaded through ImageLoader.
     */
    public static final String TOOLBAR_NEW_ICON = "/t3/utils/fc/connman/toolbar/24x24/database_add.png";
    public static final String TOOLBAR_CONNECT_ICON = "/t3/utils/fc/connman/toolbar/24x24/database_lightning.png";
    public static final String TOOLBAR_EDIT_ICON = "/t3/utils/fc/connman/toolbar/24x24/page_white_edit.png";
    public static final String TOOLBAR_DELETE_ICON = "/t3/utils/fc/connman/toolbar/24x24/page_white_delete.png";
    public static final String TOOLBAR_CLONE_ICON = "/t3/utils/fc/connman/toolbar/24x24/page_white_copy.png";
    public static final String TOOLBAR_IMPORT_ICON = "/t3/utils/fc/connman/toolbar/24x24/import_connections.png";
    public static final String TOOLBAR_EXPORT_ICON = "/t3/utils/fc/connman/toolbar/24x24/export_connections.png";

    /**
     * Classpath paths of the 16x16 pop-up menu images.
     */
    public static final String MENU_EDIT_ICON = "/t3/utils/fc/connman/menu/16x16/page_white_edit.png";
    public static final String MENU_DELETE_ICON = "/t3/utils/fc/connman/menu/16x16/page_white_delete.png";
    public static final String MENU_CLONE_ICON = "/t3/utils/fc/connman/menu/16x16/page_white_copy.png";
    public static final String MENU_CONNECT_ICON = "/t3/utils/fc/connman/menu/16x16/mini_connect.png";

    /**
     * Pending table input; it may be set before the dialog opens, in which case createContents
     * applies it once the viewer exists.
     */
    protected List connections = null;

    protected TableViewer connectionViewer;
    protected Table connectionTable;
    
    /**
     * When false, the Import and Export toolbar items and the To URI and Export menu items are
     * never created, so those fields stay null.
     */
    protected final boolean importExportEnabled;

    private ToolItem newItem;
    private ToolItem editItem;
    private ToolItem deleteItem;
    private ToolItem cloneItem;
    private ToolItem importItem;
    private ToolItem exportItem;

    protected MenuItem connectMenuItem;
    protected MenuItem editMenuItem;
    protected MenuItem deleteMenuItem;
    protected MenuItem cloneMenuItem;
    protected MenuItem toUriMenuItem;
    protected MenuItem exportMenuItem;

    public ConnectionManagerWindow(Shell parent, boolean importExportEnabled) {
        super(parent);
        this.importExportEnabled = importExportEnabled;
    }
    
    /**
     * The connected flag gates every selection-dependent control. For example, with connected true
     * and three rows selected, Delete and Export are enabled while Edit, Clone, Connect, To URI
     * and OK are disabled. The early return skips all of this once the shell is disposed, as it
     * can be when async callbacks arrive after close.
     */
    void updateActionStates(boolean connected) {       
    	if (SwtUtils.isDisposed(getShell())) {
    		return;
    	}

        boolean enableOnSingleSelect = connected && connectionTable.getSelectionCount() == 1;
        boolean enableOnAnySelection = connected && connectionTable.getSelectionCount() >= 1;

        SwtUtils.setEnabled(editItem, enableOnSingleSelect);
        SwtUtils.setEnabled(deleteItem, enableOnAnySelection);
        SwtUtils.setEnabled(cloneItem, enableOnSingleSelect);
        SwtUtils.setEnabled(exportItem, enableOnAnySelection);

        // OK means connect (see okPressed), so it needs exactly one selected connection.
        getButton(IDialogConstants.OK_ID).setEnabled(enableOnSingleSelect);

        SwtUtils.setEnabled(cloneMenuItem, enableOnSingleSelect);
        SwtUtils.setEnabled(deleteMenuItem, enableOnAnySelection);
        SwtUtils.setEnabled(editMenuItem, enableOnSingleSelect);
        SwtUtils.setEnabled(connectMenuItem, enableOnSingleSelect);
        SwtUtils.setEnabled(toUriMenuItem, enableOnSingleSelect);
        SwtUtils.setEnabled(exportMenuItem, enableOnAnySelection);
    }

    protected void refreshTable(List connections) {
        connectionViewer.setInput(connections);
    }

    @Override
    protected Control createContents(Composite parent) {
        // The superclass builds the dialog area and the button bar here, so the table and the OK
        // button read by updateActionStates exist only after this call.
        Composite contents = (Composite) super.createContents(parent);

        if (null != connections) {
            // set table input.
            refreshTable(connections);
            // The first row is preselected so that OK and Connect are usable as soon as the dialog
            // opens.
            if (connections.size() > 0) {
                connectionTable.setSelection(0);
            }
        }

        updateActionStates(true);

        if (connectionTable.getSelectionCount() > 0) {
            connectionTable.setFocus();
        }

        return contents;
    }

    @Override
    protected Control createDialogArea(Composite parent) {

        Composite composite = (Composite) super.createDialogArea(parent);

        composite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).hint(640, 300).create());
        composite.setLayout(GridLayoutBuilder.fillDefaults().margins(0, 0).spacing(0, 0).create());

        // toolbar.
        Composite toolbar = new Composite(composite, SWT.NONE);
        toolbar.setLayout(GridLayoutBuilder.fillDefaults().margins(0, 0).extendedMargins(0, 1, 0, 0).numColumns(1).create());
        toolbar.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, false).create());

        // Reuses the shell's own toolbar when the platform supplies one, and otherwise creates a
        // flat toolbar inside the composite.
        ToolBar tb = getShell().getToolBar();

        if (tb == null) {
            tb = new ToolBar(toolbar, SWT.NONE | SWT.FLAT | SWT.RIGHT);
        }

        tb.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.FILL).span(1, 1).grab(false, false).create());

        newItem = new ToolItem(tb, SWT.PUSH);
        newItem.setText("&New Connection");
        newItem.setImage(ImageLoader.getImage(TOOLBAR_NEW_ICON));
        newItem.setData("@@_3T_COMPONENT_ID_@@", "NEW_CONNECTION_BUTTON");
        newItem.addSelectionListener(new NewConnectionListener(this));

        new ToolItem(tb, SWT.SEPARATOR);

        editItem = new ToolItem(tb, SWT.PUSH);
        
        // On Linux these buttons show only an icon with a tooltip; elsewhere they carry a text
        // label with a mnemonic.
        if (Platform.isLinux()) {
            editItem.setToolTipText("Edit");
        } else {
            editItem.setText("&Edit");
        }
        
        editItem.setImage(ImageLoader.getImage(TOOLBAR_EDIT_ICON));
        // Edit, Delete and Clone start disabled, and createContents enables them through
        // updateActionStates once a row is selected.
        SwtUtils.setEnabled(editItem, false);
        editItem.addSelectionListener(new EditToolItemListener(this));

        deleteItem = new ToolItem(tb, SWT.PUSH);

        if (Platform.isLinux()) {
            deleteItem.setToolTipText("Delete");
        } else {
            deleteItem.setText("&Delete");
        }

        deleteItem.setImage(ImageLoader.getImage(TOOLBAR_DELETE_ICON));
        SwtUtils.setEnabled(deleteItem, false);
        deleteItem.addSelectionListener(new DeleteToolItemListener(this));

        cloneItem = new ToolItem(tb, SWT.PUSH);

        if (Platform.isLinux()) {
            cloneItem.setToolTipText("&Clone");
        } else {
            cloneItem.setText("&Clone");
        }

        cloneItem.setImage(ImageLoader.getImage(TOOLBAR_CLONE_ICON));
        SwtUtils.setEnabled(cloneItem, false);
        cloneItem.addSelectionListener(new CloneToolItemListener(this));

        new ToolItem(tb, SWT.SEPARATOR);

        if (importExportEnabled) {
            importItem = new ToolItem(tb, SWT.PUSH);
            importItem.setText("Import");
            importItem.setImage(ImageLoader.getImage(TOOLBAR_IMPORT_ICON));
            SwtUtils.setEnabled(importItem, true);
            importItem.addSelectionListener(new ImportListener(this));

            exportItem = new ToolItem(tb, SWT.PUSH);
            exportItem.setText("Export");
            exportItem.setImage(ImageLoader.getImage(TOOLBAR_EXPORT_ICON));
            SwtUtils.setEnabled(exportItem, true);
            exportItem.addSelectionListener(new ExportListener(this));
        }

        ConnectionTableView tableView = new ConnectionTableView(composite);
        tableView.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, true).create());
        tableView.getFilter().setToolTipText("Filter connections by name or by server.");
        // After filtering, actions stay enabled only if some row is still selected, since
        // getSelectionIndex is -1 when none is.
        tableView.getFilter().addFilterListener(() -> {
        	updateActionStates(connectionTable.getSelectionIndex() >= 0);
        });

        connectionTable = tableView.getTable();

        connectionTable.addSelectionListener(new TableSelectionListener(this));
        connectionTable.addMouseListener(new TableDoubleClickListener(this));
        connectionTable.addKeyListener(new TableKeyListener(this));

        connectionViewer = tableView.getTableViewer();
        // Drag and drop both use plain-text transfer with move only: the drag source puts the
        // connection's UUID in as text and the drop listener parses it back to reorder.
        Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
        connectionViewer.addDragSupport(DND.DROP_MOVE, types, createDragSourceListener());
        // createDropTargetListener passes connectionViewer, so this must run after
        // connectionViewer is assigned just above.
        connectionViewer.addDropSupport(DND.DROP_MOVE, types, createDropTargetListener());

        // create the menu, but disable all of the items. Items will be enabled when a selection is made.
        Menu popup = new Menu(connectionTable);

        connectMenuItem = new MenuItem(popup, SWT.PUSH);
        new MenuItem(popup, SWT.SEPARATOR);
        editMenuItem = new MenuItem(popup, SWT.PUSH);
        deleteMenuItem = new MenuItem(popup, SWT.PUSH);
        cloneMenuItem = new MenuItem(popup, SWT.PUSH);
        new MenuItem(popup, SWT.SEPARATOR);

        connectMenuItem.setText("&Connect");
        editMenuItem.setText("&Edit...");
        deleteMenuItem.setText("&Delete...    ");
        cloneMenuItem.setText("&Clone...");

        connectMenuItem.setImage(ImageLoader.getImage(MENU_CONNECT_ICON));
        editMenuItem.setImage(ImageLoader.getImage(MENU_EDIT_ICON));
        deleteMenuItem.setImage(ImageLoader.getImage(MENU_DELETE_ICON));
        cloneMenuItem.setImage(ImageLoader.getImage(MENU_CLONE_ICON));

        // The Connect item is shown as the menu's default entry.
        popup.setDefaultItem(connectMenuItem);

        connectMenuItem.addSelectionListener(new ConnectMenuListener(this));
        editMenuItem.addSelectionListener(new EditMenuListener(this));
        deleteMenuItem.addSelectionListener(new DeleteMenuListener(this));
        cloneMenuItem.addSelectionListener(new CloneMenuListener(this));

        if (importExportEnabled) {
            toUriMenuItem = new MenuItem(popup, SWT.PUSH);
            exportMenuItem = new MenuItem(popup, SWT.PUSH);

            toUriMenuItem.setText("&To URI...");
            exportMenuItem.setText("&Export...");

            toUriMenuItem.addSelectionListener(new ToUriListener(this));
            exportMenuItem.addSelectionListener(new ExportMenuListener(this));
        }

        connectionTable.setMenu(popup);

        // Every menu item is disabled until a selection exists; updateActionStates turns them on.
        SwtUtils.setEnabled(connectMenuItem, false);
        SwtUtils.setEnabled(editMenuItem, false);
        SwtUtils.setEnabled(deleteMenuItem, false);
        SwtUtils.setEnabled(cloneMenuItem, false);
        SwtUtils.setEnabled(toUriMenuItem, false);
        SwtUtils.setEnabled(exportMenuItem, false);

        return composite;
    }

    /**
     * Selects the given connections in the viewer and refreshes the action states to match.
     */
    void selectConnections(Collection conns) {
        connectionViewer.setSelection(new StructuredSelection(conns.toArray()));
        updateActionStates(true);
    }

    void relayoutTable() {
        // Passing true twice re-lays out every descendant and flushes cached sizes, so a table
        // whose content changed gets resized.
        connectionTable.getParent().layout(true, true);
        if (connectionTable.getSelectionCount() > 0) {
            connectionTable.setFocus();
        }
    }

    /**
     * A factory hook, so subclasses can supply their own progress dialog for connectSelected.
     */
    protected ProgressTrackerDialog createProgressDialog() {
        return new ProgressTrackerDialog(getShell());
    }

    public void setConnectionsAndSelect(List connections, Connection2 desiredSelection) {

        this.connections = connections;

        // Before the dialog opens, only the list is stored; createContents applies it later.
        if (connectionViewer == null) // the window is not opened
        {
            return;
        }

        // set table input.
        refreshTable(connections);

        // indexOf returns -1 when desiredSelection is not in the new list.
        int selection = this.connections.indexOf(desiredSelection);
        connectionTable.setSelection(selection);

        updateActionStates(true);
    }

    public void setConnections(List connections) {

        this.connections = connections;

        if (connectionViewer == null) // the window is not opened
        {
            return;
        }

        // The old selection index is read before refreshTable replaces the input.
        int selection = connectionTable.getSelectionIndex();
        refreshTable(connections);

        // Clamps the old index to the new list, so an index of 4 with a new list of 3 rows becomes
        // 2; an empty list yields -1.
        if (selection >= this.connections.size()) {
            selection = this.connections.size() - 1;
        }

        connectionTable.setSelection(selection);

        updateActionStates(true);
    }

    public Object getResult() {
        return result;
    }

    public void setConnectionsAndSelectIndex(List connections, int index) {

        this.connections = connections;

        if (connectionViewer == null) // the window is not opened
        {
            return;
        }

        int selection = connectionTable.getSelectionIndex();
        refreshTable(connections);

        // Only a positive index is applied directly; otherwise the previous selection index is
        // kept, clamped to the last row as in setConnections.
        if (index > 0) {
            connectionTable.setSelection(index);

        } else {

            if (selection >= this.connections.size()) {
                selection = this.connections.size() - 1;
            }

            connectionTable.setSelection(selection);
        }

        updateActionStates(true);
    }

    void setNewButtonEnabled(boolean enabled) {
    	// This may be called from callbacks after the dialog is gone, so a disposed shell is
    	// skipped.
    	if (SwtUtils.isDisposed(getShell())) {
    		return;
    	}
    	
    	SwtUtils.setEnabled(newItem, enabled);
    }

    protected DragSourceListener createDragSourceListener() {
        return new ConnectionDragSourceListener(this);
    }

    protected DropTargetListener createDropTargetListener() {
        return new ConnectionDropListener(this, connectionViewer);
    }

    /**
     * Subclasses supply the manager that owns the connections and does the connect, remove, move
     * and shutdown work.
     */
    protected abstract ConnectionManagerBase getConnectionManager();

    protected void newConnection() {
        getConnectionManager().resetWindow();
    }

    protected void deleteSelected() {
        IStructuredSelection s = (IStructuredSelection) connectionViewer.getSelection();
        List objects = s.toList();

        String msg;

        // A single connection is described by name, host and description, while several are
        // described only by their count.
        if (objects.size() == 1) {
            msg = String.format("You are about to permanently delete:%n[\"%s\" %s %s] %n%nAre you sure?",
                    ((Connection2) objects.get(0)).getName(), ((Connection2) objects.get(0)).toHostString(false),
                    ((Connection2) objects.get(0)).getDescription());
        } else {
            msg = String.format("You are about to permanently delete %d connections.%n%nAre you sure?", objects.size());
        }

        // Nothing is removed unless the user confirms; each selected connection is then removed by
        // its ID, one call per connection.
        if (MessageDialog.openConfirm(getShell(), "Are you sure?", msg)) {
            objects.forEach((t) -> {
                getConnectionManager().removeConnection(((Connection2) t).getId());
            });
        }
    }

    protected void cloneSelected() {
        IStructuredSelection s = (IStructuredSelection) connectionViewer.getSelection();
        // This acts only when exactly one connection is selected.
        if (s.size() != 1) {
            return;
        }

        Connection2 orig = (Connection2) s.getFirstElement();
        getConnectionManager().disconnect(orig.getId());
    }

    protected void editSelected() {
        // With no selection, the selection-dependent actions are disabled and nothing else
        // happens.
        if (connectionTable.getSelectionIndex() < 0) {
            updateActionStates(false);
            return;
        }

        IStructuredSelection s = (IStructuredSelection) connectionViewer.getSelection();
        Connection2 conn = (Connection2) s.getFirstElement();

        if (getConnectionManager().isConnected(conn.getId())) {
            // The edit may have changed the connection's colours, which the tree shows.
            AppWindow.getInstance().onNodeColorsChanged();
        }
    }

    protected void onExport() {
    }

    protected void onImport() {
    }

    protected void onToUri() {
    }

    protected void connectSelected() {
        if (connectionTable.getSelectionIndex() < 0) {
            return;
        }

        // Actions and the New button are disabled first, so a second connect cannot start while
        // this one is running.
        updateActionStates(false);
        setNewButtonEnabled(false);

        Future<Connection2> future = null;

        try {
            IStructuredSelection s = (IStructuredSelection) connectionViewer.getSelection();
            Connection2 conn = (Connection2) s.getFirstElement();

            // connect with progress tracking...
            ProgressTrackerDialog dialog = createProgressDialog();

            dialog.addCancelCallback(new CancelCallback() {
                @Override
                public void run() {
                    // Cancelling the progress dialog stops every connection task in the manager.
                    getConnectionManager().shutdownConnections();
                }
            });

            dialog.addDisposeCallback(new CompletionCallback() {
                @Override
                public void run() {
                    // The progress dialog may be disposed after this window is, and then nothing
                    // is re-enabled.
                    if (SwtUtils.isDisposed(getShell())) {
                    	return;
                    }

                    connectionTable.setEnabled(true);
                    updateActionStates(true);
                    setNewButtonEnabled(true);
                }
            });

            dialog.showConnecting(conn);
            // connect returns a Future that resolves to the connected Connection2, or to null, and
            // reports progress to the dialog.
            future = getConnectionManager().connect(conn, ConnectionAction.CONNECT, dialog);
        } catch (Exception e) {
            Logger.error(e, "Unexpected Exception while attempting to connect.");
        }

        if (future != null) {
            final Future<Connection2> connectFuture = future;

            // Future.get blocks, so it waits on its own thread, and asyncExec hands the outcome
            // back to the UI thread, the only thread allowed to touch SWT widgets.
            new NamedThread(() -> {

                try {
                    result = connectFuture.get();
                    Display.getDefault().asyncExec(() -> {
                        if (result != null) {
                            // A connection was obtained: the dialog closes with OK and getResult
                            // returns it.
                            setReturnCode(OK);
                            close();
                        } else {
                            updateActionStates(true);
                            setNewButtonEnabled(true);

                            if (!SwtUtils.isDisposed(connectionTable)) {
                                connectionTable.setEnabled(true);
                            }
                        }
                    });
                } catch (InterruptedException | ExecutionException e) {
                    Logger.error(e);
                }
            }, "ConnectionManagerWindow::beginConnect.getConnection").start();

        } else {
            // connection attempt failed...
            updateActionStates(true);
            // No Future was obtained because connect threw, so the controls are restored right
            // away.
            setNewButtonEnabled(true);
            connectionTable.setEnabled(true);
        }
    }

    @Override
    protected void okPressed() {
        // OK does not close the dialog directly; the dialog closes only when connectSelected gets
        // a connection.
        connectSelected();
    }

    @Override
    protected void cancelPressed() {
        Logger.debug("Cancel pressed. manager is connection: {0}", getConnectionManager().hasActiveTasks());

        // While tasks are running, Cancel aborts them and leaves the dialog open; a later Cancel
        // with no active tasks closes it.
        if (getConnectionManager().hasActiveTasks()) {
            getConnectionManager().shutdownConnections();
            updateActionStates(true);
            setNewButtonEnabled(true);
        } else {
            super.cancelPressed();
        }
    }
}
