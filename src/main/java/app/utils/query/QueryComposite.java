/*
 * Builds and drives the query panel of a collection view: single-line fields for the filter,
 * projection, sort, skip and limit, toolbars for history, bookmarks, running and editing, paging
 * and document actions, and a document count in the status bar. Running a find, findOne or count
 * first records the current field values in the last* fields, then adds a task from operations and
 * marks status as pending. Results come back through onResult and the count callback, and both
 * drop results whose view no longer matches getTaskView. The projection, sort, skip and limit
 * fields exist only while the options are shown; while they are hidden, their text is held in the
 * *Default fields, which every getter and setter falls back to. refresh compares the current
 * values with the last executed ones to choose between rerunning from the first page and
 * refreshing the current range, and queued runnables run one at a time on each onUpdate.
 */
package app.utils.query;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import app.utils.ExportRunner;
import app.utils.Platform;
import app.utils.QueryResult;
import app.utils.ShellTextUtils;
import app.utils.TextUtils;
import t3.utils.telemetry.Telemetry;
import app.utils.connman.Connection3;
import app.utils.docsview.DocsView;
import app.utils.TriConsumer;
import com.mongodb.BasicDBObject;
import t3.utils.progress.ProgressTask;
import app.utils.docsview.DocumentsViewListener;
import t3.utils.editor.JsonFormattingStrategy;
import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;
import app.utils.gui.LayoutHelper;
import app.utils.gui.TextUndoManager;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.input.NumericVerifyListener;
import t3.utils.json.JsonEditorDialog;
import t3.utils.json.JsonParseException;
import t3.utils.executable.AppSettings;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

/**
 * Abstract panel that turns the user's query fields into find, findOne and count tasks and shows
 * their results through the superclass's paging and caching. Subclasses supply the side panel
 * (toggleSidePanel, isSidePanelVisible) and may override usesAdvancedMode, usesFlagED and
 * onDataLoaded.
 */
public abstract class QueryComposite extends ConnectionHeader implements DocumentsViewListener {
	/**
	 * Query JSON that is executed, which may be multi-line after the editor dialog even though
	 * queryBox only shows a single line; runQuery, readDocument, countDocuments and bookmarks all
	 * read this field rather than the box text.
	 */
	protected String queryJson = "{}";
    /**
     * Snapshot of the query last sent to the server; hasQueryChanged compares against it and
     * countDocuments(false) reuses it, so it must be updated whenever a task is started.
     */
    protected String lastQueryJson = "";
    protected String lastProjection = "";
    protected String lastSort = "";
    protected int lastSkip = 0;
    protected int lastLimit = 0;
    /**
     * Set once the query has been pretty-printed for the editor or changed through it;
     * getQueryFilterText formats queryJson only while this is false.
     */
    protected boolean queryJsonEdited = false;
    protected Text queryBox = null;
    protected Text projectionBox = null;
    /**
     * Holds the projection text while projectionBox is hidden or not yet created;
     * setOptionsVisible(false) saves the box text back here before disposing the box.
     */
    private String projectionDefault = "{}";
    protected Text sortBox = null;
    private String sortDefault = "{}";
    protected QueryResult queryResult = null;
    protected Text skipBox = null;
    /**
     * Skip kept as text, with the empty string meaning no skip; getSkip turns "" or any unparsable
     * text into 0.
     */
    protected String skipDefault = "";
    protected Text limitBox = null;
    protected String limitDefault = "";

    protected Label skipLabel;
    protected Label limitLabel;

    private Label projectionLabel;
    private Label sortLabel;

	/**
	 * Four-column grid that holds the query row and, when options are shown, two rows of
	 * label/field pairs (projection and sort, then skip and limit).
	 */
	protected Composite optionsComposite;

	protected Menu historyMenu;

    ToolItem bookmarkItem;
    /**
     * Bookmark matching the current query, or null, which selects the empty-star image in
     * updateBookmarkButton.
     */
    QueryBookmark currentBookmark = null;

    /**
     * Stays null until createQueryToolbar runs; runQuery, readDocument and updateBookmarkButton
     * test it to skip history and bookmark work for panels built without the history toolbar.
     */
    ToolBar historyToolBar = null;
    protected ToolItem runItem;
    private ToolItem editItem;

	boolean optionsVisible;
	private ToolItem toggleItem;

	/**
	 * Extra top indent for the skip and limit labels and fields: 5 pixels on Mac when the builder
	 * option is used, otherwise 0, matching the vertical margin that createOptionsPanel removes in
	 * that case.
	 */
	protected int labelTopMargin = 0;

	private ToolItem lastPageItem;
	private ToolItem countItem;
	/**
	 * Last count shown in the status bar, or null when none is shown; it decides whether the
	 * copy-value menu item is enabled.
	 */
	Long countValue = null;
	private MenuItem copyValueItem;

	/**
	 * Runnables waiting for the current task to finish; onUpdate removes and runs the first one
	 * each time it is called, and onFailure drops them all.
	 */
	protected List queuedOperations = new ArrayList();

	public QueryComposite(Composite parent, int style, ActionHost parentHost,
						  Connection3 ci) {
		super(parent, style, parentHost, ci);
        // History and bookmarks are loaded statically before any UI is built, so the history menu
        // and bookmark button work from their first use.
        QueryBookmark.loadHistory();
        QueryBookmark.loadBookmarks();
    }

    public ToolBar getHistoryToolBar() {
        return historyToolBar;
    }

    void updateBookmarkButton(QueryBookmark currentBookmark) {
        // Before the history toolbar exists there is no bookmarkItem to update, so the bookmark is
        // not even stored in that case.
        if (historyToolBar == null) {
            return;
        }
        this.currentBookmark = currentBookmark;
        bookmarkItem.setToolTipText("Bookmark current query");
        if (this.currentBookmark == null) {
            bookmarkItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/star_empty_tz.png"));
        } else {
            bookmarkItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/star.png"));
        }
    }

