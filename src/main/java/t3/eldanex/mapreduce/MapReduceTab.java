/*
 * Hosts one map-reduce job editor for a single database: a header with the user, connection,
 * database and editable script name, a toolbar, a job-options tab folder above a result tab
 * folder, and the loading and saving of the job as a script file. Option panels (output, query,
 * map, reduce, finalize, scope) register in the shared tabs map, and each run method walks that
 * map, lets the chosen panels write into one options map, checks for errors and a map (and reduce)
 * function, then hands the options and a new ResultTab to the notifier service. The same panels
 * feed buildState when the job is written out, and loadState closes and rebuilds all panels from a
 * parsed options map. The ScriptHost methods link both to file dialogs, the dirty flag and the
 * saved path, using syncExec for work that must touch widgets.
 */
package t3.eldanex.mapreduce;

import com.google.common.base.Strings;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import t3.eldanex.actions.AppWindow;
import app.utils.DatabaseHolder;
import app.utils.Platform;
import app.utils.ScriptHost;
import app.utils.TabSupport;
import app.utils.TextUtils;
import app.utils.connman.Connection3;
import app.utils.docsview.DocumentsView;
import app.utils.docsview.DocumentsViewListener;
import t3.utils.executable.AppSettings;
import app.utils.gui.ImageLoader;
import app.utils.gui.AcceleratorMenuItem;
import t3.utils.gui.StateSupport;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.mapreduce.Notifier;
import t3.utils.mapreduce.OutputAction;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SashPanel;
import t3.utils.swt.SwtUtils;
import t3.utils.telemetry.Telemetry;

/**
 * MapReduce Composite for a database
 *<p>
 * Sub-area composite
 *</p>
 */

public class MapReduceTab extends Composite implements TabSupport, ScriptHost, DocumentsViewListener, StateSupport, DatabaseHolder  {
	public static final String openTitle = "Open Map-Reduce";
	public static final String mapReduceTitle = "Map-Reduce";
	
	/**
	 * Fallback row limit that getLimit returns when the output panel's limit field can't be read
	 * as an integer.
	 */
	public static final int defaultLimit = 50;
	

	/** The parent data manager */
	protected AppWindow eldaNex;
	
	/**
	 * Job runner taken from the window controller; it runs jobs and previews and converts option
	 * maps to and from script text.
	 */
	protected Notifier jobService;
	
	protected Connection3 connection;
	/**
	 * Fixed for the life of the tab; loadState asks before loading a job saved for another
	 * database, and never changes this value.
	 */
	protected final String database; 

	/**
	 * Kept in step with scriptText by the modify listener, passed to every job run, and returned
	 * by getLabel.
	 */
	protected String script;
	protected Text scriptText;
	protected Label userLabel;

	/**
	 * Enabled only while the selected job tab is a TooltipControl; see onTabSelected.
	 */
	protected ToolItem showInputItem;
	protected ToolItem showOutputItem;
	
	/**
	 * Set through setScriptPath; used as the starting path of the save dialog and checked for
	 * existence in isPromptEnabled.
	 */
	private String scriptPath = null;
	/**
	 * Flag reported by hasScriptPath and set through setSaved, so it tracks whether a save
	 * happened rather than whether a path is set.
	 */
	private boolean scriptSaved = false;
	/**
	 * Dirty flag, written only through setDirty; the script-name modify listener sets it and the
	 * constructor clears it.
	 */
	private boolean saveRequested = false;

	/**
	 * Read once from the settings when the tab is built; it sets the first state of the
	 * retain-tabs toggle and goes into the telemetry call in runJob.
	 */
	boolean retainPreviousTabs = AppSettings.getInstance().isRetainPreviousTabs();

	/** The querying-map-reduce-jobs sub-area tabs */
	protected CTabFolder jobTabs;
	
	/** The results sub-area tabs */
	protected CTabFolder resultTabs;
	
	/** All the current Options (sub-area) tabs */
	protected Map tabs = new Hashtable();
	

	/**
     * Creates the Map-Reduce area UI
     * 
     * @param parent
     *            the parent composite
     * @param eldaNex
     *            the parent data manager
     * @param connection
     *            the current connection
     * @param database
     *            the database name
     * @param script
     *            the collection name
     * @param query 
     * 			  cursor query
     * @param sort 
     * 			  cursor sort
     * @param limit 
     * 			  cursor limit
     */
	public MapReduceTab(Composite parent, AppWindow eldaNex, Connection3 connection, String database, String script,
			String query, String sort, String limit) {
		
		// Header, toolbar and tabs are added as children in that order, so they are laid out top
		// to bottom in the same order.
		super(parent, SWT.NONE);
		
		GridLayout gl = GridLayoutBuilder.newGridLayout().margins(0, 0).create();
		this.setLayout(gl);
		
		GridData ld = LayoutDataBuilder.newLayoutData().grab(true, true).create();
		this.setLayoutData(ld);
		
		this.eldaNex = eldaNex;
		this.connection = connection;
		this.jobService = eldaNex.controller.getNotifier();
		this.database = database;
		this.script = Strings.nullToEmpty(script);
		
		this.createHeader(this);
		// The toolbar must exist before createTabs, which disables showInputItem and
		// showOutputItem; reversing these calls would leave those fields null there.
		this.createToolbar(this);
		this.createTabs(this);
		// Any non-null query, sort or limit means the tab was opened with a cursor to prefill, so
		// the query tab is shown instead of the output tab.
		final boolean fromOutside = ((query != null) || (sort != null) || (limit != null));
		if (fromOutside) {
			QueryPanel queryPanel = (QueryPanel) this.findTab(QueryPanel.class);
			// A QueryPanel is built with the given values only when none is registered; otherwise
			// the existing panel is updated in place.
			if (queryPanel == null) {
				queryPanel = new QueryPanel(this, query, sort, limit);
			} else {
				queryPanel.setQuery(query);
				queryPanel.setSort(sort);
				// A null limit, or one that is "0" after trimming such as " 0 ", leaves the
				// panel's limit as it was; "25" would be applied.
				if ((limit != null) && (!limit.trim().equals("0"))) {
					queryPanel.setLimit(limit);
				}
			}
			jobTabs.setSelection(queryPanel.tabItem);
		} else {
			jobTabs.setSelection(((OutputPanel) this.findTab(OutputPanel.class)).tabItem);
		}
		// Syncs the toolbar tooltips and enabled state with the tab just selected, since
		// setSelection above does not fire the selection listener.
		this.onTabSelected(false);
		// Building the header sets scriptText, which fires the modify listener and marks the tab
		// dirty; clearing it here means a newly opened tab does not ask to be saved.
		this.setDirty(false);
	}


