/*
 * A wizard page where the user picks, or creates, the collection an export writes into, and the
 * InsertionMode that decides what happens on clashes. createContent builds a header with a connect
 * button and an optional toolbar, a tree of connection, database and collection nodes, and a mode
 * combo. Small listener classes in this package route toolbar, menu and combo events back into the
 * package-private methods here. Collections and databases created through the dialog are tracked
 * in two sets, and the toolbar and context menu offer rename and remove only for those. When
 * tryAdvance succeeds, the selected collection becomes the target, and a CollectionExport is built
 * from the chosen mode for getConflictHandler.
 */
package t3.utils.export2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.export.conflict.CollectionExport;
import app.utils.gui.ImageLoader;
import t3.utils.gui.wizard.BasePage;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.CollectionsNode;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.ConnectionTreeContentProvider;
import t3.utils.navigator.DatabaseNode;
import t3.utils.navigator.TreeLabelProvider;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

@Deprecated
public class ExportDialog extends BasePage
{
	private final boolean reuseConnection;
	
	// Data structures
	
	private final Set ownedCollections = new HashSet();
	/**
	 * Nodes created in this dialog: newCollection and newDatabase add to these sets, and the
	 * remove methods take entries out again. updateToolBar and populateContextMenu test membership
	 * to decide whether rename and remove are offered for the selected node.
	 */
	private final Set ownedDatabases = new HashSet();
	/**
	 * Required non-null; closeConnections hands each tracked connection back to it for closing.
	 */
	final ConnectionManager2 connectionManager;
	
	/**
	 * Set by tryAdvance from the selected collection, or null when advancing failed; it stays null
	 * until tryAdvance first runs.
	 */
	private CollectionTarget target;
	
	/**
	 * Rebuilt on every tryAdvance call from the mode in effect at that moment, whether or not
	 * advancing succeeded.
	 */
	private CollectionExport conflictHandler;
	
	// Settings
	
	InsertionMode mode = InsertionMode.OVERWRITE_EXISTING;
	
	// Widgets
	
	Tree tree;
	/**
	 * Package-visible so the toolbar listeners can pass owner.tree and owner.viewer back into the
	 * action methods; both are null until addTree runs.
	 */
	TreeViewer viewer;
	
	/**
	 * Stays null when toolBarEnabled is false, and updateToolBar checks for that before touching
	 * any item.
	 */
	private ToolBar toolBar = null;
	private ToolItem addCollectionItem;
	private ToolItem renameCollectionItem;
	private ToolItem removeCollectionItem;
	private ToolItem addDatabaseItem;
	private ToolItem removeDatabaseItem;
	/**
	 * Connections that closeConnections passes to the connection manager before emptying the list.
	 */
	List openConnections = new ArrayList();
	
	// Naming (fields for sub-classes, if desired)
	
	protected String modeLabel = "Export Mode:";
	protected String targetLabel = "Select Target Collection:";
	protected String connectLabel = "Connect to target...";
	
	/**
	 * Read by addToolBar and populateContextMenu. A subclass that sets it false before
	 * createContent gets neither toolbar nor context-menu entries, and updateToolBar then returns
	 * early because toolBar stays null.
	 */
	protected boolean toolBarEnabled = true;
	
	/**
	 * Fails fast with NullPointerException on a null connection manager, so closeConnections can
	 * rely on it being present.
	 */
	public ExportDialog(String name, ConnectionManager2 connectionManager, boolean reuseConnection, ManagedPropertyStore propertyStore)
	{
		super(name, propertyStore);
		this.connectionManager = Objects.requireNonNull(connectionManager);
		this.reuseConnection = reuseConnection;
	}
	
	@Override
	protected GridLayoutBuilder createLayout()
	{
		// Two columns of unequal width, so the mode label and combo that addModeCombo adds to this
		// outer parent share one row, with only the combo taking spare width.
		return GridLayoutBuilder.fillDefaults().numColumns(2).equalWidth(false).spacing(10, 10).margins(75, 5);
	}
	
	/**
	 * The combo entries are added in a fixed order that ModeComboListener maps back by index, from
	 * 0 for overwrite to 5 for dropping the collection. Adding, removing or reordering a mode
	 * means changing both this list and both switches together.
	 */
	protected void addModeCombo(Composite parent)
	{
		Label modeLabel = new Label(parent, SWT.NONE);
		modeLabel.setText(this.modeLabel);
		modeLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(false, false).create());
		
