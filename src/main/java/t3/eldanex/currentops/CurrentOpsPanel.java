/*
 * Shows a live, periodically refreshed table of a server's current operations, filtered by
 * database, collection, running time and operation type, and lets the user kill a selected one.
 * The constructor builds the header, filter bar and results view; refreshes then flow from
 * fetchOperations through buildOperationFilter into a task, and results come back through
 * onResult. When retention is on, trackExpiredOps keeps operations that vanished from the latest
 * result in three shared collections and adds them back, shaded, to every later result. Filter
 * toggles are saved in AppSettings and restored on creation; a daemon Timer drives automatic
 * refreshes until it is cancelled or the panel is disposed.
 */
package t3.eldanex.currentops;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import t3.eldanex.actions.AppWindow;
import app.utils.QueryResult;
import app.utils.CurrentOpFilter;
import app.utils.connman.Connection3;
import app.utils.query.ConnectionHeader;
import t3.utils.executable.AppSettings;
import t3.utils.executable.OpFilterOption;
import app.utils.docsview.DocsViewComposite;
import app.utils.docsview.ColumnOptions;
import app.utils.docsview.DocumentScope;
import app.utils.docsview.ViewKind;
import app.utils.docsview.DocsViewAction;
import app.utils.document.FieldType;
import app.utils.document.DocumentField;
import app.utils.document.Document2;
import app.utils.document.RowStyle;
import app.utils.gui.ImageLoader;
import app.utils.gui.ColorUtil;
import app.utils.gui.AcceleratorMenuItem;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.SwtUtils;

public class CurrentOpsPanel extends ConnectionHeader {

	public static final String OPERATIONS_TITLE = "Current Operations";
	/**
	 * The ampersand marks the mnemonic character for SWT menus.
	 */
	public static final String OPERATIONS_MENU_TITLE = "Current &Operations";

	// ================================================================================
	// MEMBERS
	// ================================================================================
	
	protected final AppWindow host;

	/**
	 * True until the first fetch task has been queued; fetchOperations passes it to the task and
	 * then clears it, so only the first request is flagged.
	 */
	protected boolean initialFetch = true;
	
	protected Combo databaseCombo;
	protected Combo collectionCombo;
	protected Button showSysOpsButton;
	protected Button retainExpiredButton;
	
	/**
	 * Null whenever automatic refresh is off; otherwise holds the single active timer, which the
	 * interval combo and the dispose listener cancel.
	 */
	protected Timer refreshTimer = null;
	
	protected ToolItem slowOpsItem;
	protected ToolBar operationTypeBar;
	protected ToolItem typeNoneItem;
	protected ToolItem typeUpdateItem;
	protected ToolItem typeInsertItem;
	protected ToolItem typeQueryItem;
	protected ToolItem typeGetmoreItem;
	protected ToolItem typeRemoveItem;
	protected ToolItem typeKillCursorsItem;

	/**
	 * Labels map to intervals in milliseconds, fed to setRefreshInterval and used as the Timer
	 * delay and period. ImmutableMap keeps insertion order, so the combo lists them shortest first
	 * with "Don't refresh" (0) last.
	 */
	private static final ImmutableMap<String,Integer> REFRESH_INTERVALS = ImmutableMap.<String,Integer> builder()
		.put("100 msec",   	  100).put("500 msec",   	500)
		.put(  "1 sec",      1_000).put(  "2 sec",    2_000)
		.put(  "5 sec",      5_000).put(  "8 sec",    8_000)
		.put( "10 sec",     10_000).put( "30 sec",   30_000)
		.put(  "1 min",     60_000).put(  "2 min",  120_000)
		.put(  "5 min",    300_000).put("Don't refresh", 0)
		.build();
	
	/**
	 * Keys of the operations in the latest result, in result order; compared against the next
	 * result to find operations that dropped out.
	 */
	private LinkedHashSet<DocumentKey> previousOps = new LinkedHashSet<>();
	/**
	 * Retained expired operations, newest first; the tail is trimmed when it grows past the limit
	 * in trackExpiredOps.
	 */
	private List<DocumentKey> retainedOps = new ArrayList<>();
	/**
	 * Mirrors retainedOps for membership checks; both are updated together on every add and trim.
	 */
	private Set<DocumentKey> retainedOpSet = new HashSet<>();


	// ================================================================================
	// CONSTRUCTORS
	// ================================================================================
	
	public CurrentOpsPanel(
			final Composite parent, final AppWindow host, final Connection3 connection, final String database, final String collection) {
		// database and collection are set before initLayout because createControls reads them to
		// preselect the combos.
		super(parent, SWT.NONE, host.controller, connection);

		this.host = host;
		
		this.database = database;
		this.collection = collection;
		
		initLayout();

		// Sorting is off so rows stay in the order onResult adds them, with retained expired
		// operations after the current ones; this and the key field need resultsController, which
		// initLayout creates.
		resultsController.getTableView().setSortEnabled(false);
		resultsController.getTableView().setKeyField("opid");
		
		// Stops the background timer with the widget so no further refresh ticks are scheduled
		// after disposal.
		addDisposeListener(en -> {
			if (refreshTimer != null) {
				refreshTimer.cancel();
			}
		});
	}
	
	// ================================================================================
	// FUNCTIONS
	// ================================================================================
	
	protected Label createLabel(final Composite parent) {
		// Empty labels act as spacers, each filling one cell of the filter grid.
		return new Label(parent, SWT.NONE);
	}