	/**
	 * Creates the Map-Reduce composite header
	 * 
	 * @param parent
	 *            the parent composite of sub-area tabs
	 */
	protected void createHeader(Composite parent) {

		Composite headerPanel = new Composite(parent, SWT.NONE);

		// Eight columns hold the four icon and text pairs: user, connection, database and script
		// name.
		GridLayout gl = GridLayoutBuilder.createGridLayout().numColumns(8).spacing(2, 5).create();
		headerPanel.setLayout(gl);

		GridData ld = LayoutDataBuilder.newLayoutData().grab(true, false).create();
		headerPanel.setLayoutData(ld);

		Image ico;

		// user icon
		Label userIcon = new Label(headerPanel, SWT.NONE);
		ico = ImageLoader.getImage("/t3/utils/fc/connection/16x16/user.png");
		userIcon.setImage(ico);
		// The user icon and name start excluded from the layout and are only brought back below
		// when the connection reports a non-empty user name.
		ld = LayoutDataBuilder.newLayoutData().exclude(true).create();
		userIcon.setLayoutData(ld);

		// user name
		this.userLabel = new Label(headerPanel, SWT.NONE);
		ld = LayoutDataBuilder.newLayoutData().alignment(SWT.FILL, SWT.CENTER).span(1, 1).grab(false, false).exclude(true).create();
		userLabel.setLayoutData(ld);
		if (!this.getUserName().isEmpty()) {
			userLabel.setText(this.getUserName());
			((GridData)userIcon.getLayoutData()).exclude = false;
			((GridData)userLabel.getLayoutData()).exclude = false;
		}
		SwtUtils.fitLabel(userLabel);

		// connection server icon
		Label connIcon = new Label(headerPanel, SWT.NONE);
		ico = ImageLoader.getImage("/t3/utils/fc/connection/16x16/database_server.png");
		connIcon.setImage(ico);

		// connection host name
		int length = 22;
		Label connLabel = new Label(headerPanel, SWT.NONE);
		ld = LayoutDataBuilder.newLayoutData().indent(0, 2).create();
		connLabel.setLayoutData(ld);
		String txt = connection.describe();
		connLabel.setToolTipText(txt);
		txt = TextUtils.truncate(txt, length);
		connLabel.setText(txt);
		SwtUtils.fitLabel(connLabel);

		// database icon
		Label databaseIcon = new Label(headerPanel, SWT.NONE);
		ico = ImageLoader.getImage("/t3/utils/fc/connection/16x16/database.png");
		databaseIcon.setImage(ico);

		// database name
		Label databaseLabel = new Label(headerPanel, SWT.NONE);
		ld = LayoutDataBuilder.newLayoutData().indent(0, 2).create();
		databaseLabel.setLayoutData(ld);
		databaseLabel.setToolTipText(this.database);
		String databaseLabelText = TextUtils.truncate(this.database, length);
		databaseLabel.setText(databaseLabelText);
		SwtUtils.fitLabel(databaseLabel);

		// collection icon
		Label scriptIcon = new Label(headerPanel, SWT.NONE);
		ico = ImageLoader.getImage("/t3/utils/fc/connection/16x16/collection.png");
		scriptIcon.setImage(ico);

		// collection name
		this.scriptText = new Text(headerPanel, SWT.BORDER);
		ld = LayoutDataBuilder.newLayoutData().grab(true, false).indent(4, -1).create();
		this.scriptText.setLayoutData(ld);
		this.scriptText.setText(this.script);
		
		// Each edit of the script name updates the script field passed to job runs and marks the
		// tab dirty so a save prompt can follow.
		this.scriptText.addModifyListener( (ModifyEvent event) -> {
				this.script = this.scriptText.getText();
				
				// Update the UI with the new name
				this.getParent().redraw();
				this.setDirty(true);
		});
	}

	
	/**
	 * Invoked when a jobTabs has been selected
	 */
	protected void onTabSelected(boolean fromModel) {
		// Null when the folder has no selected tab; then nothing is updated.
		CTabItem tabItem = jobTabs.getSelection();
		if (tabItem != null) {
			Control control = tabItem.getControl();

			// Only panels that give input and output tooltips enable the two show buttons; other
			// tabs turn them off.
			boolean isOptions = control instanceof TooltipControl;
			if (isOptions) {
				TooltipControl tooltipControl = (TooltipControl) control;
				this.showInputItem.setToolTipText(tooltipControl.getShowInputTooltip());
				this.showOutputItem.setToolTipText(tooltipControl.getShowOutputTooltip());
			}

			this.showInputItem.setEnabled(isOptions);
			this.showOutputItem.setEnabled(isOptions);

			if (control instanceof SelectionAware) {
				((SelectionAware) control).onSelected(fromModel);
			}
			
			// The window's index menu is reapplied on each tab change through the main window.
			this.refreshShell();
		}
	}


