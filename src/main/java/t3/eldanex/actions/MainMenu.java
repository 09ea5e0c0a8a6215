/*
 * Builds the main window's SWT menu bar. create() makes a BAR menu on the MainView's shell, adds
 * the File, Edit, Database, Collection, Index, Document, GridFS, View and Help cascades in that
 * order, and installs the bar on the shell last. Each command item gets a selection listener built
 * from this MainMenu, and every menu except Help gets a menu listener that receives the items it
 * enables or disables when the menu opens. Platform checks move About, Preferences and Exit out of
 * the menus on macOS and change the close-tab shortcuts on Windows. Two static helpers change the
 * enabled state or accelerators of all of a menu's items except the listed ones.
 */
package t3.eldanex.actions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import app.utils.Platform;
import t3.utils.executable.AppSettings;
import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;
import t3.utils.gui.osx.CocoaUIEnhancer;
import t3.utils.views.main.MainView;

public class MainMenu {
	/**
	 * Window whose shell supplies the Display for the macOS application-menu hook in
	 * createFileMenu; it must be non-null there when running on macOS.
	 */
	AppWindow window = null;
	
	/**
	 * Bar that every create*Menu method attaches its cascade to; it must be set before any of them
	 * runs.
	 */
	private Menu menuBar;
	/**
	 * View whose shell owns the menu bar in create() and whose connection state isConnected()
	 * reports; it may be swapped through setContext.
	 */
	MainView context = null;

	/**
	 * Items kept in package-private fields rather than locals, so code in this package can reach
	 * them after the menus are built; the remaining items live only as locals handed to the menu
	 * listeners.
	 */
	AcceleratorMenuItem intelliShellItem;
	AcceleratorMenuItem sqlItem;
	AcceleratorMenuItem openScriptItem;
	AcceleratorMenuItem saveScriptItem;
	AcceleratorMenuItem saveScriptAsItem;
	
	/**
	 * Collection commands kept as fields; none of them is passed to CollectionMenuListener, so its
	 * open-time enable pass does not cover them.
	 */
	AcceleratorMenuItem openCollectionTabItem;
	AcceleratorMenuItem openAggregationItem;
	AcceleratorMenuItem openMapReduceItem;
	AcceleratorMenuItem queryBuilderItem;

	/**
	 * View-menu items that start disabled (except the step and document items, which are locals);
	 * none of these fields is passed to ViewMenuListener, so their enabled state is changed only
	 * through these references.
	 */
	AcceleratorMenuItem refreshViewItem;
	AcceleratorMenuItem treeViewItem;
	AcceleratorMenuItem tableViewItem;
	AcceleratorMenuItem jsonViewItem;
	AcceleratorMenuItem nextTabItem;
	AcceleratorMenuItem previousTabItem;
	AcceleratorMenuItem closeTabItem;
	AcceleratorMenuItem closeTabNoPromptItem;
	AcceleratorMenuItem splitHorizontallyItem;
	AcceleratorMenuItem splitVerticallyItem;
	AcceleratorMenuItem searchQueryHistoryItem;
	
	/**
	 * Stores the collaborators only; no menu exists until create() runs, and create() needs a
	 * non-null context because it reads the shell from it.
	 */
	public MainMenu(AppWindow window, MainView context)
	{
		this.window = window;
		this.context = context;
	}

	/**
	 * The given menu is stored, but create() assigns a new bar to menuBar, so it is kept only when
	 * the create*Menu methods are called directly without create().
	 */
	public MainMenu(AppWindow window, MainView context, Menu menu) 
	{
		this(window, context);
		this.menuBar = menu;
	}

	/**
	 * Affects isConnected() and the shell used by a later create(); menus already built stay
	 * attached to the shell they were created on.
	 */
	public void setContext(MainView context) {
		this.context = context;
	}

	/**
	 * The order matters: menuBar must exist before the helpers run because each adds a cascade to
	 * it, and the cascades appear on the bar in call order. Calling create() again builds a second
	 * bar and reassigns every item field to the new items.
	 */
	public void create() 
	{		
	    // All drop-down menus are parented to this shell through menuBar.getShell().
	    Shell parentShell = context.getShell();

		//  Create menu bar and set it as menu
		menuBar = new Menu(parentShell, SWT.BAR);
		
		// ==============================
		// 				FILE
		// ==============================
		createFileMenu(true);

		// ==============================
		// 				EDIT
		// ==============================
		createEditMenu();
		
		// ==============================
		// 				DATABASE
		// ==============================
		createDatabaseMenu();
		
		// ==============================
		// 				Collection
		// ==============================
		createCollectionMenu();
		
		// ==============================
		// 				Index
		// ==============================
		createIndexMenu();
	
		// ==============================
		// 				Document
		// ==============================
		createDocumentMenu();
		
		// ==============================
		// 				GridFS
		// ==============================
		createGridFsMenu();
		
		// ==============================
		// 				VIEW
		// ==============================
		createViewMenu();
		
		// ==============================
		// 				HELP
		// ==============================
		createHelpMenu();		
		
		// The bar is installed only after every cascade is filled, so the shell never shows a
		// partly built bar.
		parentShell.setMenuBar(menuBar);
	}