	@Override
	protected void createControls() {
		// Container for the connection controls
		this.container = new Composite(this, SWT.NONE);
		// The header grid has eight columns: user icon and label, server icon and label, database
		// icon and combo, collection icon and combo.
		this.container.setLayoutData(LayoutDataBuilder.fillDefaults()
				.align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false)
				.create()
		);
		this.container.setLayout(GridLayoutBuilder.swtDefaults()
				.spacing(2, 0).extendedMargins(5, 5, 4, 0)
				.numColumns(8)
				.create()
		);

		// User panel
		this.userIcon = new Label(this.container, SWT.NONE);
		this.userIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/user.png"));
		this.userIcon.setLayoutData(LayoutDataBuilder.swtDefaults()
				.exclude(false)
				.create()
		);
		this.userLabel = new Label(this.container, SWT.NONE);
		this.userLabel.setLayoutData(LayoutDataBuilder.swtDefaults()
				.align(SWT.FILL, SWT.CENTER).span(1, 1).grab(false, false)
				.exclude(false)
				.create()
		);
		// With no user name the icon and label are excluded from the grid layout, so the remaining
		// cells close up.
		if(getUserName().isEmpty()) {
			((GridData) this.userIcon.getLayoutData()).exclude = true;
			((GridData) this.userLabel.getLayoutData()).exclude = true;
		}
		SwtUtils.styleValueLabel(this.userLabel);


		// Server panel
		final Label serverIcon = new Label(this.container, SWT.NONE);
		serverIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database_server.png"));
		this.serverLabel = new Label(this.container, SWT.NONE);
		this.serverLabel.setLayoutData(LayoutDataBuilder.fillDefaults()
				.align(SWT.FILL, SWT.CENTER).span(1, 1).grab(false, false)
				.create()
		);
		SwtUtils.styleValueLabel(this.serverLabel);

		final Label dbLabel = new Label(this.container, SWT.NONE);
		dbLabel.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database.png"));

		// Database Panel
		final LayoutDataBuilder ldCombos = LayoutDataBuilder.swtDefaults()
			.align(SWT.FILL, SWT.CENTER).grab(true, false).hint(1, -1);

		this.databaseCombo = new Combo(this.container, SWT.READ_ONLY|SWT.DROP_DOWN);
		this.databaseCombo.setLayoutData(ldCombos.create());
		// Index 0 is the "<all databases>" entry; loadCollections and buildOperationFilter treat
		// selection index 0 as no database filter.
		this.databaseCombo.add("<all databases>");
		final List<String> databases = getConnection().getDatabaseNames();
		for (String database : databases) {
			this.databaseCombo.add(database);
		}			
		this.databaseCombo.addSelectionListener(new ResetDatabaseListener(this));
		this.databaseCombo.addSelectionListener(new RefreshOnSelectionListener(this));

		// Collection panel
		collectionIcon = new Label(this.container, SWT.NONE);
		collectionIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/collection.png"));

		this.collectionCombo = new Combo(this.container, SWT.READ_ONLY|SWT.DROP_DOWN);
		this.collectionCombo.addSelectionListener(new DatabaseSelectionListener(this));
		this.collectionCombo.addSelectionListener(new RefreshOnSelectionListener(this));
		this.collectionCombo.setLayoutData(ldCombos.create());
		// With databases [admin, shop] and database "shop", indexOf gives 1 and index 2 is
		// selected. This must run before loadCollections, which reads the selection.
		this.databaseCombo.select(databases.indexOf(database) + 1); // Falls back to all DBs
		
		loadCollections();
		
		// Filter panel
		final Composite filterPanel = new Composite(this, SWT.NONE);
		filterPanel.setLayout(GridLayoutBuilder.swtDefaults()
				.extendedMargins(5, 0, 5, 5).numColumns(9)
				.create()
		);
		filterPanel.setLayoutData(LayoutDataBuilder.swtDefaults()
				.grab(true, false)
				.create()
		);
		createFilters(filterPanel);
		