	protected void refreshShell() {
		this.eldaNex.applyIndexMenu(this.getShell());
	}

	
	
	protected void createTabs(Composite parent) {
		// A vertical split with the job options on top and results below, sized 2:3 by the weights
		// set further down.
		SashPanel sash = new SashPanel(parent, SWT.VERTICAL | SWT.SMOOTH);
		GridLayout gl = GridLayoutBuilder.newGridLayout().margins(0, 0).create();
		sash.setLayout(gl);
		GridData gd = LayoutDataBuilder.newLayoutData().grab(true, true).create();
		sash.setLayoutData(gd);

		this.jobTabs = new CTabFolder(sash, SWT.BORDER);
		gl = GridLayoutBuilder.newGridLayout().margins(0, 0).create();
		this.jobTabs.setLayout(gl);
		gd = LayoutDataBuilder.newLayoutData().grab(true, true).create();
		this.jobTabs.setLayoutData(gd);
		this.jobTabs.addSelectionListener(new JobTabSelectionListener(this));
		this.jobTabs.addFocusListener(new JobTabFocusListener(this));

		this.resultTabs = SwtUtils.createFolder(sash);
		gd = LayoutDataBuilder.newLayoutData().grab(true, true).create();
		this.resultTabs.setLayoutData(gd);
		this.resultTabs.addSelectionListener(new ResultTabSelectionListener(this));
		this.resultTabs.addFocusListener(new ResultTabFocusListener(this));
		
		sash.setWeights(new int[] { 2, 3 });

		// Each panel registers itself with this tab; findTab is used right after to reach the
		// finalize and scope panels.
		new OutputPanel(this);
		new QueryPanel(this);
		new MapPanel(this);
		new ReducePanel(this);
		new FinalizePanel(this);
		new ScopePanel(this);
		
		((FinalizePanel) this.findTab(FinalizePanel.class)).setVisibleState(false);
		((ScopePanel) this.findTab(ScopePanel.class)).setVisibleState(false);

		// No job tab is selected yet, so the show buttons start disabled until onTabSelected turns
		// them on.
		this.showInputItem.setEnabled(false);
		this.showOutputItem.setEnabled(false);
	}