	/**
	 * Builds File. The enabled flag sets only the Connect item's state and, through the existing
	 * note below, whether the macOS hook runs; every other item is left at its default state.
	 */
	void createFileMenu(boolean enabled) 
	{
		//  Create File menu and add to menu bar
		MenuItem fileMenuItem = new MenuItem(menuBar, SWT.CASCADE);
		fileMenuItem.setText("&File");
		// SWT needs a drop-down menu to share the bar's shell; setMenu links it to the cascade
		// item so it opens from the bar.
		Menu fileMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		fileMenuItem.setMenu(fileMenu);
		
		AcceleratorMenuItem connectItem = new AcceleratorMenuItem(fileMenu, SWT.PUSH);
		connectItem.setText("Co&nnect...");
		// SWT.MOD1 is Command on macOS and Ctrl elsewhere, so one definition gives the native
		// shortcut on every platform.
		connectItem.setShortcut(SWT.MOD1 + 'N', true);
		connectItem.addSelectionListener(new ConnectSelectionListener(this));
		connectItem.setEnabled(enabled);
		
		new MenuItem(fileMenu, SWT.SEPARATOR);

		// Local item; FileMenuListener is the only other code that receives it.
		AcceleratorMenuItem addDatabaseItem = new AcceleratorMenuItem(fileMenu, SWT.PUSH);
		addDatabaseItem.setText("&Add Database...");
		addDatabaseItem.addSelectionListener(new AddDatabaseListener(this));
		
		new MenuItem(fileMenu, SWT.SEPARATOR);
		  
		// IntelliShell and SQL share the L key: MOD1+L opens IntelliShell and MOD1+Shift+L opens
		// SQL.
		intelliShellItem = new AcceleratorMenuItem(fileMenu, SWT.PUSH);
		intelliShellItem.setText("Open Inte&lliShell");
		intelliShellItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/intellishell_gt.png"));
		intelliShellItem.setShortcut(SWT.MOD1 + 'L', true);
		intelliShellItem.addSelectionListener(new IntelliShellSelectionListener(this));

		sqlItem = new AcceleratorMenuItem(fileMenu, SWT.PUSH);
		sqlItem.setText("Open S&QL");
		sqlItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/sql_gt.png"));
		sqlItem.setShortcut(SWT.MOD1 + SWT.SHIFT + 'L', true);
		sqlItem.addSelectionListener(new SqlSelectionListener(this));
		  
		new MenuItem(fileMenu, SWT.SEPARATOR);

		// Script items sit in fields and are not passed to FileMenuListener, so its open-time pass
		// leaves them alone.
		openScriptItem = new AcceleratorMenuItem(fileMenu, SWT.PUSH);
		openScriptItem.setText("&Open Script");
		openScriptItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/open.png"));
		openScriptItem.setShortcut(SWT.MOD1 + 'O', true);
		openScriptItem.addSelectionListener(new OpenScriptListener(this));

		saveScriptItem = new AcceleratorMenuItem(fileMenu, SWT.PUSH);
		saveScriptItem.setText("&Save Script");
		saveScriptItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/save.png")); 
		saveScriptItem.setShortcut(SWT.MOD1 + 'S', true);
		saveScriptItem.addSelectionListener(new SaveScriptListener(this));

		// Save As reuses the S key with Shift added, beside MOD1+S for Save.
		saveScriptAsItem = new AcceleratorMenuItem(fileMenu, SWT.PUSH);
		saveScriptAsItem.setText("Save Script &As...");
		saveScriptAsItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/save_as.png"));
		saveScriptAsItem.setShortcut(SWT.MOD1 + SWT.SHIFT + 'S', true);
		saveScriptAsItem.addSelectionListener(new SaveScriptAsListener(this));

		new MenuItem(fileMenu, SWT.SEPARATOR);

		// The three server items go to FileMenuListener, which can enable or disable them when the
		// menu opens.
		AcceleratorMenuItem serverChartsItem = new AcceleratorMenuItem(fileMenu, SWT.PUSH);
		serverChartsItem.setText("Server Status &Charts");
		serverChartsItem.addSelectionListener(new ServerStatusChartsListener(this));

		AcceleratorMenuItem serverStatusItem = new AcceleratorMenuItem(fileMenu, SWT.PUSH);
		serverStatusItem.setText("Server Stat&us");
		serverStatusItem.addSelectionListener(new ServerStatusListener(this));

		AcceleratorMenuItem serverBuildInfoItem = new AcceleratorMenuItem(fileMenu, SWT.PUSH);
		serverBuildInfoItem.setText("Server &Build Info");
		serverBuildInfoItem.addSelectionListener(new ServerInfoSelectionListener(this)); 

		// The enabled flag also decides whether the macOS application-menu hook runs. When it is
		// false, this branch is skipped on every platform and File ends with a separator and Exit,
		// even on macOS. create() always passes true.
		if (Platform.isMac() && enabled) {
			// On macOS, About and Preferences are hooked into the application menu
			CocoaUIEnhancer enhancer = new CocoaUIEnhancer("Document Explorer for MongoDB");

			// Both runnables get this MainMenu and are handed to the enhancer, which wires them to
			// the About and Preferences entries of the application menu instead of adding items
			// here.
			MacAboutAction aboutRunnable = new MacAboutAction(this);
			MacPreferencesAction preferencesRunnable = new MacPreferencesAction(this);
			// The empty lambda passed as the first handler makes that callback do nothing; only
			// the About and Preferences runnables carry behavior.
			enhancer.hookApplicationMenu(window.getShell().getDisplay(), event -> {}, aboutRunnable, preferencesRunnable); 
		} else {
			// Non-Mac path, or any platform when enabled is false: Exit is added to File with
			// MOD1+Q.
			new MenuItem(fileMenu, SWT.SEPARATOR);
			//  Create Exit menu item and add to File menu
			AcceleratorMenuItem exitItem = new AcceleratorMenuItem(fileMenu, SWT.PUSH);
			exitItem.setText("E&xit");
			exitItem.setShortcut(SWT.MOD1 + 'Q', true);
			exitItem.addSelectionListener(new ExitListener(this));
		}
		
		// Enable/disable File menu's commands when it is open.
		fileMenu.addMenuListener(new FileMenuListener(this, 
				addDatabaseItem,
				serverChartsItem, serverStatusItem, serverBuildInfoItem));
	}