		// Hidden database and collection labels
		final Composite databasePanel = new Composite(this, SWT.NONE);
		this.databaseLabel = new Label(databasePanel, SWT.NONE);
		this.collectionLabel = new Label(databasePanel, SWT.NONE);
		databasePanel.setLayoutData(LayoutDataBuilder.fillDefaults()
				.exclude(true)
				.create()
		);
		databasePanel.setVisible(false);
	}
	
	@Override
	protected void createNavigationBar(final Composite parent, final boolean sqlQuoteFields) {
		// The refresh button and interval combo go into viewComposite, after whatever the base
		// navigation bar adds.
		super.createNavigationBar(parent,sqlQuoteFields);
		createRefreshControls(this.viewComposite);
	}
	
	protected void createFilters(final Composite parent) {
		final Label filterLabel = new Label(parent, SWT.NONE);
		filterLabel.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).create());
		filterLabel.setText("Filters:");

		createOperationTypeBar(parent);
		
		/* slow only */
		createLabel(parent);
		final ToolBar slowOpsToolBar = new ToolBar(parent, SWT.NONE);
		slowOpsToolBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).create());
		this.slowOpsItem = new ToolItem(slowOpsToolBar, SWT.CHECK);
		this.slowOpsItem.setImage(ImageLoader.getImage("/t3/utils/fi/16x16/clock--exclamation.png"));
		this.slowOpsItem.setToolTipText("Only show tasks that have been running for more than " + AppSettings.getInstance().getSlowOpSeconds() + " seconds.");
		// Listeners run in the order added: this one refreshes, and the next stores the new toggle
		// state in AppSettings.
		this.slowOpsItem.addSelectionListener(new RefreshOnSelectionListener(this));
		this.slowOpsItem.addSelectionListener(new SettingsActionListener(OpFilterOption.OP_SLOW));
		this.slowOpsItem.setSelection(AppSettings.getInstance().isEnabled(OpFilterOption.OP_SLOW));
		
		createLabel(parent);
		
		this.retainExpiredButton = new Button(parent, SWT.CHECK);
		// Retention starts on for every new panel and, unlike the other toggles, is not read from
		// or written to AppSettings.
		this.retainExpiredButton.setSelection(true);
		this.retainExpiredButton.setText("Retain Expired Ops");
		this.retainExpiredButton.setLayoutData(LayoutDataBuilder.fillDefaults()
				.align(SWT.LEFT, SWT.CENTER)
				.grab(false, false)
				.create()
		);
		this.retainExpiredButton.setToolTipText("Keep operations that are no longer part of the current operations, as reported by MongoDB, in the list for a while.");
		this.retainExpiredButton.addSelectionListener(new ResetAndRefreshListener(this));

		this.showSysOpsButton = new Button(parent, SWT.CHECK);
		this.showSysOpsButton.setText("Show Sys Ops");
		this.showSysOpsButton.setLayoutData(LayoutDataBuilder.fillDefaults()
				.align(SWT.FILL, SWT.CENTER)
				.grab(false, false)
				.create()
		);
		this.showSysOpsButton.setToolTipText(
				"Effectively runs 'db.currentOps(true)'.\n" +
				"\n" +
				"Shows information on all in-progress operations, including operations on idle connections and system operations. All filters are ignored.\n" +
				"\n" +
				"Also equivalent to 'db.currentOps({ \"$all\": true })'."
		);
		// Three listeners react to the toggle: FilterToggleListener, then saving OP_ALL in
		// settings, then a refresh.
		this.showSysOpsButton.addSelectionListener(new FilterToggleListener(this));
		this.showSysOpsButton.addSelectionListener(new SettingsActionListener(OpFilterOption.OP_ALL));
		this.showSysOpsButton.addSelectionListener(new RefreshOnSelectionListener(this));
		
		// Restores the saved "all operations" state; the type bar is disabled to match, since
		// buildOperationFilter ignores every other filter in that state.
		if (AppSettings.getInstance().isEnabled(OpFilterOption.OP_ALL)) {
			this.showSysOpsButton.setSelection(true);
			this.operationTypeBar.setEnabled(false);
		}

		final Label spacer = new Label(parent, SWT.NONE);
		spacer.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(false, false).create());
		
		final Button killButton = new Button(parent, SWT.PUSH );
		killButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).create());
		killButton.setText("Kill Operation");
		killButton.addSelectionListener(new KillOperationListener(this));
	}

	/**
	 * Empties all retention state so the next result starts with no expired operations to compare
	 * against or carry over.
	 */
	final void clearOperations() {
		this.retainedOps.clear();
		this.retainedOpSet.clear();
		this.previousOps.clear();
	}
	
	protected void createOperationTypeBar(final Composite parent) {
		this.operationTypeBar = new ToolBar(parent, SWT.FLAT);
		this.operationTypeBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).create());

		// Every type item gets the same two listeners: a refresh and a settings update for its own
		// OpFilterOption.
		this.typeNoneItem = new ToolItem(this.operationTypeBar, SWT.CHECK);
		this.typeNoneItem.setImage(ImageLoader.getImage("/t3/utils/fugue/16x16/document-attribute-n.png"));
		this.typeNoneItem.setToolTipText("Type of operation 'none'");
		this.typeNoneItem.addSelectionListener(new RefreshOnSelectionListener(this));
		this.typeNoneItem.addSelectionListener(new SettingsActionListener(OpFilterOption.OP_NONE));

		this.typeUpdateItem = new ToolItem(this.operationTypeBar, SWT.CHECK);
		this.typeUpdateItem.setImage(ImageLoader.getImage("/t3/utils/fugue/16x16/document-attribute-u.png"));
		this.typeUpdateItem.setToolTipText("Type of operation 'update'");
		this.typeUpdateItem.addSelectionListener(new RefreshOnSelectionListener(this));
		this.typeUpdateItem.addSelectionListener(new SettingsActionListener(OpFilterOption.OP_UPDATE));

		this.typeInsertItem = new ToolItem(this.operationTypeBar, SWT.CHECK);
		this.typeInsertItem.setImage(ImageLoader.getImage("/t3/utils/fugue/16x16/document-attribute-i.png"));
		this.typeInsertItem.setToolTipText("Type of operation 'insert'");
		this.typeInsertItem.addSelectionListener(new RefreshOnSelectionListener(this));
		this.typeInsertItem.addSelectionListener(new SettingsActionListener(OpFilterOption.OP_INSERT));

		this.typeQueryItem = new ToolItem(this.operationTypeBar, SWT.CHECK);
		this.typeQueryItem.setImage(ImageLoader.getImage("/t3/utils/fugue/16x16/document-attribute-q.png"));
		this.typeQueryItem.setToolTipText("Type of operation 'query'");
		this.typeQueryItem.addSelectionListener(new RefreshOnSelectionListener(this));
		this.typeQueryItem.addSelectionListener(new SettingsActionListener(OpFilterOption.OP_QUERY));

		this.typeGetmoreItem = new ToolItem(this.operationTypeBar, SWT.CHECK);
		this.typeGetmoreItem.setImage(ImageLoader.getImage("/t3/utils/fugue/16x16/document-attribute-g.png"));
		this.typeGetmoreItem.setToolTipText("Type of operation 'getmore'");
		this.typeGetmoreItem.addSelectionListener(new RefreshOnSelectionListener(this));
		this.typeGetmoreItem.addSelectionListener(new SettingsActionListener(OpFilterOption.OP_GETMORE));

		this.typeRemoveItem = new ToolItem(this.operationTypeBar, SWT.CHECK);
		this.typeRemoveItem.setImage(ImageLoader.getImage("/t3/utils/fugue/16x16/document-attribute-r.png"));
		this.typeRemoveItem.setToolTipText("Type of operation 'remove'");
		this.typeRemoveItem.addSelectionListener(new RefreshOnSelectionListener(this));
		this.typeRemoveItem.addSelectionListener(new SettingsActionListener(OpFilterOption.OP_REMOVE));

		this.typeKillCursorsItem = new ToolItem(this.operationTypeBar, SWT.CHECK);
		this.typeKillCursorsItem.setImage(ImageLoader.getImage("/t3/utils/fugue/16x16/document-attribute-k.png"));
		this.typeKillCursorsItem.setToolTipText("Type of operation 'killcursors'");
		this.typeKillCursorsItem.addSelectionListener(new RefreshOnSelectionListener(this));
		this.typeKillCursorsItem.addSelectionListener(new SettingsActionListener(OpFilterOption.OP_KILLCURSORS));
		
		// Replaces most of the generic tooltips just set, depending on the server version.
		setOperationTypeTooltips();

		// Initial check states come from saved settings; setSelection does not send selection
		// events in SWT, so this neither refreshes nor saves again.
		final AppSettings settings = AppSettings.getInstance();
		this.typeNoneItem.setSelection(settings.isEnabled(OpFilterOption.OP_NONE));
		this.typeUpdateItem.setSelection(settings.isEnabled(OpFilterOption.OP_UPDATE));
		this.typeInsertItem.setSelection(settings.isEnabled(OpFilterOption.OP_INSERT));
		this.typeQueryItem.setSelection(settings.isEnabled(OpFilterOption.OP_QUERY));
		this.typeGetmoreItem.setSelection(settings.isEnabled(OpFilterOption.OP_GETMORE));
		this.typeRemoveItem.setSelection(settings.isEnabled(OpFilterOption.OP_REMOVE));
		this.typeKillCursorsItem.setSelection(settings.isEnabled(OpFilterOption.OP_KILLCURSORS));
	}
	
	protected void setOperationTypeTooltips() {
		this.typeGetmoreItem.setToolTipText(
				"getmore\n\n" + 
				"Operations requesting data from a cursor");
		this.typeKillCursorsItem.setToolTipText(
		"killcursors\n\n" + 
		"Operations that remove cursor references from the server");
		
		// From version 3.0 insert, update and remove get their own tooltips. Older servers only
		// get a new query tooltip, which says those writes count as queries; the other items keep
		// the generic text, and typeNoneItem keeps it in both cases.
		if (this.connection.isMajorMinorOrLater(3, 0)) {
			this.typeInsertItem.setToolTipText(
					"insert\n\n" +
					"Operations using the insert() command");
			this.typeUpdateItem.setToolTipText(
					"update\n\n" + 
					"Operations using the update() command");
			this.typeRemoveItem.setToolTipText(
					"remove\n\n" + 
					"Operations using MongoDB's delete() internal command. The remove methods provided by the MongoDB drivers use this command internally.");
			this.typeQueryItem.setToolTipText(
					"query\n\n" +
					"Include read operations as well as most commands such as the createIndexes command and the findandmodify command.");
		} else {
			this.typeQueryItem.setToolTipText(
					"query\n\n" +
					"Include read operations as well as most commands such as the createIndexes() command and the findandmodify() command. Also includes operations that use the insert(), update() and delete() commands." );
		}
	}

	protected void createRefreshControls(final Composite parent) {
		final Composite refreshBar = new Composite(parent, SWT.NONE);
		// Three columns: a vertical separator, the toolbar with the refresh button, and the
		// labelled interval combo.
		refreshBar.setLayout(GridLayoutBuilder.swtDefaults().margins(0,0).numColumns(3).create());
		refreshBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).create());
		new Label(refreshBar, SWT.SEPARATOR|SWT.VERTICAL).setLayoutData(LayoutDataBuilder.swtDefaults().hint(8, 16).align(SWT.CENTER, SWT.CENTER).grab(false, false).create());
		final ToolBar saveRefresh = new ToolBar(refreshBar, SWT.FLAT );
		saveRefresh.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.BEGINNING, SWT.CENTER).create());
		final ToolItem refreshAction = new ToolItem(saveRefresh, SWT.PUSH);
		refreshAction.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_refresh.png"));
		refreshAction.setToolTipText("Refresh");
		refreshAction.addSelectionListener(new RefreshOnSelectionListener(this));
		
		final Composite refreshIntervalPanel = new Composite(refreshBar, SWT.NONE);
		refreshIntervalPanel.setLayoutData(LayoutDataBuilder.swtDefaults().create());
		refreshIntervalPanel.setLayout(GridLayoutBuilder.fillDefaults().numColumns(2).create());

		Label refreshLabel = new Label(refreshIntervalPanel, SWT.NONE);
		refreshLabel.setText("Update frequency:");
		Combo refreshFrequency = new Combo(refreshIntervalPanel, SWT.DROP_DOWN | SWT.READ_ONLY);
		refreshFrequency.setItems(REFRESH_INTERVALS.keySet().toArray(new String[0]));
		// Each accepted label saves its interval and rebuilds the timer. Any earlier timer is
		// cancelled first, so only one schedule runs; 0 cancels auto refresh and nulls the field.
		refreshFrequency.addModifyListener(en -> {
			final String currentVal = refreshFrequency.getText();
			
			if (REFRESH_INTERVALS.containsKey(currentVal)) {
				int secs = REFRESH_INTERVALS.get(currentVal);
				AppSettings.getInstance().setRefreshInterval(secs);
				AppSettings.getInstance().save();
				
				if (secs > 0) {
					if (refreshTimer != null) {
						refreshTimer.cancel();
					}

					// A daemon timer thread does not keep the JVM alive on exit.
					refreshTimer	= new Timer(true);
					refreshTimer.schedule(new RefreshTimerTask(this), AppSettings.getInstance().getRefreshInterval(), AppSettings.getInstance().getRefreshInterval());
				} else {
					if (refreshTimer != null) {
						refreshTimer.cancel();
						refreshTimer = null;
					}
				}
				
			}
		});
		// Shows the saved interval as the nearest listed label, since a stored value need not
		// match an entry.
		refreshFrequency.setText(findClosestRefreshInterval().getKey());
		refreshFrequency.setToolTipText("Refresh the list of current operations within the specified interval.");
	}
	
	/**
	 * Returns the entry with the smallest absolute difference from the saved interval. A stored
	 * 7000 gives diffs of 2000 to 5 sec and 1000 to 8 sec, so "8 sec" wins. Ties keep the earlier
	 * entry, because only a strictly smaller diff replaces it: 750 picks "500 msec", not "1 sec".
	 */
	private Map.Entry<String,Integer> findClosestRefreshInterval() {
		final int currentInterval = AppSettings.getInstance().getRefreshInterval();
		int smallestDiff = Integer.MAX_VALUE;
		// Starts from the first entry so a result is returned even if no diff beats
		// Integer.MAX_VALUE.
		Map.Entry<String,Integer> closestEntry = REFRESH_INTERVALS.entrySet().iterator().next();
		
		for (Iterator<Map.Entry<String,Integer>> iter = REFRESH_INTERVALS.entrySet().iterator(); iter.hasNext(); ) {
			final Map.Entry<String,Integer> entry = iter.next();
			final int diff = Math.abs(entry.getValue()-currentInterval);
			if (diff < smallestDiff) {
				smallestDiff = diff;
				closestEntry = entry;
			}
		}
		
		return closestEntry;
	}
	
	/**
	 * Rebuilds the collection list with "<all collections>" at index 0. A null list, as when no
	 * database is chosen, leaves only that entry selected.
	 */
	protected void setCollectionItems(final List<String> collections) {
		this.collectionCombo.removeAll();
		this.collectionCombo.add("<all collections>");
		if (collections != null) {
			for (String collection : collections) {
				this.collectionCombo.add(collection);
			}
			// If the panel's collection is not in the list, indexOf gives -1 and index 0 is
			// selected.
			this.collectionCombo.select(collections.indexOf(this.collection) + 1); // Falls back to all Collections
		} else {
			this.collectionCombo.select(0);
		}
	}

	protected void loadCollections() {
		// Index 0 is "<all databases>", so it maps to an empty name and no collections are loaded.
		final String selectedDb = this.databaseCombo.getSelectionIndex() > 0
				? this.databaseCombo.getText() : ""
				;

		List<String> collections = null;
		if (!selectedDb.isEmpty()) {
			collections = getConnection()
					.getCollectionNames(selectedDb, true, error -> {
						final Display display = Display.getDefault();
						if (display.isDisposed() || this.collectionCombo.isDisposed()) {
							return;
						}
						display.asyncExec(() -> {
							setCollectionItems(getConnection().getCollectionNames(selectedDb, true));
						});
					});
		}
			
		setCollectionItems(collections);
	}
	

	/**
	 * Builds the server-side filter from the current widget states; it is called on every fetch,
	 * so filter changes take effect on the next refresh.
	 */
	protected CurrentOpFilter buildOperationFilter() {
		final CurrentOpFilter filter = new CurrentOpFilter();

		if (this.showSysOpsButton.getSelection()) {
			/*
			 * When checked, all operations are requested and all filters are ignored.
			 */
			filter.setAll(true);
			return filter;
		}

		// Index 0 of either combo is its "all" entry, which maps to an empty name and adds no
		// filter.
		final String selectedDb = this.databaseCombo.getSelectionIndex() > 0
				? this.databaseCombo.getText() : ""
				;
		final String selectedCollection = this.collectionCombo.getSelectionIndex() > 0
				? this.collectionCombo.getText() : ""
				;
		
		// A collection is only applied together with a database; with "<all databases>" the
		// collection selection is ignored.
		if (!selectedDb.isEmpty()) {
			filter.setDatabase(selectedDb);
			if (!selectedCollection.isEmpty()) {
				filter.setCollection(selectedCollection);
			}
		}
		
		if (this.slowOpsItem.getSelection()) {
			// The threshold comes from settings, the same value shown in the slow-ops tooltip.
			int slowMinSecs = AppSettings.getInstance().getSlowOpSeconds();
			filter.setSecsRunningGt(slowMinSecs);
		}

		// Each checked type item adds its operation type to the filter.
		if (this.typeNoneItem.getSelection()) {
			filter.addNoneOp();
		}
		if (this.typeUpdateItem.getSelection()) {
			filter.addUpdateOp();
		}
		if (this.typeInsertItem.getSelection()) {
			filter.addInsertOp();
		}
		if (this.typeQueryItem.getSelection()) {
			filter.addQueryOp();
		}
		if (this.typeGetmoreItem.getSelection()) {
			filter.addGetMoreOp();
		}
		if (this.typeRemoveItem.getSelection()) {
			filter.addRemoveOp();
		}
		if (this.typeKillCursorsItem.getSelection()) {
			filter.addKillCursorsOp();
		}

		return filter;
	}
	
	protected void initLayout() {
		// One column stacks, top to bottom, the header, filter bar, status bar, results view and
		// navigation.
		setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).equalWidth(false).spacing(0, 0).margins(0, 0).extendedMargins(0, 0, 0, 0).create());
		
		/*
		 * Controls at top of dialog
		 */
		createControls();

		createStatusBar(this);
		/*
		 * Operation result table
		 */
		this.resultsController = new DocsViewComposite(this, this, this.formatter, null);
		
		this.resultsController.init(false);
		this.resultsController.setFocusListener(this.focusListener);
		this.resultsController.setLayoutData(LayoutDataBuilder.fillDefaults()
				.align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, true)
				.create()
		);

		this.resultsController.getTableView().setKeyField("opid");
		// Keyed by opid, so rows can be matched across refreshes when the table reloads.
		this.resultsController.getTableView().setPreserveSelection(true);
		// Called for its effect: switches the results view to table mode and syncs the view
		// selector.
		isTableMode();
		
		setFocusOnResults(false);
		registerResultListeners();

		/*
		 * Page controls at bottom of dialog
		 */
		createNavigation(this);
	}

	@Override
	public void refreshTree() {
		super.refreshTree();
		// After the base refresh, the host window rebuilds its SQL menu for this shell.
		this.host.applySqlMenu(getShell());
	}

	@Override
	public void refresh() {
		// Returns early once disposed, so a late call does nothing.
		if (isDisposed()) {
			return;
		}
		fetchOperations(0, this.pageOffset);
	}

	/**
	 * Builds the action run after a fetch to reveal what was selected before it. With no selection
	 * it is a no-op.
	 */
	protected Runnable createRefreshAction(final DocumentField field) {
		if (field == null) {
			return () -> {};
		}
		
		return () -> {
			// Looks up the document by key in the freshly loaded results, then the same field path
			// in it, falling back to the whole document if that field is gone.
			Document2 doc = this.resultsController.getDocument().findById(field.getDocumentKey());
			if (doc != null) {
				final DocumentField same = doc.findField(field.getFieldPath());
				this.resultsController.revealItem(same != null ? same : doc);
			}
		};
	}
	
	/**
	 * Ignored while a task is running. The filter and the refresh action are captured now, from
	 * the current widgets and selection, before the task is queued.
	 */
	public void fetchOperations(final int skip, final int pageSize) {
		if (busy) {
			return;
		}

		addTask(this.operations.createCurrentOpsTask(this.connection, this.database, this, pageSize,
				this.initialFetch, buildOperationFilter(), 
				createRefreshAction(this.resultsController.getSelectedItem())
		));

		this.initialFetch = false;		

		startStatus("Getting current operations", true, false);
		this.refreshPending = true;
	}
	
	@Override
	public void onResult(QueryResult result, boolean isLast) {
		// Results produced for another view are dropped.
		if (!result.matchesDocsView(getTaskView())) {
			return;
		}
		
		// The table is cleared first because every result replaces the whole list rather than
		// appending to it.
		clearResults();

		if (this.retainExpiredButton.getSelection()) {
			// Runs before super.onResult, so the retained documents it appends to the result are
			// shown with the current ones.
			trackExpiredOps(result);
		
		}
			
		// Add found operations to the table
		super.onResult(result, isLast);
	}
	
	/**
	 * Compares this result with the previous one, remembers operations that disappeared, and
	 * appends them to the result. With previous [A, B, C] and current [C], A and B expire and
	 * retainedOps becomes [A, B, older entries...].
	 */
	private void trackExpiredOps(final QueryResult result) {
		// Keep operations that dropped out of the current result and show them as expired
		final LinkedHashSet<DocumentKey> currentOps = new LinkedHashSet<>(
			result.getDocumentSet().getDocuments()
				.stream()
				.map(doc -> new DocumentKey(doc))
				.collect(Collectors.toList())
		);
		// Every current document gets expired=false at field 0; the retained loop below relies on
		// this field, which each document gained while it was still current.
		currentOps.forEach(docKey -> docKey.document.insertField(0,
				new DocumentField("expired", FieldType.BOOLEAN, Boolean.valueOf(false))));

		// Sets.difference iterates in previousOps order, so expired keys keep their old result
		// order.
		final List<DocumentKey> expiredOpKeys = Sets.difference(this.previousOps, currentOps)
				.stream().collect(Collectors.toList());
		this.previousOps = currentOps;
		
		// Walking in reverse while inserting at index 0 leaves the expired keys at the front in
		// their original order.
		for (Iterator<DocumentKey> it = Lists.reverse(expiredOpKeys).iterator();
				it.hasNext();) {
			final DocumentKey docKey = it.next();
			// A key already retained is moved to the front by removing it first; if the set holds
			// it but the list does not, it is skipped.
			if (this.retainedOpSet.contains(docKey)) {
				if (!this.retainedOps.remove(docKey)) {
					continue;
				}
			}
			this.retainedOpSet.add(docKey);
			this.retainedOps.add(0, docKey);
		}
		
		// Retained entries are capped at 1000, or at the current operation count when that is
		// larger; e.g. 1200 current operations allow 1200. The oldest entries at the tail are
		// dropped from both collections.
		final int limit = Math.max(1000, currentOps.size());
		while (this.retainedOps.size() > limit) {
			final DocumentKey docKey = this.retainedOps.remove(this.retainedOps.size() - 1);
			this.retainedOpSet.remove(docKey);
		}

		final Color rowBgColor = ColorUtil.getColor(100, 100, 100);
		// Every retained document is re-added on each result, shaded gray through the RowStyle
		// supplier and marked expired=true.
		this.retainedOps.forEach(docKey -> {
			docKey.document.setValueSupplier(RowStyle.class, new ColorHolder(this, rowBgColor));
			docKey.document.getField("expired").setValue(true);
			result.add(docKey.document);
		});
	}	

	// ================================================================================
	// VIEW OVERRIDES
	// ================================================================================

	@Override
	public boolean isTreeMode() {
		// Each view switch is refused while a task runs and returns false; otherwise it shows the
		// view and syncs the view selector.
		if (busy) {
			return false;
		}
		this.resultsController.showTreeView();
		selectViewTypeEnum(ViewKind.TREE);
		return true;
	}

	@Override
	public boolean isTableMode() {
		if (busy) {
			return false;
		}
		this.resultsController.showTableView();
		selectViewTypeEnum(ViewKind.TABLE);
		return true;
	}

	@Override
	public boolean isJsonMode() {
		if (busy) {
			return false;
		}
		this.resultsController.showJsonView();
		selectViewTypeEnum(ViewKind.JSON);
		return true;
	}

	/**
	 * These editing callbacks do nothing, so the operation list can't be changed through them.
	 */
	@Override
	public void setEditable(boolean readWrite) {}

	@Override
	public void setExpanded(boolean flag) {}

	@Override
	public void addFieldValue(final DocumentField parent, List path, int index,
			String name, FieldType ft, Object v, DocumentScope ds) {}

	@Override
	public void renameField(final DocumentField parent, String name) {}

	@Override
	public void setFieldValue(final DocumentField firstField, final FieldType ft, final Object value) {}

	@Override
	public void showLoading() {}
	
	@Override
	public void onActivate() {}

	/**
	 * Kills the operation of the focused row after a confirmation. It stops if a task is running,
	 * nothing is focused, or the field has no document.
	 */
	protected void killSelectedOperation() {
		if (busy) {
			Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
			return;
		}

		final DocumentField field = this.resultsController.getFocusedItem();
		if (field == null) {
			return;
		}
		final Document2 doc = field.getDocument();
		if (doc == null) {
			return;
		}

		boolean confirm = Dialogs.openConfirm(getShell(), "Kill Operation",
				"WARNING!\n" +
				"Terminate running operations with extreme caution!\n" +
				"Only terminate operations initiated by clients and do not terminate internal database operations.\n" +
				"\n" +
				"Kill operation " + doc.getName() + " ?");
		if (!confirm) {
			return;
		}

		// Widget methods must be called on the UI thread, so the display is read here for use in
		// the callback.
		Display display = getDisplay();
		boolean proceed = this.connection.getDataProvider().killOperation(
				this.connection, this.database, doc, error -> {
					if (display.isDisposed()) {
						return;
					}
					// The callback result is handled on the UI thread: a non-null error is shown,
					// then the panel updates and refreshes to reflect the kill.
					display.asyncExec(() -> {
						if (error != null) {
							showFailure("Kill Operation", (Throwable) error);
						}
						onUpdate();
						refresh();
					});
				});

		if (proceed) {
			showStatus("Editing value of '" + field.getDisplayPath() + "'");
		}
	}
	
	@Override
	public void hideLoading() {
		// Runs the kill flow, with its busy check and confirmation.
		killSelectedOperation();
	}

	@Override
	protected void populateMenu(final Menu menu, final ColumnOptions colOptions) {
		final MenuItem miRefresh;
		final MenuItem miKill;
		boolean needRule = false;
		
		// The kill item is enabled only while a document is selected.
		final boolean apply = hasDocumentSelected();

		miRefresh = new AcceleratorMenuItem(menu, SWT.PUSH);
		miRefresh.setText("Refresh View");
		miRefresh.setAccelerator(SWT.MOD1 + 'R');
		miRefresh.setImage(this.blankImage);
		miRefresh.setEnabled(colOptions.canRefresh());
		// Refresh comes first and is always followed by a separator.
		miRefresh.addSelectionListener(new RefreshListener(this));

		new MenuItem(menu, SWT.SEPARATOR);
		
		// needRule records that a group was added, so the next group starts with a separator.
		if (colOptions.canRemoveDocument()) {
			needRule = true;
			miKill = new AcceleratorMenuItem(menu, SWT.PUSH);
			miKill.setText("Kill Operation...");
			miKill.setAccelerator(SWT.SHIFT | SWT.DEL);
			miKill.setEnabled(apply);
			miKill.setImage(this.blankImage);
			miKill.addSelectionListener(new HideLoadingListener(this));
		}
		
		if (colOptions.canCopyValue()) {
			if (needRule) {
				new MenuItem(menu, SWT.SEPARATOR);
			}
			needRule = true;

			MenuItem miCopyTxt = new AcceleratorMenuItem(menu, SWT.PUSH);
			miCopyTxt.setText("Copy Value As Text");
			miCopyTxt.setAccelerator(SWT.MOD1 + 'C');
			miCopyTxt.setImage(this.copyImage);
			miCopyTxt.addSelectionListener(new CopyValueAsTextListener(this));

			MenuItem miValueCopy = new AcceleratorMenuItem(menu, SWT.PUSH);
			miValueCopy.setText("Copy Value");
			miValueCopy.setAccelerator(SWT.SHIFT | SWT.ALT | 'C');
			miValueCopy.setImage(this.blankImage);
			miValueCopy.addSelectionListener(new CopyValueListener(this));

			MenuItem miFieldCopy = new AcceleratorMenuItem(menu, SWT.PUSH);
			miFieldCopy.setText("Copy Field");
			miFieldCopy.setAccelerator(SWT.MOD1 + SWT.ALT + 'C');
			miFieldCopy.setImage(this.blankImage);
			miFieldCopy.addSelectionListener(new CopyFieldListener(this));

			MenuItem miDocumentCopy = new AcceleratorMenuItem(menu, SWT.PUSH);
			miDocumentCopy.setText("Copy Document");
			miDocumentCopy.setAccelerator(SWT.SHIFT + SWT.MOD1 + 'C');
			miDocumentCopy.setImage(this.copyMultipleImage);
			miDocumentCopy.addSelectionListener(new DeleteSelectionListener(this));
		}

		if (colOptions.canStepIntoColumn()) {
			if (needRule) {
				new MenuItem(menu, SWT.SEPARATOR);
				// The step-into groups clear needRule after adding a separator, so groups after
				// them do not add another.
				needRule = false;
			}
			MenuItem miStepInto = new AcceleratorMenuItem(menu, SWT.PUSH);
			miStepInto.setText("Step Into Column");
			miStepInto.setAccelerator(SWT.CR);
			miStepInto.setImage(this.blankImage);
			miStepInto.addSelectionListener(new DisableAutoRefreshListener(this));
			menu.setDefaultItem(miStepInto);
		}
		
		if (colOptions.canStepIntoCell()) {
			if (needRule) {
				new MenuItem(menu, SWT.SEPARATOR);
				needRule = false;
			}
			MenuItem miStepInto = new AcceleratorMenuItem(menu, SWT.PUSH);
			miStepInto.setText("Step Into Individually");
			miStepInto.setAccelerator(SWT.SHIFT | SWT.CR);
			miStepInto.setImage(this.blankImage);
			miStepInto.addSelectionListener(new EnableAutoRefreshListener(this));
		}

		if (colOptions.getEmbeddedFieldsMode().isPresent()) {
			final MenuItem miShowHideEmbedded = new AcceleratorMenuItem(menu, SWT.PUSH);
			// Other modes leave the item without text.
			switch ((DocsViewAction) colOptions.getEmbeddedFieldsMode().get()) {
	    	case COLLECTION_SHOW_EMBEDDED_FIELDS:
	    		miShowHideEmbedded.setText("Show Embedded Fields");
	    		break;
	    	case COLLECTION_HIDE_EMBEDDED_FIELDS:
	    		miShowHideEmbedded.setText("Hide Embedded Fields");
	    		break;
	    	
	    	default:
	    		break;
			}
			miShowHideEmbedded.setAccelerator(SWT.CTRL | SWT.CR);
			miShowHideEmbedded.setImage(this.blankImage);
			miShowHideEmbedded.addSelectionListener(new CollapseRowListener(this));
		}
		
		if (colOptions.canStepOut()) {
	    	if (needRule) {
	    		new MenuItem(menu, SWT.SEPARATOR);
	    	}

	    	MenuItem miStepOut = new AcceleratorMenuItem(menu, SWT.PUSH);
	    	miStepOut.setText("Step Out");
	    	miStepOut.setAccelerator(SWT.BS);
	    	miStepOut.setImage(this.blankImage);
	    	miStepOut.addSelectionListener(new ExpandRowListener(this));
		}
	}

	/**
	 * These inherited view actions do nothing in this panel.
	 */
	@Override
	public void refreshLayout() {}

	@Override
	public void expandAllNodes() {}

	@Override
	public void collapseAllNodes() {}

	@Override
	public void copySelection() {}

	@Override
	public void pasteSelection() {}

	@Override
	public void duplicateSelection() {}

	@Override
	public void insertItem() {}

	@Override
	public void reloadData() {}

	@Override
	public void selectAll() {}

	@Override
	public void revealSelection() {}

	@Override
	public void clearFilter() {}

	@Override
	public void selectionChanged() {}
}