	protected void createToolbar(Composite parent) {

		Composite toolbarPanel = new Composite(parent, SWT.NONE);

		GridData gd = LayoutDataBuilder.newLayoutData().grab(true, false).create();
		toolbarPanel.setLayoutData(gd);

		GridLayout gl = GridLayoutBuilder.newGridLayout().numColumns(5).margins(0, 0).padding(0, 0, 0, 3).create();
		toolbarPanel.setLayout(gl);

		final int iconSize = 16;
		ToolBar toolbar = new ToolBar(toolbarPanel, SWT.FLAT);
		gd = LayoutDataBuilder.newLayoutData().create();
		toolbar.setLayoutData(gd);

		final ToolItem openItem = new ToolItem(toolbar, SWT.PUSH);
		openItem.setToolTipText("Load map-reduce file...");
		Image image = ImageLoader.getImage("/t3/utils/fc/16x16/open.png");
		openItem.setImage(image);
		openItem.addSelectionListener(new OpenScriptListener(this));

		// Pop-up menu for the save drop-down: the plain save and save-as actions.
		final Menu openMenu = new Menu(this.getShell(), SWT.POP_UP);
		AcceleratorMenuItem openMenuItem = new AcceleratorMenuItem(openMenu, SWT.PUSH);
		openMenuItem.setText("Save map-reduce file");
		openMenuItem.addSelectionListener(new SaveScriptListener(this));
		openMenuItem = new AcceleratorMenuItem(openMenu, SWT.PUSH);
		openMenuItem.setText("Save map-reduce file as...");
		openMenuItem.addSelectionListener(new SaveScriptAsListener(this));

		final ToolItem saveItem = new ToolItem(toolbar, SWT.DROP_DOWN);
		image = ImageLoader.getImage("/t3/utils/fc/16x16/save.png");
		saveItem.setImage(image);
		saveItem.setToolTipText("Save map-reduce file");
		// A drop-down item, so its listener gets the toolbar and menu to open the save choices.
		saveItem.addSelectionListener(new SaveScriptItemListener(this, saveItem, toolbar, openMenu));

		// Spacer made from a 16-pixel separator item holding a zero-size, disabled label.
		ToolItem ti = new ToolItem(toolbar, SWT.SEPARATOR);
		ti.setWidth(iconSize);
		Label separator = new Label(toolbar, SWT.NONE);
		separator.setEnabled(false);
		separator.setSize(0,0);
		ti.setControl(separator);

		
		ToolItem executeJobItem = new ToolItem(toolbar, SWT.PUSH);
		image = ImageLoader.getImage("/t3/utils/fc/16x16/execute.png");
		executeJobItem.setImage(image);
		executeJobItem.setToolTipText("Validate and execute the map-reduce job");
		executeJobItem.addSelectionListener(new RunJobListener(this));

		
		this.showInputItem = new ToolItem(toolbar, SWT.PUSH);
		image = ImageLoader.getImage("/t3/utils/fc/16x16/show_input_tn.png");
		this.showInputItem.setImage(image);
		this.showInputItem.addSelectionListener(new ShowInputListener(this));

		
		this.showOutputItem = new ToolItem(toolbar, SWT.PUSH);
		image = ImageLoader.getImage("/t3/utils/fc/16x16/show_output_tn.png");
		this.showOutputItem.setImage(image);
		this.showOutputItem.addSelectionListener(new ShowOutputListener(this));

		
	   	ToolItem clearResultsItem = new ToolItem(toolbar, SWT.PUSH);
        image = ImageLoader.getImage("/t3/utils/fc/16x16/clear_result_tabs_gt.png");
        clearResultsItem.setImage(image);
        clearResultsItem.setToolTipText("Clear Result Tabs");
        clearResultsItem.addSelectionListener(new ClearResultsListener(this));
        
        final ToolItem retainPreviousTabsItem = new ToolItem(toolbar, SWT.CHECK);
        image = ImageLoader.getImage("/t3/utils/fc/16x16/retain_previous_tabs_gt.png");
        retainPreviousTabsItem.setImage(image);
        String tooltip =  "Retain previous result tabs (" +
    		SwtUtils.shortcutLabel(SWT.MOD3 + SWT.SHIFT + 'P') + ")";
        retainPreviousTabsItem.setToolTipText(tooltip);
        retainPreviousTabsItem.addSelectionListener(new RetainTabsListener(this));
        // The toggle starts from the retain setting read when the tab was built.
        retainPreviousTabsItem.setSelection(this.retainPreviousTabs);


		ti = new ToolItem(toolbar, SWT.SEPARATOR);
		ti.setWidth(iconSize);
		separator = new Label(toolbar, SWT.NONE);
		separator.setEnabled(false);
		separator.setSize(0,0);
		ti.setControl(separator);
        
        final ToolItem copyItem = new ToolItem(toolbar, SWT.PUSH);
		image = ImageLoader.getImage("/t3/utils/fc/16x16/copy.png");
		copyItem.setImage(image);
		copyItem.setToolTipText("Copies the current map-reduce job to the clipboard");
		copyItem.addSelectionListener(new CopyJobListener(this));

		
		ToolItem pasteItem = new ToolItem(toolbar, SWT.PUSH);
		image = ImageLoader.getImage("/t3/utils/fc/16x16/paste.png");
		pasteItem.setImage(image);
		pasteItem.setToolTipText("Pastes a map-reduce job from the clipboard");
		pasteItem.addSelectionListener(new PasteJobListener(this));
		
		Link docLink = new Link(toolbarPanel, SWT.NONE);
		// The link's top indent is 4 pixels on Mac and 2 elsewhere so it lines up with the
		// toolbar.
		gd = LayoutDataBuilder.newLayoutData().alignment(SWT.BEGINNING, SWT.CENTER).indent(17, Platform.isMac() ? 4 : 2).create();
		docLink.setLayoutData(gd);
		docLink.setText("<a>Map-Reduce Documentation</a>");
		docLink.addSelectionListener(new DocsLinkListener(this));
	}

	
	/**
	 * Runs the full job from every panel that is not disposed and is included; errors from all
	 * panels are gathered first so one dialog lists them all. Returns true once the job is handed
	 * to the notifier, and false after showing an error for bad options, a missing map or reduce
	 * key, or any exception.
	 */
	protected boolean runJob() {
		try {
			Map options = new Hashtable();
			List errors = new ArrayList();

			tabs.forEach((id, tab) -> {
				OptionPanel option = (OptionPanel) tab;
				if (!option.isDisposed() && option.isIncluded()) {
					List<String> opErrors = option.collectOptions(options);
					errors.addAll(opErrors);
				}
			});

			// With two panel errors the dialog reads the heading followed by the two messages on
			// separate lines.
			if (!errors.isEmpty()) {
				String msg = String.join("\n", errors);
				this.showError("Options missing or invalid:\n\n" + msg);
				return false;
			}

			Logger.debug("MapReduceTab.asyncRunJob(): options:\n\t" + options);

			String map = (String) options.get("map");
			// The job needs both a map and a reduce entry in the collected options, otherwise it
			// stops with an error.
			if (!options.containsKey("map")) {
				this.showError("A valid map() function is missing");
				return false;
			}

			String reduce = (String) options.get("reduce");
			if (!options.containsKey("reduce")) {
				this.showError("A valid reduce(key, values) function is missing");
				return false;
			}

			Telemetry.INSTANCE.logExecutedFullJobInMapReduceScreen(this.retainPreviousTabs, AppSettings.getInstance().getDefaultViewMode().toString());
			
			// The new ResultTab is passed in to receive the job's output; the call returns true
			// once it is submitted.
			this.jobService.mapReduce(this.connection, this.database, this.script, map, reduce, options,
					new ResultTab(this, options));
			
			return true; // success

		} catch (Exception ex) {
			Logger.error(ex);
			this.showError(ex.toString());
			return false; // failed
		}
	}