	/**
	 * Builds Edit with five copy/paste commands and, outside macOS, Preferences; on macOS
	 * Preferences lives in the application menu hooked from createFileMenu.
	 */
	void createEditMenu()
	{
		//  Create Edit menu and add to menu bar
		MenuItem editMenuItem = new MenuItem(menuBar, SWT.CASCADE);
		editMenuItem.setText("&Edit");
		Menu editMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		editMenuItem.setMenu(editMenu);
		
		// Edit Menu
		MenuItem copyValueAsTextItem = new AcceleratorMenuItem(editMenu, SWT.PUSH);
		copyValueAsTextItem.setText("&Copy Value As Text");
		copyValueAsTextItem.addSelectionListener(new CopyAsTextSelectionListener(this));
		
		MenuItem copyValueItem = new AcceleratorMenuItem(editMenu, SWT.PUSH);
		copyValueItem.setText("Copy Val&ue");
		copyValueItem.addSelectionListener(new CopyValueSelectionListener(this));
		
		MenuItem copyFieldItem = new AcceleratorMenuItem(editMenu, SWT.PUSH);
		copyFieldItem.setText("Copy &Field");
		copyFieldItem.addSelectionListener(new CopyFieldSelectionListener(this));
		
		MenuItem copyDocumentItem = new AcceleratorMenuItem(editMenu, SWT.PUSH);
		copyDocumentItem.setText("Copy &Document");
		copyDocumentItem.addSelectionListener(new CopyDocumentListener(this));
		
		MenuItem pasteDocumentItem = new AcceleratorMenuItem(editMenu, SWT.PUSH);
		pasteDocumentItem.setText("&Paste Document(s)");
		pasteDocumentItem.addSelectionListener(new PasteSelectionListener(this));

		MenuItem preferencesItem;
		if (! Platform.isMac()) {
			new MenuItem(editMenu, SWT.SEPARATOR);
			
			preferencesItem = new MenuItem(editMenu, SWT.PUSH);
			preferencesItem.setText("Pr&eferences...");
			preferencesItem.addSelectionListener(new PreferencesListener(this));
		} else {
			// On macOS no Preferences item exists, so EditMenuListener receives null in that
			// position and has to accept it.
			preferencesItem = null;
		}

		// The listener also gets editMenu itself, beside the individual items.
		editMenu.addMenuListener(new EditMenuListener(this, editMenu, 
				preferencesItem, 
				copyValueAsTextItem, copyValueItem, copyFieldItem,
				copyDocumentItem, pasteDocumentItem));
	}

