/*
 * An SWT panel pairs a script editor with a tab folder of results and drives a
 * ShellCommandExecutor bound to one connection and database. Key handlers and tool items call the
 * execute methods, which check the text, start an operation and hand normalized commands to the
 * executor on a background thread. Each result part is posted back to the UI thread, where
 * showResult builds a tab for it according to its kind. Executor output also refreshes the cached
 * connection, database and user names in the connection bar. The executing flag, runSequence and
 * pendingTab together allow one operation at a time and drop callbacks from discarded runs.
 */
package t3.eldanex.actions.intellishell;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import t3.eldanex.actions.AppWindow;
import t3.eldanex.shell.OutputSupplier;
import t3.eldanex.shell.ShellOutput;
import t3.eldanex.shell.ShellSession;
import t3.eldanex.shell.ShellStatus;
import t3.utils.codec.DocumentConverter;
import t3.utils.completion.CompletionSource;
import t3.utils.intellishell.Command;
import t3.utils.intellishell.ShellExecuteCommand;
import t3.utils.intellishell.StaticDocumentPart;
import t3.utils.intellishell.StaticArrayPart;
import t3.utils.intellishell.LiveCursorPart;
import t3.utils.intellishell.RawShellOutputPart;
import t3.utils.intellishell.LiveDocumentCollectionPart;
import t3.utils.intellishell.OutputPart;
import t3.utils.intellishell.ShellCommandExecutor;
import t3.utils.intellishell.ProcessTextPart;
import t3.utils.cursor.walk.ScriptSource;
import t3.utils.cursor.walk.ParseResult;
import t3.utils.cursor.walk.SourceElementContext;
import t3.utils.intellishell.CommandSpan;
import t3.utils.intellishell.ShellCommandParser;
import t3.utils.converters.call.CollectionMethodCall;
import t3.utils.editor.CodeEditor;
import t3.utils.executable.AppSettings;
import t3.utils.export2.ExportScope;
import t3.utils.telemetry.Telemetry;
import app.utils.connman.Connection3;
import t3.utils.connman.servers.ServerDescription2;
import app.utils.ShellTextUtils;
import app.utils.Platform;
import app.utils.Refreshable;
import app.utils.ScriptHost;
import app.utils.DatabaseHolder;
import app.utils.ExportSource;
import app.utils.NamedThread;
import app.utils.TextUtils;
import app.utils.docsview.AbstractDocsView;
import app.utils.docsview.DocumentListView;
import app.utils.docsview.DocumentsView;
import app.utils.docsview.ArrayDocumentView;
import app.utils.docsview.DocumentsViewListener;
import t3.utils.docsview.livecursor.LiveCursorView;
import t3.utils.gui.DatabaseSource;
import app.utils.gui.DurationLabel;
import app.utils.gui.ImageLoader;
import app.utils.gui.AcceleratorMenuItem;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.ColorSource;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SashPanel;
import t3.utils.swt.SwtUtils;

public class IntelliShellPanel extends Composite implements ExportSource, Refreshable, ScriptHost, DocumentsViewListener, DatabaseSource, DatabaseHolder, ColorSource {
	/**
	 * Matches zero or more whitespace or semicolon characters, so it also matches the empty
	 * string.
	 */
	public static final Pattern SPLIT_PATTERN = Pattern.compile("[\\s;]*");
	
	/**
	 * The pattern is anchored at the start of input with no MULTILINE flag, so a match only tests
	 * the first line of whatever string it is given; callers apply it line by line.
	 */
	public static final Pattern COMMENT_PATTERN = Pattern.compile("^\\s*//");

	/**
	 * Its controller supplies the completion source and the result views, and its menus are
	 * updated when the export scope or the selected result changes.
	 */
	final AppWindow host;

	private final Connection3 connection;
	/**
	 * These three start from the constructor arguments and are overwritten by
	 * updateConnectionStatus whenever a shell status reports a different value.
	 */
	private String connectionName;       // IntelliShell caches this info.
	private String databaseName;         // IntelliShell caches this info.
	private String userName;             // IntelliShell caches this info.
	
	/**
	 * Replaced by restartShell and destroyed on dispose, on restart and when an operation is
	 * discarded, so always read the field rather than keep a reference.
	 */
	private ShellCommandExecutor shellProcess;
	/**
	 * Cleared by onShellTerminated and set again by restartShell; while false the run buttons stay
	 * disabled, the bar shows the connecting panel, and result handling does not move focus to the
	 * editor.
	 */
	private boolean shellReady = true;

	/**
	 * While true, handleKeyPress returns at once, so no shortcut runs.
	 */
	volatile boolean keysSuppressed;
	/**
	 * Set by the first onCommandResult; until then every execute entry point returns without doing
	 * anything.
	 */
	private boolean connected;
	/**
	 * Becomes true only for results that arrive while connected; until then a new result id clears
	 * the tabs even in retain mode.
	 */
	private boolean resultsShown;
	/**
	 * True from confirmDiscardOperation until finishOperation; it blocks new executions and keeps
	 * the run buttons disabled.
	 */
	volatile boolean executing;

	private Composite connectionBar;

	private Composite connectionStack;
	private StackLayout connectionStackLayout;

	private Composite connectingPanel;	
	private Composite connectedPanel;

	private Label userIcon;
	private Label userLabel;
	private Label hostIcon;
	private Label hostLabel;
	private Label databaseIcon;
	private Label databaseLabel;	
	private Link restartLink;
	/**
	 * NONE while the restart link is empty, RESTART after the shell ends without a requested
	 * restart.
	 */
	RestartState restartState = RestartState.NONE;
	
	ToolBar toolBar;

	private ToolItem runScriptItem;
	private ToolItem runCursorItem;
	private ToolItem runSelectionItem;
	private ToolItem retainTabsItem;
	private ToolItem rawShellItem;

	private final CodeEditor editor;
	private final CTabFolder resultTabs;

	/**
	 * Id of the execute command whose results are on screen; a different id marks a new run. The
	 * random start value makes the first result's id differ from it.
	 */
	private UUID currentResultId = UUID.randomUUID();
	private String scriptPath = null;
	/**
	 * Returned by hasScriptPath, so it reports whether the script is saved to a file, not just
	 * whether scriptPath is set.
	 */
	private boolean fileBacked = false;
	private boolean editorModified = false;
	private OutputSupplier connectionHolder = null;
	private ColorSource colorProvider = null;

	/**
	 * Cancellable tab shown while an operation runs; finishOperation disposes it, and the next
	 * confirmDiscardOperation replaces it.
	 */
	private CTabItem pendingTab;

	private boolean rawShellMode;
	private boolean retainPreviousTabs;
	
	/**
	 * Set when the user discards an operation, so that onShellTerminated restarts the shell at
	 * once instead of offering the restart link.
	 */
	private volatile boolean restartRequested = false;

	/**
	 * Incremented for each run and again on discard. Result callbacks remember the value they
	 * started with and are dropped once it has changed. Starting at -1 makes the first run number
	 * 0.
	 */
	protected int runSequence = -1;