	/**
	 * Runs the job inline for the given output collection. The output panel is never read;
	 * finalize is read only when includeFinalizeFunction is true; query and scope only when
	 * included; other panels are read whatever their included state.
	 */
	protected boolean runJobInto(String outCollection, boolean includeFinalizeFunction) {
		try {
			Map options = new Hashtable();
			List errors = new ArrayList();
			
			tabs.forEach((BiConsumer<String, OptionPanel>) (title, panel) -> {
				if ((!panel.isDisposed()) && 
					(!(panel instanceof OutputPanel)) &&
					((!(panel instanceof FinalizePanel)) || (includeFinalizeFunction)) &&
					((!(panel instanceof QueryPanel)) || (panel.isIncluded())) &&
					((!(panel instanceof ScopePanel)) || (panel.isIncluded()))) {
					
					List<String> opErrors = panel.collectOptions(options);
					errors.addAll(opErrors);
				}
			});

			if (!errors.isEmpty()) {
				String msg = String.join("\n", errors);
				this.showError("Options missing or invalid:\n\n" + msg);
				return false;
			}

			Logger.debug("MapReduceTab.asyncRunJob(): options:\n\t" + options);

			String map = (String) options.get("map");
			if (!options.containsKey("map")) {
				this.showError("A valid map() function is missing");
				return false;
			}

			String reduce = (String) options.get("reduce");
			if (!options.containsKey("reduce")) {
				this.showError("A valid reduce(key, values) function is missing");
				return false;
			}

			// These overrides come after the panels have written their values, so the output is
			// always inline and the row limit is always the one from getLimit.
			options.put("outAction", OutputAction.INLINE);
			options.put("limit", this.getLimit());
			
			this.jobService.mapReduce(this.connection, this.database, this.script, map, reduce, options,
					new ResultTab(this, options, outCollection));
			
			return true; // success

		} catch (Exception ex) {
			Logger.error(ex);
			this.showError(ex.toString());
			return false; 
		}
	}

	
	/**
	 * Runs only the map stage as a preview: reduce, finalize and output panels are left out and
	 * the others must be included. Only a map entry is needed; firstExecution is passed straight
	 * to the notifier.
	 */
	protected boolean runPreview(String preview, boolean firstExecution) {
		try {
			Map options = new Hashtable();
			List errors = new ArrayList();
			
			tabs.forEach((BiConsumer<String, OptionPanel>) (title, panel) -> {
				if ((!(panel instanceof ReducePanel)) &&
					(!(panel instanceof FinalizePanel)) &&
					(!(panel instanceof OutputPanel)) &&
					(!panel.isDisposed()) &&
					(panel.isIncluded())) {
					
					List<String> opErrors = panel.collectOptions(options);
					errors.addAll(opErrors);
				}
			});

			if (!errors.isEmpty()) {
				String msg = String.join("\n", errors);
				this.showError("Options missing or invalid:\n\n" + msg);
				return false;
			}

			// Adds the output mode, script name and database after panel collection, so these
			// values replace any a panel gave for the same keys.
			options.put("outAction", OutputAction.INLINE);
			options.put("mapReduce", this.script);
			options.put("inputDB", this.database);
			
			Logger.debug("MapReduceTab.asyncRunPreviewJob(): options:\n\t" + options);

			String map = (String) options.get("map");
			if (!options.containsKey("map")) {
				this.showError("A valid map() function is missing");
				return false;
			}

			options.put("limit", this.getLimit());
			this.jobService.mapReducePreview(this.connection, this.database, this.script,
					map, options, new ResultTab(this, options, preview), firstExecution);
			
			return true; // success

		} catch (Exception ex) {
			Logger.error(ex);
			this.showError(ex.toString());
			return false;
		}
	}
	

	/* ***************************** */
	/* *** Define Current Script *** */
	/* ***************************** */

	public void setTitleFromFile(String filePath) {
		
		// Set the tab item title according to the *.js map-reduce file name
		
		File mapReduceFile = new File(filePath);
		// Only the file name becomes the tab title; for example "/jobs/sales.js" gives "sales.js".
		String title = mapReduceFile.getName();
		this.setTabTitle(title);
	}

	
	private void setTabTitle(String tabTitle) {
		// Looks up the tab item that holds this composite; nothing happens if there is none.
		CTabItem tabItem = SwtUtils.findTabItem(this);
		if (tabItem != null) {
			tabItem.setText(tabTitle);
		}
	}
	

	/**
	 * Returns null when this composite is not inside a tab item; getPromptAnswer then uses a
	 * general wording.
	 */
	private String getTabTitle() {
		CTabItem tabItem = SwtUtils.findTabItem(this);
		if (tabItem == null) {
			return null;

		} else {
			return tabItem.getText();
		}
	}

	
	/* ******************************* */
	/* ***** Source tab support ****** */
	/* ******************************* */
	
	@Override
	public Connection3 getConnection() {
		return this.connection;
	}


	@Override
	public String getDatabase() {
		return this.database;
	}


	@Override
	public String getLabel() {
		return this.script;
	}


	/**
	 * Builds the script text for saving: scriptOptions holds what the panels collect, uiOptions
	 * holds the raw widget text, and both go to the notifier's toScript.
	 */
	protected String buildState() {
		Map<String, Object> scriptOptions = new HashMap<>();
		Map<String, Object> uiOptions = new HashMap<>();
		
		uiOptions.put("inputDB", this.database);
		uiOptions.put("mapReduce", this.script);
		scriptOptions.put("mapReduce", this.script);
		
		for ( OptionPanel panel : (Collection<OptionPanel>) this.tabs.values() ) {
			this.buildOptions( scriptOptions, uiOptions, panel );
		}
		
		// Remove unwanted options from UI options
		scriptOptions.keySet().forEach( key -> uiOptions.remove(key) );		

		return jobService.toScript(scriptOptions, uiOptions);		
	}