	/**
	 * Builds Database; all fourteen commands are passed to DatabaseMenuListener so their state can
	 * follow the current selection when the menu opens.
	 */
	void createDatabaseMenu()
	{
		//  Create Database menu and add to menu bar
		MenuItem databaseMenuItem = new MenuItem(menuBar, SWT.CASCADE);
		databaseMenuItem.setText("&Database");
		Menu databaseMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		databaseMenuItem.setMenu(databaseMenu); // set the menu to the menu item
		
		// None of the Database items has a shortcut; they are reached only through the menu.
		AcceleratorMenuItem copyAllItem = new AcceleratorMenuItem(databaseMenu, SWT.PUSH);
		copyAllItem.setText("&Copy All Collections/Views/Buckets");
		copyAllItem.addSelectionListener(new NavigatorCopySelectionListener(this));
		
		AcceleratorMenuItem pasteCollectionItem = new AcceleratorMenuItem(databaseMenu, SWT.PUSH);
		pasteCollectionItem.setText("&Paste Collection");
		pasteCollectionItem.addSelectionListener(new NavigatorPasteSelectionListener(this));
		
		AcceleratorMenuItem exportCollectionsItem = new AcceleratorMenuItem(databaseMenu, SWT.PUSH);
		exportCollectionsItem.setText("&Export Collections...");
		exportCollectionsItem.addSelectionListener(new NavigatorExportSelectionListener(this));
		
		AcceleratorMenuItem importCollectionsItem = new AcceleratorMenuItem(databaseMenu, SWT.PUSH);
		importCollectionsItem.setText("&Import Collections...");
		importCollectionsItem.addSelectionListener(new NavigatorImportSelectionListener(this));
		
		new MenuItem(databaseMenu, SWT.SEPARATOR);
		
		AcceleratorMenuItem dropDatabaseItem = new AcceleratorMenuItem(databaseMenu, SWT.PUSH);
		dropDatabaseItem.setText("&Drop Database");
		dropDatabaseItem.addSelectionListener(new DropSelectedDatabasesListener(this));
		
		new MenuItem(databaseMenu, SWT.SEPARATOR);
		
		AcceleratorMenuItem addCollectionItem = new AcceleratorMenuItem(databaseMenu, SWT.PUSH);
		addCollectionItem.setText("Add C&ollection...");
		addCollectionItem.addSelectionListener(new CreateCollectionSelectionListener(this));
		
		AcceleratorMenuItem addViewItem = new AcceleratorMenuItem(databaseMenu, SWT.PUSH);
		addViewItem.setText("Add &View...");
		addViewItem.addSelectionListener(new AddViewSelectionListener(this));
		
		AcceleratorMenuItem addBucketItem = new AcceleratorMenuItem(databaseMenu, SWT.PUSH);
		addBucketItem.setText("Add GridFS &Bucket...");
		addBucketItem.addSelectionListener(new AddBucketListener(this));
		
		new MenuItem(databaseMenu, SWT.SEPARATOR);
		
		AcceleratorMenuItem manageUsersItem = new AcceleratorMenuItem(databaseMenu, SWT.PUSH);
		manageUsersItem.setText("Manage &Users");
		manageUsersItem.addSelectionListener(new UsersFromSelectionListener(this));
		
		AcceleratorMenuItem manageRolesItem = new AcceleratorMenuItem(databaseMenu, SWT.PUSH);
		manageRolesItem.setText("Manage &Roles");
		manageRolesItem.addSelectionListener(new RolesFromSelectionListener(this));
		
		// Stored Functions and Current Operations use plain MenuItem rather than
		// AcceleratorMenuItem, yet are passed to the listener like the others.
		MenuItem storedFunctionsItem = new MenuItem(databaseMenu, SWT.PUSH);
		storedFunctionsItem.setText("Add / Edit Stored Functions");
		storedFunctionsItem.addSelectionListener(new SelectedStoredJsSelectionListener(this));
		
		new MenuItem(databaseMenu, SWT.SEPARATOR);
		
		AcceleratorMenuItem databaseStatsItem = new AcceleratorMenuItem(databaseMenu, SWT.PUSH);
		databaseStatsItem.setText("Database &Statistics");
		databaseStatsItem.addSelectionListener(new DatabaseStatsSelectionListener(this));
		
		AcceleratorMenuItem collectionStatsItem = new AcceleratorMenuItem(databaseMenu, SWT.PUSH);
		collectionStatsItem.setText("Collection S&tatistics");
		collectionStatsItem.addSelectionListener(new AllStatsSelectionListener(this));
		
		new MenuItem(databaseMenu, SWT.SEPARATOR);
		
		MenuItem currentOperationsItem = new MenuItem(databaseMenu, SWT.PUSH);
		currentOperationsItem.setText("Current &Operations");
		currentOperationsItem.addSelectionListener(new CurrentOperationsSelectionListener(this));
		
		// The menu ends with this separator; no item follows it.
		new MenuItem(databaseMenu, SWT.SEPARATOR);

		// Fourteen items in creation order: copy, paste, export, import, drop, the three add
		// items, users, roles, stored functions, both statistics items and current operations.
		databaseMenu.addMenuListener(new DatabaseMenuListener(this, 
				copyAllItem, pasteCollectionItem, exportCollectionsItem, importCollectionsItem,
				dropDatabaseItem, addCollectionItem, addViewItem, addBucketItem, manageUsersItem,
				manageRolesItem, storedFunctionsItem, databaseStatsItem, collectionStatsItem, currentOperationsItem));
	}