	public IntelliShellPanel(
			Composite parent, 
			int style, 
			Connection3 connection, 
			String databaseName, 
			String initialText, 
			AppWindow host,
			OutputSupplier connectionHolder,
			ColorSource colorProvider) throws Exception {
		// The executor is created before the editor because the editor's completion source comes
		// from the executor's session; the editor sits above the result tabs in a vertical sash.
		super(parent, style);
		this.connection = connection;
		// With a connection holder, the address comes from the server description it supplies,
		// which is cast to ServerDescription2; otherwise it comes from the connection's primary
		// server.
		connectionName = connectionHolder == null ? 
				connection.getPrimaryServer().toAddress() : ((ServerDescription2) connectionHolder.get()).toAddress();
		this.databaseName = databaseName;
		// userName starts as the server monitor's name, or as empty when the connection or its
		// monitor is null.
		userName = connectionNameOf(connection);
		this.host = host;
		this.connectionHolder = connectionHolder;
		this.colorProvider = colorProvider;
		this.retainPreviousTabs = 
				AppSettings.getInstance().getShellSettings().isRetainTabs();
		this.rawShellMode = 
				AppSettings.getInstance().getShellSettings().isRawShell();
		this.shellProcess = createShellProcess();

		// Stops the shell process when the panel goes away, so it does not outlive the UI.
		addDisposeListener(e -> {
			if (shellProcess != null) {
				shellProcess.destroy();
			}
		});
		
		setLayout(GridLayoutBuilder.builder().margins(0, 0).create());
		createConnectionBar(this);
		createToolBar(this);
		Composite splitContainer = new Composite(this, SWT.NONE);
		splitContainer.setLayoutData(LayoutDataBuilder.builder().grab(true, true).create());
		splitContainer.setLayout(GridLayoutBuilder.builder().margins(0, 0).create());
		SashPanel sash = new SashPanel(splitContainer, SWT.VERTICAL | SWT.SMOOTH);
		sash.setLayoutData(LayoutDataBuilder.builder().grab(true, true).create());
		sash.setLayout(GridLayoutBuilder.builder().margins(0, 0).create());
		sash.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));

		CompletionSource completionSource = completionSourceFor(shellProcess.getExecutor());

		editor = new CodeEditor(sash, SWT.BORDER, 25, completionSource, this::updateRunButtons);
		editor.setLayoutData(LayoutDataBuilder.builder().grab(true, true).create());
		
		// The verify-key listener sees keys before the text widget inserts them, so shortcuts can
		// consume them by setting doit to false.
		editor.getViewer().getTextWidget().addVerifyKeyListener(createKeyListener());
		
		setupCompletion();
		setupEditorMenu();

		// Any text change marks the script dirty and re-evaluates whether Execute Selection may be
		// enabled.
		editor.getViewer().getTextWidget().addModifyListener(e -> {
			setDirty(true);
			runSelectionItem.setEnabled(isTextSelected());
		});
		editor.getViewer().addSelectionChangedListener(e -> {
			if (e.getSelection() instanceof TextSelection) {
				TextSelection selection = (TextSelection) e.getSelection();
				runSelectionItem.setEnabled(!selection.getText().isEmpty());
			}
		});

		// Setting the template text fires the modify listener and marks the panel dirty; the final
		// setDirty(false) undoes that.
		insertFindTemplate(initialText);
		resultTabs = createResultTabs(sash);

		// Gives the editor two fifths of the height and the results three fifths.
		sash.setWeights(new int[] {2, 3});

		layout(true, true);
		// A placeholder message is shown until onCommandResult replaces it with the shell's first
		// output.
		showResult(createMessageResult("Connecting...", "<connect>"));
		
		// Focus is requested after the constructor returns, once the display runs pending
		// runnables.
		getDisplay().asyncExec(editor::setFocus);
		
		// Must stay last: insertFindTemplate and editor setup fire modify events that set the
		// dirty flag.
		setDirty(false);
	}

	/**
	 * Returns the server monitor's name, or an empty string when the connection or its monitor is
	 * null.
	 */
	private static String connectionNameOf(Connection3 connection) {
		String name = "";
		if (connection != null && connection.getServerMonitor() != null) {
			name = connection.getServerMonitor().getName();
		}
		return name;
	}

	private void insertFindTemplate(String initialText) {
		// Null or blank text leaves the editor empty. For a simple name "orders" the text becomes
		// "\ndb.orders.find({})\n"; other names use bracket syntax with ShellTextUtils.quoteName.
		if (!Strings.nullToEmpty(initialText).trim().isEmpty()) {
			StringBuilder template = new StringBuilder("\ndb");
			if (ShellTextUtils.isSimpleName(initialText)) {
				template.append('.').append(initialText);
			} else {
				template.append('[').append(ShellTextUtils.quoteName(initialText)).append(']');
			}
			template.append(".find({})\n");
			String initialQuery = template.toString();
			StyledText textWidget = editor.getViewer().getTextWidget();
			textWidget.setText(initialQuery);
			// place caret in braces
			textWidget.setCaretOffset(initialQuery.length() - 3);
		}
	}

	private CTabFolder createResultTabs(SashPanel sash) {
		// The selection and focus listeners keep the host window's menus and focus in step with
		// the chosen result tab.
		CTabFolder resultTabs_ = SwtUtils.createTabFolder(sash);
		resultTabs_.addSelectionListener(new ResultTabSelectionListener(this, resultTabs_));
		resultTabs_.addFocusListener(new ResultTabFocusListener(this));
		return resultTabs_;
	}

	private RawShellOutputPart createMessageResult(String text, String tag) {
		// The message is wrapped as a raw shell output part of a one-command execution, so
		// showResult displays it like real shell output under the given tag.
		ShellExecuteCommand request = new ShellExecuteCommand(tag, true, e -> null);
		Command execution = new Command(
				tag, 
				request, 
				1, 
				false);
		return new RawShellOutputPart(
				new ShellOutput(text, TextUtils.countLines(text)), 
				execution);
	}

	private void setupCompletion() {
		// Called again by restartShell after the viewer is reconfigured for the new shell.
		editor.getViewer().getContentAssistantFacade().addCompletionListener(
				new CompletionListener(this));
	}

	// ======== Connection bar ========

	private void createConnectionBar(Composite parent) {
		// The bar holds a stack layout that switches between the connecting panel with the restart
		// link and the connected panel with the user, host and database labels; nothing is on top
		// until showConnectingPanel or showConnectedPanel runs.
		connectionBar = new Composite(parent, SWT.NONE);
		connectionBar.setLayout(GridLayoutBuilder.builder().create());
		connectionBar.setLayoutData(LayoutDataBuilder.builder().grab(true, false).create());
		
		connectionStackLayout = new StackLayout();
		connectionStack = new Composite(connectionBar, SWT.NONE);
		connectionStack.setLayout(connectionStackLayout);
		connectionStack.setLayoutData(LayoutDataBuilder.horizontalBuilder().grab(true, false).create());
		
		// ---- Connecting panel ----
		
		connectingPanel = new Composite(connectionStack, SWT.NONE);
		connectingPanel.setLayout(
				GridLayoutBuilder.compactBuilder()
				.spacing(5, 3)
				.padding(0, 0, 5, 0)
				.create());
		connectingPanel.setLayoutData(LayoutDataBuilder.builder().grab(true, false).create());

		// Empty until the shell terminates; RestartLinkListener reacts to clicks on its anchor.
		restartLink = new Link(connectingPanel, SWT.NONE);
		restartLink.setLayoutData(LayoutDataBuilder.builder().grab(true, false).create());
		restartLink.addSelectionListener(new RestartLinkListener(this));
		resetRestartLink();

		// ---- Connected panel ----

		connectedPanel = new Composite(connectionStack, SWT.NONE);
		// Six columns hold three icon and label pairs: user, host and database.
		connectedPanel.setLayout(
				GridLayoutBuilder.compactBuilder()
				.columns(6)
				.margins(2, 5)
				.padding(0, 0, 2, 0)
				.create());
		connectedPanel.setLayoutData(LayoutDataBuilder.builder().grab(true, false).create());

		userIcon = new Label(connectedPanel, SWT.NONE);
		userIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/user.png"));
		userIcon.setLayoutData(
				LayoutDataBuilder.builder()
				.alignment(SWT.LEFT, SWT.CENTER)
				.grabHorizontal(true)
				.create());
		
		userLabel = new Label(connectedPanel, SWT.NONE);
		userLabel.setLayoutData(LayoutDataBuilder.builder().grabHorizontal(true).create());

		hostIcon = new Label(connectedPanel, SWT.NONE);
		hostIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database_server.png"));
		// Stays hidden until updateConnectionStatus sees a non-empty connection name; the database
		// icon follows the same rule.
		hostIcon.setVisible(false);
		
		hostLabel = new Label(connectedPanel, SWT.NONE);
		hostLabel.setLayoutData(LayoutDataBuilder.builder().create());
		
		databaseIcon = new Label(connectedPanel, SWT.NONE);
		databaseIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database.png"));
		databaseIcon.setVisible(false);
		
		databaseLabel = new Label(connectedPanel, SWT.NONE);
		databaseLabel.setLayoutData(LayoutDataBuilder.builder().create());
	}

	private void updateConnectionLabels(String newCxnName, String newDatabaseName, String newUserName) {
		// The labels show text truncated by TextUtils.truncate to 44 characters, while their
		// tooltips keep the full values.
		int maxLength = 44;
		hostLabel.setToolTipText(newCxnName);
		hostLabel.setText(TextUtils.truncate(newCxnName, maxLength));
		databaseLabel.setToolTipText(newDatabaseName);
		databaseLabel.setText(TextUtils.truncate(newDatabaseName, maxLength));
		userLabel.setToolTipText(newUserName);
		userLabel.setText(TextUtils.truncate(newUserName, maxLength));
	}

	// ======== Tool bar ========

	private void createToolBar(Composite parent) {
		Composite toolbarContainer = new Composite(parent, SWT.NONE);
		toolbarContainer.setLayoutData(LayoutDataBuilder.builder().grab(true, false).create());
		toolbarContainer.setLayout(GridLayoutBuilder.builder().columns(5).margins(0, 0).padding(0, 0, 2, 3).create());

		// Used as the width of each separator, giving a gap of one icon between tool groups.
		int iconSize = 16;
		
		ToolBar tb1 = new ToolBar(toolbarContainer, SWT.FLAT);
		tb1.setLayoutData(LayoutDataBuilder.builder().create());
		toolBar = tb1;
		
		ToolItem open = new ToolItem(tb1, SWT.PUSH);
		open.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/open.png"));
		open.setToolTipText("&Open a script");
		open.addSelectionListener(new OpenScriptListener(this));

		// Pop-up menu opened by SaveDropdownListener from the save item's drop-down arrow.
		Menu saveMenu = new Menu(getShell(), SWT.POP_UP);
		AcceleratorMenuItem menuItem = new AcceleratorMenuItem(saveMenu, SWT.PUSH);
		menuItem.setText("Save the current script");
		menuItem.addSelectionListener(new SaveScriptListener(this));

		menuItem = new AcceleratorMenuItem(saveMenu, SWT.PUSH);
		menuItem.setText("Save the current script as...");
		menuItem.addSelectionListener(new SaveScriptAsListener(this));

		ToolItem save = new ToolItem(tb1, SWT.DROP_DOWN);
		save.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/save.png"));
		save.setToolTipText("Save the current script");
		save.addSelectionListener(new SaveDropdownListener(this, save, saveMenu));
		
		// A separator with a disabled zero-size label as its control renders as an empty gap
		// instead of a line.
		ToolItem spacer = new ToolItem(tb1, SWT.SEPARATOR);
		spacer.setWidth(iconSize);
		Label line = new Label(tb1, SWT.NONE);
		line.setEnabled(false);
		line.setSize(0, 0);
		spacer.setControl(line);

		runScriptItem = new ToolItem(tb1, SWT.PUSH);
		runScriptItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute.png"));
		runScriptItem.setToolTipText("Execute entire script (F5)");
		// Tags the item with a component id that other code can look up through getData.
		runScriptItem.setData("@@_3T_COMPONENT_ID_@@", "RUN_INTELLISHELL_SCRIPT_BUTTON");
		runScriptItem.addSelectionListener(new RunScriptListener(this));

		runCursorItem = new ToolItem(tb1, SWT.PUSH);
		runCursorItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute_cursor.png"));
		runCursorItem.setToolTipText("Execute statement at cursor (" + "F6" + ")");
		runCursorItem.addSelectionListener(new RunCursorListener(this));

		runSelectionItem = new ToolItem(tb1, SWT.PUSH);
		runSelectionItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute_selection_gt.png"));
		runSelectionItem.setToolTipText("Execute selection (F9)");
		runSelectionItem.addSelectionListener(new RunSelectionListener(this));
		// Starts disabled, since the editor has no selection yet.
		runSelectionItem.setEnabled(false);

		spacer = new ToolItem(tb1, SWT.SEPARATOR);
		spacer.setWidth(iconSize);
		line = new Label(tb1, SWT.NONE);
		line.setEnabled(false);
		line.setSize(0, 0);
		spacer.setControl(line);

		ToolItem clearResultsItem = new ToolItem(tb1, SWT.PUSH);
		clearResultsItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/clear_result_tabs_gt.png"));
		clearResultsItem.setToolTipText("Clear the result tabs");
		clearResultsItem.addSelectionListener(new ClearResultsListener(this));

		retainTabsItem = new ToolItem(tb1, SWT.CHECK);
		retainTabsItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/retain_previous_tabs_gt.png"));
		retainTabsItem.setToolTipText("Retain previous result tabs (" + 
				SwtUtils.shortcutText(SWT.MOD3 + SWT.MOD2 + 'P') + ")");
		retainTabsItem.addSelectionListener(new RetainTabsListener(this));
		// The check items start from the persisted shell settings loaded in the constructor.
		retainTabsItem.setSelection(retainPreviousTabs);

		spacer = new ToolItem(tb1, SWT.SEPARATOR);
		spacer.setWidth(iconSize);
		line = new Label(tb1, SWT.NONE);
		line.setEnabled(false);
		line.setSize(0, 0);
		spacer.setControl(line);

		rawShellItem = new ToolItem(tb1, SWT.CHECK);
		rawShellItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/shell_tn.png"));
		rawShellItem.setToolTipText("Raw shell mode - pass commands to the shell and show shell output directly (" + 
				SwtUtils.shortcutText(SWT.MOD3 + SWT.MOD2 + 'R') + ")");
		rawShellItem.addSelectionListener(new RawShellListener(this));
		rawShellItem.setSelection(rawShellMode);

		Link link = new Link(toolbarContainer, SWT.NONE);
		link.setLayoutData(
				LayoutDataBuilder.builder()
				.alignment(SWT.BEGINNING, SWT.CENTER)
				.padding(17,  Platform.isMac() ? 4 : 2)
				.create());
		link.setText("<a>Shell Methods Reference</a>");
		link.addSelectionListener(new ShellMethodsLinkListener(this));

		// The whole tool bar stays disabled until onCommandResult reports a connected shell.
		toolBar.setEnabled(false);
	}

	final void toggleRetainTabs() {
		// Flips the flag, syncs the check item and persists the choice, so new panels start with
		// the same setting.
		retainPreviousTabs = !retainPreviousTabs;
		retainTabsItem.setSelection(retainPreviousTabs);
		AppSettings.getInstance().getShellSettings().setRetainTabs(retainPreviousTabs);
		Logger.debug("retainPreviousResultTabs = " + retainPreviousTabs);
	}
	
	final void toggleRawShell() {
		// Only commands built after the toggle use the new mode, since runCommands reads
		// rawShellMode when it creates each ShellExecuteCommand.
		rawShellMode = !rawShellMode;
		rawShellItem.setSelection(rawShellMode);
		AppSettings.getInstance().getShellSettings().setRawShell(rawShellMode);
		Logger.debug("showRawShellOutput = " + rawShellMode);
	}

	// ======== Editor context menu ========

	private void setupEditorMenu() {
		Menu menu = editor.getContextMenu();
		// The listener receives the menu so it can rebuild entries each time the menu is shown.
		menu.addMenuListener(new EditorMenuListener(this, menu));
	}

	// ======== Top-level control ========

	private void resetRestartLink() {
		// The bar is laid out again because the link's text and height have changed.
		restartState = RestartState.NONE;
		restartLink.setText("");
		connectionBar.layout();
	}

	private ShellCommandExecutor createShellProcess() throws Exception {
		// The executor reports results to onCommandResult and process exit to onShellTerminated;
		// both callbacks post their UI work to the display thread themselves.
		return new ShellCommandExecutor(connection, databaseName, this::onCommandResult, this::onShellTerminated, null, connectionHolder);
	}

	// ======== Connection lifecycle ========

	public void onCommandResult(ShellOutput output) {
		// Empty output is replaced by a single newline with the same status, so the message tab
		// always has at least one line.
		ShellOutput displayedOutput = output.getLineCount() > 0 ? 
				output 
				: new ShellOutput("\n", 1, output.getStatus(), 
						output.isProcessFailedToStart());
		
		getDisplay().asyncExec(() -> {
			if (isDisposed() || getDisplay().isDisposed()) {
				return;
			}
			// If the process failed to start, nothing is appended. Otherwise a "Connected" notice
			// follows: "abc" gets two newlines first, while "abc\n" gets one, so a blank line
			// always precedes the notice.
			String epilogue = displayedOutput.isProcessFailedToStart() ? 
					"" : 
					(displayedOutput.getText().endsWith("\n") ? 
							"\n" :   // Add one newline unless text already ends with one.
							"\n\n"   // This ensures a blank line before prompt.
					) + 
					"Connected: you can now execute commands from the editor above.";
			showResult(
					createMessageResult(
							displayedOutput.getText() + epilogue, 
							"<connected>"));
			// After showing the message, the panel is marked connected and the tool bar is
			// enabled, which unlocks every execute entry point.
			updateConnectionStatus(displayedOutput);
			executing = false;
			connected = true;
			toolBar.setEnabled(true);
		});
	}

	private CompletionSource completionSourceFor(ShellSession session) {
		// The host's controller builds the completion source for the given shell session.
		return host.controller.createResultHandler(session);
	}

	final void restartShell() throws Exception {
		// The old process is destroyed before a new one starts, and the connecting message is
		// shown while it starts.
		if (shellProcess != null) {
			shellProcess.destroy();
		}
		showResult(createMessageResult("Connecting...", "<connect>"));
		shellProcess = createShellProcess();
		// Completion asks the new shell, so the editor is configured again with its session.
		editor.getViewer().unconfigure();
		// The viewer is reconfigured with a completion source from the new executor's session, and
		// the completion listener is then added again.
		editor.getViewer().configure((SourceViewerConfiguration) editor.configureMode(completionSourceFor(shellProcess.getExecutor())).getRight());
		setupCompletion();
		// shellReady must be set before updateRunButtons, or the buttons would stay disabled.
		shellReady = true;
		editor.setEnabled(true);
		toolBar.setEnabled(true);
		updateRunButtons();
		resetRestartLink();
		
		layout(true, true);
		editor.setFocus();
	}

	// ======== Execution ========

	final void executeAtCursor() {
		// Runs the statement under the caret, passed as an empty range at the caret offset.
		if (!connected || executing) return; 

		int position = editor.getViewer().getTextWidget().getCaretOffset();
		executeRange(new Point(position, position), ExecuteMode.EXECUTE_AT_CURSOR);
	}

	private void executeSelectionOrCursor() {
		// Bound to MOD1+Enter: a collapsed selection means the statement at the cursor, anything
		// else means the selected text.
		if (!connected || executing) return; 

		Point selection = getSelectionOrCaret();
		executeRange(selection, selection.x == selection.y ? ExecuteMode.EXECUTE_AT_CURSOR : ExecuteMode.EXECUTE_SELECTION);
	}

	private void executeRange(Point range, ExecuteMode mode) {
		// The whole editor is checked first, so an editor with nothing to run reports that before
		// any statement is extracted.
		String textInEditor = editor.getViewer().getTextWidget().getText();
		if (textInEditor.trim().isEmpty() || isValidScript(textInEditor)) {
			showNoCommandsMessage(mode);
			return;
		}

		// Offsets come from the widget, and extraction uses the same raw text, so the parser's
		// token indices line up with the range.
		String rawCommand = extractCommandAt(range, textInEditor);
		boolean atCursor = range.x == range.y;
		if (rawCommand.trim().isEmpty() || isValidScript(rawCommand)) {
			showNoCommandsMessage(mode);
			return;
		}
		String normalizedCommand = ShellTextUtils.normalizeScript(rawCommand);
		// includeScript is true here, so the warning quotes the extracted statement, since the
		// user did not select it explicitly.
		if (reportSyntaxErrors(
				normalizedCommand, 
				atCursor ? "statement at the current cursor position" : "selection", 
						atCursor, 
						true)) {
			return;
		}

		Telemetry.INSTANCE.logExecutedQueryInIntelliShell(
				mode.toString(), 
				rawShellMode, 
				retainPreviousTabs, 
				AppSettings.getInstance().getSessionInfo().toString());
		runCommands(normalizedCommand);
	}

	private Point getSelectionOrCaret() {
		// SWT returns the selection as start in x and end in y; when they are equal, both are set
		// to the caret offset.
		Point selection = editor.getViewer().getTextWidget().getSelection();
		if (selection.x == selection.y) {
			int position = editor.getViewer().getTextWidget().getCaretOffset();
			selection.x = position;
			selection.y = position;
		}
		return selection;
	}

	/*
	 * Returns the text of the command blocks that contain the given range,
	 * or else of the first block touching it.
	 */
	private String extractCommandAt(Point caretPos, String textInEditor) {
		// When several blocks overlap the range, their elements are merged into one span, so any
		// text between those blocks runs too. An empty result tells the callers there is no
		// command.
		List<CommandSpan> blocks = ShellCommandParser.groupCommands(textInEditor);
		List<SourceElementContext> containing = blocks.stream()
				.filter(b -> b.overlaps(caretPos))
				.flatMap(b -> b.getSourceElements().stream())
				.collect(Collectors.toList());
		if (!containing.isEmpty()) {
			return extractText(containing, textInEditor);
		} else {
			// If no block overlaps, the first block for which isFollowedByNewline holds at the
			// caret is used.
			for (CommandSpan block : blocks) {
				if (block.isFollowedByNewline(caretPos)) {
					return extractText(block.getSourceElements(), textInEditor);
				}
			}
		}
		return "";
	}

	private String extractText(List<SourceElementContext> tokens, String textInEditor) {
		// Takes the smallest start and the largest stop over all elements; a missing start counts
		// as 0 and a missing stop as the last character. Stop indices are inclusive, so elements
		// covering 4..9 and 15..20 give substring(4, 21).
		int start = Integer.MAX_VALUE;
		int end = Integer.MIN_VALUE;
		for (SourceElementContext token : tokens) {
			start = Math.min(
					token.getStart() == null ?
							0 
							: token.getStart().getStartIndex(), 
							start);
			end = Math.max(
					token.getStop() == null ? 
							textInEditor.length() - 1 
							: token.getStop().getStopIndex(), 
							end);
		}
		return textInEditor.substring(start, end + 1);
	}

	final void executeScript() {
		// Passes the full editor text; executeText reads the editor again when that text is empty.
		if (!connected || executing) return; 

		executeText(editor.getViewer().getTextWidget().getText(), ExecuteMode.EXECUTE_SCRIPT);
	}

	final void executeSelection() {
		if (!connected || executing) return; 

		// Passes the selected text; an empty selection makes executeText fall back to the whole
		// editor text.
		executeText(editor.getViewer().getTextWidget().getSelectionText(), ExecuteMode.EXECUTE_SELECTION);
	}

	private void executeText(String textInEditor, ExecuteMode mode) {
		// An empty argument stands for the whole editor text. executingEntireScript, and so the
		// "script" wording, depend only on that emptiness and not on the mode.
		boolean executingEntireScript = textInEditor.isEmpty();
		String script = executingEntireScript ? 
				Strings.nullToEmpty(editor.getViewer().getTextWidget().getText()).trim() 
				: Strings.nullToEmpty(textInEditor).trim();
		
		if (script.isEmpty() || isValidScript(script)) {
			showNoCommandsMessage(mode);
			return;
		}
		String normalizedScript = ShellTextUtils.normalizeScript(script);

		// singular is true and includeScript false, so the warning names the script or selection
		// without quoting it.
		if (reportSyntaxErrors(
				normalizedScript, 
				executingEntireScript ? "script" : "selection", 
						true, 
						false)) {
			return;
		}

		Telemetry.INSTANCE.logExecutedQueryInIntelliShell(
				mode.toString(), 
				rawShellMode, 
				retainPreviousTabs, 
				AppSettings.getInstance().getSessionInfo().toString());
		runCommands(normalizedScript);
	}

	public void showNoCommandsMessage(ExecuteMode executeMode) {
		// The default texts cover EXECUTE_SCRIPT and any other mode not matched below.
		String title = "Script contains no executable commands";
		String message = "The script you are attempting to execute contains no executable commands.";

		if (ExecuteMode.EXECUTE_AT_CURSOR.equals(executeMode)) {
			title = "No executable commands at cursor";
			message = "There are no executable commands at the current cursor position.";
		} else if (ExecuteMode.EXECUTE_SELECTION.equals(executeMode)) {
			title = "Selection contains no executable commands";
			message = "The selection you are attempting to execute contains no executable commands.";
		}

		Dialogs.openInformation(getShell(), title, message);
	}

	public boolean reportSyntaxErrors(String script, String description, boolean singular, boolean includeScript) {
		// Returns true when a warning was shown, and callers then abort. Messages come from
		// SyntaxErrorListener; if it collects none but the parser still counts syntax errors, a
		// generic "invalid" warning is used.
		final ScriptSource scriptParser = new ScriptSource(script);
		final ParseResult parseResult = scriptParser.parse();
		final List<String> parseErrors = new ArrayList<String>();
		final ParseTreeWalker walker = ParseTreeWalker.DEFAULT;
		walker.walk(new SyntaxErrorListener(this, parseErrors), parseResult.getTree());

		if (!parseErrors.isEmpty()) {
			List<String> lines = Splitter.on('\n').splitToList(script);
			// Only the first 10 lines are quoted, followed by "...". Errors are capped the same
			// way, so 15 errors become 11 list entries and the plural "errors".
			if (lines.size() > 10) {
				lines = new ArrayList<String>(lines.subList(0, 10));
				lines.add("...");
			}
			if (parseErrors.size() > 10) {
				List<String> top = new ArrayList<String>(parseErrors.subList(0, 10));
				top.add("...");
				parseErrors.clear();
				parseErrors.addAll(top);
			}
			Dialogs.showWarning(
					getShell(), 
					"Script contains errors", 
					"The " + description + (includeScript ? ":\n\n" + Joiner.on('\n').join(lines) + "\n\n" : " ")
					+ "cannot be executed as " + (singular ? "it contains" : "they contain") 
					+ " the following " + TextUtils.pluralize("error", parseErrors.size()) + ":\n\n" 
					+ Joiner.on('\n').join(parseErrors));
			return true;
		} else if (parseResult.getNumberOfSyntaxErrors() > 0) {
			List<String> lines = Splitter.on('\n').splitToList(script);
			if (lines.size() > 10) {
				lines = new ArrayList<String>(lines.subList(0, 10));
				lines.add("...");
			}
			Dialogs.showWarning(
					getShell(), 
					"Script contains errors", 
					"The " + description + (includeScript ? ":\n\n" + Joiner.on('\n').join(lines) + "\n\n" : " ")
					+ (singular ? "is" : "are") 
					+ " invalid and cannot be executed.");
			return true;
		}
		return false;
	}

	private boolean isValidScript(String script) {
		final ScriptSource scriptParser = new ScriptSource(script);
		final ParseResult parseResult = scriptParser.parse();
		// Single-element arrays act as mutable counters that the listener updates during the walk.
		final int[] numSyntaxErrors = { 0 };
		final int[] numSemanticErrors = { 0 };
		final ParseTreeWalker walker = ParseTreeWalker.DEFAULT;
		walker.walk(new ErrorCountingListener(this, numSyntaxErrors, numSemanticErrors), parseResult.getTree());
		// isValidScript is true only when the parser reports no error and the listener counts no
		// statement and no function: the script holds nothing to run.
		return parseResult.getNumberOfSyntaxErrors() == 0 && numSemanticErrors[0] == 0 && numSyntaxErrors[0] == 0;
	}
	
	private void runCommands(String commands) {
		// Blank input returns before any operation starts, so executing and the pending tab stay
		// unchanged.
		if (Strings.nullToEmpty(commands).trim().isEmpty()) {
			return;
		}
		// Marks the operation as running and shows the cancellable tab before the background work
		// starts.
		confirmDiscardOperation();
		// The captured sequence lets callbacks recognise that a discard or a later run has
		// replaced this one.
		int sequence = ++runSequence;

		(new NamedThread(() -> {
			try {
				// Each result part arrives through this callback on the executor's thread and is
				// posted to the UI thread before it touches widgets.
				shellProcess.executeCommand(new ShellExecuteCommand(commands, rawShellMode, e -> {
					if (isDisposed()) {
						return null;
					}
					getDisplay().asyncExec(() -> {
						if (sequence != runSequence) {
							return; // user has changed to a different operation
						}
						if (isDisposed()) {
							return; // panel is closed
						}
						showResult((OutputPart) e);
					});
					return null;
				}));
			} catch (Exception e) {
				// A failure to submit is shown on the UI thread, and showExecutionError then ends
				// the operation.
				getDisplay().asyncExec(() -> showExecutionError(e));
			}
		}, "IntelliShell::executeCommands")).start();
	}

	public void showExecutionError(Exception e) {
		// Besides reporting the error, ends the operation so the run buttons are enabled again.
		Logger.debug(e, "Execution error");
		Dialogs.showError(getShell(), "Unable to execute commands", 
				"Unable to execute the selected commands", e);
		finishOperation();
	}

	final void layoutResultTabs() {
		SwtUtils.relayout(resultTabs);
	}
	
	public AbstractDocsView getSelectedDocsView() {
		// Returns null when no tab is selected, the tab is disposed, or its control is a text
		// result panel rather than a document view.
		CTabItem selected = resultTabs.getSelection();
		if (selected == null || selected.isDisposed()) {
			return null;
		} else {
			if (selected.getControl() instanceof AbstractDocsView) {
				return (AbstractDocsView) selected.getControl();
			} else {
				return null;
			}
		}
	}
	
	@Override
	public boolean exportSelectedData() {
		// Only views that also implement DocumentsViewListener can export; any other selection
		// produces a "No exportable data" warning.
		AbstractDocsView docsView = getSelectedDocsView();
		if (docsView instanceof DocumentsViewListener) {
			return ((DocumentsViewListener) docsView).startExport();
		} else {
			Dialogs.showWarning(getShell(), "Export", "No exportable data");
			return false;
		}
	}

	@Override
	public void setExportScope(ExportScope scope) {
		// The scope is passed to the selected view when it can take it; the host menus are
		// refreshed either way.
		AbstractDocsView docsView = getSelectedDocsView();
		if (docsView instanceof DocumentsViewListener) {
			((DocumentsViewListener) docsView).configure(scope);
		}
		host.updateMenus();
	}
	
	/** Starts the result export of this panel. */
	@Override
	public boolean startExport() {
		return exportSelectedData();
	}

	private Composite createResultPanel(Composite parent) {
		// Container for text results: a code editor that fills it and a duration label below.
		Composite resultPanel = new Composite(parent, SWT.NONE);
		resultPanel.setLayoutData(LayoutDataBuilder.builder().grab(true, true).create());
		resultPanel.setLayout(GridLayoutBuilder.builder().margins(0, 0).create());
		return resultPanel;
	}

	// ======== Result display ========

	public void showResult(OutputPart event) {
		// Must run on the UI thread. Parts with a new originating command id start a run, whose
		// tabs are selected and which returns focus to the editor. Later parts of the same run add
		// tabs without changing the selection.
		if (resultTabs.isDisposed()) {
			return;
		}
		// The previous id is kept so an empty ProcessTextPart can undo the id switch and not count as a
		// new result.
		UUID previousResultId = currentResultId;
		UUID newResultId = event.getCommand().getOriginatingExecuteCommand().getId();
		boolean sameId = newResultId.equals(currentResultId);
		if (!sameId) {
			currentResultId = newResultId;
			// Tabs are cleared unless retain mode is on and results have already been shown. The
			// "Connected" message arrives before connected is set, so the first real result clears
			// it even in retain mode.
			if (!retainPreviousTabs || !resultsShown) {
				clearResultTabs();
			}
		}

		// Only results shown while connected count, so the startup messages never set
		// resultsShown.
		if (connected) {
			resultsShown = true;
		}
		
		// Passed as the line-length argument to TextUtils.formatTooltip for every tab tooltip
		// below.
		int tabTooltipLineLength = 10;

		if (event instanceof LiveDocumentCollectionPart) {
			// A live collection query gets a QueryResultView, which loads the call's pipeline
			// itself over the panel's connection.
			LiveDocumentCollectionPart queryEvent = (LiveDocumentCollectionPart) event;
			CTabItem tab = SwtUtils.addTab(resultTabs, SWT.CLOSE);
			tab.setText(" " + queryEvent.getTitle());
			tab.setToolTipText(
					TextUtils.formatTooltip(
							tabTooltipLineLength, 
							true, 
							queryEvent.getCommand().getRawSource()));

			DocumentsView panel = new QueryResultView(
					this, 
					resultTabs, 	
					host.controller, 
					AppSettings.getInstance().getSessionInfo());
			panel.setElapsed(queryEvent.getDuration());
			CollectionMethodCall methodCall = queryEvent.getCollectionMethodCall();
			// Uses the database named in the method call when there is one, otherwise the panel's
			// current database.
			panel.loadPipeline(connection, 
					methodCall.getDatabaseName() == null ? databaseName : methodCall.getDatabaseName(),
							methodCall.getCollectionName(), 
							methodCall.getMethodCallChain());
			panel.setExportEnabled(true);
			panel.setSourceLabel("IntelliShell output");

			tab.setControl(panel);
			if (!sameId) {
				resultTabs.setSelection(tab);
				host.setShellMenuEnabled(true, getShell());
				panel.setFocusTarget(editor.getViewer().getTextWidget());
			}
		} else if (event instanceof LiveCursorPart) {
			LiveCursorPart liveEvent = (LiveCursorPart) event;
			CTabItem tab = SwtUtils.addTab(resultTabs, SWT.CLOSE);
			tab.setText(" " + liveEvent.getTitle());
			tab.setToolTipText(
					TextUtils.formatTooltip(
							tabTooltipLineLength, 
							true, 
							liveEvent.getCommand().getRawSource()));

			// A live cursor gets its own view, which also receives the tab it lives in.
			final LiveCursorView panel = new LiveCursorResultView(
					this, 
					resultTabs, 
					liveEvent.getCursor(), 
					host.controller, 
					AppSettings.getInstance().getSessionInfo(),
					tab);
			panel.setExportable(true);
			panel.setSourceName("IntelliShell output");
			panel.setElapsed(liveEvent.getDuration());

			tab.setControl(panel);
			if (!sameId) {
				resultTabs.setSelection(tab);
				host.setShellMenuEnabled(true, getShell());
				panel.setFocusControl(editor.getViewer().getTextWidget());
			}
		} else if (event instanceof StaticDocumentPart) {
			StaticDocumentPart listEvent = (StaticDocumentPart) event;
			CTabItem tab = SwtUtils.addTab(resultTabs, SWT.CLOSE);
			tab.setText(" " + listEvent.getTitle());
			tab.setToolTipText(
					TextUtils.formatTooltip(
							tabTooltipLineLength, 
							true, 
							listEvent.getCommand().getRawSource()));

			// The last argument tells the view whether more than one document was returned.
			DocumentListView panel = new DocumentListResultView(
					this, 
					resultTabs, 
					host.controller, 
					AppSettings.getInstance().getSessionInfo(), 
					listEvent.getDocuments().size() > 1);
			panel.setExportEnabled(true);
			panel.setSourceName("IntelliShell Output");
			panel.setElapsed(listEvent.getDuration());
			panel.showDocuments(listEvent.getDocuments());
			tab.setControl(panel);
			if (!sameId) {
				resultTabs.setSelection(tab);
				host.setShellMenuEnabled(true, getShell());
				panel.setPendingFocusControl(editor.getViewer().getTextWidget());
			}
		} else if (event instanceof StaticArrayPart) {
			StaticArrayPart docsEvent = (StaticArrayPart) event;
			CTabItem tab = SwtUtils.addTab(resultTabs, SWT.CLOSE);
			tab.setText(" " + docsEvent.getTitle());
			tab.setToolTipText(
					TextUtils.formatTooltip(
							tabTooltipLineLength, 
							true, 
							docsEvent.getCommand().getRawSource()));

			// A single array field is shown through a DocumentConverter-backed view.
			ArrayDocumentView panel = new DocumentsResultView(
					this, 
					resultTabs, 
					host.controller, 
					AppSettings.getInstance().getSessionInfo(), 
					new DocumentConverter());
			panel.setExportEnabled(true);
			panel.setSourceName("IntelliShell output");
			panel.setElapsed(docsEvent.getDuration());
			panel.showDocument(docsEvent.getArrayField());
			tab.setControl(panel);
			if (!sameId) {
				resultTabs.setSelection(tab);
				host.setShellMenuEnabled(true, getShell());
				panel.setPendingFocusControl(editor.getViewer().getTextWidget());
			}
		} else if (event instanceof ProcessTextPart) {
			ProcessTextPart textEvent = (ProcessTextPart) event;
			boolean notEmpty = !Strings.nullToEmpty(textEvent.getText()).isEmpty();
			// Only the first command of a new run keeps an empty text tab; any other empty text is
			// skipped. When sameId holds, the restored id equals the current one, so the restore
			// changes nothing.
			boolean retainTab = textEvent.getCommand().getCommandNumber() == 1 && !sameId; 
			if (!notEmpty && !retainTab) {
				currentResultId = previousResultId;
			} else {
				CTabItem tab = SwtUtils.addTab(resultTabs, SWT.CLOSE);
				tab.setText(" " + textEvent.getTitle());
				tab.setToolTipText(
						TextUtils.formatTooltip(
								tabTooltipLineLength, 
								true, 
								textEvent.getCommand().getRawSource()));

				Composite resultPanel = createResultPanel(resultTabs);

				// Text output goes into a plain code editor instead of a document view, and the
				// host's shell menu is disabled for these tabs.
				CodeEditor jsonEditor = new CodeEditor(
						resultPanel, 
						SWT.NONE, 
						42
						);
				jsonEditor.setLayoutData(
						LayoutDataBuilder.builder().grab(true,  true).create());
				jsonEditor.getViewer().getTextWidget().setText(
						Strings.nullToEmpty(textEvent.getText()));
				new DurationLabel(
						SwtUtils.createChildPanel(resultPanel, 1), SWT.NONE)
				.setDuration(textEvent.getDuration());

				tab.setControl(resultPanel);
				if (!sameId) {
					resultTabs.setSelection(tab);
					host.setShellMenuEnabled(false, getShell());
				}
			}
		} else if (event instanceof RawShellOutputPart) {
			RawShellOutputPart messageEvent = (RawShellOutputPart) event;
			boolean notEmpty = !Strings.nullToEmpty(messageEvent.getShellOutput().getText()).isEmpty();
			// Unlike text parts, empty raw output is kept for the first command whatever the id,
			// and a skipped part leaves currentResultId switched.
			boolean retainTab = messageEvent.getCommand().getCommandNumber() == 1;
			if (!notEmpty && !retainTab) {
				// nothing to show
			} else {
				CTabItem tab = SwtUtils.addTab(resultTabs, SWT.CLOSE);
				tab.setText(" " + messageEvent.getTitle());
				tab.setToolTipText(
						TextUtils.formatTooltip(
								tabTooltipLineLength, 
								true,
								messageEvent.getCommand().getRawSource()));

				Composite resultPanel = createResultPanel(resultTabs);

				CodeEditor jsonEditor = new CodeEditor(resultPanel, SWT.NONE, 42);
				jsonEditor.setLayoutData(LayoutDataBuilder.builder().grab(true, true).create());
				jsonEditor.getViewer().getTextWidget().setData("@@_3T_COMPONENT_ID_@@", "INTELLISHELL_RAW_OUTPUT_TEXT");
				jsonEditor.getViewer().getTextWidget().setText(Strings.nullToEmpty(messageEvent.getShellOutput().getText()));
				new DurationLabel(SwtUtils.createChildPanel(resultPanel, 1), SWT.NONE)
				.setDuration(messageEvent.getDuration());

				tab.setControl(resultPanel);
				if (!sameId) {
					resultTabs.setSelection(tab);
					host.setShellMenuEnabled(false, getShell());
				}
			}
		}

		// Parts marked as possibly changing the connection refresh the bar from their shell
		// output.
		if (event.isMayHaveChangedConnectionStatus()) {
			updateConnectionStatus(event.getShellOutput());
		}
		// The last command of a run ends the operation: executing is cleared, the pending tab
		// removed and the buttons updated.
		if (event.getCommand().isLastCommand()) {
			finishOperation();
		}
		// On Linux, pack and relayout the result tabs, again after an async step.
		if (Platform.isLinux()) {
			resultTabs.pack(); 
			resultTabs.getParent().redraw();
			// The relayout is deferred until after the pack. When the shell is not ready, focus
			// stays where it is, for example on the restart link that onShellTerminated focuses.
			resultTabs.getDisplay().asyncExec(() -> {
				resultTabs.getParent().layout(true, true);
				if (shellReady) {
					editor.setFocus();
				}
			});
		} else {
			if (shellReady) {
				editor.setFocus();
			}
		}
	}

	// ======== Operation lifecycle ========

	private void confirmDiscardOperation() {
		// Starts an operation: sets executing, disables the run buttons and replaces any previous
		// pending tab with a new cancellable one.
		executing = true;
		updateRunButtons();
		if (pendingTab != null && !pendingTab.isDisposed()) {
			pendingTab.dispose();
		}
		pendingTab = SwtUtils.addCancellableTab(resultTabs, true, false, () -> {
			int answer = Dialogs.openMessageDialog(
					getShell(),
					"Discard Operation",
					"IntelliShell runs on top of a mongo shell process. To discard your current "
					+ "operation, the underlying mongo shell process will be terminated and "
					+ "relaunched.\n\nPlease note that this may not actually cancel the current "
					+ "operation on the server. Please consider using Studio 3T's Current Operations "
					+ "monitor to explicitly kill long-running, discarded operations.",
					3,
					"cancel_warning_intellishell",
					"Discard Operation",
					IDialogConstants.CANCEL_LABEL,
					true,
					1);
			// Any answer other than Discard leaves the operation running.
			if (answer != 0 /* = discard */) {
				return;
			}
			if (!SwtUtils.isTabShowing(pendingTab)) {
				pendingTab.dispose();
			}			
			++runSequence; // Increment to invalidate the current operation's callback.
			// restartRequested is set before the process is destroyed, so the termination callback
			// sees it and restarts instead of showing the restart link.
			restartRequested = true;
			shellProcess.destroy();
			finishOperation();
		});
		resultTabs.setSelection(pendingTab);
	}

	private void finishOperation() {
		// Reached from the last command's result, from an execution error and from a discard; each
		// of these leaves the panel ready to run again.
		executing = false;
		// The pending tab may already be disposed, for example by clearResultTabs when a new run
		// starts.
		if (pendingTab != null && !pendingTab.isDisposed()) {
			pendingTab.dispose();
		}
		pendingTab = null;
		updateRunButtons();
	}

	private void updateRunButtons() {
		// Also passed to the editor at construction as its change callback, so the buttons follow
		// editor state as well as execution state.
		if (!shellReady || executing) {
			disableRunButtons();
		} else {
			enableRunButtons();
		}
	}

	private void enableRunButtons() {
		runScriptItem.setEnabled(true);
		runCursorItem.setEnabled(true);
		// Execute Selection needs selected text as well as a ready, idle shell.
		runSelectionItem.setEnabled(!editor.getViewer().getTextWidget().getSelectionText().isEmpty());
	}

	private void disableRunButtons() {
		runScriptItem.setEnabled(false);
		runCursorItem.setEnabled(false);
		runSelectionItem.setEnabled(false);
	}

	// ======== UI updates from ShellCommandExecutor events ========

	public void clearResultTabs() {
		// Disposes every tab in the folder, which can include the pending tab.
		for (CTabItem tab : resultTabs.getItems()) {
			tab.dispose();
		}
	}

	private void updateConnectionStatus(ShellOutput output) {
		// While the shell is not ready, only the connecting panel is shown and the output is
		// ignored.
		if (!shellReady) {
			showConnectingPanel();
			return;
		}
		if (output == null) {
			return;
		}
		boolean statusChanged = false;
		ShellStatus status = output.getStatus();
		if (status != null && status.isStatusOk()) {
			String cxnStatus = describeConnection(status);
			String dbStatus = status.getDb();
			String userStatus = status.getUser();
			// The host, process and version description is compared with the cached name. An empty
			// host keeps the old name but still marks a change, so the labels are refreshed.
			if (!Objects.equals(cxnStatus, connectionName)) {
				Logger.debug("Connection has changed from '" + connectionName + "' to '" + cxnStatus + "'.");
				connectionName = Strings.isNullOrEmpty(status.getHost()) ? connectionName : cxnStatus;
				statusChanged = true;
			}
			if (!Objects.equals(dbStatus, databaseName)) {
				Logger.debug("Database has changed from '" + databaseName + "' to '" + dbStatus + "'.");
				databaseName = dbStatus;
				statusChanged = true;
			}
			if (!Objects.equals(userStatus, userName)) {
				Logger.debug("User has changed from '" + userName + "' to '" + userStatus + "'.");
				userName = userStatus;
				statusChanged = true;
			}
			// The current database is passed to the executor on every OK status, whether or not it
			// changed.
			shellProcess.setDatabaseName(databaseName);
		} else {
			Logger.debug("Status not OK: " + output.getStatus());
			// A status that is not OK clears the database whenever a connection or database was
			// cached. The connection name is cleared only when the executor interprets commands in
			// the shell.
			if (!Strings.isNullOrEmpty(connectionName) || databaseName != null) {
				if (shellProcess.isInterpretedInShell()) {
					connectionName = "";
				}
				databaseName = null;
				shellProcess.setDatabaseName(null);
				statusChanged = true;
			}
		}
		if (statusChanged) {
			// Label updates are posted to the display. User icon and label are excluded from the
			// layout when the user is empty, host and database icons are hidden when their values
			// are empty, and the bar's layout applies the exclusions.
			getDisplay().asyncExec(() -> {
				showConnectedPanel();
				updateConnectionLabels(
						Strings.nullToEmpty(connectionName), 
						Strings.nullToEmpty(databaseName), 
						Strings.nullToEmpty(userName));
				((GridData) userIcon.getLayoutData()).exclude = Strings.isNullOrEmpty(userName);
				((GridData) userLabel.getLayoutData()).exclude = Strings.isNullOrEmpty(userName);
				hostIcon.setVisible(!Strings.isNullOrEmpty(connectionName));
				databaseIcon.setVisible(!Strings.isNullOrEmpty(databaseName));
				connectionBar.layout(); // applies the 'exclude's
				getParent().redraw();
			});
		}
	}

	private void showConnectingPanel() {
		// Brings the restart link panel to the top and lays out the stack and the bar again so the
		// change shows.
		connectionStackLayout.topControl = connectingPanel;
		connectionStack.layout();
		connectionBar.layout();
	}

	private void showConnectedPanel() {
		connectionStackLayout.topControl = connectedPanel;
		connectionStack.layout();
		connectionBar.layout();
	}

	private String describeConnection(ShellStatus status) {
		// Host "h", process "p" and version "v" give "h (p-v) ", trailing space included. With no
		// host or process, and an executor that does not interpret commands in the shell, the
		// connection's own description is used.
		StringBuilder description = new StringBuilder();
		String host = Strings.nullToEmpty(status.getHost()).trim();
		if (!host.isEmpty()) {
			description.append(host);
			description.append(" ");
		}
		String serverDescription = Strings.nullToEmpty(status.getProcess()).trim();
		if (!serverDescription.isEmpty()) {
			description.append("(");
			description.append(serverDescription);
			String version = Strings.nullToEmpty(status.getVersion()).trim();
			if (!version.isEmpty()) {
				description.append("-");
				description.append(version);
			}
			description.append(") ");
		}
		if (description.length() == 0 && ! shellProcess.isInterpretedInShell()) {
			description.append(connection.describe());
		}
		return description.toString();
	}

	public void onShellTerminated() {
		// Reached when the shell process ends; it does nothing once the panel or the display is
		// gone.
		if (isDisposed() || getDisplay().isDisposed()) {
			return;
		}
		getDisplay().asyncExec(() -> {
			if (isDisposed()) {
				return;
			}
			shellReady = false;
			if (restartRequested) {
				try {
					// The flag is cleared before restarting, so if the new process ends later the
					// user gets the restart link instead of another automatic restart.
					restartRequested = false;
					restartShell();
				} catch (Exception e) {
					Dialogs.showException(getShell(), "Unable to restart shell", e);
				}
			} else {
				// Without a requested restart, the panel offers the link, shows the connecting
				// panel and disables the tool bar until the user restarts.
				restartState = RestartState.RESTART;
				restartLink.setText("The shell process has terminated. <a>Click here to restart</a>");
				showConnectingPanel();
				toolBar.setEnabled(false);
				layout(true, true);
				restartLink.setFocus();
			}
		});
	}

	// ======== Keyboard navigation ========

	private VerifyKeyListener createKeyListener() {
		return this::handleKeyPress;
	}
	
	private void handleKeyPress(VerifyEvent e) {
		if (keysSuppressed) {
			return;
		}
		// MOD1 is Ctrl, or Command on macOS. Every shortcut below checks the full modifier state,
		// so extra modifiers disable it. Setting doit to false stops the editor from also handling
		// the key.
		int shortcutLeft = SWT.MOD1;
		// F5 with no modifiers runs the whole script.
		if ((e.keyCode == SWT.F5)
				&& (e.stateMask & shortcutLeft) == 0
				&& (e.stateMask & SWT.SHIFT) == 0
				&& (e.stateMask & SWT.MOD3) == 0
				&& (e.stateMask & SWT.MOD4) == 0) {
			e.doit = false;
			executeScript();

		} else if ((e.keyCode == SWT.F6)
				&& (e.stateMask & shortcutLeft) == 0
				&& (e.stateMask & SWT.SHIFT) == 0
				&& (e.stateMask & SWT.MOD3) == 0
				&& (e.stateMask & SWT.MOD4) == 0) {
			// F6 with no modifiers runs the statement at the cursor.
			e.doit = false;
			executeAtCursor();

		} else if ((e.keyCode == SWT.F9)
				&& (e.stateMask & shortcutLeft) == 0
				&& (e.stateMask & SWT.SHIFT) == 0
				&& (e.stateMask & SWT.MOD3) == 0
				&& (e.stateMask & SWT.MOD4) == 0) {
			// F9 is consumed even without a selection, but then runs nothing.
			e.doit = false;
			if (isTextSelected()) {
				executeSelection();
			}

		} else if ((e.keyCode == SWT.CR)
				&& (e.stateMask & shortcutLeft) > 0
				&& (e.stateMask & SWT.SHIFT) == 0
				&& (e.stateMask & SWT.MOD3) == 0
				&& (e.stateMask & SWT.MOD4) == 0) {
			// MOD1+Enter runs the selection, or the statement at the cursor when nothing is
			// selected.
			e.doit = false;
			executeSelectionOrCursor();

		} else if ((e.keyCode == SWT.CR)
				&& (e.stateMask & shortcutLeft) > 0
				&& (e.stateMask & SWT.SHIFT) > 0
				&& (e.stateMask & SWT.MOD3) == 0
				&& (e.stateMask & SWT.MOD4) == 0) {
			// MOD1+Shift+Enter runs only a non-empty selection.
			e.doit = false;
			if (isTextSelected()) {
				executeSelection();
			}
		
		} else if (
				(e.keyCode == '/')
				&& (e.stateMask & shortcutLeft) > 0
				&& (e.stateMask & SWT.SHIFT) == 0
				&& (e.stateMask & SWT.MOD3) == 0
				&& (e.stateMask & SWT.MOD4) == 0
				||
				(e.keyCode == '7')
				&& (e.stateMask & shortcutLeft) > 0
				&& (e.stateMask & SWT.SHIFT) > 0
				&& (e.stateMask & SWT.MOD3) == 0
				&& (e.stateMask & SWT.MOD4) == 0
				) {
			// Both MOD1+/ and MOD1+Shift+7 toggle line comments.
			e.doit = false;
			toggleLineComment();

		} else if ((e.keyCode == 'p')
				&& (e.stateMask & shortcutLeft) == 0
				&& (e.stateMask & SWT.SHIFT) > 0
				&& (e.stateMask & SWT.MOD3) > 0
				&& (e.stateMask & SWT.MOD4) == 0) {
			// Alt+Shift+P toggles retaining result tabs and Alt+Shift+R below toggles raw shell
			// mode; SWT reports letter key codes in lower case.
			e.doit = false;
			toggleRetainTabs();

		} else if ((e.keyCode == 'r')
				&& (e.stateMask & shortcutLeft) == 0
				&& (e.stateMask & SWT.SHIFT) > 0
				&& (e.stateMask & SWT.MOD3) > 0
				&& (e.stateMask & SWT.MOD4) == 0) {
			e.doit = false;
			toggleRawShell();
		}
	}

	public boolean isTextSelected() {
		return !editor.getViewer().getTextWidget().getSelectionText().isEmpty();
	}
	
	public void toggleLineComment() {
		// Widens the selection or caret to whole lines, then uncomments them if every line is
		// commented, otherwise comments them all. In "a\nb\n" with the caret at 0 the range is
		// "a\n", it becomes "//a\n", and the caret moves to offset 4, the start of the next line.
		StyledText widget = editor.getViewer().getTextWidget();
		String text = widget.getText();
		if (text.isEmpty()) {
			return;
		}
		final Point selectedRange = getSelectionOrCaret();
		boolean collapsed = selectedRange.x == selectedRange.y; // no chars are selected - the caret position: [ begin; end )
		boolean atCaretEnd = collapsed && selectedRange.x > 0 && selectedRange.x == text.length() && text.charAt(selectedRange.x - 1) == '\n';
		if (atCaretEnd) {
			// caret at the end of the text after a newline - nothing to toggle
			return;
		}
		// The clamp keeps charAt valid when the caret is at the very end of the text.
		int leftPos = Math.min(selectedRange.x, text.length() - 1);
		// Move to line start:
		int selectionStart = leftPos;
		// The first step is taken even on a '\n', so a caret just before a line break stays on
		// that line. In "ab\ncd" with the caret at 2 the scan walks back to 0.
		for (int i = leftPos, isFirst = 1; i >= 0 && (isFirst != 0 || text.charAt(i) != '\n'); isFirst = 0, --i) {
			selectionStart = i;
		}
		// Move to line end:
		int selectionEnd = selectedRange.y;
		boolean isFirst = true;
		// Scanning forward stops just after the next '\n'. For a caret, the first position is
		// skipped, so a caret at a line start takes that line. For a selection ending right after
		// a '\n', the scan stops there and the following line is left out.
		for (int len = text.length(), i = selectedRange.y; i <= len; ++i) {
			selectionEnd = i;
			if ((!isFirst || !collapsed) && i > 0 && text.charAt(i - 1) == '\n') {
				break;
			}
			isFirst = false;
		}
		final String selectionText = text.substring(selectionStart, selectionEnd);
		String newText = isLineCommented(selectionText) ? uncommentText(selectionText) : commentText(selectionText);
		boolean isEOF = "//}".equals(selectionText) && "}".equals(newText) && selectionStart + selectionText.length() == text.length();
		if (isEOF) {
			// uncommenting a final "//}" line: insert with a newline, then remove the newline again below
			newText = "}\n";
		}
		widget.replaceTextRange(selectionStart, selectionText.length(), newText);
		if (isEOF) {
			// With text of length L ending in "//}", the first replace leaves '}' at L-3 and '\n'
			// at L-2, and this removes that newline.
			widget.replaceTextRange(text.length() - 2, 1, "");
		}
		widget.setCaretOffset(selectionStart + newText.length());
	}

	/**
	 * @return true if every line in the supplied text starts with '//' after optional whitespace
	 */
	private boolean isLineCommented(String lines) {
		// Text shorter than two characters cannot hold a marker. The first line is tested on the
		// whole string, and each later segment is tested with its '\n'. "//a\n" is true, because
		// the trailing newline starts no further segment, while "//a\n\nx" fails on the empty
		// line.
		if (lines == null || lines.length() < 2) {
			return false;
		}
		if (!COMMENT_PATTERN.matcher(lines).find()) {
			return false;
		}
		// check the remaining lines:
		int cur = lines.indexOf('\n');
		if (cur < 0) {
			// single line
			return true;
		}
		for (cur += 1; cur < lines.length(); ) {
			int begin = cur;
			int end = lines.indexOf('\n', begin);
			cur = end < 0 ? lines.length() : end + 1;
			String compared = lines.substring(begin, cur);
			if (!COMMENT_PATTERN.matcher(compared).find()) {
				return false;
			}
		}
		return true;
	}

	public String commentText(String lines) {
		// The trailing newline is taken off before '//' is inserted after each '\n', and put back
		// afterwards, so no marker follows the last line: "a\nb\n" becomes "//a\n//b\n".
		boolean endedWithNewline = TextUtils.hasTrailingNewline(lines);
		return "//" + TextUtils.stripTrailingNewline(lines).replace("\n", "\n//") 
				+ (endedWithNewline ? "\n" : "");
	}
	
	public String uncommentText(String lines) {
		// Splits into segments that keep their '\n' and uncomments each one; lines without a
		// marker pass through unchanged.
		if (lines.indexOf('\n') < 0) {
			return uncommentLine(lines);
		}
		StringBuilder result = new StringBuilder();
		for (int cur = 0; cur < lines.length(); ) {
			int begin = cur;
			int end = lines.indexOf('\n', begin);
			cur = end < 0 ? lines.length() : end + 1;
			String current = lines.substring(begin, cur);
			String compared = uncommentLine(current);
			result.append(compared);
		}
		return result.toString();
	}

	public String uncommentLine(String line) {
		// Only the first "//" of the leading match is removed and the indentation is kept: "  //x"
		// becomes "  x", and "////x" becomes "//x".
		Matcher matcher = COMMENT_PATTERN.matcher(line);
		if (matcher.find()) {
			String start = matcher.group();
			String newStart = start.replaceFirst("//", "");
			String end = line.substring(start.length());
			return newStart + end;
		}
		return line;
	}
	
	// ======== Tab/File lifecycle ========

	public void setScriptPathTitle(String path) {
		// The tab shows only the file name, so "dir/q.js" is shown as "q.js".
		setTabTitle(new File(path).getName());
	}

	private void setTabTitle(String title) {
		// Finds the tab that holds this panel; when there is none, the title is not changed.
		CTabItem tab = SwtUtils.findTabItem(this);
		if (tab != null && !tab.isDisposed()) {
			tab.setText(title);
		}
	}
	
	private String getTabTitle() {
		CTabItem tab = SwtUtils.findTabItem(this);
		// Returns null when the panel is not inside a tab.
		return tab == null ? null : tab.getText();
	}

	// ======== DatabaseSource ========

	@Override
	public Connection3 getConnection() {
		return connection;
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public String getDatabase() {
		return databaseName;
	}

	@Override
	public String getLabel() {
		return null;
	}

	// ======== ColorSource ========
	
	@Override
	public Color getColor() {
		// Delegates to the color provider passed to the constructor, or returns null when there is
		// none.
		return colorProvider != null ? colorProvider.getColor() : null;
	}

	@Override
	public boolean isRestartable() {
		return confirmDiscard();
	}

	// ======== ScriptHost ========

	@Override
	public String getScriptPath() {
		return scriptPath;
	}

	@Override
	public void setScriptPath(String scriptPath) {
		this.scriptPath = scriptPath;
	}

	@Override
	public boolean hasScriptPath() {
		// Reports the saved-to-file flag set by setSaved, not whether scriptPath holds a value.
		return fileBacked;
	}

	@Override
	public void setSaved(boolean fileBacked) {
		this.fileBacked = fileBacked;
	}

	@Override
	public boolean isPromptEnabled() {
		// Prompts when the editor was modified, or when the script is file-backed but its file no
		// longer exists.
		return editorModified || (fileBacked && !new File(scriptPath).exists());
	}

	@Override
	public void setDirty(boolean editorModified) {
		this.editorModified = editorModified;
	}
	
	@Override
	public String getDefaultScriptPath() {
		if (isDisposed()) {
			return null;
		}
		try {
			// Returns the chosen path, or null when the dialog is cancelled. The result is logged
			// to telemetry either way, and any throwable becomes an error dialog and a null
			// result.
			FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
			dialog.setText("Open Script");
			dialog.setFilterExtensions(new String[] {"*.js", "*.txt", "*"});
			dialog.setFilterNames(new String[] {"JavaScript File (*.js)", "Text File (*.txt)", "All Files (*.*)"});
			
			String result = dialog.open();
			Telemetry.INSTANCE.logOpenedFileInIntelliShell(result);
			
			return result;
		} catch (Throwable e1) {
			Dialogs.showError(getShell(), "Execution Error", "Could not execute the operation. Please try again.", e1);
			Logger.error(e1, "Could not execute the operation. Please try again.");
			return null;
		}
	}

	@Override
	public String getNewScriptPath() {
		if (isDisposed()) {
			return null;
		}
		try {
			// The save dialog asks before overwriting an existing file and is prefilled from the
			// current scriptPath.
			FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
			dialog.setText("Save Script");
			dialog.setOverwrite(true);
			dialog.setFilterExtensions(new String[] {"*.js", "*.txt", "*"});
			dialog.setFilterNames(new String[] {"JavaScript File (*.js)", "Text File (*.txt)", "All Files (*.*)"});
			SwtUtils.setFileName(dialog, scriptPath);
			return dialog.open();
		} catch (Throwable e1) {
			Dialogs.showError(getShell(), "Execution Error", "Could not execute the operation. Please try again.", e1);
			Logger.error(e1, "Could not execute the operation. Please try again.");
			return null;
		}
	}

	@Override
	public Boolean getPromptAnswer() {
		// Brings this panel's tab to the front first, so the user sees which script the question
		// is about. A tab titled "q.js" produces "The script 'q.js' contains unsaved changes".
		if (isDisposed()) {
			return false;
		}
		
		SwtUtils.bringToFront(this);
		String tabTitle = getTabTitle();
		String scriptTitle = TextUtils.isBlank(tabTitle) ? "current script " : "script '" + tabTitle + "'";
		return Dialogs.askYesNo(
				getShell(), 
				"Intellishell Script", 
				"The " + scriptTitle + 
				" contains unsaved changes.\n\nWould you like to save the changes now?");
	}

	@Override
	public void reportError(String message, Exception e1) {
		// The error is always logged; the dialog is posted to the display thread, so this can be
		// called from any thread, and it is skipped once the panel is disposed.
		Logger.error(message, e1);
		if (isDisposed()) {
			return;
		}
		getDisplay().asyncExec(() -> Dialogs.showError(getShell(), "Intellishell Script Error", message, e1));
	}

	@Override
	public boolean hasScript() {
		if (isDisposed()) {
			return false;
		}
		
		return true;
	}

	@Override
	public String readScript(String path) throws Exception {
		if (isDisposed()) {
			return null;
		}
		return TextUtils.readFile(Paths.get(path));
	}

	@Override
	public boolean validateScript(String path, String clientScript) throws Exception {
		if (isDisposed()) {
			return false;
		}
		// Line endings are normalized before loading, and the editor text is set asynchronously,
		// so true is returned before the text appears. The title comes from the scriptPath field.
		final String clientScript_ = TextUtils.normalizeLineEndings(clientScript);
		getDisplay().asyncExec(() -> {
			if (isDisposed()) {
				return;
			}
			editor.setText(clientScript_);
			setScriptPathTitle(scriptPath);
		});
		return true;
	}

	@Override
	public String serializeScript() throws Exception {
		if (isDisposed()) {
			return null;
		}
		return editor.getText();
	}

	@Override
	public boolean writeScript(String path, String script) throws Exception {
		if (isDisposed()) {
			return false;
		}
		// The file is written on the calling thread, and syncExec then blocks until the tab title
		// has been updated on the UI thread.
		TextUtils.writeFile(path, script);
		getDisplay().syncExec(() -> {
			setScriptPathTitle(path);
		});
		return true;
	}

	@Override
	public CTabFolder getResultTabs() {
		return resultTabs;
	}
	
	// ======== Refreshable ========
	
	@Override
	public void refresh() {
		// Refreshing reruns the whole script through executeScript, so the connected and executing
		// guards apply.
		executeScript();
	}

}