	private void buildOptions( Map<String, Object> scriptOptions,
							Map<String, Object> uiOptions,
							OptionPanel panel ) {		
		// Panels not included add nothing to either map, so hidden finalize or scope text is not
		// saved.
		if (!panel.isIncluded()) return;

		panel.collectOptions(scriptOptions);
		
		if (panel instanceof MapPanel) {
			// The panel's raw editor text is kept for the UI map whether or not it is valid.
			uiOptions.put("map", ((MapPanel) panel).mapText.getText());
		
		} else if (panel instanceof ReducePanel) {
			uiOptions.put("reduce", ((ReducePanel) panel).reduceText.getText());
		
		} else if (panel instanceof FinalizePanel) {
			uiOptions.put("finalize", ((FinalizePanel) panel).finalizeText.getText());
		
		} else if (panel instanceof QueryPanel) {
			QueryPanel queryPanel = (QueryPanel) panel;
			uiOptions.put("query", queryPanel.queryText.getText());
			uiOptions.put("sort", queryPanel.sortText.getText());
			uiOptions.put("limit", queryPanel.limitText.getText());
		
		} else if (panel instanceof ScopePanel) {
			uiOptions.put("scope", ((ScopePanel) panel).scopeText.getText());
		
		} else if (panel instanceof OutputPanel) {
			OutputPanel outPanel = (OutputPanel) panel;
			uiOptions.put("out", outPanel.outText.getText());
			uiOptions.put("outAction", outPanel.outAction);
			uiOptions.put("db", outPanel.getSelectedDatabase());
			uiOptions.put("sharded", outPanel.shardedCheck.getSelection());
			uiOptions.put("nonAtomic", outPanel.nonAtomicCheck.getSelection());
		}
	}


	/**
	 * Loads a job from script text: parse it, confirm if the database differs, rebuild every
	 * option panel, fill them from the map and reselect the kind of tab that was open. Returns
	 * false with no change when the text gives no options or the user declines.
	 */
	protected boolean loadState(String jsonValue) {		
		Map optionMap = jobService.parseOptions(jsonValue);
		
		// DEBUG
		StringBuilder sb = new StringBuilder("Loading state:\n");
		optionMap.forEach((name, value) -> {
			sb.append("\tkey=" + name + "   value=(" + value.getClass() + ") " + value.toString() + "\n");
		});
		Logger.debug(sb.toString());
		
		if (optionMap.isEmpty()) {
			this.showError("No valid map-reduce job found");
			return false;
		}

		// A database warning is shown only when the job has a non-empty script name, an inputDB
		// entry, and a database different from this tab's.
		boolean differentDatabase =
				(!TextUtils.toText(optionMap.get("mapReduce")).isEmpty()) && 
				(optionMap.containsKey("inputDB")) &&
				(!this.database.equals(optionMap.get("inputDB")));
		
		if (differentDatabase) {
			Logger.warn("Loading/pasting for different database");
			
			String msg = "Job was for database '" + optionMap.get("inputDB") +
				"' while this job will run on database '"  + this.database +
				"'\n\nDo you want to continue?";
			
			int option = Dialogs.askWithChoices(this.getShell(), "Warning", 
				msg, 2, "MapReduceTab.loadStateFromString.different_database",
				"Yes", "No", true, 1);
			
			// Choice 0 is the first button, "Yes"; any other answer stops the load.
			if (option != 0) {
				return false;
			}
		}
		
		// The class of the selected panel is saved before the panels are closed, so the same kind
		// of panel can be reselected once they are rebuilt.
		Class volatileTabClass = (Class) this.jobTabs.getSelection().getControl().getClass();
		
		// Close all the current option panels
		List<OptionPanel> panels = new ArrayList(this.tabs.values());
		for ( OptionPanel panel : panels ) {
			panel.close();
		}
		
		// New panels are made in the same order as in createTabs; the query panel takes its query,
		// sort and limit here at creation.
		OutputPanel outputPanel = new OutputPanel(this);
		QueryPanel queryPanel = new QueryPanel(this, TextUtils.toText(optionMap.get("query")), 
				TextUtils.toText(optionMap.get("sort")), TextUtils.toText(optionMap.get("limit")));
		MapPanel mapPanel = new MapPanel(this);
		ReducePanel reducePanel = new ReducePanel(this);
		FinalizePanel finalizePanel = new FinalizePanel(this);
		ScopePanel scopePanel = new ScopePanel(this);
		
		// Set new option values
		if (optionMap.containsKey("mapReduce")) {
			this.script = TextUtils.toText(optionMap.get("mapReduce"));
			this.scriptText.setText(this.script);
		}
		
		if (optionMap.containsKey("map")) {
			mapPanel.mapText.setText(TextUtils.toText(optionMap.get("map")));
		}
		
		if (optionMap.containsKey("reduce")) {
			reducePanel.reduceText.setText(TextUtils.toText(optionMap.get("reduce")));
		}

		// The output is always set, even when the map has no outAction or out entry.
		outputPanel.setOutput((OutputAction) optionMap.get("outAction"), TextUtils.toText(optionMap.get("out")));
		
		if (optionMap.containsKey("db")) {
			outputPanel.setDatabase(TextUtils.toText(optionMap.get("db")));
		}
		
		if (optionMap.containsKey("sharded")) {
			// Values are read through toString, so both a Boolean true and the text "true" select
			// the box.
			outputPanel.shardedCheck.setSelection(Boolean.parseBoolean(optionMap.get("sharded").toString()));
		}
		
		if (optionMap.containsKey("nonAtomic")) {
			outputPanel.nonAtomicCheck.setSelection(Boolean.parseBoolean(optionMap.get("nonAtomic").toString()));
		}
		
		if (optionMap.containsKey("finalize")) {
			finalizePanel.setFinalizeText(TextUtils.toText(optionMap.get("finalize")));
		}
		
		if (optionMap.containsKey("scope")) {
			scopePanel.setScopeText(TextUtils.toText(optionMap.get("scope")));
		}
		
		// The query panel is shown if any of query, sort or limit was loaded; finalize and scope
		// follow their own keys.
		queryPanel.setVisibleState(     optionMap.containsKey("query") || 
				optionMap.containsKey("sort") || 
				optionMap.containsKey("limit"));
		
		finalizePanel.setVisibleState(optionMap.containsKey("finalize"));
		
		scopePanel.setVisibleState(optionMap.containsKey("scope"));

		
		CTabFolder folder = jobTabs;
		OptionPanel panel = (OptionPanel) this.findTab(volatileTabClass);
		folder.setSelection(panel.tabItem);
		
		// Passing true tells a SelectionAware panel that this selection came from loading, not
		// from the user.
		this.onTabSelected(true);
		
		return true;
	}
	
	
	/**
     * Gets the records limit specified by user for writing to the view
     *
     * @return the limit
     */
    public int getLimit() {
    	// Reads the output panel's limit field; text that isn't a number, or any failure reading
    	// it, gives defaultLimit. For example " 20 " gives 20, "abc" gives 50.
    	int limit = 0;
    	try {
    		OutputPanel outputPanel = (OutputPanel) this.findTab(OutputPanel.class);
    		limit = Integer.parseInt(outputPanel.limitField.getText().trim());
    	} catch (Exception e) {
	    	limit = defaultLimit;
    	}
    	return limit;
    }