	/**
	 * Builds Collection. Open Collection Tab, Aggregation, Map-Reduce and Query Builder are fields
	 * and are not passed to CollectionMenuListener; every other command is.
	 */
	void createCollectionMenu()
	{
		//  Create Collection menu and add to menu bar
		MenuItem collectionMenuItem = new MenuItem(menuBar, SWT.CASCADE);
		collectionMenuItem.setText("Co&llection");
		Menu collectionMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		collectionMenuItem.setMenu(collectionMenu); // set the menu to the menu item
		
		openCollectionTabItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		openCollectionTabItem.setText("&Open Collection Tab");
		// F10 and F4 are used without MOD1, so they fire as bare function keys.
		openCollectionTabItem.setShortcut(SWT.F10, true);
		openCollectionTabItem.addSelectionListener(new SelectedCollectionSelectionListener(this));
		openCollectionTabItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/database_table.png"));
	
		openAggregationItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		openAggregationItem.setText("Open &Aggregation Screen");
		openAggregationItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/aggregation.png"));
		openAggregationItem.setShortcut(SWT.F4, true);
		openAggregationItem.addSelectionListener(new AggregationSelectionListener(this));
		
		openMapReduceItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		openMapReduceItem.setText("Open &Map-Reduce");
		openMapReduceItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/map_reduce_tz.png"));
		openMapReduceItem.setShortcut(SWT.MOD1 + 'M', true);
		openMapReduceItem.addSelectionListener(new MapReduceSelectionListener(this));

		new MenuItem(collectionMenu, SWT.SEPARATOR);

		AcceleratorMenuItem insertDocumentItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		insertDocumentItem.setText("Insert &Document...");
		// Starts disabled; it is also handed to CollectionMenuListener, which can re-enable it
		// when the menu opens.
		insertDocumentItem.setEnabled(false);
		insertDocumentItem.addSelectionListener(new InsertDocumentListener(this));

		MenuItem updateDialogItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		updateDialogItem.setText("Update Dialog...");
		updateDialogItem.addSelectionListener(new UpdateDialogListener(this));

		MenuItem removeDialogItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		removeDialogItem.setText("Remove Dialog...");
		removeDialogItem.addSelectionListener(new RemoveDialogListener(this));
		
		new MenuItem(collectionMenu, SWT.SEPARATOR);
		
		queryBuilderItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		queryBuilderItem.setText("&Query Builder...");
		queryBuilderItem.setShortcut(SWT.MOD1 + 'F', true);
		// Starts disabled and is not passed to the menu listener, so only code holding the
		// queryBuilderItem field can enable it.
		queryBuilderItem.setEnabled(false);
		queryBuilderItem.addSelectionListener(new QueryBuilderListener(this));

		new MenuItem(collectionMenu, SWT.SEPARATOR);
		
		AcceleratorMenuItem collectionImportItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		collectionImportItem.setText("&Import...");
		collectionImportItem.addSelectionListener(new CollectionImportListener(this));
		
		AcceleratorMenuItem copyCollectionItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		copyCollectionItem.setText("Cop&y Collection");
		copyCollectionItem.addSelectionListener(new CopyCollectionListener(this));
		
		new MenuItem(collectionMenu, SWT.SEPARATOR);
		
		AcceleratorMenuItem addIndexItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		addIndexItem.setText("Add &Index...");
		addIndexItem.addSelectionListener(new AddIndexListener(this));
		
		AcceleratorMenuItem addValidatorItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		addValidatorItem.setText("Add/Edit &Validator...");
		addValidatorItem.addSelectionListener(new AddValidatorListener(this));
		
		AcceleratorMenuItem addViewHereItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		addViewHereItem.setText("Add Vie&w Here...");
		addViewHereItem.addSelectionListener(new AddViewHereListener(this));
		
		new MenuItem(collectionMenu, SWT.SEPARATOR);
		
		AcceleratorMenuItem showStatsItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		showStatsItem.setText("S&how Collection Statistics");
		showStatsItem.addSelectionListener(new ShowCollectionStatisticsListener(this));
		
		AcceleratorMenuItem analyzeSchemaItem;
		// The setting is read once while the menu is built; changing it later does not add or
		// remove the item until the menu is built again.
		if (AppSettings.getInstance().isSchemaAnalysisEnabled()) {
			analyzeSchemaItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
			analyzeSchemaItem.setText("&Analyze Schema...");
			analyzeSchemaItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/chart_pie.png"));
			analyzeSchemaItem.addSelectionListener(new AnalyzeSchemaListener(this));
		} else {
			// When schema analysis is off the item is not created and CollectionMenuListener
			// receives null in its place.
			analyzeSchemaItem = null;
		}

		AcceleratorMenuItem compareToItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		compareToItem.setText("&Compare To...");
		compareToItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/edit_diff.png"));
		compareToItem.addSelectionListener(new CompareToListener(this));
		
		new MenuItem(collectionMenu, SWT.SEPARATOR);

		AcceleratorMenuItem renameCollectionItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		renameCollectionItem.setText("Rena&me Collection...");
		renameCollectionItem.addSelectionListener(new RenameCollectionListener(this));
		
		AcceleratorMenuItem clearCollectionItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		clearCollectionItem.setText("C&lear Collection");
		clearCollectionItem.addSelectionListener(new ClearCollectionListener(this));
		
		AcceleratorMenuItem dropCollectionItem = new AcceleratorMenuItem(collectionMenu, SWT.PUSH);
		dropCollectionItem.setText("D&rop Collection");
		dropCollectionItem.addSelectionListener(new DropSelectionListener(this));

		// Enable/disable Collection menu
		collectionMenu.addMenuListener(new CollectionMenuListener(this, 
				insertDocumentItem, updateDialogItem, removeDialogItem,
				collectionImportItem, copyCollectionItem, addIndexItem, addValidatorItem, addViewHereItem,
				showStatsItem, analyzeSchemaItem, compareToItem, renameCollectionItem, clearCollectionItem,
				dropCollectionItem, collectionMenu));
	}	
	
	/**
	 * Builds Index with three commands, all of them handed to IndexMenuListener.
	 */
	void createIndexMenu()
	{
		//  Create Index menu and add to menu bar
		MenuItem indexMenuItem = new MenuItem(menuBar, SWT.CASCADE);
		indexMenuItem.setText("Inde&x");
		Menu indexMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		indexMenuItem.setMenu(indexMenu); // set the menu to the menu item
		
		AcceleratorMenuItem modifyIndexItem = new AcceleratorMenuItem(indexMenu, SWT.PUSH);
		modifyIndexItem.setText("&Modify Index...");
		modifyIndexItem.addSelectionListener(new ModifyIndexListener(this));

		AcceleratorMenuItem showPropertiesItem = new AcceleratorMenuItem(indexMenu, SWT.PUSH);
		showPropertiesItem.setText("&Show Properties");
		showPropertiesItem.addSelectionListener(new ShowIndexPropertiesListener(this));

		AcceleratorMenuItem dropIndexItem = new AcceleratorMenuItem(indexMenu, SWT.PUSH);
		dropIndexItem.setText("&Drop Index");
		dropIndexItem.addSelectionListener(new DropIndexListener(this));

		// Enable/disable Index menu 
		indexMenu.addMenuListener(new IndexMenuListener(this, 
				modifyIndexItem, showPropertiesItem, dropIndexItem));
	}
	