		final Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.SIMPLE);
		combo.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, false).create());
		combo.add(InsertionMode.OVERWRITE_EXISTING.toLongDescription());
		combo.add(InsertionMode.ALWAYS_INSERT_WITH_NEW_ID.toLongDescription());
		combo.add(InsertionMode.INSERT_WITH_NEW_ID_ON_CLASH.toLongDescription());
		combo.add(InsertionMode.SKIP.toLongDescription());
		combo.add(InsertionMode.ABORT.toLongDescription());
		combo.add(InsertionMode.DROP_EXISTING_COLLECTION.toLongDescription());
		
		// Preselects the entry that matches the current mode; for example DROP_EXISTING_COLLECTION
		// selects index 5. A mode not listed here leaves the combo with no selection.
		switch (mode)
		{
		case OVERWRITE_EXISTING:
			combo.select(0);
			break;
		case ALWAYS_INSERT_WITH_NEW_ID:
			combo.select(1);
			break;
		case INSERT_WITH_NEW_ID_ON_CLASH:
			combo.select(2);
			break;
		case SKIP:
			combo.select(3);
			break;
		case ABORT:
			combo.select(4);
			break;
		case DROP_EXISTING_COLLECTION:
			combo.select(5);
			break;
		default:
			break;
		}
		
		combo.addSelectionListener(new ModeComboListener(this, combo));
	}
	
	/**
	 * Every item starts disabled, and updateToolBar enables each one according to the kind of node
	 * selected and whether this dialog created it.
	 */
	protected void addToolBar(Composite parent)
	{
		if (!toolBarEnabled)
		{
			return;
		}
		
		toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		toolBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.RIGHT, SWT.CENTER).create());
		
		addCollectionItem = new ToolItem(toolBar, SWT.PUSH);
		addCollectionItem.setToolTipText("Add new collection");
		addCollectionItem.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/new_collection_tz.png"));
		addCollectionItem.setEnabled(false);
		renameCollectionItem = new ToolItem(toolBar, SWT.PUSH);
		renameCollectionItem.setToolTipText("Rename collection");
		renameCollectionItem.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/rename_collection_tz.png"));
		renameCollectionItem.setEnabled(false);
		removeCollectionItem = new ToolItem(toolBar, SWT.PUSH);
		removeCollectionItem.setToolTipText("Remove collection");
		removeCollectionItem.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/drop_collection_tz.png"));
		removeCollectionItem.setEnabled(false);
		addDatabaseItem = new ToolItem(toolBar, SWT.PUSH);
		addDatabaseItem.setToolTipText("Add new database");
		addDatabaseItem.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/add_database.png"));
		addDatabaseItem.setEnabled(false);
		removeDatabaseItem = new ToolItem(toolBar, SWT.PUSH);
		removeDatabaseItem.setToolTipText("Remove database");
		removeDatabaseItem.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database_delete.png"));
		removeDatabaseItem.setEnabled(false);
		
		addCollectionItem.addSelectionListener(new AddCollectionButtonListener(this));
		renameCollectionItem.addSelectionListener(new RenameButtonListener(this));
		removeCollectionItem.addSelectionListener(new RemoveButtonListener(this));
		addDatabaseItem.addSelectionListener(new FirstOptionSelectionAdapter(this));
		removeDatabaseItem.addSelectionListener(new SecondOptionSelectionAdapter(this));
	}
	
	/**
	 * The tree spans both columns and takes spare space in both directions. The popup menu is
	 * attached to the tree empty, and populateContextMenu fills it from the current selection.
	 */
	protected void addTree(Composite parent)
	{
		tree = new Tree(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		tree.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).span(2, 1).create());
		
		viewer = new TreeViewer(tree);
		ConnectionTreeContentProvider contentProvider = new ConnectionTreeContentProvider(viewer, tree.getDisplay());
		viewer.setContentProvider(contentProvider);
		TreeLabelProvider labelProvider = new TreeLabelProvider();
		viewer.setLabelProvider(labelProvider);
		// Expands new input two levels deep, so the connection node's children show without a
		// click.
		viewer.setAutoExpandLevel(2);
		
		final Menu menu = new Menu(getShell(), SWT.POP_UP);
		tree.setMenu(menu);
		
		menu.addMenuListener(new ColumnMenuShownAdapter(this, menu));
		tree.addSelectionListener(new ActionSelectionAdapter(this));
	}
	
	/**
	 * Builds an inner two-column composite that holds a three-column header (label, connect
	 * button, toolbar) above the tree, then adds the mode row to the outer parent after the inner
	 * composite. addTree must run before anything reads tree or viewer.
	 */
	@Override
	protected void createContent(Composite parent)
	{
		Composite inner = new Composite(parent, SWT.NONE);
		inner.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).span(2, 1).create());
		inner.setLayout(GridLayoutBuilder.fillDefaults().numColumns(2).spacing(0, 0).extendedMargins(0, 0, 0, 0).equalWidth(false).create());
		
		Composite header = new Composite(inner, SWT.NONE);
		header.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, false).span(2, 1).create());
		header.setLayout(GridLayoutBuilder.fillDefaults().numColumns(3).spacing(0, 0).extendedMargins(0, 0, 0, 0).equalWidth(false).create());
		
		Label targetLabel = new Label(header, SWT.NONE);
		targetLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(false, false).create());
		targetLabel.setText(this.targetLabel);
		Button connectButton = new Button(header, SWT.PUSH);
		connectButton.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(true, false).create());
		connectButton.setText(connectLabel);
		
		connectButton.addSelectionListener(new ConnectionSelectionAdapter(this));
		
		addToolBar(header);
		addTree(inner);
		addModeCombo(parent);
	}
	
	/**
	 * Requires exactly one selected item whose data is a CollectionNode. An empty selection,
	 * several items, or a database or connection node all return the prompt before the base checks
	 * run.
	 */
	@Override
	public String validate()
	{
		TreeItem[] cselection = tree.getSelection();
		if (cselection == null || cselection.length != 1 || !(cselection[0].getData() instanceof CollectionNode))
		{
			return "Please select a collection";
		}
		return super.validate();
	}
	
	/**
	 * On success the target is rebuilt from the first selected item; the cast relies on the
	 * single-CollectionNode selection that validate demands. On failure the target is cleared, so
	 * getTarget does not keep an earlier choice.
	 */
	@Override
	public boolean tryAdvance()
	{
		boolean next = super.tryAdvance();
		if (next)
		{
			CollectionNode node = (CollectionNode) tree.getSelection()[0].getData();
			target = CollectionTarget.ofConnection(node.getConnection(), node.getDatabaseName(), node.getName());
		} else
		{
			target = null;
		}
		// Created after the branch on every call, so the handler reflects the mode selected when
		// the user last tried to advance.
		conflictHandler = new CollectionExport(mode);
		return next;
	}
	
	/**
	 * Build the target for the selected tree node.
	 * @return the target of the selected collection, or null.
	 */
	protected CollectionTarget findSelectedTarget()
	{
		// Indexes the selection array directly, so the selection must not be empty. Unlike
		// tryAdvance, this leaves the stored target unchanged.
		Object node = tree.getSelection()[0].getData();
		if (node instanceof CollectionNode)
		{
			CollectionNode collection = (CollectionNode) node;
			return CollectionTarget.ofConnection(collection.getConnection(), collection.getDatabaseName(), collection.getName());
		}
		return null;
	}
	
	public CollectionExport getConflictHandler()
	{
		return conflictHandler;
	}
	
	public CollectionTarget getTarget()
	{
		return target;
	}
	
	/**
	 * Replaces the viewer's whole input with a one-element list holding a node for the given
	 * connection, so any connection shown before disappears from the tree.
	 */
	final void addConnection(TreeViewer viewer, Connection3 connectionItem)
	{
		ConnectionNode inputNode = new ConnectionNode(connectionItem);
		List inputList = new ArrayList();
		inputList.add(inputNode);
		viewer.setInput(inputList);
	}
	
	/**
	 * Rebuilds the popup each time from the first selected node. Database and collections nodes
	 * get New Collection, collections created here get Rename and Remove, and connection nodes get
	 * New Database. Old items are disposed first so entries from the previous selection do not
	 * linger.
	 */
	final void populateContextMenu(Tree tree, TreeViewer viewer, final Menu menu)
	{
		if (!toolBarEnabled)
		{
			return;
		}
		
		// Remove existing items
		MenuItem[] oitems = menu.getItems();
		for (MenuItem i : oitems)
		{
			i.dispose();
		}
		// Add new items
		TreeItem[] selection = tree.getSelection();
		// An empty selection leaves the menu with no items, which is why the old items are
		// disposed before this check.
		if (selection == null || selection.length == 0)
		{
			return;
		}
		Object node = selection[0].getData();
		
		if (node instanceof DatabaseNode || node instanceof CollectionsNode)
		{
			MenuItem addItem = new MenuItem(menu, SWT.NONE);
			addItem.setText("&New Collection");
			addItem.addSelectionListener(new NewCollectionListener(this, tree, viewer));
		} else if (node instanceof CollectionNode)
		{
			CollectionNode collection = (CollectionNode) node;
			// Only collections found in ownedCollections get entries, so collections that already
			// existed on the server cannot be renamed or removed from this menu.
			if (ownedCollections.contains(collection))
			{
				MenuItem renameItem = new MenuItem(menu, SWT.NONE);
				renameItem.setText("&Rename Collection");
				renameItem.addSelectionListener(new RenameCollectionListener(this, tree, viewer));
				
				MenuItem removeItem = new MenuItem(menu, SWT.NONE);
				removeItem.setText("&Remove Collection");
				removeItem.addSelectionListener(new RemoveCollectionListener(this, tree, viewer));
			}
		} else if (node instanceof DatabaseNode)
		{
			DatabaseNode database = (DatabaseNode) node;
			if (ownedDatabases.contains(database))
			{
				MenuItem removeItem = new MenuItem(menu, SWT.NONE);
				removeItem.setText("&Remove Database");
				removeItem.addSelectionListener(new RemoveDatabaseListener(this, tree, viewer));
			}
		} else if (node instanceof ConnectionNode)
		{
			MenuItem addItem = new MenuItem(menu, SWT.NONE);
			addItem.setText("&New Database");
			addItem.addSelectionListener(new NewDatabaseListener(this, tree, viewer));
		}
	}
	
	/**
	 * Works on the first selected node, which must be a database node or its collections folder.
	 * Any other node, an empty selection, a cancelled prompt or a duplicate name ends the call
	 * without changes.
	 */
	final void newCollection(Tree tree, TreeViewer viewer)
	{
		TreeItem[] selection = tree.getSelection();
		if (selection == null || selection.length == 0)
		{
			return;
		}
		
		Object node = selection[0].getData();
		DatabaseNode database;
		if (node instanceof DatabaseNode)
		{
			database = (DatabaseNode) node;
			// A database node must have its collections loaded before a name is asked for, so
			// findCollection below has a loaded list to search; the collections-node path does not
			// make this check.
			if (!database.isCollectionsLoaded())
			{
				Dialogs.openInformation(getShell(), "Warning", "Please expand database '" + database.getName() + "' first.");
				return;
			}
		} else if (node instanceof CollectionsNode)
		{
			CollectionsNode collectionsNode = (CollectionsNode) node;
			database = collectionsNode.getParent();
		} else
		{
			return;
		}
		
		// No input validator is passed, so any text, including an empty string, goes straight to
		// the duplicate check.
		InputDialog inputDialog = new InputDialog(getShell(), "New Collection", "Collection Name", "", null);
		
		if (inputDialog.open() != InputDialog.OK)
		{
			return;
		}
		
		String collectionName = inputDialog.getValue();
		if (database.findCollection(collectionName) != null)
		{
			Dialogs.openInformation(getShell(), "Warning", "Collection name already exists");
			return;
		}
		
		// The node is marked new, the viewer does a full refresh that also re-reads labels, and
		// the node is selected with reveal so it scrolls into view.
		CollectionNode collection = new CollectionNode(collectionName, database.getCollectionsNode());
		collection.setNew(true);
		viewer.refresh(true);
		viewer.setSelection(new StructuredSelection(collection), true);
		
		// Recording the node as owned before updateToolBar turns on Rename and Remove for it.
		// Selecting it through the viewer does not fire the tree's SWT selection listener, so the
		// toolbar is refreshed here explicitly.
		ownedCollections.add(collection);
		updateToolBar(tree);
	}
	
	/**
	 * Enables items from the first selected node. For example, a ConnectionNode turns on only Add
	 * Database; a DatabaseNode turns on Add Collection, plus Remove Database if this dialog
	 * created it; a collection created here turns on Rename and Remove. An empty selection
	 * disables the whole bar.
	 */
	final void updateToolBar(Tree tree)
	{
		if (toolBar == null)
		{
			return;
		}
		
		TreeItem[] selection = tree.getSelection();
		if (selection == null || selection.length == 0)
		{
			toolBar.setEnabled(false);
			return;
		}
		toolBar.setEnabled(true);
		Object node = selection[0].getData();
		addCollectionItem.setEnabled(node instanceof DatabaseNode || node instanceof CollectionsNode);
		addDatabaseItem.setEnabled(node instanceof ConnectionNode);
		
		// Set membership alone decides, so a collection that existed before the dialog opened
		// leaves both items disabled.
		boolean owned = ownedCollections.contains(node);
		removeCollectionItem.setEnabled(owned);
		renameCollectionItem.setEnabled(owned);
		removeDatabaseItem.setEnabled(ownedDatabases.contains(node));
	}
	
	/**
	 * Acts on any selected CollectionNode without checking ownership; the toolbar and context menu
	 * reach it only for owned collections. The node is detached, the tree refreshed and the set
	 * entry dropped before the toolbar is re-evaluated for the new selection.
	 */
	final void removeCollection(Tree tree, TreeViewer viewer)
	{
		TreeItem[] selection = tree.getSelection();
		if (selection == null || selection.length == 0)
		{
			return;
		}
		
		Object node = selection[0].getData();
		if (node instanceof CollectionNode)
		{
			CollectionNode collection = (CollectionNode) node;
			collection.remove();
			viewer.refresh(true);
			ownedCollections.remove(collection);
			updateToolBar(tree);
		}
	}
	
	/**
	 * Prefills the prompt with the current name. Cancelling leaves the node untouched; otherwise
	 * the node is renamed in place and reselected after a full refresh.
	 */
	final void renameCollection(Tree tree, TreeViewer viewer)
	{
		TreeItem[] selection = tree.getSelection();
		if (selection == null || selection.length == 0)
		{
			return;
		}
		Object node = selection[0].getData();
		if (node instanceof CollectionNode)
		{
			CollectionNode collection = (CollectionNode) node;
			InputDialog inputDialog = new InputDialog(getShell(), "Rename Collection", "Collection Name", collection.getName(), null);
			if (inputDialog.open() != InputDialog.OK)
			{
				return;
			}
			collection.setName(inputDialog.getValue());
			viewer.refresh(true);
			viewer.setSelection(new StructuredSelection(collection), true);
		}
	}
	
	/**
	 * Only a selected ConnectionNode leads anywhere; a cancelled prompt, or a name that
	 * getDatabase already finds, stops without changes. The new node is built with the connection
	 * node as its parent, shown and selected, then recorded as owned so Remove Database becomes
	 * available.
	 */
	final void newDatabase(Tree tree, TreeViewer viewer)
	{
		TreeItem[] selection = tree.getSelection();
		if (selection == null || selection.length == 0)
		{
			return;
		}
		Object data = selection[0].getData();
		if (data instanceof ConnectionNode)
		{
			ConnectionNode node = (ConnectionNode) data;
			
			InputDialog inputDialog = new InputDialog(getShell(), "New Database", "Database Name", "", null);
			if (inputDialog.open() != InputDialog.OK)
			{
				return;
			}
			String databaseName = inputDialog.getValue();
			if (node.getDatabase(databaseName) != null)
			{
				Dialogs.openInformation(getShell(), "Warning", "Database name already exists");
				return;
			}
			
			DatabaseNode databaseNode = new DatabaseNode(databaseName, node);
			viewer.refresh(true);
			viewer.setSelection(new StructuredSelection(databaseNode), true);
			
			ownedDatabases.add(databaseNode);
			updateToolBar(tree);
		}
	}
	
	/**
	 * Detaches the node through its server node, refreshes the tree and forgets ownership. Like
	 * removeCollection, it does not check ownership itself and relies on the toolbar enabling
	 * Remove Database only for owned nodes.
	 */
	final void removeDatabase(Tree tree, TreeViewer viewer)
	{
		TreeItem[] selection = tree.getSelection();
		if (selection == null || selection.length == 0)
		{
			return;
		}
		
		Object data = selection[0].getData();
		if (data instanceof DatabaseNode)
		{
			DatabaseNode node = (DatabaseNode) data;
			node.getServer().removeDatabase(node);
			viewer.refresh(true);
			ownedDatabases.remove(node);
			updateToolBar(tree);
		}
	}
	
	/**
	 * Closes each tracked connection through the manager and then empties the list, so a second
	 * call closes nothing. The cast gives the raw list's forEach a typed consumer for the method
	 * reference.
	 */
	public void closeConnections()
	{
		Logger.debug("Closing target connection");
		
		openConnections.forEach((Consumer<Connection3>) connectionManager::closeConnection);
		openConnections.clear();
	}
}