    /**
     * Copies every part of the bookmark into the fields, going through the setters so that hidden
     * option fields get their defaults set instead, then moves the caret to the end of each
     * visible field.
     */
    protected void setBookmark(QueryBookmark bm) {
        setQueryText(bm.query);
        setProjectionText(bm.projection);
        setSortText(bm.sort);
        setLimitText(bm.limit);
        setSkipText(bm.skip);
        selectEnd(queryBox);
        selectEnd(projectionBox);
        selectEnd(sortBox);
        selectEnd(limitBox);
        selectEnd(skipBox);
    }

    private void selectEnd(Text t) {
        // Option fields are null while hidden, so the null check lets setBookmark treat visible
        // and hidden fields the same way.
        if (t != null) {
            t.setSelection(t.getText().length());
        }
    }

    protected void createQueryToolbar(Composite parent) {

        // Pop-up menu shown from the history drop-down button; it offers history search and
        // clearing.
        Menu searchHistory = new Menu(getShell(), SWT.POP_UP);

        MenuItem searchHistoryItem = new MenuItem(searchHistory, SWT.NONE);
        searchHistoryItem.setText("Search Query History...");
        searchHistoryItem.addSelectionListener(new SearchHistoryListener(this));

        MenuItem clearHistoryItem = new MenuItem(searchHistory, SWT.NONE);
        clearHistoryItem.setText("Clear Query History");
        clearHistoryItem.addSelectionListener(new ClearHistoryListener(this));


        // Bookmark menu whose items are filled in by BookmarkMenuListener when the menu is about
        // to show.
        historyMenu = new Menu(getShell(), SWT.POP_UP);
        historyMenu.addMenuListener(new BookmarkMenuListener(this));

        ((GridLayout) parent.getLayout()).numColumns++;
        // The parent's grid gets one more column just above, so this toolbar takes a new cell
        // instead of wrapping to a new row; the cast requires the parent to use a GridLayout.
        historyToolBar = new ToolBar(parent, SWT.FLAT);
        historyToolBar.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(false, false).create());

        ToolItem historyItem = new ToolItem(historyToolBar, SWT.DROP_DOWN);
        historyItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/history.png"));
        historyItem.setToolTipText("Search query history");


        historyItem.addSelectionListener(new MenuPopupListener(this, searchHistory));

        bookmarkItem = new ToolItem(historyToolBar, SWT.DROP_DOWN);
        bookmarkItem.setToolTipText("Bookmark current query");
        bookmarkItem.addSelectionListener(new BookmarkSaveListener(this));
        // Called after bookmarkItem exists, so it sets the initial empty-star image.
        updateBookmarkButton(null);