	/**
	 * Builds Document with seven commands, all passed to DocumentMenuListener, which also gets the
	 * menu itself as its first argument after this.
	 */
	void createDocumentMenu()
	{
		//  Create Document menu and add to menu bar
		MenuItem documentMenuItem = new MenuItem(menuBar, SWT.CASCADE);
		documentMenuItem.setText("Docu&ment");
		Menu documentMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		documentMenuItem.setMenu(documentMenu); // set the menu to the menu item
		
		MenuItem editValueItem = new AcceleratorMenuItem(documentMenu, SWT.PUSH);
		editValueItem.setText("&Edit Value / Type...");
		editValueItem.addSelectionListener(new EditValueListener(this));
		
		MenuItem removeFieldItem = new AcceleratorMenuItem(documentMenu, SWT.PUSH);
		removeFieldItem.setText("Re&move Field");
		removeFieldItem.addSelectionListener(new RemoveFieldListener(this));
		
		MenuItem renameFieldItem = new AcceleratorMenuItem(documentMenu, SWT.PUSH);
		renameFieldItem.setText("Re&name Field...");
		renameFieldItem.addSelectionListener(new RenameFieldListener(this));
		
		MenuItem addFieldItem = new AcceleratorMenuItem(documentMenu, SWT.PUSH);
		addFieldItem.setText("&Add Field/Value...");
		addFieldItem.addSelectionListener(new AddFieldListener(this));

		new MenuItem(documentMenu, SWT.SEPARATOR);

		MenuItem viewJsonItem = new AcceleratorMenuItem(documentMenu, SWT.PUSH);
		viewJsonItem.setText("Vie&w Document (JSON)...");
		viewJsonItem.addSelectionListener(new ViewDocumentJsonListener(this));
		
		MenuItem editJsonItem = new AcceleratorMenuItem(documentMenu, SWT.PUSH);
		editJsonItem.setText("Edit Document (&JSON)...");
		editJsonItem.addSelectionListener(new EditDocumentJsonListener(this));

		new MenuItem(documentMenu, SWT.SEPARATOR);

		MenuItem removeDocumentItem = new AcceleratorMenuItem(documentMenu, SWT.PUSH);
		removeDocumentItem.setText("&Remove Document");
		removeDocumentItem.addSelectionListener(new RemoveDocumentListener(this));

		// Enable/disable Document menu 
		documentMenu.addMenuListener(new DocumentMenuListener(this, 
				documentMenu, removeDocumentItem, removeFieldItem, 
				editJsonItem, viewJsonItem, addFieldItem, renameFieldItem, editValueItem));
	}

	/**
	 * Builds GridFS; all seven commands and the menu are passed to GridFsMenuListener.
	 */
	void createGridFsMenu() 
	{
		//  Create GridFS menu and add to menu bar
		MenuItem gridFsMenuItem = new MenuItem(menuBar, SWT.CASCADE);
		gridFsMenuItem.setText("&GridFS");
		Menu gridFsMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		gridFsMenuItem.setMenu(gridFsMenu); // set the menu to the menu item
		
		AcceleratorMenuItem openGridFsViewItem = new AcceleratorMenuItem(gridFsMenu, SWT.PUSH);
		openGridFsViewItem.setText("Open &GridFS View");
		openGridFsViewItem.addSelectionListener(new OpenGridFsViewListener(this));

		new MenuItem(gridFsMenu, SWT.SEPARATOR);
		
		MenuItem viewFileItem = new AcceleratorMenuItem(gridFsMenu, SWT.PUSH);
		viewFileItem.setText("&View File");
		viewFileItem.addSelectionListener(new ViewFileListener(this));

		MenuItem renameFileItem = new AcceleratorMenuItem(gridFsMenu, SWT.PUSH);
		renameFileItem.setText("Re&name File...");
		renameFileItem.addSelectionListener(new RenameFileListener(this));
		
		MenuItem editMetaItem = new AcceleratorMenuItem(gridFsMenu, SWT.PUSH);
		editMetaItem.setText("Edit &Meta Data...");
		editMetaItem.addSelectionListener(new EditMetadataListener(this));
		
		MenuItem saveToDiskItem = new AcceleratorMenuItem(gridFsMenu, SWT.PUSH);
		saveToDiskItem.setText("&Save To Disk...");
		saveToDiskItem.addSelectionListener(new SaveToDiskListener(this));
		
		MenuItem removeFilesItem = new AcceleratorMenuItem(gridFsMenu, SWT.PUSH);
		removeFilesItem.setText("Re&move File(s)");
		removeFilesItem.addSelectionListener(new RemoveFilesListener(this));

		new MenuItem(gridFsMenu, SWT.SEPARATOR);
		
		MenuItem addFilesItem = new AcceleratorMenuItem(gridFsMenu, SWT.PUSH);
		addFilesItem.setText("&Add File(s)...");
		addFilesItem.addSelectionListener(new AddFilesListener(this));

		gridFsMenu.addMenuListener(new GridFsMenuListener(this, 
				openGridFsViewItem, viewFileItem, renameFileItem, editMetaItem,
				saveToDiskItem, removeFilesItem, addFilesItem, gridFsMenu));
	}
	