	/**
	 * Adds a closeable result tab holding a new ResultDocsView in the default view mode, selects
	 * it and returns the view so results can be written into it.
	 */
	protected DocumentsView addResultTab(String label) {
		DocumentsView resultTab = new ResultDocsView(this, this.resultTabs,
				this.eldaNex.controller, AppSettings.getInstance().getDefaultViewMode());
		
		CTabItem tabItem = SwtUtils.addTab(this.resultTabs, SWT.NONE);
		tabItem.setText(label);
		tabItem.setShowClose(true);
		tabItem.setControl(resultTab);
		
		resultTab.setLayoutData( LayoutDataBuilder.newLayoutData().grab(true, true).create() );
		this.resultTabs.setSelection(tabItem);

		return resultTab;
	}

	
	/**
	 * True only when the selected result tab is a ResultTab that has stopped running and has a
	 * result; false when nothing is selected or the result folder is not yet built.
	 */
	public boolean isResultReady() {
		CTabItem item = resultTabs != null? this.resultTabs.getSelection() : null;
		if (item != null) {
			Control control = item.getControl();
			if (control instanceof ResultTab) {
				ResultTab tab = (ResultTab) control;
				return (!tab.running && tab.resultReady);
			}
		}
		return false;
	}
	
	
	@Override
	public boolean exportDocuments() {
		CTabItem item = resultTabs != null? this.resultTabs.getSelection() : null;
		if (item != null) {
			Control control = item.getControl();
			if (control instanceof ResultTab) {
				return ((ResultTab) control).exportDocuments();
			}
		}
		return false;
	}
	

	/** Starts the result export of this tab. */
	@Override
	public boolean startExport() {
		return exportDocuments();
	}

	/**
	 * Returns the first registered panel that is an instance of cls (subclasses match), or null;
	 * if more than one matches, which one comes back depends on Hashtable order.
	 */
	protected OptionPanel findTab(Class cls) {
		OptionPanel ret = null;
		
		for ( OptionPanel optionPanel : ((Collection<OptionPanel>) this.tabs.values()) ) {				
			if (cls.isInstance(optionPanel)){
				ret = optionPanel;
				break;
			}
		}
		
		return ret;
	}
	
	
	/**
	 * Empty when there is no connection or server monitor; createHeader then keeps the user icon
	 * and name hidden.
	 */
	private String getUserName() {
		String userName = "";
		if (this.connection != null && this.connection.getServerMonitor() != null) {
			userName = this.connection.getServerMonitor().getName();
		}
		
		return userName;
	}
	

	/**
	 * Shows a message box to the user containing the supplied text
	 *
	 * @param text
	 *            the message to show
	 * @param title
	 *            the title of the message
	 */
	protected void showMessage(String text, String title) {
		Shell shell = this.getShell();
		Dialogs.openInformation(shell, title, text);
	}


	/**
	 * Shows an error message to the user containing the supplied text
	 *
	 * @param text
	 *            the message to show
	 */
	protected void showError(String text) {
		// Every error in this tab is shown as an information dialog titled "Error".
		this.showMessage(text, "Error");
	}



	/* ***************************** */
	/* ***** ScriptHost Iface ****** */
	/* ***************************** */

	@Override
	public boolean canDiscard() {
		// Defers to confirmDiscard, which this class does not declare.
		return this.confirmDiscard();
	}


	@Override
	public String getScriptPath() {
		return this.scriptPath;
	}


	@Override
	public void setScriptPath(String scriptPath) {
		this.scriptPath = scriptPath;
	}


	@Override
	public boolean hasScriptPath() {
		// Returns the saved flag, not whether a path is set.
		return this.scriptSaved;
	}


	@Override
	public void setSaved(boolean saved) {
		this.scriptSaved = saved;
	}


	/**
	 * Pairs with setDirty, which is the only writer of saveRequested.
	 */
	@Override
	public boolean isPromptEnabled() {
		
		// We only need to prompt for a source script
		// in cases where:
		//
		//    1) a request to save has been requested; or 
		//    2) it has previously been saved, but no longer exists
		
		return (this.saveRequested) || 
				((this.scriptSaved) && (! new File(this.scriptPath).exists()));
	}