        ToolItem copyItem = new ToolItem(historyToolBar, SWT.PUSH);
        copyItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/copy.png"));
        copyItem.setToolTipText("Copy query to clipboard");
        copyItem.addSelectionListener(new CopyQueryListener(this));
    }

    /**
     * Builds the query fields with the query builder button, then the navigation bar with the
     * query history toolbar at its end.
     */
    protected void createToolbar(Composite parent) {
        // Order matters: the options panel has to exist before the navigation items, and
        // createQueryToolbar appends to toolbarComposite, which is created outside this method,
        // last.
        createOptionsPanel(parent, true);
        addNavigationItems(parent);
        createQueryToolbar(toolbarComposite);
    }

    protected void createOptionsPanel(Composite parent, final boolean builderOption) {

		// The panel spans one column of the parent and grabs only horizontal space, so it never
		// grows taller than its rows.
		optionsComposite = new Composite(parent, SWT.NONE);
		optionsComposite.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, false).create());
		// On Mac with the query builder the vertical margin is 0 and the labels get a 5-pixel
		// indent instead; in every other case the margin is 5 and there is no indent.
		if (Platform.isMac() && builderOption) {
			optionsComposite.setLayout(GridLayoutBuilder.fillDefaults().numColumns(4).equalWidth(false).spacing(0, 0)
					.margins(2, 0).extendedMargins(3, 3, 5, 10).create());
			labelTopMargin = 5;
		} else {
			optionsComposite.setLayout(GridLayoutBuilder.fillDefaults().numColumns(4).equalWidth(false).spacing(0, 0)
					.margins(2, 5).extendedMargins(3, 3, 5, 10).create());
			labelTopMargin = 0;
		}

		// Builds only the query row; the projection, sort, skip and limit rows are created later
		// by setOptionsVisible.
		createQueryRow(builderOption);
	}

	protected void createQueryRow(final boolean builderOption) {
		// First cell of the options grid: the "Query" label and the options toggle button.
		Composite queryCmp = new Composite(optionsComposite, SWT.NONE);
		queryCmp.setLayout(LayoutHelper.gridLayout(2));
		new Label(queryCmp, SWT.NONE).setText("Query");

		// Reads the saved visibility preference; the fields themselves are not created here.
		optionsVisible = AppSettings.getInstance().isQueryOptionsVisible();

		ToolBar optionsToolbar = new ToolBar(queryCmp, SWT.FLAT);
		optionsToolbar.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(false, false).create());

		toggleItem = new ToolItem(optionsToolbar, SWT.PUSH);
		toggleItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/bullet_arrow_down.png"));
		toggleItem.setToolTipText("Shows/Hides the projection, sort, skip, and limit options of the query");
		toggleItem.addSelectionListener(new ToggleListener(this));

		// Takes the remaining three columns of the options grid, with 3 inner columns (field,
		// toolbar, builder button) when the builder option is set, otherwise 2.
		Composite queryBoxCmp = new Composite(optionsComposite, SWT.NONE);
		queryBoxCmp.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(3, 1).grab(true, false).create());
		queryBoxCmp.setLayout(LayoutHelper.gridLayout(builderOption ? 3 : 2));

		queryBox = createQueryField(queryBoxCmp, "{}");
		queryBox.setData("@@_3T_COMPONENT_ID_@@", "COLLECTION_VIEW_QUERY_BOX");
		queryBox.addKeyListener( new QueryKeyListener(this) );
		queryBox.addFocusListener(focusListener);

		queryBox.addModifyListener(new QueryTextListener(this));

		queryBox.setLayoutData( LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, true).create() );

		// Run menu with find, findOne and count; find is the default item, and the drop-down run
		// button opens it through RunQueryListener.
		Menu popup = new Menu(getShell(), SWT.POP_UP);

		MenuItem firstItem = new MenuItem(popup, SWT.PUSH);
		firstItem.setText("Run \"find(...)\"");
		firstItem.addSelectionListener(new RunFindListener(this));

		popup.setDefaultItem(firstItem);

		MenuItem secondItem = new MenuItem(popup, SWT.PUSH);
		secondItem.setText("Run \"findOne(...)\"");
		secondItem.addSelectionListener(new RunFindOneListener(this));

		final MenuItem thirdItem = new MenuItem(popup, SWT.PUSH);
		thirdItem.setText("Run \"count(...)\"");
		thirdItem.addSelectionListener(new RunCountListener(this));

		final ToolBar queryToolBar = new ToolBar(queryBoxCmp, SWT.FLAT);
		queryToolBar.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(false, false).create());

		editItem = new ToolItem(queryToolBar, SWT.PUSH);
		editItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/page-edit.png"));
		editItem.setToolTipText("Open multi-line query editor");
        editItem.addSelectionListener(new EditQueryListener(this));

		// spacer
		ToolItem spacer = new ToolItem(queryToolBar, SWT.SEPARATOR);
		spacer.setWidth(10);
		Label lbl = new Label(queryToolBar, SWT.NONE);
		lbl.setEnabled(false);
		lbl.setSize(0, 0);
		spacer.setControl(lbl);

		runItem = new ToolItem(queryToolBar, SWT.DROP_DOWN);
		runItem.setData("@@_3T_COMPONENT_ID_@@", "COLLECTION_VIEW_RUN_BUTTON");
		runItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute.png"));
		// Tooltip shows the command-key shortcut on Mac and Ctrl+R elsewhere; the key handling
		// itself is done by listeners.
		runItem.setToolTipText("(Re-)Run query (" + (Platform.isMac() ? "\u2318R" : "Ctrl+R") + ")");
        runItem.addSelectionListener(new RunQueryListener(this, queryToolBar, popup));

        if (builderOption) {
			Button qbButton = new Button(queryBoxCmp, SWT.PUSH);
			qbButton.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.RIGHT, SWT.CENTER).grab(false, false).create());
			qbButton.setText("Query Builder");
			qbButton.setToolTipText("Shows/hides the visual query builder ("
					+ (Platform.isMac() ? "\u2318F" : "Ctrl+F") + ")");
            qbButton.addSelectionListener(new QueryBuilderListener(this));
		}

	}

	public void showHistory() {
		showHistory(null);
	}

	public void showHistory(String initialText) {
		// A null initial text becomes an empty string before the history search model is built.
		HistoryPopup.show(getShell(), new HistorySearchModel(this, TextUtils.nullToEmpty(initialText)));
	}

	/**
	 * Showing the options creates the projection, sort, skip and limit fields once, filled from
	 * the saved defaults; hiding them saves each field's text back into its default and disposes
	 * both fields and labels. Showing them again when they already exist only changes the toggle
	 * image and re-lays out.
	 */
	public void setOptionsVisible(boolean visible) {
		optionsVisible = visible;
		if (optionsVisible) {
			toggleItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/bullet_arrow_up.png"));
		} else {
			toggleItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/bullet_arrow_down.png"));
		}

		// Labels and fields are created in grid order, so with the four-column panel projection
		// and sort fill one row and skip and limit fill the next.
		if (visible && projectionBox == null) {
			projectionLabel = new Label(optionsComposite, SWT.NONE);
			projectionLabel.setText("Projection");

			projectionBox = createQueryField(optionsComposite, projectionDefault);
			projectionBox.setData("@@_3T_COMPONENT_ID_@@", "COLLECTION_VIEW_PROJECTION_BOX");
			projectionBox.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
			projectionBox.addFocusListener(focusListener);
			projectionBox.addKeyListener(new ProjectionKeyListener(this));
			projectionBox.addModifyListener(new ProjectionTextListener(this));

			sortLabel = new Label(optionsComposite, SWT.NONE);
			sortLabel.setText("Sort");

			sortBox = createQueryField(optionsComposite, sortDefault);
			sortBox.setData("@@_3T_COMPONENT_ID_@@", "COLLECTION_VIEW_SORT_BOX");
			sortBox.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
			sortBox.addKeyListener(new SortKeyListener(this));
			sortBox.addFocusListener(focusListener);
			sortBox.addModifyListener(new SortTextListener(this));

			skipLabel = new Label(optionsComposite, SWT.NONE);
			skipLabel.setText("Skip");
			skipLabel.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).indent(0, labelTopMargin).create());
			skipLabel.setToolTipText("Skip this number of documents");

			skipBox = createQueryField(optionsComposite, skipDefault);
			skipBox.setData("@@_3T_COMPONENT_ID_@@", "COLLECTION_VIEW_SKIP_BOX");
			skipBox.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).indent(0, labelTopMargin).create());
			skipBox.setToolTipText("Skip this number of documents");
			skipBox.addFocusListener(new SkipFocusListener(this));
			skipBox.addKeyListener(new SkipKeyListener(this));
			// Skip and limit accept only what NumericVerifyListener lets through, in addition to
			// the line-break filter from createQueryField.
			skipBox.addVerifyListener(new NumericVerifyListener());

			limitLabel = new Label(optionsComposite, SWT.NONE);
			limitLabel.setText("Limit");
			limitLabel.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).indent(0, labelTopMargin).create());
			limitLabel.setToolTipText("Number of documents to display");

			limitBox = createQueryField(optionsComposite, limitDefault);
			limitBox.setData("@@_3T_COMPONENT_ID_@@", "COLLECTION_VIEW_LIMIT_BOX");
			limitBox.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).indent(0, labelTopMargin).create());
			limitBox.setToolTipText("Maximum number of documents to retrieve");
			limitBox.addFocusListener(new LimitFocusListener(this));
			limitBox.addKeyListener(new LimitKeyListener(this));
			limitBox.addVerifyListener(new NumericVerifyListener());
		} else if (!visible) {
			if (projectionLabel != null) {
				projectionLabel.dispose();
				projectionLabel = null;
			}
			if (projectionBox != null) {
				// The text must be saved before dispose, because getProjectionText and the other
				// getters read the default once the field is null.
				projectionDefault = projectionBox.getText();
				projectionBox.dispose();
				projectionBox = null;
			}
			if (sortLabel != null) {
				sortLabel.dispose();
				sortLabel = null;
			}
			if (sortBox != null) {
				sortDefault = sortBox.getText();
				sortBox.dispose();
				sortBox = null;
			}
			if (skipLabel != null) {
				skipLabel.dispose();
				skipLabel = null;
			}
			if (skipBox != null) {
				skipDefault = skipBox.getText();
				skipBox.dispose();
				skipBox = null;
			}
			if (limitLabel != null) {
				limitLabel.dispose();
				limitLabel = null;
			}
			if (limitBox != null) {
				limitDefault = limitBox.getText();
				limitBox.dispose();
				limitBox = null;
			}
		}
		// Lays out the whole tree again, because rows were added or removed inside
		// optionsComposite.
		layout(true, true);
	}

    @Override
    protected void addNavigationItems(final Composite parent) {
        // The superclass creates navToolBar; the last-page button is appended after its items.
        super.addNavigationItems(parent);

        lastPageItem = new ToolItem(navToolBar, SWT.PUSH);
        lastPageItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/ff_tz.png"));
        lastPageItem.setToolTipText("Show last page of results");
        lastPageItem.addSelectionListener(new LastPageListener(this));

        buildViewControls();
    }

    /**
     * If the query cursor is no longer running, the whole result is cached and the last full page
     * is shown from the cache: with last index 99 and page size 25 it starts at 75, and with last
     * index 10 it starts at 0 because of the max. Otherwise runQuery is called again with pageSize
     * and -1.
     */
    final void goToLastPage() {
        if (!isQueryRunning()) {
                changePage(Math.max(0, pageCache.getLastIndex() - pageSize + 1), pageSize);
        } else {
            runQuery(pageSize, -1);
        }
    }

    protected void buildViewControls() {
		// Controls added below: a separator, the refresh toolbar, a separator and the mode
		// toolbar, which holds the read-only toggle and the document actions.
		viewComposite.setLayout(LayoutHelper.gridLayout(6));
		new Label(viewComposite, SWT.SEPARATOR | SWT.VERTICAL)
				.setLayoutData(LayoutDataBuilder.swtDefaults().hint(8, 16).align(SWT.FILL, SWT.CENTER).grab(false, false).create());

		ToolBar optionsToolbar = new ToolBar(viewComposite, SWT.FLAT);
		optionsToolbar.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(false, false).create());
		ToolItem refreshItem = new ToolItem(optionsToolbar, SWT.PUSH);
		refreshItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_refresh.png"));
		refreshItem.setToolTipText("Refresh");
        refreshItem.addSelectionListener(new RefreshListener(this));

		new Label(viewComposite, SWT.SEPARATOR | SWT.VERTICAL)
				.setLayoutData(LayoutDataBuilder.swtDefaults().hint(8, 16).align(SWT.FILL, SWT.CENTER).grab(false, false).create());
		ToolBar modeToolBar = new ToolBar(viewComposite, SWT.FLAT);
		modeToolBar.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(false, false).create());

        addReadOnlyToggle(modeToolBar);

		ToolItem addItem = new ToolItem(modeToolBar, SWT.PUSH);
		addItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/page_white_add.png"));
		addItem.setToolTipText("Add Document (" + (Platform.isMac() ? "\u2318D" : "Ctrl+D") + ")");
        addItem.addSelectionListener(new AddDocumentListener(this));

		ToolItem viewItem = new ToolItem(modeToolBar, SWT.PUSH);
		viewItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/json-view_tz.png"));
		viewItem.setToolTipText("View Document (F3)");
        viewItem.addSelectionListener(new ViewDocumentListener(this));

		ToolItem editItem = new ToolItem(modeToolBar, SWT.PUSH);
		editItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/page_white_edit.png"));
		editItem.setToolTipText("Edit Document (" + (Platform.isMac() ? "\u2318J" : "Ctrl+J") + ")");
        editItem.addSelectionListener(new EditDocumentListener(this));

		ToolItem updateItem = new ToolItem(modeToolBar, SWT.PUSH);
		updateItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/update_tz.png"));
		updateItem.setToolTipText("Show update dialog (" + (Platform.isMac() ? "\u2318U" : "Ctrl+U") + ")");
        updateItem.addSelectionListener(new UpdateDialogListener(this));

		ToolItem deleteItem = new ToolItem(modeToolBar, SWT.PUSH);
		deleteItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/remove_tz.png"));
		deleteItem.setToolTipText("Show remove dialog (F8)");
        deleteItem.addSelectionListener(new RemoveDialogListener(this));

        // Passes the document-changing items to addReadOnlyControls so the read-only toggle can
        // act on them.
        addReadOnlyControls(addItem, deleteItem, editItem, updateItem);
    }

    @Override
    public void clearFilter() {
        // With a projection, the result rows do not hold every field, so the information dialog is
        // shown and the superclass's addColumnField is not called.
        if (queryResult != null && queryResult.hasProjection()) {
            Dialogs.openInformation(getShell(), "Add Column",
                    "You're currently viewing a result set with projection.\nAdding columns is currently not possible.");
            return;
        }
        super.addColumnField();
    }


    @Override
    public String getDefaultFilter() {
        // Returns the single-line box text, which can differ from queryJson after a multi-line
        // edit.
        return queryBox.getText();
    }

    protected void openQueryEditor() {
        // Edits the formatted queryJson; a return of 0 from open() takes the edit and runs the
        // query from the first page.
        JsonEditorDialog dialog = new JsonEditorDialog(getShell(), this, 1);
        dialog.setTitle("Query JSON Editor");
        dialog.setOkButtonText("Find");
        dialog.setContent(getQueryFilterText());

        if (dialog.open() == 0) {
            // The box is single-line, so every run of CR/LF characters is removed with no space
            // put in: "{\n a: 1\n}" becomes "{ a: 1}". queryJson keeps the full multi-line text.
            queryBox.setText(dialog.getContent().replaceAll("(\\r|\\n|\\r\\n)+", ""));
            queryJson = dialog.getContent();
            queryJsonEdited = true;
            runQuery(pageSize, 0);
        }
    }

    @Override
    protected String getQueryFilterText() {
        // Formats only on the first call and then marks the query as edited, so text the user has
        // already laid out in the editor is returned unchanged.
        if (!queryJsonEdited) {
            queryJson = JsonFormattingStrategy.formatJson(queryJson);
            queryJsonEdited = true;
        }
        return queryJson;
    }

    /*
	 * Show exceptions on query, projection, etc
	 */
	@Override
    protected void handleException(Exception e) {
		// Parse errors get a dialog and a caret placed in the field at fault; any other exception
		// goes to the superclass's handling.
		if (e instanceof JsonParseException) {
			showParseErrors((JsonParseException) e);
		} else {
			super.handleException(e);
		}
	}

	protected void showParseErrors(JsonParseException e) {
		try {
			// The three handlers, in order, target the query, projection and sort fields; each
			// opens the error dialog and, when the field exists and the offset is not negative,
			// puts an empty selection at that offset and scrolls to it.
			e.dispatch(parseException -> {
				Dialogs.openError(getShell(), "Parse Error", e);
				if (queryBox != null) {
                    queryBox.setFocus();
                    if (parseException.getOffset() >= 0) {
                        queryBox.setSelection(parseException.getOffset(), parseException.getOffset());
                        queryBox.setTopIndex(parseException.getOffset());
                    }
				}
			}
					, parseException -> {
						Dialogs.openError(getShell(), "Parse Error", e);
						if (projectionBox != null) {
                            projectionBox.setFocus();
                            if (parseException.getOffset() >= 0) {
                                projectionBox.setSelection(parseException.getOffset(), parseException.getOffset());
                                projectionBox.setTopIndex(parseException.getOffset());
                            }
						}
					}
					, parseException -> {
						Dialogs.openError(getShell(), "Parse Error", e);
						if (sortBox != null) {
                            sortBox.setFocus();
                            if (parseException.getOffset() >= 0) {
                                sortBox.setSelection(parseException.getOffset(), parseException.getOffset());
                                sortBox.setTopIndex(parseException.getOffset());
                            }
						}
					});
		} catch (Exception ee) { }
	}

    /*
 * Returns the current projection text.
 */
    protected String getProjectionText() {
        if (projectionBox != null) {
            return projectionBox.getText();
        }

        // Used when the projection field is hidden, so the value stays the same across hide and
        // show.
        return projectionDefault;
    }

	/*
	 * Returns the current sort text.
	 */
	public String getSortText() {
		if (sortBox != null) {
			return sortBox.getText();
		}

		return sortDefault;
	}

    /*
	 * Returns the current skip.
	 */
    public int getSkip() {
        // NumberUtils.toInt returns 0 for empty or unparsable text, so "" and "abc" both mean no
        // skip.
        return NumberUtils.toInt(skipBox == null ? skipDefault : skipBox.getText(), 0);
    }

    /*
	 * Returns the current limit.
	 */
    public int getLimit() {
        // Same fallback as getSkip: an empty limit field gives 0.
        return NumberUtils.toInt(limitBox == null ? limitDefault : limitBox.getText(), 0);
    }

    @Override
    public void setNavigationEnabled(boolean enabled) {
        super.setNavigationEnabled(enabled);
        // Option fields may be null or already disposed after a hide, so each control is checked
        // before it is changed.
        if (!SwtUtils.isNullOrDisposed(queryBox)) {
            queryBox.setEditable(enabled);
        }
        if (!SwtUtils.isNullOrDisposed(projectionBox)) {
            projectionBox.setEditable(enabled);
        }
        if (!SwtUtils.isNullOrDisposed(sortBox)) {
            sortBox.setEditable(enabled);
        }
        if (!SwtUtils.isNullOrDisposed(skipBox)) {
            skipBox.setEditable(enabled);
        }
        if (!SwtUtils.isNullOrDisposed(limitBox)) {
            limitBox.setEditable(enabled);
        }
        if (!SwtUtils.isNullOrDisposed(runItem)) {
            runItem.setEnabled(enabled);
        }
        if (!SwtUtils.isNullOrDisposed(editItem)) {
            editItem.setEnabled(enabled);
        }
        if (!SwtUtils.isNullOrDisposed(bookmarkItem)) {
            bookmarkItem.setEnabled(enabled);
        }

        if (!SwtUtils.isNullOrDisposed(lastPageItem)) {
            // The last-page button stays disabled at end of data even when navigation is enabled.
            lastPageItem.setEnabled(enabled && !isEOF());
        }

        if (!SwtUtils.isNullOrDisposed(countItem)) {
            countItem.setEnabled(enabled);
        }
    }
    @Override
	protected void createExtraControls() {
		((GridLayout)statusComposite.getLayout()).numColumns += 3;
		new Label(statusComposite, SWT.SEPARATOR | SWT.VERTICAL)
				.setLayoutData(LayoutDataBuilder.swtDefaults().hint(8, 16).align(SWT.CENTER, SWT.CENTER).grab(false, false).create());

		Composite countComposite = new Composite(statusComposite, SWT.NONE);
		countComposite.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(false, false).create());
		countComposite.setLayout(LayoutHelper.gridLayout(2));

		ToolBar countToolbar = new ToolBar(countComposite, SWT.FLAT | SWT.RIGHT);
		countToolbar.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.CENTER, SWT.CENTER).grab(false, false).create());
		countItem = new ToolItem(countToolbar, SWT.PUSH);
		countItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/docs_count_was_page_number.png"));
		// Default label is stored in the item's data so resetCountDisplay can restore it after a
		// count has been shown.
		countItem.setData("default_text", "Count Documents");
		countItem.setText(countItem.getData("default_text").toString());
		countItem.setToolTipText("Count documents matching current query");
        countItem.addSelectionListener(new RunListener(this));

		Menu countMenu = new Menu(countToolbar);
		// Right-click menu on the count toolbar offering to copy the shown count.
		countToolbar.setMenu(countMenu);
		createCopyMenuItem(countMenu);
		new Label(statusComposite, SWT.SEPARATOR | SWT.VERTICAL)
				.setLayoutData(LayoutDataBuilder.swtDefaults().hint(8, 16).align(SWT.CENTER, SWT.CENTER).grab(false, false).create());
	}

	protected void createCopyMenuItem(Menu menu) {
		copyValueItem = new AcceleratorMenuItem(menu, SWT.NONE);
		copyValueItem.setText("Copy Value To Clipboard");
		// Disabled until a count has been shown.
		copyValueItem.setEnabled(countValue != null);
        copyValueItem.addSelectionListener(new CopyCountListener(this));
	}

	/**
	 * Requires createExtraControls to have run, since countItem and copyValueItem are used without
	 * null checks.
	 */
	protected void resetCountDisplay() {
		countItem.setText(countItem.getData("default_text").toString());
		statusComposite.layout(true, true);
		countValue = null;
		copyValueItem.setEnabled(false);
	}

	protected void showDocumentCount(long count) {
		countValue = count;
		// Uses US grouping whatever the system locale is, so 1234567 is shown as "1,234,567"
		// followed by "document" as TextUtils.pluralize renders it for that count.
		countItem.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(count),
				TextUtils.pluralize("document", count)));
		copyValueItem.setEnabled(true);
		// Layout is needed because the item's text width changes.
		statusComposite.layout(true, true);
	}

	@Override
	protected int loadPage(int start, int count) {
		// After the superclass loads the range, the last-page button is enabled only while not at
		// end of data.
		int result = super.loadPage(start, count);
		if (!SwtUtils.isNullOrDisposed(lastPageItem)) {
			lastPageItem.setEnabled(!isEOF());
		}
		return result;
	}

	@Override
	public void refresh() {
		// Refresh can arrive after the widget is gone.
		if (isDisposed()) {
			return;
		}

		// If the query, projection, sort, skip or limit differs from the one last executed, the
		// cached pages belong to another query, so the query is rerun from the first page.
		// Otherwise the superclass refreshes the current range.
		if (hasQueryChanged()) {
			Logger.debug("Query JSON has changed, resetting page index");
			// Query JSON changed, fall back to 0 page
			runQuery(pageSize, 0);
		} else {
			super.refresh();
		}
	}

    /**
     * Shows or hides the visual query builder beside the results.
     */
    public abstract void toggleSidePanel();

    public abstract boolean isSidePanelVisible();

    public boolean usesAdvancedMode() {
        return false;
    }

    protected boolean hasQueryChanged() {
        // Uses queryJson, not the box text, so a multi-line edit counts as the query the user
        // intends to run.
        String queryText = queryJson;
        String projectionText = getProjectionText();
        String sortText = getSortText();

        int skip = getSkip();
        int limit = getLimit();

        // Text parts are compared with compareNormalized, so differences it normalizes away do not
        // force a rerun; skip and limit are compared as parsed numbers, so "" and "0" count as
        // equal.
        if (TextUtils.compareNormalized(queryText, lastQueryJson) != 0) {
            return true;
        }
        if (TextUtils.compareNormalized(projectionText, lastProjection) != 0) {
            return true;
        }
        if (TextUtils.compareNormalized(sortText, lastSort) != 0) {
            return true;
        }
        return skip != lastSkip || limit != lastLimit;
    }

    @Override
    public void runQuery(int limit, int skip) {
        // Only one task may run at a time; the user is told and nothing changes.
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        // The count belongs to the previous query, so it is cleared before the new one starts.
        resetCountDisplay();

        try {
            // Snapshot of all five values taken before the task is built; hasQueryChanged and
            // countDocuments(false) rely on it.
            lastQueryJson = queryJson;

            String projectionText = getProjectionText();
            String sortText = getSortText();

            int skipv = getSkip();
            int limitv = getLimit();

            lastProjection = projectionText;
            lastSort = sortText;
            lastSkip = skipv;
            lastLimit = limitv;

            // Records only whether each part is present (non-blank text, skip or limit above 0),
            // plus mode flags, not the query text.
            Telemetry.INSTANCE.logExecutedFindQueryInCollectionView( !TextUtils.isBlank(queryJson),  !TextUtils.isBlank(projectionText),  !TextUtils.isBlank(sortText), skipv>0, limitv>0, usesAdvancedMode(), AppSettings.getInstance().getViewMode().toString(), usesFlagED());

            // The options' skip and limit (skipv, limitv) and the paging arguments (limit, skip)
            // are passed separately to the find task.
            addTask(operations.createFindTask(connection, database, collection, queryJson, projectionText, sortText, skipv, limitv, limit, skip, this));
            clearResults();

            // Navigation and fields stay disabled until results or a failure come back.
            setNavigationEnabled(false);

            if (historyToolBar != null) {
                // Each run is added to the history and the history is saved right away.
                QueryBookmark bookmark = createBookmark();
                bookmark.addToHistory();
                QueryBookmark.saveHistory();
            }


        } catch (JsonParseException e) {
            // A parse error shows the field at fault and returns before startStatus, so no status
            // or pending flags are set.
            showParseErrors(e);
            return;
        } catch (Exception e)
        {
            Dialogs.openError(getShell(), "Run Query", e);
            Logger.warn(e);
            return;
        }

        // Reached only when the task was added; the pending flags tell the superclass to refresh
        // the view when results arrive.
        startStatus("Running query", false, false);
        refreshPending = true;
        documentPending = true;
    }

    @Override
    public void requestRange(int limit, int skip) {
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        // Do we have cached results?
        if (pageCache.covers(limit, skip)) {
            loadPage(limit, skip);
            return;
        }

        // Skip before first cached result
        if (pageCache.getFirstIndex() > limit) {
            runQuery(skip, limit);
        }
        // Skip beyond last cached result
        else if (pageCache.getLastIndex() + 1 < queryRunningCount()) {
            runQuery(skip, limit);
        } else if (isExhausted()) {
            loadPage(limit, skip);

        } else if (!isQueryRunning()) {
            runQuery(skip, limit);

        } else // continue reading from cursor
        {
            // Keeps reading from the cursor, starting at the overlap the cache reports; if
            // operations returns no view, navigation is enabled again and nothing else happens.
            int firstIndex = pageCache.getOverlap(limit, skip);
            setNavigationEnabled(false);
            DocsView dv = operations.runCursorQuery(connection, database, collection, queryResult.getCursor(), limit, limit + skip - firstIndex, firstIndex, this);
            if (dv == null) {
                setNavigationEnabled(true);
                return;
            }
            addTask(dv);

            startStatus("Reading documents", false, false);
            refreshPending = true;
            documentPending = true;
        }
    }

    @Override
    public void onResult(QueryResult queryResult, boolean append) {
        if (isDisposed()) {
            return;
        }
        // Make sure we ignore any belated results from execution tasks that have already been canceled
        if (!queryResult.matchesDocsView(getTaskView())) {
            Logger.debug("Discarding cancelled result for " + queryResult);
            return;
        }

        super.onResult(queryResult, append);

        // Stored after the superclass has handled the result, so hasProjection in clearFilter and
        // the export suppliers see the newest result.
        this.queryResult = queryResult;
        onDataLoaded();
    }

    /**
     * Called after a query result has been shown and stored; subclasses follow the new data here.
     */
    @SuppressWarnings("EmptyMethod")
    protected void onDataLoaded() {
    }

    /**
     * True while one of the query fields (filter, projection, sort, skip, limit) has the focus.
     */
    public boolean isEditorFocused() {
        Control focused = getDisplay().getFocusControl();
        return focused != null && (focused == queryBox || focused == projectionBox || focused == sortBox
                || focused == skipBox || focused == limitBox);
    }

    protected String getMongoShellCommand() {
        // Builds a shell command from the box texts: with collection users (if it passes the
        // identifier check), query {a:1}, projection {name:1} and sort {age:-1} it gives
        // db.users.find({a:1}, {name:1}).sort({age:-1}).
        String query = getDefaultFilter();
        String projection = getProjectionText();
        String sort = getSortText();

        StringBuilder sb = new StringBuilder("db");
        // Collections that ShellTextUtils does not treat as valid identifiers use bracket
        // notation, as in db['my-coll'].
        if (ShellTextUtils.isValidIdentifier(collection)) {
            sb.append('.').append(collection);
        } else {
            sb.append("['").append(collection).append("']");
        }
        sb.append(".find(");

        sb.append(query);
        // Projection and sort are left out when ShellTextUtils sees their JSON as empty.
        if (ShellTextUtils.isEmptyJson(projection)) {
            sb.append(')');
        } else {
            sb.append(String.format(", %s)", projection));
        }
        if (!ShellTextUtils.isEmptyJson(sort)) {
            sb.append(String.format(".sort(%s)", sort));
        }
        return sb.toString();
    }

    protected boolean usesFlagED() {
        return false;
    }

	/** Starts the export. */
	@Override
	public boolean startExport() {
		return export();
	}

	public boolean export() {
		// Export returns false and does nothing until the results controller is ready.
		if (!resultsController.isReady()) {
			return false;
		}

		// The runner reads the current skip, limit and result through suppliers, so it gets their
		// values when it runs rather than now; the resulting task is stored as pendingOperation.
		return new ExportRunner(this, operations, executor)
				.setErrorHandler(e -> handleException((Exception) e))
				.setBusyCheck(() -> busy)
				.setSkipAndLimit(this::getSkip, this::getLimit)
				.setUnitSupplier(() -> queryResult)
				.setQueryDescriptions(() -> toJson(queryResult.getQuery()), () -> toJson(queryResult.getProjection()),
						() -> toJson(queryResult.getSort()))
				.setDocumentSuppliers(resultsController::getSelectedRows, resultsController::getSelectionCount)
				.setConnectionSupplier(controller::getConnection)
				.setClientSupplier(controller.createMongoDump(getShell()))
				.setDestinationSupplier(controller::getTaskRunner)
				.setPerDatabase(usesFlagED())
				.setResultListener(task -> pendingOperation = (ProgressTask) task)
				.runExport();
	}

	private static String toJson(BasicDBObject part) {
		// A missing query part becomes an empty string instead of null.
		return part == null ? "" : part.toJson();
	}

    /*
      * Overwrites the current query.
      */
    public void setQueryText(String newQuery) {
        // Requires queryBox to exist, unlike the other setters, which fall back to defaults.
        queryBox.setText(newQuery);
    }

    /*
      * Overwrites the current sort.
      */
    public void setSortText(String newSort) {
        if (sortBox != null) {
            sortBox.setText(newSort);
        } else {
            sortDefault = newSort;
        }
    }

    /*
    * Overwrites the current limit.
    */
    public void setLimitText(int newLimit) {
        // A limit of 0 or below is shown as an empty field, which getLimit reads back as 0.
        String limit = newLimit > 0 ? Integer.toString(newLimit) : "";
        if (limitBox != null) {
            limitBox.setText(limit);
        } else {
            limitDefault = limit;
        }
    }

    /*
    * Overwrites the current skip.
    */
    public void setSkipText(int newSkip) {
        // Same rule as setLimitText: 0 or a negative skip is stored as "".
        String skip = newSkip > 0 ? Integer.toString(newSkip) : "";
        if (skipBox != null) {
            skipBox.setText(skip);
        } else {
            skipDefault = skip;
        }
    }
    /*
    * Overwrites the current projection.
    */
    public void setProjectionText(String newProjection) {
        if (projectionBox != null) {
            projectionBox.setText(newProjection);
        } else {
            projectionDefault = newProjection;
        }
    }

    /*
    * Reads a single document matching the current query.
    */
    protected void readDocument() {
        // Same busy rule as runQuery; here only a parse error is caught.
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        try {
            // Records the snapshot like runQuery, so a later refresh sees no change and a count
            // without evaluation uses these values.
            lastQueryJson = queryJson;

            String projection = getProjectionText();
            lastProjection = projection;
            lastSort = getSortText();
            lastSkip = getSkip();
            lastLimit = getLimit();

            addTask(operations.createFindOneTask(connection, database, collection, queryJson, projection, this));
            clearResults();

            if (historyToolBar != null) {
                QueryBookmark bookmark = createBookmark();
                bookmark.addToHistory();
                QueryBookmark.saveHistory();
            }
        } catch (JsonParseException e) {
            showParseErrors(e);
            return;
        }

        // Unlike runQuery, navigation is not disabled here and the count display is not reset.
        startStatus("Reading document", true, false);
        refreshPending = true;
        documentPending = true;
    }

    /**
     * Captures queryJson (not the box text) and the current options, with hidden fields taken from
     * their defaults.
     */
    protected QueryBookmark createBookmark() {
        QueryBookmark bookmark = new QueryBookmark();
        bookmark.database = database;
        bookmark.collection = collection;
        bookmark.query = queryJson;
        bookmark.projection = getProjectionText();
        bookmark.sort = getSortText();
        bookmark.limit = getLimit();
        bookmark.skip = getSkip();
        return bookmark;
    }

    protected void countDocuments(boolean evaluateText) {
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        try {
            // With evaluateText the count uses the current query, skip and limit; without it, the
            // last executed ones, so the count matches the results shown.
            addTask(operations.createCountTask(connection, database, collection,
                    evaluateText ? queryJson : lastQueryJson,
                    evaluateText ? getSkip() : lastSkip,
                    evaluateText ? getLimit() : lastLimit
                    , this, (TriConsumer<DocsView, Long, Throwable>) (dv, count, error) -> {
                        if (isDisposed()) {
                            return;
                        }

                        // Make sure we ignore any belated results from tasks that have already been canceled
                        if (!dv.equals(getTaskView())) {
                            Logger.debug("Discarding cancelled count result for " + dv);
                            return;
                        }

                        // Called before the result is shown, so a queued operation can run as soon
                        // as the count task has finished.
                        onUpdate();

                        if (error == null) {
                            showDocumentCount(count);
                            // Progress is reported only when the count was made for the current
                            // fields.
                            if (evaluateText) {
                                onProgress(count);
                            }
                        } else {
                            showError("Document Count", "Couldn't determine document count", error);
                            // On error the display goes back to its default label and the copy
                            // item is disabled.
                            resetCountDisplay();
                        }
                    }));

        } catch (JsonParseException e) {
            showParseErrors(e);
            return;
        }

        startStatus("Counting documents", true, false);
        refreshPending = true;
        documentPending = true;
    }

    private static Text createQueryField(Composite parent, String defaultText) {
		final Text queryField = new Text(parent, SWT.BORDER | SWT.SINGLE);
		queryField.setText(defaultText);
		TextUndoManager.install(queryField);
		// replaces line breaks so the field stays single-line
		queryField.addVerifyListener(event -> {
			final String chars = event.text;
            boolean containsCR = false;
			final StringBuilder buffer = new StringBuilder(chars.length());
			for (int i = 0; i < chars.length(); i++) {
				final char ch = chars.charAt(i);
                if (ch == '\r') {
                    containsCR = true;
                } else if (ch == '\n') {
					containsCR = true;
					buffer.append(' ');
				} else {
					buffer.append(ch);
				}
			}

			if (containsCR) {
				event.text = buffer.toString();
			}
		});
		return queryField;
	}


    @Override
    public void onFailure(String message, Throwable e) {
        // A failure drops every queued operation, so none runs after the failed task.
        queuedOperations.clear();
        super.onFailure(message, e);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Only one queued runnable runs per update, first in first out; the next one waits for the
        // next onUpdate.
        if (queuedOperations.size() > 0) {
            Logger.debug("Running queued operation");
            ((Runnable) queuedOperations.remove(0)).run();
        }
    }
}