	/**
	 * Builds View: refresh, step navigation, three radio view modes, tab commands, split commands
	 * and query-history search.
	 */
	void createViewMenu()
	{
		//  Create View menu and add to menu bar
		MenuItem viewMenuItem = new MenuItem(menuBar, SWT.CASCADE);
		viewMenuItem.setText("&View");
		Menu viewMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		viewMenuItem.setMenu(viewMenu); // set the menu to the menu item
		
		// MOD1+R refreshes; the item starts disabled and is not passed to ViewMenuListener.
		refreshViewItem = new AcceleratorMenuItem(viewMenu, SWT.PUSH);
		refreshViewItem.setText("&Refresh View");
		refreshViewItem.setShortcut(SWT.MOD1 + 'R', true);
		refreshViewItem.setEnabled(false);
		refreshViewItem.addSelectionListener(new RefreshTabSelectionListener(this));

		// Refresh Document and the three step items are the only View items passed to
		// ViewMenuListener.
		MenuItem refreshDocumentItem = new AcceleratorMenuItem(viewMenu, SWT.NONE);
		refreshDocumentItem.setText("Refres&h Document");
		refreshDocumentItem.addSelectionListener(new RefreshDocumentListener(this));

		new MenuItem(viewMenu, SWT.SEPARATOR);

		MenuItem stepIntoColumnItem = new AcceleratorMenuItem(viewMenu, SWT.NONE);
		stepIntoColumnItem.setText("&Step Into Column");
		stepIntoColumnItem.addSelectionListener(new StepIntoColumnListener(this));
		
		MenuItem stepIntoCellItem = new AcceleratorMenuItem(viewMenu, SWT.NONE);
		stepIntoCellItem.setText("Step Into &Cell");
		stepIntoCellItem.addSelectionListener(new StepIntoCellListener(this));
		
		MenuItem stepOutItem = new AcceleratorMenuItem(viewMenu, SWT.NONE);
		stepOutItem.setText("Step &Out");
		stepOutItem.addSelectionListener(new StepOutListener(this));
		
		new MenuItem(viewMenu, SWT.SEPARATOR);

		// The three radio items are adjacent with no separator between them, so SWT treats them as
		// one group and selecting one clears the others; MOD1+Alt+1, 2 and 3 pick tree, table and
		// JSON.
		treeViewItem = new AcceleratorMenuItem(viewMenu, SWT.RADIO);
		treeViewItem.setEnabled(false);
		treeViewItem.setText("&Tree View");
		treeViewItem.setShortcut(SWT.MOD1 + SWT.ALT + '1', true);

		tableViewItem = new AcceleratorMenuItem(viewMenu, SWT.RADIO);
		tableViewItem.setText("Ta&ble View");
		tableViewItem.setEnabled(false);
		tableViewItem.setShortcut(SWT.MOD1 + SWT.ALT + '2', true);

		jsonViewItem = new AcceleratorMenuItem(viewMenu, SWT.RADIO);
		jsonViewItem.setText("&JSON View");
		jsonViewItem.setEnabled(false);
		jsonViewItem.setShortcut(SWT.MOD1 + SWT.ALT + '3', true);
		
		// Listeners are added after all three radio items exist; a radio item also fires selection
		// when it is deselected, so each listener can see both changes.
		treeViewItem.addSelectionListener(new TreeViewListener(this));
		tableViewItem.addSelectionListener(new TableViewListener(this));
		jsonViewItem.addSelectionListener(new JsonViewListener(this));
		
		new MenuItem(viewMenu, SWT.SEPARATOR);
		
		nextTabItem = new AcceleratorMenuItem(viewMenu, SWT.PUSH);
		nextTabItem.setText("Ne&xt Tab");
		nextTabItem.setEnabled(false);
		nextTabItem.addSelectionListener(new NextTabListener(this));
		
		previousTabItem = new AcceleratorMenuItem(viewMenu, SWT.PUSH);
		previousTabItem.setText("&Previous Tab");
		previousTabItem.setEnabled(false);
		previousTabItem.addSelectionListener(new PreviousTabListener(this));
		
		closeTabItem = new AcceleratorMenuItem(viewMenu, SWT.PUSH);
		closeTabItem.setText("C&lose Tab");
		// On Windows, MOD1+F4 is the usual close-document shortcut; elsewhere MOD1+W is used.
		if (Platform.isWindows()) {
			closeTabItem.setShortcut(SWT.MOD1 + SWT.F4, true);
		} else {
			closeTabItem.setShortcut(SWT.MOD1 + 'W', true);
		}
		closeTabItem.setEnabled(false);
		closeTabItem.addSelectionListener(new CloseTabListener(this));
		
        closeTabNoPromptItem = new AcceleratorMenuItem(viewMenu, SWT.PUSH);
        closeTabNoPromptItem.setText("C&lose Tab (No Pro&mpt)");
		// Adding Shift to the same key gives the no-prompt variant, e.g. Ctrl+Shift+F4 on Windows
		// or Cmd+Shift+W on macOS.
		if (Platform.isWindows()) {
			closeTabNoPromptItem.setShortcut(SWT.MOD1 + SWT.SHIFT + SWT.F4, true);
		} else {
			closeTabNoPromptItem.setShortcut(SWT.MOD1 + SWT.SHIFT + 'W', true);
		}
		closeTabNoPromptItem.setEnabled(false);
		closeTabNoPromptItem.addSelectionListener(new CloseTabNoPromptListener(this));
		
		new MenuItem(viewMenu, SWT.SEPARATOR);
		
		// Both split items start disabled and are not passed to ViewMenuListener.
		splitVerticallyItem = new AcceleratorMenuItem(viewMenu, SWT.PUSH);
		splitVerticallyItem.setEnabled(false);
		splitVerticallyItem.setText("Split Vertically");
		splitVerticallyItem.addSelectionListener(new SplitVerticallyListener(this));
		
		splitHorizontallyItem = new AcceleratorMenuItem(viewMenu, SWT.PUSH);
		splitHorizontallyItem.setEnabled(false);
		splitHorizontallyItem.setText("Split Horizontally");
		splitHorizontallyItem.addSelectionListener(new SplitHorizontallyListener(this));

		new MenuItem(viewMenu, SWT.SEPARATOR);
		searchQueryHistoryItem = new AcceleratorMenuItem(viewMenu, SWT.PUSH);
		searchQueryHistoryItem.setEnabled(false);
		searchQueryHistoryItem.setText("Search Query History...");
		searchQueryHistoryItem.addSelectionListener(new SearchQueryHistoryListener(this)); 

		// The menu is passed first, then the four items the listener manages.
		viewMenu.addMenuListener(new ViewMenuListener(this, viewMenu, refreshDocumentItem, 
				stepIntoColumnItem, stepIntoCellItem, stepOutItem));
	}