	@Override
	public void setDirty(boolean dirty) {
		this.saveRequested = dirty;
	}


	@Override
	public String getDefaultScriptPath() {
		// Returns null when the tab is disposed, when the dialog is cancelled (SWT FileDialog.open
		// returns null then), or after an error has been shown.
		if (this.isDisposed()) return null;

		try {
			FileDialog fileDialog = new FileDialog(this.getShell(), SWT.OPEN);
			fileDialog.setText("Open Map-Reduce Query Script");

			final String[] filterExt = { "*.js", "*.txt", "*" };
			fileDialog.setFilterExtensions(filterExt);

			final String[] filterLabels = { "JavaScript File (*.js)", "Text File (*.txt)", "All Files (*.*)" };
			fileDialog.setFilterNames(filterLabels);

			String scriptPath = fileDialog.open();
			// Telemetry is logged even when the dialog was cancelled and the path is null.
			Telemetry.INSTANCE.logOpenedFileInMapReduceScreen(scriptPath);
			
			return scriptPath;

		} catch (Throwable e) {
			Dialogs.showException(this.getShell(), "Execution Error", "Could not execute the operation. Please try again.", e);
			Logger.error(e, "Could not execute the operation. Please try again.");
		}

		return null;
	}

	
	@Override
	public String getNewScriptPath() {
		if (this.isDisposed()) return null;
		
		try {
			FileDialog fileDialog = new FileDialog(this.getShell(), SWT.SAVE);
			fileDialog.setText("Save Map-Reduce Query Script");
			// With overwrite on, SWT asks the user before replacing an existing file.
			fileDialog.setOverwrite(true);
			
			final String[] filterExt = { "*.js", "*.txt", "*" };
			fileDialog.setFilterExtensions(filterExt);

			final String[] filterLabels = { "JavaScript File (*.js)", "Text File (*.txt)", "All Files (*.*)" };
			fileDialog.setFilterNames(filterLabels);
			
			// Starts the dialog at the current script path so a save defaults to the last file.
			SwtUtils.setFilePath(fileDialog, this.scriptPath);
			
			return fileDialog.open();
			
		} catch (Throwable e) {
			Dialogs.showException(this.getShell(), "Execution Error", "Could not execute the operation. Please try again.", e);
			Logger.error(e, "Could not execute the operation. Please try again.");
		}

		return null;
	}

	
	@Override
	public Boolean getPromptAnswer() {

		if (this.isDisposed()) return false;

		// Pending widget edits are committed first so the later save sees the latest text.
		SwtUtils.commitEdits(this);

		String tabTitle = this.getTabTitle();
		// A blank title gives "The current map-reduce query contains..."; a title "sales.js" gives
		// "The map-reduce query 'sales.js' contains...".
		String msg = TextUtils.isBlank(tabTitle)? 
				 "current map-reduce query" :
				 "map-reduce query '" + tabTitle + "'";

		return Dialogs.confirm(this.getShell(), "Map-Reduce Query Script",
				"The " + msg +
				" contains unsaved changes.\n\nWould you like to save the changes now?");
	}

	
	@Override
	public void reportError(String message, Exception t) {
		// Logged on the calling thread; the dialog is queued with asyncExec so this method can be
		// called off the UI thread without blocking.
		Logger.error( message, t );

		if (this.isDisposed()) return;

		getDisplay().asyncExec( () -> {
			Dialogs.showException(this.getShell(), 
					"Map-Reduce Query Script Error", message, t);
		});
	}


	@Override
	public boolean hasScript() {
		if (this.isDisposed()) return false;
		return true;
	}


	@Override
	public String readScript( String scriptPath ) throws Exception {
		if (this.isDisposed()) return null;
		return TextUtils.readFile(Paths.get(scriptPath));
	}


	@Override
	public boolean validateScript( final String scriptPath, final String scriptText ) throws Exception {
		if (this.isDisposed()) return false;
		
		CountDownLatch latch = new CountDownLatch(1);
		
		// syncExec blocks until loadState has run on the UI thread, so the latch is already
		// counted down when loading worked and still at one when it didn't.
		this.getDisplay().syncExec( () -> {
			if (this.loadState(scriptText)) {
				if (scriptPath != null) {
					this.setTitleFromFile(scriptPath);
				} else {
					// Without a file path the title comes from the loaded script name, for example
					// "Map-Reduce: orders".
					this.setTabTitle( "Map-Reduce: " + Strings.nullToEmpty(this.script) );
				}
				latch.countDown();
			}
		});
		
		// With a zero timeout, await just reports whether the count has reached zero, which gives
		// the result of loadState.
		return latch.await(0, TimeUnit.SECONDS);
	}


	@Override
	public String serializeScript() throws Exception {
		if (this.isDisposed()) return null;
		// Returns null if disposed; otherwise the text from the current panels.
		return this.buildState();
	}


	@Override
	public boolean writeScript(String scriptPath, String scriptText) throws Exception {
		if (this.isDisposed()) return false;

		// The file is written on the calling thread; only the title change needs the UI thread.
		TextUtils.writeFile(scriptPath, scriptText);

		this.getDisplay().syncExec( () -> {
			this.setTitleFromFile(scriptPath);
		} );

		return true;
	}

	
	/* **************************************** */
	/* ***** Runtime query-result support ***** */
	/* **************************************** */

	@Override
	public CTabFolder getResultTabs() {
		// Null until createTabs has run.
		return this.resultTabs;
	}
}