	/**
	 * Builds Help. No menu listener is attached, so these items are never enabled or disabled when
	 * the menu opens.
	 */
	void createHelpMenu()
	{
		//  Create Help menu and add to menu bar
		MenuItem helpMenuItem = new MenuItem(menuBar, SWT.CASCADE);
		helpMenuItem.setText("&Help");
		Menu helpMenu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		helpMenuItem.setMenu(helpMenu);
		  
		AcceleratorMenuItem licenseItem = new AcceleratorMenuItem(helpMenu, SWT.PUSH);
		licenseItem.setText("&License Manager...");
		licenseItem.addSelectionListener(new LicenseSelectionListener(this));
		
		// About is added here only outside macOS; on macOS it is hooked into the application menu
		// by createFileMenu.
		if (! Platform.isMac()) {
			new MenuItem(helpMenu, SWT.SEPARATOR);
			
			MenuItem aboutItem = new MenuItem(helpMenu, SWT.PUSH);
			aboutItem.setText("&About...");
			aboutItem.addSelectionListener(new AboutListener(this));
		}

		new MenuItem(helpMenu, SWT.SEPARATOR);

		MenuItem howToAggregationItem = new MenuItem(helpMenu, SWT.PUSH);
		howToAggregationItem.setText("How to Do Aggregation Queries");
		howToAggregationItem.addSelectionListener(new AggregationHelpListener(this)); 		

		MenuItem gettingStartedItem = new MenuItem(helpMenu, SWT.PUSH);
		gettingStartedItem.setText("Getting Started with IntelliShell");
		gettingStartedItem.addSelectionListener(new IntelliShellHelpListener(this));
	}

	/**
	 * Sets every direct item of menu to enabled, except items that are the same object as an entry
	 * of stayUnchanged. Matching is by identity (==), so separators are changed too, items in
	 * submenus are not touched, and null entries never match. With no exceptions every item
	 * changes. Example: items A, B, C with stayUnchanged {B} and enabled false disables A and C
	 * and leaves B as it was.
	 */
	public static void setEnabledExcept(Menu menu, boolean enabled, Object... stayUnchanged) {
		MenuItem[] menuItems = menu.getItems();
		for (int i = 0; i < menuItems.length; i++) {
			boolean changeIt = true;
			// Linear scan per item, so the cost is items times exceptions.
			for (int j = 0; j < stayUnchanged.length; j++) {
				if (menuItems[i] == stayUnchanged[j]) {
					changeIt = false;
					break;
				}
			}
			if (changeIt) {
				menuItems[i].setEnabled(enabled);
			}
		}
	}

	/**
	 * Clears the accelerator of every direct item of menu by setting it to 0, except items
	 * identical to an entry of stayUnchanged. It uses the same identity matching as
	 * setEnabledExcept and also reaches separators but not submenu items.
	 */
	public static void clearAcceleratorsExcept(Menu menu, Object... stayUnchanged) {
		MenuItem[] menuItems = menu.getItems();
		for (int i = 0; i < menuItems.length; i++) {
			boolean changeIt = true;
			for (int j = 0; j < stayUnchanged.length; j++) {
				if (menuItems[i] == stayUnchanged[j]) {
					changeIt = false;
					break;
				}
			}
			if (changeIt) {
				menuItems[i].setAccelerator(0);
			}
		}
	}

	/**
	 * Reports false while no view is set, instead of failing on a null context.
	 */
	public boolean isConnected() {
		return (context == null) ? false : context.isConnected();
	}
}
