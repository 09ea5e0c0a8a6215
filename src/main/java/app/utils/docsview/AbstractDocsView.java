package app.utils.docsview;

import com.google.common.base.Strings;

import java.io.File;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.lang3.text.StrBuilder;
import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import app.utils.ConnectionHost;
import app.utils.DatabaseHolder;
import app.utils.DbRefInfo;
import app.utils.FieldNameMode;
import app.utils.NamedThread;
import app.utils.Refreshable;
import app.utils.ShellTextUtils;
import app.utils.TextUtils;
import app.utils.ThrowableText;
import app.utils.TriConsumer;
import app.utils.ValueFormatter;
import app.utils.connman.Connection3;
import app.utils.document.ArrayField;
import app.utils.document.FieldType;
import t3.utils.executable.AppSettings;
import t3.utils.executable.ViewType;
import t3.utils.json.JsonValidator;
import t3.utils.codec.DocumentConverter;
import app.utils.query.ActionHost;
import app.utils.sides.DocumentPane;
import t3.utils.progress.OperationsView;
import t3.utils.progress.ProgressTask;
import app.utils.QueryParams;
import app.utils.QueryResult;
import t3.utils.export2.ClipboardTarget;
import t3.utils.export2.DataFormat;
import t3.utils.export2.InsertionMode;
import t3.utils.export.conflict.JsonFormat;
import t3.utils.json.JsonEditorDialog;
import t3.utils.json.JsonParseException;
import t3.utils.json.JsonViewerDialog;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.MenuSection;
import t3.utils.swt.SwtUtils;
import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;
import app.utils.gui.LayoutHelper;
import app.utils.gui.DurationLabel;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.preferences.DialogResult;
import t3.utils.gui.preferences.MessageBoxBuilder;
import t3.utils.gui.preferences.MessageStyle;
import t3.utils.gui.preferences.QueryCodeDialog;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.dialogs.AddElementDialog;
import t3.utils.docsview.dialogs.AddFieldDialog;
import t3.utils.docsview.dialogs.EditValueDialog;
import t3.utils.docsview.dialogs.InsertDocumentDialog;
import t3.utils.docsview.dialogs.RemoveDocumentDialog;
import t3.utils.docsview.dialogs.RenameFieldDialog;
import t3.utils.docsview.dialogs.SearchScope;
import t3.utils.docsview.dialogs.UpdateDocumentDialog;
import t3.utils.docsview.tableview.DocsTableColumn;
import app.utils.document.Document2;
import app.utils.document.DocumentCollection;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;

/**
 * Implements the client and controller interfaces itself, so operations and tasks can be given
 * this view and report straight back to it.
 */
public abstract class AbstractDocsView extends Composite implements ConnectionHost, Refreshable, Writable, DocsViewController, DocsViewClient, DatabaseHolder, JsonValidator {

    protected final ActionHost host;
    public Connection3 connection;
    public String database;
    public String collection;
    /**
     * Latest result from applyQueryResult, and null until the first one arrives. isEOF,
     * queryRunningCount and onParentChanged read its cursor state and projection, and clearResults
     * and onQueryFailed close it.
     */
    protected QueryResult queryCursor = null;
    /**
     * Lookup target remembered by openObjectIdEditor. An empty string means nothing has been
     * chosen yet and is replaced by this view's own database or collection on first use.
     */
    protected String objectIdDatabase = "";
    protected String objectIdCollection = "";

    protected Label statusLabel;
    protected DurationLabel elapsedLabel;
    protected Duration elapsed;

    protected Composite progressComposite;
    /**
     * Bar inside progressComposite. showStatusNow recreates it, and updateProgress recreates it
     * whenever its style must change. onUpdate disposes it and sets it to null, so it is null
     * while the view is idle.
     */
    protected ProgressBar progressBar = null;
    protected ToolBar cancelToolBar;
    protected Composite statusComposite;

    protected DocsViewComposite resultsController;
    protected final DocsViewOperations operations;

    /**
     * Task returned by executor.createTask in startQuery; onUpdate resets it to null.
     */
    protected ProgressTask pendingOperation = null;
    /**
     * Task whose callbacks are still wanted. onResult drops any result that does not match it, and
     * addTask(null) from onUpdate moves its parameters into lastQueryParams before clearing it.
     */
    private DocsView currentTask = null;
    /**
     * Parameters of the last finished task. While this is non-null the menu offers Generate Query
     * Code and onFocusGained opens the code dialog.
     */
    private QueryParams lastQueryParams = null;

    public OperationsView executor = null;

    protected Image blankImage = null;
    protected Image copyImage = null;
    protected Image copyMultipleImage = null;
    protected Image pasteImage = null;
    protected Image findImage = null;
    protected Image cancelImage = ImageLoader.getImage("/t3/utils/fc/16x16/cancel.png");

    protected Composite toolbarComposite = null;
    protected Composite viewComposite = null;
    protected Combo viewTypeCombo = null;
    /**
     * startStatus and onUpdate both clear refreshPending, so callers that raise these flags do it
     * after startStatus; otherwise that call would wipe them again.
     */
    protected boolean refreshPending = false;
    protected boolean documentPending = false;
    /**
     * True from startStatus until onUpdate. While it is set, most actions show a "Busy" notice
     * instead of starting, and the view-switch methods return false. selectionChanged and
     * updateProgress also check it.
     */
    public boolean busy = false;
    /**
     * Set once loadPage has shown a page. onUpdate keeps the status label text only when this is
     * true, and startStatus clears it for the new operation.
     */
    protected boolean hasDisplayedResults = false;
    /**
     * statusSequence grows with each startStatus and each onUpdate. showStatusNow acts only when
     * it is handed the current number, so a delayed presenter from an earlier status, or one
     * firing after the operation ended, shows nothing.
     */
    protected Thread statusThread = null;
    protected int statusSequence = 0;
    /**
     * Message of the current operation. updateProgress appends the counts to it in the form "text
     * (done/total)".
     */
    protected String statusText = "";
    protected FocusAdapter focusListener = new DocsViewFocusListener(this);

    MenuItem alphabeticalKeysItem;
    MenuItem naturalKeysItem;

    MenuItem mongoShellFormatItem;
    MenuItem simpleFormatItem;
    MenuItem mongoexportFormatItem;

    protected ValueFormatter formatter;

    private ToolItem rewindItem;
    private ToolItem previousPageItem;
    private ToolItem nextPageItem;
    Combo pageSizeCombo;
    private Label pageInfoLabel;
    /**
     * Holds the documents of the current result. loadPage takes each page from it, and deletions
     * remove documents from it so later pages stay consistent.
     */
    protected PageCache pageCache = new PageCache();
    /**
     * Documents the user inserted on the current page. They are in the model but not in the result
     * set, so remainingDocumentCount subtracts them. They are dropped on a page change and on a
     * new result.
     */
    protected List addedDocuments = new ArrayList();
    /**
     * Zero-based position of the first result document on the shown page.
     */
    protected int pageOffset = 0;
    /**
     * Starts at the settings default. The page-size combo's modify listener keeps it in step with
     * the combo text.
     */
    public int pageSize = AppSettings.getInstance().getDefaultPageSize();
    protected ToolBar navToolBar;
    /**
     * Whether applyQueryResult moves keyboard focus into the results. setFocusOnResults sets it
     * together with the table view's own option.
     */
    private boolean focusOnResults = true;
    
    /**
     * Starts from the settings default. setReadOnly changes it, and checkNotReadOnly enforces it;
     * the static helpers enforce it through the operations' access policy.
     */
    private boolean readOnly = AppSettings.getInstance().isDefaultReadOnly();
    ToolItem readOnlyItem = null;
    /**
     * Tool items registered by subclasses through addReadOnlyControls. setReadOnly disables each
     * of them while the lock is on.
     */
    private final List<ToolItem> readOnlyControls = new ArrayList<>();

    public AbstractDocsView(Composite parent, int style, ActionHost host) {
        // Takes both the formatter and the operations list from the host.
        this(parent, style, host, host.getSettings(), host.getDocList());
    }

    public AbstractDocsView(Composite parent, int style, ActionHost host, ValueFormatter formatter, DocsViewOperations documentList) {
        super(parent, style);
        this.host = host;
        this.formatter = formatter;
        // The operations object is bound to this view as its access policy. The static helpers
        // below read operations.accessPolicy.isReadOnly() for their lock check.
        this.operations = documentList.withAccessPolicy(this);

        // Cleanup on disposal is left to DocsViewDisposeListener.
        addDisposeListener(new DocsViewDisposeListener(this));
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * The toggle's selection is set before updateReadOnlyItem runs, because that method picks the
     * icon from the item's selection rather than from the field. The final refresh re-runs the
     * query for the current page through runQuery.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        
        if (!SwtUtils.isDisposedOrNull(readOnlyItem)) {
            readOnlyItem.setSelection(readOnly);
            updateReadOnlyItem();
            
        }
        
        // Only items registered before this call are switched. Items added later keep their own
        // enabled state until the next setReadOnly.
        readOnlyControls.forEach((item) -> {
            SwtUtils.setItemEnabled(item, !readOnly);
        });
        
        refresh();
    }
    
    protected void addReadOnlyControls(ToolItem ... items) {
        for (ToolItem item : items) {
            readOnlyControls.add(item);
        }
    }
    
    /**
     * A second call disposes the earlier toggle, after a warning, rather than leaving two lock
     * items. The new item starts checked when the view is already locked.
     */
    protected void addReadOnlyToggle(ToolBar toolBar) {
        if (!SwtUtils.isDisposedOrNull(readOnlyItem)) {
            Logger.warn("ReadOnlyLock ToolItem already exists. Disposing old one");
            readOnlyItem.dispose();
        }
        
        readOnlyItem = new ToolItem(toolBar, SWT.CHECK);
        readOnlyItem.setSelection(isReadOnly());
        readOnlyItem.addSelectionListener(new ReadOnlyToggleAction(this));
        updateReadOnlyItem();
    }

    /**
     * Does nothing before addReadOnlyToggle has run or after the item is disposed.
     */
    private void updateReadOnlyItem() {
        if (SwtUtils.isDisposedOrNull(readOnlyItem)) {
            return;
        }
        
        if (readOnlyItem.getSelection()) {
            readOnlyItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/locked.png"));
            readOnlyItem.setToolTipText("LOCKED, click to unset read-only status");
        }
        else {
            readOnlyItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/unlocked.png"));
            readOnlyItem.setToolTipText("UNLOCKED, click to set read-only status");
        }
    }
    
    protected void createNavigation(Composite parent) {
        addNavigationItems(parent);
    }

    /**
     * Builds the navigation bar; subclasses add their own items after it.
     */
    protected void addNavigationItems(Composite parent) {
        createNavigationBar(parent, true);
    }

    /**
     * Lays the bar out as an eight-column grid holding the navigation buttons, separators, the
     * page-size combo, the page info label and the view-type controls. It then loads the menu
     * icons that populateMenu uses. With enabled false the buttons and combo start disabled;
     * loadPage and setNavigationEnabled change them later.
     */
    protected void createNavigationBar(Composite parent, boolean enabled) {

        toolbarComposite = new Composite(parent, SWT.NONE);

        GridLayout composite3Layout = GridLayoutBuilder.newBuilder()
                .columns(8)
                .equalWidth(false)
                .spacing(5, 0)
                .margins(0, 0)
                .padding(0, 5, 5, 5)
                .create();
        toolbarComposite.setLayout(composite3Layout);

        GridData composite3Data = LayoutDataBuilder.newBuilder()
                .align(SWT.FILL, SWT.CENTER)
                .span(1, 1)
                .grab(true, false)
                .create();
        toolbarComposite.setLayoutData(composite3Data);

        navToolBar = new ToolBar(toolbarComposite, SWT.FLAT);
        GridData toolBarData = LayoutDataBuilder.newBuilder()
                .align(SWT.FILL, SWT.CENTER)
                .grab(false, false)
                .create();
        navToolBar.setLayoutData(toolBarData);

        rewindItem = new ToolItem(navToolBar, SWT.PUSH);
        rewindItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/rewind_tz.png"));
        rewindItem.setToolTipText("Show first page of results");
        rewindItem.addSelectionListener(new FirstPageAction(this));
        rewindItem.setEnabled(enabled);

        previousPageItem = new ToolItem(navToolBar, SWT.PUSH);
        previousPageItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/arrow_left_tz.png"));
        previousPageItem.setToolTipText("Show previous page of results");
        previousPageItem.addSelectionListener(new PreviousPageAction(this));
        previousPageItem.setEnabled(enabled);

        nextPageItem = new ToolItem(navToolBar, SWT.PUSH);
        nextPageItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/arrow_right_tz.png"));
        nextPageItem.setToolTipText("Show next page of results");
        nextPageItem.addSelectionListener(new NextPageAction(this));
        nextPageItem.setEnabled(enabled);

        Label gap1 = new Label(toolbarComposite, SWT.SEPARATOR | SWT.VERTICAL);
        gap1.setLayoutData(LayoutDataBuilder.newSizedBuilder()
                .hint(8, 16)
                .align(SWT.CENTER, SWT.CENTER)
                .grab(false, false)
                .create());

        // The combo lists the preset sizes in ascending order and slips the current pageSize into
        // its sorted place when it is not a preset. With presets of 10, 50 and 100, a size of 20
        // gives 10, 20, 50, 100. A size of 50 adds nothing, because both comparisons are strict.
        pageSizeCombo = new Combo(toolbarComposite, SWT.FLAT | SWT.DROP_DOWN);
        int prev = -1;
        for (int i = 0; i < PageCache.PAGE_SIZES.length; ++i) {
            if (prev < pageSize && pageSize < PageCache.PAGE_SIZES[i]) {
                pageSizeCombo.add("" + pageSize);
            }
            pageSizeCombo.add("" + PageCache.PAGE_SIZES[i]);
            prev = PageCache.PAGE_SIZES[i];
        }
        // After the loop prev holds the largest preset, so a size above every preset, such as 500
        // with the presets above, is appended at the end.
        if (pageSize > prev) {
            pageSizeCombo.add("" + pageSize);
        }
        GridData pageSizeData = LayoutDataBuilder.newSizedBuilder()
                .align(SWT.FILL, SWT.CENTER)
                .hint(3 * pageSizeCombo.getTextHeight(), -1)
                .create();
        pageSizeCombo.setLayoutData(pageSizeData);
        pageSizeCombo.setText("" + pageSize);
        pageSizeCombo.addSelectionListener(new SelectionChangeHandler(this));
        pageSizeCombo.addFocusListener(new FocusLostHandler(this));
        pageSizeCombo.addKeyListener(new EnterKeyHandler(this));
        // Every change of the text re-reads it, so pageSize follows the combo as the user types,
        // including the fallbacks of readPageSizeFromCombo.
        pageSizeCombo.addModifyListener((ModifyEvent event) -> {
            pageSize = readPageSizeFromCombo();
        });
        pageSizeCombo.setToolTipText("Sets the number of documents to show per page");
        pageSizeCombo.setEnabled(enabled);

        Label gap2 = new Label(toolbarComposite, SWT.SEPARATOR | SWT.VERTICAL);
        gap2.setLayoutData(LayoutDataBuilder.newSizedBuilder()
                .hint(8, 16)
                .align(SWT.CENTER, SWT.CENTER)
                .grab(false, false)
                .create());

        pageInfoLabel = new Label(toolbarComposite, SWT.NONE);
        GridData page_info_label_data = LayoutDataBuilder.newSizedBuilder()
                .align(SWT.FILL, SWT.CENTER)
                .create();
        pageInfoLabel.setLayoutData(page_info_label_data);

        viewComposite = new Composite(toolbarComposite, SWT.NONE);
        GridData composite5Data = LayoutDataBuilder.newBuilder()
                .align(SWT.FILL, SWT.CENTER)
                .span(1, 1)
                .grab(true, false)
                .create();
        viewComposite.setLayoutData(composite5Data);
        viewComposite.setLayout(LayoutHelper.columnLayout(1));

        // The view-type combo and the settings menu are created inside toolbarComposite, after the
        // page info label.
        createViewControls();

        blankImage = ImageLoader.getImage("/t3/utils/blank-16x16.png");
        copyImage = ImageLoader.getImage("/t3/utils/fc/16x16/copy.png");
        copyMultipleImage = ImageLoader.getImage("/t3/utils/fc/16x16/copy_multiple.png");
        pasteImage = ImageLoader.getImage("/t3/utils/fc/16x16/paste.png");
        findImage = ImageLoader.getImage("/t3/utils/fc/16x16/find.png");
    }

    public void setPageSizeEnabled(boolean enabled) {
        if (!SwtUtils.isDisposedOrNull(pageSizeCombo)) {
            pageSizeCombo.setEnabled(enabled);
        }
    }

    /**
     * The next page starts right after the result documents now shown, not at pageOffset plus
     * pageSize. At offset 100 with 50 documents shown it starts at 150. The offset is passed first
     * and changePage passes it on to loadPage's off parameter.
     */
    protected void showNextPage() {
        int off = pageOffset + remainingDocumentCount();
        changePage(off, pageSize);
    }

    /**
     * Stops at the first page. Otherwise it steps back one page and clamps at zero: offset 30 with
     * pageSize 50 goes to 0.
     */
    protected void showPreviousPage() {
        if (pageOffset == 0) {
            return;
        }

        int off = Math.max(0, pageOffset - pageSize);
        changePage(off, pageSize);
    }

    /**
     * Text that does not parse as a number, including an empty combo, yields the settings default
     * without changing the text. Values below one become 1, and the combo is rewritten to show 1.
     */
    protected int readPageSizeFromCombo() {
        int val;
        try {
            val = Integer.parseInt(pageSizeCombo.getText());
        } catch (NumberFormatException nfe) {
            return AppSettings.getInstance().getDefaultPageSize();
        }
        if (val < 1) {
            val = 1;
            pageSizeCombo.setText("" + val);
        }
        return val;
    }

    /**
     * The item order fixes the indices 0 for tree, 1 for table and 2 for JSON, which
     * currentViewType, selectViewType and selectViewTypeEnum rely on.
     */
    protected void createViewControls() {
        viewTypeCombo = new Combo(toolbarComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
        viewTypeCombo.setItems(new String[]{"Tree View", "Table View", "JSON View"});
        viewTypeCombo.select(0);
        viewTypeCombo.setData("@@_3T_COMPONENT_ID_@@", "COLLECTION_VIEW_RESULTS_VIEW_TYPE_BUTTON");
        viewTypeCombo.addSelectionListener(new ViewModeSelectionListener(this));

        // The popup holds the key-order and JSON-format radio groups and opens from the cog tool
        // item created below.
        Menu menuPopup = new Menu(getShell(), SWT.POP_UP);
        addKeyOrderItems(menuPopup);
        addJsonFormatItems(menuPopup);
        menuPopup.addMenuListener(new ViewMenuListener(this));

        ToolBar settings_tool_bar = new ToolBar(toolbarComposite, SWT.FLAT);
        GridData settings_data = LayoutDataBuilder.newBuilder()
                .align(SWT.CENTER, SWT.CENTER)
                .span(1, 1)
                .grab(false, true)
                .create();
        settings_tool_bar.setLayoutData(settings_data);

        ToolItem settings_item = new ToolItem(settings_tool_bar, SWT.PUSH);
        settings_item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/cog_with_bullet_arrow_down_edited.png"));
        settings_item.addSelectionListener(new ToolBarMenuListener(this, settings_tool_bar, menuPopup));
    }

    /**
     * The radio pair starts from the sort setting; each item's listener handles a choice of that
     * item.
     */
    protected void addKeyOrderItems(Menu base) {
        alphabeticalKeysItem = new AcceleratorMenuItem(base, SWT.RADIO);
        alphabeticalKeysItem.setText("Show keys in alphabetical order");

        naturalKeysItem = new AcceleratorMenuItem(base, SWT.RADIO);
        naturalKeysItem.setText("Show keys in natural order");

        if (AppSettings.getInstance().isSortAlphabetical()) {
            alphabeticalKeysItem.setSelection(true);
        } else {
            naturalKeysItem.setSelection(true);
        }

        alphabeticalKeysItem.addSelectionListener(new TreeViewSelectedListener(this));
        naturalKeysItem.addSelectionListener(new TableViewSelectedListener(this));
    }

    /**
     * A separator keeps these three radio items apart from the key-order pair in the same popup.
     * Any default format other than the first two selects the third item.
     */
    protected void addJsonFormatItems(Menu base) {
        new MenuItem(base, SWT.SEPARATOR);

        mongoShellFormatItem = new AcceleratorMenuItem(base, SWT.RADIO);
        mongoShellFormatItem.setText("JSON: Mongo Shell Format");

        simpleFormatItem = new AcceleratorMenuItem(base, SWT.RADIO);
        simpleFormatItem.setText("JSON: Simple Format");

        mongoexportFormatItem = new AcceleratorMenuItem(base, SWT.RADIO);
        mongoexportFormatItem.setText("JSON: Mongoexport Format");

        DataFormat format = AppSettings.getInstance().getDefaultJsonFormat();
        if (format == DataFormat.JSON_MONGO_SHELL) {
            mongoShellFormatItem.setSelection(true);
        } else if (format == DataFormat.JSON_SIMPLE_MULTILINE) {
            simpleFormatItem.setSelection(true);
        } else {
            mongoexportFormatItem.setSelection(true);
        }

        mongoShellFormatItem.addSelectionListener(new JsonMongoShellSelectedListener(this));
        simpleFormatItem.addSelectionListener(new JsonSimpleMultilineSelectedListener(this));
        mongoexportFormatItem.addSelectionListener(new JsonMongoExportSelectedListener(this));

    }

    /**
     * Only moves the combo selection. Unlike isTreeMode and its siblings, it neither switches the
     * view nor saves a setting.
     */
    protected void selectViewType(ViewType setting) {
        switch (setting) {
            case TREE_VIEW:
                viewTypeCombo.select(0);
                break;
            case TABLE_VIEW:
                viewTypeCombo.select(1);
                break;
            case JSON_VIEW:
                viewTypeCombo.select(2);
                break;
        }
    }

    /**
     * Switches the results to the tree view and marks it in the combo, or returns false and does
     * nothing while busy. The default view setting is written and saved only when the tree view
     * was not already shown, so repeated calls do not rewrite the settings. The table and JSON
     * variants below follow the same steps.
     */
    @Override
    public boolean isTreeMode() {
        if (busy) {
            return false;
        }

        boolean saveStatus = !resultsController.isTreeViewShown();
        resultsController.showTreeView();
        selectViewTypeEnum(ViewKind.TREE);

        if (saveStatus) {
            AppSettings.getInstance().setDefaultView(ViewType.TREE_VIEW);
            AppSettings.getInstance().save();
        }

        return true;
    }

    @Override
    public boolean isTableMode() {
        if (busy) {
            return false;
        }

        boolean saveStatus = (!resultsController.isTableViewShown());

        resultsController.showTableView();
        selectViewTypeEnum(ViewKind.TABLE);

        if (saveStatus) {
            AppSettings.getInstance().setDefaultView(ViewType.TABLE_VIEW);
            AppSettings.getInstance().save();
        }

        return true;
    }

    @Override
    public boolean isJsonMode() {
        if (busy) {
            return false;
        }

        boolean saveStatus = (!resultsController.isJsonViewShown());

        resultsController.showJsonView();
        selectViewTypeEnum(ViewKind.JSON);

        if (saveStatus) {
            AppSettings.getInstance().setDefaultView(ViewType.JSON_VIEW);
            AppSettings.getInstance().save();
        }

        return true;
    }

    public boolean isTreeViewActive() {
        return resultsController.isTreeViewShown();
    }

    public boolean isTableViewActive() {
        return resultsController.isTableViewShown();
    }

    public boolean isJsonViewActive() {
        return resultsController.isJsonViewShown();
    }

    /**
     * Even when enabling, rewind and previous stay off on the first page and next stays off at the
     * end of the results. The combo follows enable alone.
     */
    public void setNavigationEnabled(boolean enable) {
        if (!SwtUtils.isDisposedOrNull(rewindItem)) {
            rewindItem.setEnabled(enable && (pageOffset > 0));
        }
        if (!SwtUtils.isDisposedOrNull(previousPageItem)) {
            previousPageItem.setEnabled(enable && (pageOffset > 0));
        }
        if (!SwtUtils.isDisposedOrNull(nextPageItem)) {
            nextPageItem.setEnabled(enable && !isEOF());
        }
        if (!SwtUtils.isDisposedOrNull(pageSizeCombo)) {
            pageSizeCombo.setEnabled(enable);
        }
    }

    /**
     * The page ends the results when its last result document sits at or beyond the cache's last
     * index and no server cursor remains open. At offset 100 with 50 documents shown the last one
     * is at 149, so a cache ending at 149 with a closed cursor counts as the end. Without a query
     * result only the index test counts.
     */
    protected boolean isEOF() {
        boolean eof = (pageOffset + remainingDocumentCount() - 1 >= pageCache.getLastIndex());
        if (null != queryCursor) {
            eof = eof && !queryCursor.hasCursor();
        }
        return eof;
    }

    /**
     * Reports false when there is no query result.
     */
    protected boolean isExhausted() {
        if (null != queryCursor) {
            return queryCursor.isExhausted();
        }
        return false;
    }

    /**
     * Note the parameter order: requestRange takes (size, offset), but loadPage takes (off, size),
     * and the values are passed straight through.
     */
    public void requestRange(int size, int offset) {
        loadPage(size, offset);
    }

    /**
     * Does nothing here. refresh, onRangeChanged and setReadOnly all end up in it, so re-querying
     * happens only in subclasses that override it.
     */
    @SuppressWarnings("EmptyMethod")
    public void runQuery(int size, int offset) {
    }

    /**
     * A new page size or offset runs the query again.
     */
    @Override
    public void onRangeChanged(int size, int offset) {
        runQuery(size, offset);
    }

    /**
     * Empties the cache and the inserted documents, and closes the open cursor if there is one.
     */
    protected void clearResults() {
        pageCache.clear();
        addedDocuments.clear();
        cancelQueryCursor();
    }

    /**
     * Requires resultsController to be set. Attaches the popup-menu, sorter and JSON context-menu
     * hooks to the three views.
     */
    protected void registerResultListeners() {
        resultsController.getTreeView().addPopupMenuListener(new ResultsMenuListener(this));
        resultsController.getTableView().setSorter(new MenuCallback(this));
        resultsController.getJsonView().getContextMenu().addMenuListener(new JsonMenuShownListener(this));
    }

    /**
     * Builds a five-column row: a cancel button hidden until a status shows, the progress area,
     * the status label that takes the spare width, any extra controls from subclasses, and the
     * elapsed-time label. startStatus, showStatusNow and onUpdate use these widgets without null
     * checks, so this must run first.
     */
    protected Composite createStatusBar(Composite parent) {
        statusComposite = SwtUtils.createComposite(parent, 5);

        cancelToolBar = new ToolBar(statusComposite, SWT.FLAT);
        GridData settings_data = LayoutDataBuilder.newBuilder()
                .align(SWT.BEGINNING, SWT.CENTER)
                .grab(false, false)
                .create();
        cancelToolBar.setLayoutData(settings_data);

        ToolItem cancelItem = new ToolItem(cancelToolBar, SWT.PUSH);
        cancelItem.setImage(cancelImage);
        cancelToolBar.setVisible(false);
        cancelItem.addSelectionListener(new CancelOperationListener(this));

        progressComposite = new Composite(statusComposite, SWT.NONE);
        GridData progressCompositeData = LayoutDataBuilder.newBuilder()
                .align(SWT.FILL, SWT.CENTER)
                .span(1, 1)
                .grab(false, false)
                .create();

        progressComposite.setLayoutData(progressCompositeData);
        GridLayout progressCompositeLayout = GridLayoutBuilder.newBuilder()
                .columns(1)
                .equalWidth(false)
                .spacing(0, 0)
                .margins(0, 0)
                .padding(0, 0, 0, 0)
                .create();

        progressComposite.setLayout(progressCompositeLayout);

        statusLabel = new Label(statusComposite, SWT.NONE);
        GridData status_label_data = LayoutDataBuilder.newBuilder()
                .align(SWT.FILL, SWT.CENTER)
                .span(1, 1)
                .grab(true, false)
                .create();
        statusLabel.setLayoutData(status_label_data);

        createExtraControls();
        elapsedLabel = new DurationLabel(statusComposite, SWT.NONE).asPacked();

        return statusComposite;
    }

    @SuppressWarnings("EmptyMethod")
    protected void createExtraControls() {
    }

    @SuppressWarnings("EmptyMethod")
    protected void onViewCreated() {
    }

    /**
     * The base flag value is always passed, and displayProgress adds a further bit. With an
     * executor, the created task becomes pendingOperation and is returned as the client that
     * receives callbacks. Without one, this view is returned and callers use it directly.
     */
    protected DocsViewClient startQuery(DocsViewClient asynchronous, Function query,
                                        Consumer newProgressCallback, boolean displayProgress,
                                        String message, String... details) {
        int flags = 131072;

        if (displayProgress) {
            flags |= 0x100000;
        }

        if (null != executor) {
            pendingOperation = executor.createTask(asynchronous, query,
                    newProgressCallback, message,
                    flags, details);
            return pendingOperation;
        }
        return this;
    }

    /**
     * Ignored once disposed or when no operation is running. A done count of zero shows the
     * waiting text with an indeterminate bar. Any other count shows a determinate bar and the
     * status text with the counts.
     */
    @Override
    public void updateProgress(long done, long total) {
        if (isDisposed()) {
            return;
        }
        if (!busy) {
            return;
        }

        // Percent of total, truncated: 25 of 200 gives 12. A total of zero or less leaves it at 0,
        // and values past the total are capped at 100.
        int percentage = 0;
        if (total > 0) {
            percentage = (int) (100.0 * ((double) done / (double) total));
        }

        percentage = Math.min(100, percentage);

        if (progressBar != null && !progressBar.isDisposed()) {
            progressBar.setSelection(percentage);

            if (done == 0) {
                statusLabel.setText("Waiting for database...");

                // An SWT progress bar's style is fixed when it is created. Switching between
                // indeterminate and determinate therefore means disposing the bar, creating a new
                // one in the same place and laying out the composite again.
                if ((progressBar.getStyle() & SWT.INDETERMINATE) == 0) {
                    progressBar.dispose();
                    progressBar = new ProgressBar(progressComposite, SWT.HORIZONTAL | SWT.INDETERMINATE);
                    progressBar.setLayoutData(LayoutDataBuilder.newBuilder()
                            .align(SWT.FILL, SWT.FILL)
                            .span(1, 1)
                            .grab(true, false)
                            .create());
                    progressComposite.layout(true);
                }
            } else {
                if ((progressBar.getStyle() & SWT.INDETERMINATE) != 0) {
                    progressBar.dispose();
                    progressBar = new ProgressBar(progressComposite, SWT.HORIZONTAL);
                    progressBar.setLayoutData(LayoutDataBuilder.newBuilder()
                            .align(SWT.FILL, SWT.FILL)
                            .span(1, 1)
                            .grab(true, false)
                            .create());
                    progressComposite.layout(true);
                }
                statusLabel.setText(String.format("%s (%d/%d)", statusText, done, total));
            }
        }
    }

    protected void showStatus(String message) {
        showStatusWithDelay(message, true);
    }

    protected void showStatusWithDelay(String message, boolean hasProgress) {
        startStatus(message, hasProgress, true);
    }

    /**
     * Interrupts any earlier delayed presenter, takes a new sequence number, marks the view busy
     * and clears refreshPending and hasDisplayedResults. When delayed is true, the status goes to
     * a DelayedRefreshTask on its own named thread. Otherwise it is shown at once on the calling
     * thread, which must then be the UI thread.
     */
    public void startStatus(String message, boolean hasProgress, boolean delayed) {
        if (null != statusThread) {
            statusThread.interrupt();
        }

        Display display = getDisplay();
        // The number is captured before the thread starts, so the task carries this operation's
        // number and showStatusNow can tell when it is stale.
        final int sequence = ++statusSequence;
        statusText = message;
        refreshPending = false;
        busy = true;
        hasDisplayedResults = false;

        if (delayed) {
            DelayedRefreshTask delayedTask = new DelayedRefreshTask(this, display, sequence, hasProgress);
            statusThread = new NamedThread(delayedTask, "DelayedStatusPresenter " + statusSequence);
            statusThread.start();
        } else {
            statusThread = null;
            showStatusNow(sequence, hasProgress);
        }
    }

    /**
     * Returns without change when the view is disposed or when sequence is no longer current, for
     * example when onUpdate ended the operation before a delayed call arrived. Otherwise it
     * replaces the progress bar, widens the progress area that onUpdate collapses to zero, and
     * shows the cancel button.
     */
    protected void showStatusNow(int sequence, boolean hasProgress) {
        if (isDisposed()) {
            return;
        }
        if (statusSequence != sequence) {
            return;
        }

        if (progressBar != null && !progressBar.isDisposed()) {
            progressBar.dispose();
        }

        statusLabel.setText(statusText);

        GridData progressCompositeData = (GridData) progressComposite.getLayoutData();
        progressCompositeData.widthHint = SwtUtils.scale(250);
        progressComposite.setLayoutData(progressCompositeData);
        progressComposite.setVisible(true);

        // With hasProgress the new bar is indeterminate until updateProgress reports real counts.
        int style = SWT.HORIZONTAL;
        if (hasProgress) {
            style |= SWT.INDETERMINATE;
        }
        progressBar = new ProgressBar(progressComposite, style);

        progressBar.setLayoutData(LayoutDataBuilder.newBuilder()
                .align(SWT.FILL, SWT.FILL)
                .span(1, 1)
                .grab(true, false)
                .create());

        // A width hint of -1 is SWT.DEFAULT, which lets the cancel toolbar take its natural width
        // again.
        GridData cancelData = (GridData) cancelToolBar.getLayoutData();
        cancelData.widthHint = -1;
        cancelToolBar.setLayoutData(cancelData);
        cancelToolBar.setVisible(true);

        statusComposite.layout(true);
    }

    @Override
    public Connection3 getConnection() {
        return connection;
    }

    public void setConnection(Connection3 connection) {
        this.connection = connection;
    }

    @Override
    public String getDatabase() {
        return database;
    }

    public void setDatabase(String newDatabase) {
        database = newDatabase;
    }

    @Override
    public String getLabel() {
        return collection;
    }

    public void setCollection(String newCollection) {
        collection = newCollection;
    }

    public void setPageSize(int newSize) {
        pageSize = newSize;
        if (!SwtUtils.isDisposedOrNull(pageSizeCombo)) {
            pageSizeCombo.setText("" + pageSize);
        }
    }

    /**
     * While busy, the menu is built from default ColumnOptions for this view rather than from the
     * current selection.
     */
    public void addViewMenuItems(final Menu parent) {
        ColumnOptions options = new ColumnOptions(this);

        if (!busy) {
            options = resultsController.getSelectionInfo();
        }

        populateMenu(parent, options);
    }

    /**
     * Makes the same choice as addViewMenuItems: default options while busy, the selection info
     * otherwise.
     */
    public ColumnOptions currentMenuState() {
        ColumnOptions options = new ColumnOptions(this);

        if (!busy) {
            options = resultsController.getSelectionInfo();
        }

        return options;
    }

    /**
     * Refused while busy. The JSON view copies its editor's own selection. Otherwise a single
     * value is described with the given mode, or several rows are described together as a query.
     * When no text is produced nothing reaches the clipboard, and a clipboard failure is logged
     * and shown.
     */
    @Override
    public void copySelectionAs(CopyMode mode) {
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        ColumnOptions options = currentMenuState();
        String json = null;

        if (isJsonViewActive()) {
            resultsController.getJsonView().getEditor().copy();
        } else if (options.canCopyValue()) {
            DocumentField selectedField = resultsController.getSelectedItem();
            json = operations.describeField(this, selectedField, mode);
        } else if (options.canCopyItems()) {
            List fields = resultsController.getSelectedRows();
            // Select nothing
            if (fields == null || fields.size() < 1) {
                return;
            }

            json = operations.describeQuery(this, fields);
        }

        if (json != null) {
            try {
                Transfer button = TextTransfer.getInstance();
                // The clipboard is created for this copy and disposed once the contents are set,
                // releasing its native resources.
                Clipboard clipboard = new Clipboard(getDisplay());
                clipboard.setContents(new Object[]{json}, new Transfer[]{button});
                clipboard.dispose();
            } catch (Throwable e) {
                String msg = "Failed to copy selection to clipboard:\n\n" + e.getMessage();
                Logger.error(msg);
                Dialogs.openConfirm(getShell(), "Copy Selection", msg);
            }
        }
    }

    /**
     * Starts an asynchronous copy of the selected documents as Mongo shell
     * JSON. refreshPending is set after the status starts, because startStatus clears it.
     */
    @Override
    public void copySelectedDocuments() {
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        ColumnOptions options = currentMenuState();
        if (options.canCopyValue() || options.canCopyItems()) {
            List fields = resultsController.getSelectedRows();
            // Select nothing
            if (fields == null || fields.size() < 1) {
                return;
            }

            DocsView task = operations.openQueryDialog(this, fields, DataFormat.JSON_MONGO_SHELL,
                    new JsonFormat(), false, getShell());
            addTask(task);

            showStatusWithDelay("Copying documents to clipboard", false);
            refreshPending = true;
        }
    }
    
    /**
     * Returns true, after showing an error, when the lock is on. Callers return at once on true.
     */
    public boolean checkNotReadOnly(String action) {
        if (isReadOnly()) {
            Dialogs.openError(getShell(), "Read-Only Lock", String.format("Read-only lock has been enabled, %s is not allowed.", action));
            return true;
            }
        return false;
    }   
    
    /**
     * The JSON view pastes the text into its editor; the other views import the clipboard as
     * documents.
     */
    public void paste() {
        if (checkNotReadOnly("pasting documents")) {
            return;
        }
        
        if (isJsonViewActive()) {
            resultsController.getJsonView().getEditor().paste();
        } else {
            duplicateSelection();
        }
    }

    @Override
    public void duplicateSelection() {
        if (checkNotReadOnly("pasting documents")) {
            return;
        }
        
        pasteJsonDocuments(DataFormat.JSON_MONGO_SHELL,
                InsertionMode.INSERT_WITH_NEW_ID_ON_CLASH);
    }

    /**
     * Refused while busy and when the user declines. Only non-null clipboard text with a JSON
     * format is imported; anything else is reported as a failure. The import runs as a task whose
     * status appears after a delay and without a progress bar.
     */
    public void pasteJsonDocuments(DataFormat format, InsertionMode duplicateHandling) {
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        if (!Dialogs.openConfirm(getShell(), "Paste Documents", "Import documents from clipboard?")) {
            return;
        }

        ClipboardTarget clipboard = ClipboardTarget.create(getDisplay());
        String json = clipboard.readClipboard();

        if (json != null && format.isJson) {
            DocsViewClient client = startQuery(this, null, null, false, "Import Documents",
                    String.format("Target: %s.%s @ %s", database, collection, connection.getConnectionInfo().toShortString()),
                    "Source: clipboard");

            DocsView task = operations.importFromClipboard(connection, database, collection, client, clipboard, duplicateHandling);
            addTask(task);
            // Without an executor, startQuery returned this view, so both calls register the same
            // task here.
            client.addTask(task);

            showStatusWithDelay("Importing documents from clipboard", false);
            refreshPending = true;
        } else {
            showFailure("Import Documents", new Exception("Clipboard doesn't contain JSON text"));
        }
    }

    /**
     * True when nothing is selected or when the selected document carries an _id field. It is
     * false only for a document whose _id field is missing, and populateMenu then disables its
     * editing items.
     */
    public boolean hasDocumentSelected() {
        boolean ok = true;
        Document2 field = resultsController.getSelectedDocument();

        if (field != null) {
            ok = (field.getIdField() != null);
        }

        return ok;
    }

    /**
     * In the table view this adds an element to the shown array. In the other views it adds a
     * field or an element beside the selection.
     */
    public void modifyDocument() {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        if (resultsController.isTableViewShown()) {
            addElementAction();
        } else {
            addFieldAction();
        }
    }

    @Override
    public void onDocumentRefreshed(DocumentField field) {
        resultsController.refreshTableItem(field);
    }

    /**
     * Builds the context menu from options in a fixed order: a Field or Array Element submenu,
     * Document and Copy submenus, then paste, expand and collapse, reference, step and query
     * builder items, refresh, the update and remove dialogs, and code generation. A submenu left
     * without items stays in the menu but is disabled. Editing items are disabled when
     * hasDocumentSelected is false; view, copy and navigation items are not.
     */
    protected void populateMenu(Menu parent, ColumnOptions options) {
        boolean addSeparator;
        boolean documentSelected = hasDocumentSelected();

        // The field submenu appears only when options report no selected items.
        if (!options.hasSelectedItems()) {
            addSeparator = false;

            final String title = options.isArrayElement() ? "Array Element" : "Field";
            final Image icon = ImageLoader.getImage("/t3/utils/fc/docsview/16x16/textfield.png");
            MenuSection menuSection = SwtUtils.createMenuSection(parent, title, icon);

            // Field and element editing share the label and the accelerator; only the action
            // differs.
            if (options.canEditField()) {
                MenuItem item = new AcceleratorMenuItem(menuSection.menu, SWT.PUSH);
                item.setText("Edit Value / Type...");
                item.setEnabled(documentSelected);
                item.setAccelerator(SWT.MOD1 + 'E');
                item.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/textfield.png"));
                item.addSelectionListener(new EditFieldValueAction(this));

                addSeparator = true;
            } else if (options.canEditElement()) {
                MenuItem item = new AcceleratorMenuItem(menuSection.menu, SWT.PUSH);
                item.setText("Edit Value / Type...");
                item.setEnabled(documentSelected);
                item.setAccelerator(SWT.MOD1 + 'E');
                item.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/textfield.png"));
                item.addSelectionListener(new EditElementValueAction(this));

                addSeparator = true;
            }

            // Remove Field and Remove Element share the Delete accelerator, and only one of them
            // is added.
            if (options.canRemoveField()) {
                MenuItem item = new AcceleratorMenuItem(menuSection.menu, SWT.PUSH);
                item.setText("Remove Field...");
                item.setAccelerator(SWT.DEL);
                item.setEnabled(documentSelected);
                item.setImage(blankImage);
                item.addSelectionListener(new RemoveFieldAction(this));

                addSeparator = true;
            } else if (options.canRemoveElement()) {
                MenuItem item = new AcceleratorMenuItem(menuSection.menu, SWT.PUSH);
                item.setText("Remove Element...");
                item.setAccelerator(SWT.DEL);
                item.setEnabled(documentSelected);
                item.setImage(blankImage);
                item.addSelectionListener(new RemoveElementAction(this));
            }

            if (options.canRenameField()) {
                MenuItem item = new AcceleratorMenuItem(menuSection.menu, SWT.PUSH);
                item.setText("Rename Field...");
                item.setEnabled(documentSelected);
                item.setAccelerator(SWT.SHIFT + SWT.F2);
                item.setImage(blankImage);
                item.addSelectionListener(new RenameFieldAction(this));

                addSeparator = true;
            }

            // Only one add item is offered, in this priority: array element, field value, table
            // column. All of them use MOD1+K, which SWT maps to Ctrl, or Command on macOS.
            if (options.isArrayElement()) {
                MenuItem item = new AcceleratorMenuItem(menuSection.menu, SWT.PUSH);
                item.setText("Add Element...");
                item.setEnabled(documentSelected);
                item.setAccelerator(SWT.MOD1 + 'K');
                item.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/textfield_add.png"));
                item.addSelectionListener(new AddElementAction(this));

                addSeparator = true;
            } else if (options.canAddFieldValue()) {
                MenuItem item = new AcceleratorMenuItem(menuSection.menu, SWT.PUSH);
                item.setText("Add Field/Value...");
                item.setEnabled(documentSelected);
                item.setAccelerator(SWT.MOD1 + 'K');
                item.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/textfield_add.png"));
                item.addSelectionListener(new AddFieldValueAction(this));

                addSeparator = true;
            } else if (options.canAddColumn()) {
                MenuItem item = new AcceleratorMenuItem(menuSection.menu, SWT.PUSH);
                item.setText("Add Field (Column)...");
                item.setEnabled(documentSelected);
                item.setAccelerator(SWT.MOD1 + 'K');
                item.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/textfield_add.png"));
                item.addSelectionListener(new AddColumnFieldAction(this));

                addSeparator = true;
            }

            // Save to File and Load from File are offered together, and only when options allow
            // files.
            if (options.canUseFiles()) {
                AcceleratorMenuItem.addMenuItem("Save to File...", menuSection.menu, (event) -> {
                    saveBinaryToFile();
                });

                AcceleratorMenuItem.addMenuItem("Load from File...", menuSection.menu, (event) -> {
                    loadBinaryFromFile();
                });
                
                addSeparator = true;
            }

            // The separator goes after the submenu in the parent menu. When the submenu has no
            // items it is disabled instead.
            if (addSeparator) {
                new MenuItem(parent, SWT.SEPARATOR);
            } else {
                menuSection.cascadeItem.setEnabled(false);
            }
        }

        addSeparator = false;
        String title = "Document";
        Image icon = ImageLoader.getImage("/t3/utils/fc/docsview/16x16/page_white.png");
        MenuSection section = SwtUtils.createMenuSection(parent, title, icon);

        if (options.canInsertDocument()) {
            MenuItem item = new AcceleratorMenuItem(section.menu, SWT.PUSH);
            item.setText("Insert Document...");
            item.setAccelerator(SWT.MOD1 + 'D');
            item.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/page_white_add.png"));
            item.setEnabled(documentSelected);
            item.addSelectionListener(new InsertDocumentAction(this));

            addSeparator = true;
        }

        if (options.canRemoveDocument()) {
            MenuItem item = new AcceleratorMenuItem(section.menu, SWT.PUSH);
            item.setText("Remove Document...");
            item.setAccelerator(SWT.SHIFT + SWT.DEL);
            item.setEnabled(documentSelected);
            item.setImage(blankImage);
            item.addSelectionListener(new RemoveDocumentAction(this));

            // When a single document cannot be removed but items are selected, removal of the
            // selection is offered instead. It is labelled for documents in the JSON view and for
            // items elsewhere.
            addSeparator = true;
        } else if (options.hasSelectedItems()) {
            MenuItem item = new AcceleratorMenuItem(section.menu, SWT.PUSH);

            if (isJsonViewActive()) {
                item.setText("Remove Selected Documents...");
            } else {
                item.setText("Remove Selected Items...");
            }

            item.setAccelerator(SWT.DEL);
            item.setEnabled(documentSelected);
            item.setImage(blankImage);
            item.addSelectionListener(new RemoveSelectedItemsAction(this));

            addSeparator = true;
        }

        if (options.canViewDocument()) {
            MenuItem item = new AcceleratorMenuItem(section.menu, SWT.PUSH);
            item.setText("View Document (JSON)...");
            item.setAccelerator(SWT.F3);
            item.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/json-view_tz.png"));
            item.addSelectionListener(new ViewDocumentAction(this));

            addSeparator = true;
        }

        if (options.canEditDocument()) {
            MenuItem item = new AcceleratorMenuItem(section.menu, SWT.PUSH);
            item.setText("Edit Document (JSON)...");
            item.setAccelerator(SWT.MOD1 + 'J');
            item.setEnabled(documentSelected);
            item.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/page_white_edit.png"));
            item.addSelectionListener(new EditDocumentAction(this));

            addSeparator = true;
        }

        if (addSeparator) {
            new MenuItem(parent, SWT.SEPARATOR);
        } else {
            section.cascadeItem.setEnabled(false);
        }

        // A single value gets four copy variants; a multi-row selection gets the selected items or
        // the whole documents.
        MenuSection copySection;
        addSeparator = false;
        title = "Copy";
        Image fallback = copyImage;
        copySection = SwtUtils.createMenuSection(parent, title, fallback);

        if (options.canCopyValue()) {
            MenuItem item = new AcceleratorMenuItem(copySection.menu, SWT.PUSH);
            item.setText("Copy Value As Text");
            item.setAccelerator(SWT.MOD1 + 'C');
            item.setImage(copyImage);
            item.addSelectionListener(new CopyValueAsTextAction(this));

            MenuItem item2 = new AcceleratorMenuItem(copySection.menu, SWT.PUSH);
            item2.setText("Copy Value");
            item2.setAccelerator(SWT.SHIFT + SWT.ALT + 'C');
            item2.setImage(blankImage);
            item2.addSelectionListener(new CopyValueAction(this));

            MenuItem item3 = new AcceleratorMenuItem(copySection.menu, SWT.PUSH);
            item3.setText("Copy Field");
            item3.setAccelerator(SWT.MOD1 + SWT.ALT + 'C');
            item3.setImage(blankImage);
            item3.addSelectionListener(new CopyFieldAction(this));

            MenuItem item4 = new AcceleratorMenuItem(copySection.menu, SWT.PUSH);
            item4.setText("Copy Document");
            item4.setAccelerator(SWT.SHIFT + SWT.MOD1 + 'C');
            item4.setImage(blankImage);
            item4.addSelectionListener(new CopyDocumentAction(this));

            addSeparator = true;
        } else if (options.canCopyItems()) {
            MenuItem item = new AcceleratorMenuItem(copySection.menu, SWT.PUSH);
            item.setText("Copy Selected Items");
            item.setAccelerator(SWT.MOD1 + 'C');
            item.setImage(copyImage);
            item.addSelectionListener(new CopySelectedItemsAction(this));

            MenuItem item2 = new AcceleratorMenuItem(copySection.menu, SWT.PUSH);
            item2.setText("Copy Selected Documents");
            item2.setAccelerator(SWT.SHIFT + SWT.MOD1 + 'C');
            item2.setImage(copyMultipleImage);
            item2.addSelectionListener(new CopySelectedDocumentsAction(this));

            addSeparator = true;
        }

        if (!addSeparator) {
            copySection.cascadeItem.setEnabled(false);
        }

        // Paste sits in the main menu, not in a submenu.
        if (options.canPaste()) {
            MenuItem item = new AcceleratorMenuItem(parent, SWT.PUSH);
            item.setText("Paste Document(s)...");
            item.setAccelerator(SWT.MOD1 + 'V');
            item.setImage(pasteImage);
            item.addSelectionListener(new PasteDocumentsAction(this));
        }

        if (options.canExpand() || options.canCollapse() || options.canExpandRecursively()) {
            new MenuItem(parent, SWT.SEPARATOR);
        }

        if (options.canExpand()) {
            MenuItem item = new AcceleratorMenuItem(parent, SWT.PUSH);
            item.setText("Expand");
            item.setAccelerator(SWT.ARROW_RIGHT);
            item.setImage(blankImage);
            item.addSelectionListener(new ExpandAction(this));
        }

        if (options.canExpandRecursively()) {
            MenuItem item = new AcceleratorMenuItem(parent, SWT.PUSH);
            item.setText("Expand Recursively");
            item.setAccelerator(SWT.ALT + SWT.ARROW_RIGHT);
            item.setImage(blankImage);
            item.addSelectionListener(new ExpandRecursivelyAction(this));
        }

        if (options.canCollapse()) {
            MenuItem item = new AcceleratorMenuItem(parent, SWT.PUSH);
            item.setText("Collapse");
            item.setAccelerator(SWT.ARROW_LEFT);
            item.setImage(blankImage);
            item.addSelectionListener(new CollapseAction(this));
        }

        if (options.canFollowReference()) {
            new MenuItem(parent, SWT.SEPARATOR);

            MenuItem item = new AcceleratorMenuItem(parent, SWT.PUSH);
            item.setText("Follow Reference");
            item.setImage(blankImage);
            item.addSelectionListener(new FollowReferenceAction(this));
        }

        // One separator precedes the step items and the embedded-fields toggle when any of them
        // will follow.
        if (options.canStepIntoColumn() || options.canStepIntoCell() || options.canStepOut() || options.getEmbeddedFieldsMode().isPresent()) {
            new MenuItem(parent, SWT.SEPARATOR);
        }

        if (options.canStepIntoColumn()) {
            MenuItem item = new AcceleratorMenuItem(parent, SWT.PUSH);
            item.setText("Step Into Column");
            item.setAccelerator(SWT.CR);
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/table_select_column.png"));
            item.addSelectionListener(new StepIntoColumnAction(this));

            // Step Into Column is made the menu's default item, which SWT shows emphasised.
            parent.setDefaultItem(item);
        }

        if (options.canStepIntoCell()) {
            MenuItem item = new AcceleratorMenuItem(parent, SWT.PUSH);
            item.setText("Step Into Cell");
            item.setAccelerator(SWT.SHIFT + SWT.CR);
            item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/table_select.png"));
            item.addSelectionListener(new StepIntoCellAction(this));
        }

        // The toggle's label and icon follow the mode that options report; the listener is the
        // same in both cases.
        if (options.getEmbeddedFieldsMode().isPresent()) {
            MenuItem item = new AcceleratorMenuItem(parent, SWT.PUSH);

            switch (options.getEmbeddedFieldsMode().get()) {
                case COLLECTION_SHOW_EMBEDDED_FIELDS:
                    item.setText("Show Embedded Fields");
                    item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/toggle_expand.png"));
                    break;

                case COLLECTION_HIDE_EMBEDDED_FIELDS:
                    item.setText("Hide Embedded Fields");
                    item.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/toggle.png"));
                    break;
            }
            item.setAccelerator(SWT.CTRL + SWT.CR);

            item.addSelectionListener(new ToggleEmbeddedFieldsAction(this));
        }

        if (options.canStepOut()) {
            MenuItem item = new AcceleratorMenuItem(parent, SWT.PUSH);
            item.setText("Step Out");
            item.setAccelerator(SWT.BS);
            item.setImage(blankImage);
            item.addSelectionListener(new StepOutAction(this));
        }

        if (options.canOpenQueryBuilder()) {
            new MenuItem(parent, SWT.SEPARATOR);

            MenuItem item = new AcceleratorMenuItem(parent, SWT.PUSH);
            item.setText("Query Builder...");
            // The accelerator is left off when the JSON view is active.
            if (!isJsonViewActive()) {
                item.setAccelerator(SWT.MOD1 + 'F');
            }

            item.setImage(findImage);
            item.addSelectionListener(new QueryBuilderAction(this));
        }

        new MenuItem(parent, SWT.SEPARATOR);

        MenuItem item = new AcceleratorMenuItem(parent, SWT.PUSH);
        item.setText("Refresh View");
        item.setAccelerator(SWT.MOD1 + 'R');
        item.setImage(blankImage);
        // Refresh View is always added; options only decide whether it is enabled.
        item.setEnabled(options.canRefresh());
        item.addSelectionListener(new RefreshAction(this));

        if (options.canRefreshDocument()) {
            MenuItem refreshSelected = new AcceleratorMenuItem(parent, SWT.PUSH);
            refreshSelected.setText("Refresh Document");
            refreshSelected.setEnabled(documentSelected);
            refreshSelected.setAccelerator(SWT.MOD1 + SWT.SHIFT + 'R');
            refreshSelected.setImage(blankImage);
            refreshSelected.addSelectionListener(new RefreshDocumentAction(this));
        }

        if (options.canUseDialogs()) {
            new MenuItem(parent, SWT.SEPARATOR);

            MenuItem update = new AcceleratorMenuItem(parent, SWT.PUSH);
            update.setText("Update Dialog...");
            update.setEnabled(documentSelected);
            update.setAccelerator(SWT.MOD1 + 'U');
            update.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/update_tz.png"));
            update.addSelectionListener(new UpdateDialogAction(this));

            MenuItem remove = new AcceleratorMenuItem(parent, SWT.PUSH);
            remove.setText("Remove Dialog...");
            remove.setEnabled(documentSelected);
            remove.setAccelerator(SWT.F8);
            remove.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/remove_tz.png"));
            remove.addSelectionListener(new RemoveDialogAction(this));
        }

        // Code generation is offered only after a task has finished and left its parameters.
        if (lastQueryParams != null) {
            new MenuItem(parent, SWT.SEPARATOR);

            MenuItem codeGen = new AcceleratorMenuItem(parent, SWT.PUSH);
            codeGen.setText("Generate Query Code...");
            codeGen.setAccelerator(SWT.MOD1 + 'G');
            codeGen.setImage(blankImage);
            codeGen.addSelectionListener(new GenerateQueryCodeAction(this));
        }
    }

    public void refreshTree() {
        selectionChanged();
    }

    /**
     * The table-view helpers below do nothing when there is no table view.
     */
    public void disableAutoRefresh() {
        DocumentTableView table = resultsController.getTableView();

        if (null != table) {
            table.setAutoRefresh(false);
        }
    }

    public void enableAutoRefresh() {
        DocumentTableView table = resultsController.getTableView();

        if (null != table) {
            table.setAutoRefresh(true);
        }
    }

    public void collapseRow() {
        DocumentTableView table = resultsController.getTableView();

        if (null != table) {
            table.collapseRow();
        }
    }

    public void expandRow() {
        DocumentTableView table = resultsController.getTableView();

        if (null != table) {
            table.expandRow();
        }
    }

    /**
     * The tree hooks below do nothing in this class.
     */
    @Override
    public void addFieldToTree(ArrayField field, TreeViewer viewer) {
    }

    @Override
    public void addDocumentToTree(Document2 document, TreeViewer viewer) {
    }

    @Override
    public void addValueToTree(ObjectNode field, TreeViewer viewer) {
    }

    @Override
    public void removeDocumentFromTree(Document2 document, TreeViewer viewer) {
    }

    @Override
    public void removeValueFromTree(ObjectNode field, TreeViewer viewer) {
    }

    @Override
    public void removeFieldFromTree(ArrayField field, TreeViewer viewer) {
    }


    /**
     * The order matters: the lock check comes first, then the busy check. Status is shown only
     * when the operations call reports that it started a task, so a refused or cancelled change
     * leaves the view idle.
     */
    @Override
    public void setFieldValue(DocumentField field, FieldType ft, Object value) {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        boolean addTask = operations.setFieldValue(connection, database, collection, this, field, ft, value);

        if (addTask) {
            showStatus("Setting value of '" + field.getPathPrefix() + "'");
        }
    }

    /**
     * Builds the new field from the key, type and value and hands it to bulkUpdate, together with
     * the view's default filter and an overwrite prompt.
     */
    @Override
    public void addFieldValue(DocumentField oldField, List path, int selectedIndex, String newKey, FieldType type, Object value, DocumentScope scope) {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        DocumentField newField = new DocumentField(newKey, type, value);
        boolean addTask = operations.bulkUpdate(connection, database, collection, this, oldField, path, selectedIndex, newField, scope, getDefaultFilter(), createOverwriteConfirm(getShell()));

        if (addTask) {
            showStatus("Adding new key and value");
        }
    }

    /**
     * Returns a prompt shown before a parent key is overwritten. It shows the key's path, its type
     * and its formatted value cut to 50 characters, and yields true only for the first button,
     * Overwrite.
     */
    public static Function createOverwriteConfirm(Shell shell) {
        return (Function<DocumentField, Boolean>) (k) -> {
            String msg = "Do you want to overwrite parent key\n'" + k.getPathPrefix() + "' of type " + k.getType().toString()
                    + ":\n" + TextUtils.truncate(new DocumentConverter().formatElement(k), 50) + "\n?";
            return Dialogs.openChoice(shell, "Set Value", msg, 3,
                    "&Overwrite", "&Cancel", true) == 0;
        };
    }

    @Override
    public void renameField(DocumentField oldField, String name) {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        boolean addTask = operations.setFieldText(connection, database, collection, this, oldField, name);

        if (addTask) {
            showStatus("Renaming field '" + oldField.getPathPrefix() + "'");
        }
    }

    /**
     * Ignored while busy, so the operation's status text stays. Otherwise the label counts the
     * selection, as documents in the JSON view and as items elsewhere.
     */
    @Override
    public void selectionChanged() {
        if (busy) {
            return;
        }

        int rowCount = resultsController.getSelectionCount();
        if (rowCount == 0) {
            statusLabel.setText("");
        }

        if (isJsonViewActive()) {
            statusLabel.setText(rowCount + TextUtils.pluralize(" document", rowCount) + " selected");
        } else {
            statusLabel.setText(rowCount + TextUtils.pluralize(" item", rowCount) + " selected");
        }
    }

    /**
     * Takes the page from pageCache, wraps it in a new hidden collection model and hands that to
     * resultsController. It then updates the page info, the navigation buttons and the status
     * line, and returns the number of documents on the page.
     */
    protected int loadPage(int off, int size) {
        final List page = pageCache.getPage(off, size);

        DocumentCollection model = DocumentCollection.createHashed(getConnection(), getDatabase(), getLabel());
        model.setVisible(false);
        model.setDocuments(page);

        // pageOffset must be set before assignDocumentNames, which numbers the documents from it,
        // and before updatePageInfo and isEOF read it.
        pageOffset = off;
        assignDocumentNames(model);
        resultsController.setDocument(model);
        updatePageInfo(pageOffset);

        if (!SwtUtils.isDisposedOrNull(rewindItem)) {
            rewindItem.setEnabled(pageOffset > 0);
        }
        if (!SwtUtils.isDisposedOrNull(previousPageItem)) {
            previousPageItem.setEnabled(pageOffset > 0);
        }
        if (!SwtUtils.isDisposedOrNull(nextPageItem)) {
            nextPageItem.setEnabled(!isEOF());
        }

        // The count is grouped per the default locale, so an English locale gives "Displaying
        // 1,234 documents".
        NumberFormat format = NumberFormat.getIntegerInstance();
        format.setGroupingUsed(true);

        StringBuilder sb = new StringBuilder();
        sb.append("Displaying ");
        sb.append(format.format(page.size()));
        sb.append(TextUtils.pluralize(" document", page.size()));
        statusLabel.setText(sb.toString());

        hasDisplayedResults = true;
        return page.size();
    }

    /**
     * Names each result document "(n) {_id : value}", with n one-based and continuing from
     * pageOffset: at offset 100 the first is (101). Null entries and user-inserted documents are
     * skipped and keep their names, and inserted ones take no number.
     */
    protected void assignDocumentNames(DocumentCollection model) {
        if (null == model) {
            return;
        }

        int offset = pageOffset;
        for (Document2 doc : (List<Document2>) model.getDocuments()) {

            if (doc != null) {
                if (!doc.isNew) {

                    doc.setName("(" + ++offset + ") "
                            + "{_id : " + formatter.getStringValue(doc.getIdField()) + "}");
                }
            }
        }
    }

    /**
     * Counts the result documents in the shown model, excluding the ones the user inserted: 52 in
     * the model with 2 inserted gives 50. Returns zero when there is no model.
     */
    protected int remainingDocumentCount() {
        DocumentCollection model = getDocumentModel();
        if (null == model) {
            return 0;
        }

        return (model.size() - addedDocuments.size());
    }

    /**
     * With offset 100 and 50 result documents the label reads "Documents 101 to 150", plus " (+ 2
     * added)" when two were inserted. With none shown it reads "Documents -- to --". Numbers use
     * US grouping, such as 1,001. The parent is laid out again because the label's width changes
     * with its text.
     */
    protected void updatePageInfo(int off) {
        if (SwtUtils.isDisposedOrNull(pageInfoLabel)) {
            return;
        }

        int size = remainingDocumentCount();

        StrBuilder sb = new StrBuilder();
        sb.append("Documents ");

        if (size > 0) {
            sb.append(NumberFormat.getNumberInstance(Locale.US).format(off + 1));
            sb.append(" to ");
            sb.append(NumberFormat.getNumberInstance(Locale.US).format(off + size));
        } else {
            sb.append("-- to --");
        }

        if (addedDocuments.size() > 0) {
            sb.append(" (+ ");
            sb.append(NumberFormat.getNumberInstance(Locale.US).format(addedDocuments.size()));
            sb.append(" added)");
        }

        pageInfoLabel.setText(sb.toString());
        pageInfoLabel.getParent().layout(true, true);
    }

    /**
     * Callers pass the new offset first and the page size second, and the values go on in that
     * order. Leaving a page that has inserted documents first asks the user. The first button
     * proceeds and forgets those documents; any other choice stays on the page.
     */
    protected void changePage(int size, int offset) {

        if (addedDocuments.size() > 0) {
            int res = Dialogs.openChoice(getShell(),
                    "Added Documents",
                    "You have manually added documents on this page. "
                    + "These documents have been written to your collection.\n\n"
                    + "Note that these newly added documents were not part of your "
                    + "current result set and will not be shown again here when you move away from the current page.",
                    2, IDialogConstants.OK_LABEL, "Stay On Page", true);

            if (res != 0) {
                return;
            }

            addedDocuments.clear();
        }

        // A cached page loads at once with zero elapsed time; otherwise requestRange fetches it.
        if (pageCache.covers(size, offset)) {
            loadPage(size, offset);
            elapsedLabel.setText("0s");
            resultsController.focus();
        } else {
            requestRange(size, offset);
        }
    }

    protected boolean isQueryRunning() {
        if (null != queryCursor) {
            if (queryCursor.hasCursor()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the remaining count of an open cursor, or -1 when there is no cursor.
     */
    protected int queryRunningCount() {
        if (null != queryCursor) {
            if (queryCursor.hasCursor()) {
                return queryCursor.getRemaining();
            }
        }

        return -1;
    }

    /**
     * Ignored once disposed. A result that does not match the current task, such as one from a
     * cancelled or replaced query, is logged and dropped.
     */
    @Override
    public void onResult(QueryResult result, boolean forward) {
        if (isDisposed()) {
            return;
        }

        if (!result.matchesDocsView(currentTask)) {
            Logger.debug("Discarding cancelled result for " + result);
            return;
        }

        applyQueryResult(result, forward);
    }

    /**
     * Makes the result current and drops the inserted documents. A null result shows an empty
     * first page and, for a forward call, reports the result as empty. Otherwise the cache is
     * loaded with the result's documents and total, a page is shown, the elapsed text is set, and
     * focus moves to the results when focusOnResults is set.
     */
    protected void applyQueryResult(QueryResult result, boolean forward) {
        queryCursor = result;
        addedDocuments.clear();

        if (result == null) {
            loadPage(0, pageSize);

            if (forward) {
                statusLabel.setText("0 documents in result");
                hasDisplayedResults = true;
            }
        } else {
            pageCache.load(result.getDocuments().getDocuments(), result.getTotal());

            int actualBatchSize = result.getBatchSize();
            loadPage(actualBatchSize, pageSize);

            elapsedLabel.setText(result.formatTimeout());

            if (focusOnResults) {
                resultsController.focus();
            }
        }
    }

    /**
     * Runs the interface's default handling, then empties the result's document list before
     * applying it. The result becomes current, but no documents are loaded from it.
     */
    @Override
    public void onStatus(QueryResult result) {
        DocsViewClient.super.onStatus(result);
        result.getDocuments().clear();
        applyQueryResult(result, true);
    }

    /**
     * Closes the cursor after the default failure handling.
     */
    @Override
    public void onQueryFailed(QueryResult result, Throwable t) {
        DocsViewClient.super.onQueryFailed(result, t);
        cancelQueryCursor();
    }

    protected void cancelQueryCursor() {
        if (null != queryCursor) {
            queryCursor.close();
        }
    }

    public void setElapsed(Duration elapsed) {
        this.elapsed = elapsed;
    }

    @Override
    public void onDocumentRemoved(DocumentField field) {
        if (isDisposed()) {
            return;
        }
        resultsController.updateItem(field);
    }

    /**
     * Removes the field locally and reveals its neighbour. It is blocked by the lock and ignored
     * when the view is disposed or when the parent is not an object.
     */
    @Override
    public void onDocumentChanged(DocumentField field) {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        if (isDisposed()) {
            return;
        }

        DocumentField parent = field.getParent();

        if (parent == null || !(parent instanceof ObjectNode)) {
            return;
        }

        ObjectNode dad = (ObjectNode) parent;
        DocumentField replacement;

        // The neighbour is picked before the removal, because afterwards the field is no longer in
        // its parent to step from. A flat tree uses the next field in sorted order; other views
        // use natural order.
        if (resultsController.isTreeViewShown()) {
            if (resultsController.getTreeView().isFlatView()) {
                replacement = dad.getNextSortedField(field);
            } else {
                replacement = dad.getNextField(field);
            }
        } else {
            replacement = dad.getNextField(field);
        }

        dad.removeField(field);
        onEdit(dad, EditType.FIELD_REMOVED);

        resultsController.revealItem(replacement);
    }

    @Override
    public void onEdit(DocumentField newField, EditType editType) {
        if (isDisposed()) {
            return;
        }
        resultsController.updateItemValue(newField, editType);
    }

    /**
     * Re-fetches one document, using the current result's projection if there is one. A null task
     * means nothing was started. The status is shown at once with progress, and both pending flags
     * are then raised.
     */
    @Override
    public void onParentChanged(Document2 doc) {
        if (isDisposed()) {
            return;
        }

        final DocsView task = operations.findDocuments(connection, database, collection, doc,
                (null != queryCursor) ? queryCursor.getProjection() : null, this);
        if (task == null) {
            return;
        }
        addTask(task);

        startStatus("Refreshing document", true, false);
        refreshPending = true;
        documentPending = true;
    }

    /**
     * Schedules run on the UI thread without waiting for it. Nothing is scheduled once the widget
     * or its display is disposed.
     */
    @Override
    public void asyncExecOnUiThread(Runnable run) {
        if (isDisposed()) {
            return;
        }
        if (getDisplay().isDisposed()) {
            return;
        }

        getDisplay().asyncExec(run);
    }

    /**
     * Ends the running operation first, so the view is idle behind the dialog. An empty or null
     * message shows nothing.
     */
    @Override
    public void onMessage(String title, String msg) {
        if (isDisposed()) {
            return;
        }

        onUpdate();

        if (Strings.isNullOrEmpty(msg)) {
            return;
        }

        Dialogs.openInformation(getShell(), title, msg);
    }

    @Override
    public void onNotice(String title, String msg, boolean refresh) {
        if (isDisposed()) {
            return;
        }
        onUpdate();

        if (Strings.isNullOrEmpty(msg)) {
            return;
        }

        // The first button re-runs the query for the current page.
        if (refresh) {
            msg += "\n\nWould you like to refresh your view?";
            int btn = Dialogs.openChoice(getShell(), title,
                    msg, 2, "Refresh View",
                    IDialogConstants.CLOSE_LABEL, true);

            if (btn == 0) {
                refresh();
            }
        } else {
            Dialogs.openInformation(getShell(), title, msg);
        }
    }

    /**
     * Ends the operation before reporting, and a null throwable shows nothing. The non-modal error
     * box offers a refresh as its first button, and a missing title falls back to "Operation
     * Failed".
     */
    @Override
    public void onFailure(String title, Throwable t) {
        if (isDisposed()) {
            return;
        }

        onUpdate();

        if (t == null) {
            return;
        }
        int button = MessageBoxBuilder.show(getShell(),
                Strings.isNullOrEmpty(title) ? "Operation Failed" : title,
                ThrowableText.format("", t),
                MessageBoxBuilder.newBuilder()
                        .style(MessageStyle.ERROR)
                        .buttons("Refresh View", IDialogConstants.CLOSE_LABEL)
                        .setModal(false));

        if (button == 0) {
            refresh();
        }
    }

    /**
     * Ends the current operation: it re-enables navigation, stops any delayed presenter, clears
     * the progress display and the pending flags, and retires the task. The message, notice,
     * failure and insert and delete callbacks call it.
     */
    @Override
    public void onUpdate() {
        if (isDisposed()) {
            return;
        }

        setNavigationEnabled(true);

        if (null != statusThread) {
            statusThread.interrupt();
        }
        // Bumping the sequence invalidates a delayed status that has not appeared yet, so it
        // cannot show after the operation ended.
        ++statusSequence;

        // A page that is already shown keeps its "Displaying" text; otherwise the stale status is
        // cleared.
        if (!hasDisplayedResults) {
            statusLabel.setText("");
        }

        if (progressBar != null) {
            progressBar.dispose();
            progressBar = null;
        }

        // A width hint of zero collapses the progress area; showStatusNow restores it.
        GridData data = (GridData) progressComposite.getLayoutData();
        data.widthHint = 0;
        progressComposite.setLayoutData(data);
        progressComposite.setVisible(false);
        cancelToolBar.setVisible(false);
        statusComposite.layout(true);

        refreshPending = false;
        documentPending = false;
        busy = false;
        pendingOperation = null;

        // Clearing the task saves its parameters into lastQueryParams, which enables code
        // generation.
        addTask((DocsView) null);
    }

    @Override
    public DocsView getTaskView() {
        return currentTask;
    }

    /**
     * Replacing the current task with null keeps the finished task's parameters. Replacing one
     * task with another does not.
     */
    @Override
    public void addTask(DocsView task) {
        if ((task == null) && (currentTask != null)) {
            lastQueryParams = currentTask.getParams();
        }

        currentTask = task;
    }

    /**
     * Returns the parameters of the running task, or else those of the last finished one. It is
     * null before any task.
     */
    public QueryParams getLastTask() {
        if (currentTask != null) {
            return currentTask.getParams();
        } else {
            return lastQueryParams;
        }
    }

    /**
     * task must not be null. The result is false when no task is current.
     */
    @Override
    public boolean isTaskActive(DocsView task) {
        return task.equals(currentTask);
    }

    @Override
    public void showError(String title, String msg, Throwable t) {
        if (isDisposed()) {
            return;
        }

        Dialogs.openErrorDetails(getShell(), title, msg, t);
    }

    @Override
    public void showWarning(String title, String msg) {
        if (isDisposed()) {
            return;
        }

        Dialogs.openInformation(getShell(), title, msg);
    }

    /**
     * Shows the count with US grouping, such as 1,234, and offers to copy it. The second button
     * copies the plain digits, 1234. Clipboard errors are only logged.
     */
    @Override
    public void onProgress(long currentDocumentCount) {
        if (isDisposed()) {
            return;
        }
        String title = "Document Count";
        String msg = NumberFormat.getNumberInstance(Locale.US).format(currentDocumentCount)
                + " " + TextUtils.formatCount("document", currentDocumentCount)
                + " found matching your search criteria";
        int btn = Dialogs.openChoice(getShell(), title, msg,
                2, "&OK", "&Copy Value To Clipboard", true);

        if (btn == 1) {
            try {
                Transfer textTransfer = TextTransfer.getInstance();
                Clipboard clipboard = new Clipboard(getDisplay());
                clipboard.setContents(new Object[]{Long.toString(currentDocumentCount)}, new Transfer[]{textTransfer});
                clipboard.dispose();
            } catch (Throwable t) {
                Logger.error(t);
            }
        }
    }

    /**
     * Restores the value the field had before the failed store, redraws the field and ends the
     * operation.
     */
    @Override
    public void onFieldError(DocumentField field, Object previousValue, Throwable t) {
        if (isDisposed()) {
            return;
        }

        Dialogs.openErrorDetails(getShell(), "Update error",
                "Couldn't store value in field '"
                + field.getPathPrefix() + "'", t);

        field.setValue(previousValue);
        resultsController.updateItem(field);
        onUpdate();
    }

    /**
     * Restores the old name after a failed rename and redraws the field.
     */
    @Override
    public void onFieldFailure(DocumentField field, String previousName, Throwable t) {
        if (isDisposed()) {
            return;
        }

        Dialogs.openErrorDetails(getShell(), "Rename error",
                "Couldn't rename field to '"
                + field.getPathPrefix() + "'", t);

        field.setName(previousName);
        resultsController.updateItem(field);
    }

    /**
     * The new document takes over the old display name, which keeps its page number, and replaces
     * the old one in both the cache and the view.
     */
    @Override
    public void onParentMoved(Document2 oldParent, Document2 newParent) {
        if (isDisposed()) {
            return;
        }

        newParent.setName(oldParent.getName());
        pageCache.replaceDocument(oldParent, newParent);
        resultsController.replaceDocument(oldParent, newParent);
    }

    /**
     * Also called after inserts and deletions, with the changed document or with null, to update
     * the controller and the page info counts.
     */
    @Override
    public void onDocumentDeleted(Document2 doomed) {
        if (isDisposed()) {
            return;
        }

        resultsController.notifyDocumentChanged(doomed);
        updatePageInfo(pageOffset);
    }

    /**
     * Returns null before resultsController is set.
     */
    @Override
    public DocumentCollection getDocumentModel() {
        if (resultsController == null) {
            return null;
        }

        return resultsController.getDocument();
    }

    @Override
    public DocumentPane getChangeLog() {
        return null;
    }

    /**
     * Re-runs the query for the current page size and offset.
     */
    @Override
    public void refresh() {
        if (isDisposed()) {
            return;
        }

        runQuery(pageSize, pageOffset);
    }

    /**
     * Opens the insert dialog and passes each JSON text it returns to forEachDocument, which
     * reports back once per document. Blocked by the lock and while busy.
     */
    @Override
    public void showLoading() {
        if (checkNotReadOnly("adding a new document")) {
            return;
        }
        
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        final InsertDocumentDialog idd = new InsertDocumentDialog(getShell(), this);
        idd.setResultConsumer((Consumer<String>) (String json) -> {
            try {
                // The per-document work is posted through asyncExecOnUiThread, so the widget
                // updates happen on the UI thread.
                boolean addTask = operations.forEachDocument(connection, database, collection, json, (BiConsumer<Throwable, Document2>) (Throwable t, Document2 doc) -> {
                    if (isDisposed()) {
                        return;
                    }
                    asyncExecOnUiThread(() -> {
                        if (null == t) {
                            // A stored document joins the current page marked as new, named
                            // "(added) {_id : ...}" and recorded in addedDocuments.
                            // remainingDocumentCount and the numbering then leave it out, and the
                            // page info shows it as added.
                            doc.isNew = true;
                            doc.setName("(added) "
                                    + "{_id : " + formatter.getStringValue(doc.getIdField()) + "}");
                            getDocumentModel().addDocument(doc);
                            onDocumentDeleted(doc);
                            addedDocuments.add(doc);
                            updatePageInfo(pageOffset);
                            idd.enableButtons(true);
                            resultsController.refreshTableItem(doc);
                        } else {
                            idd.enableButtons(false);
                            showFailure("Failed to insert document", t);
                        }
                        // Every reported document ends the operation, whether it was stored or
                        // not.
                        onUpdate();
                    });
                });

                if (addTask) {
                    showStatus("Adding document");
                }
            } catch (JsonParseException e) {
                // Parse errors are reported with their line and column, and no task is started.
                Dialogs.openInformation(getShell(), "JSON Parse Error", e.getMessage() + " at line " + e.getLine() + ", col " + e.getColumn());
            }
        });

        idd.open();
    }

    /**
     * Re-fetches the document that contains the focused item. Nothing happens when no item has
     * focus.
     */
    @Override
    public void refreshLayout() {
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        DocumentField field = resultsController.getFocusedItem();

        if (field == null) {
            return;
        }

        Document2 doc = field.getDocument();
        onParentChanged(doc);
    }

    /**
     * Deletes the document that contains the focused item, after the confirmation in
     * deleteDocument. Blocked by the lock and while busy.
     */
    @Override
    public void hideLoading() {
        if (checkNotReadOnly("document deletion")) {
            return;
        }
        
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        DocumentField field = resultsController.getFocusedItem();
        if (field == null) {
            return;
        }

        Document2 doc = field.getDocument();
        boolean addTask = deleteDocument(connection, database, collection, this, doc, operations, formatter, getShell(), (Consumer<Throwable>) (Throwable t) -> {
            if (isDisposed()) {
                return;
            }

            asyncExecOnUiThread(() -> {
                if (null == t) {
                    // An inserted document only leaves addedDocuments. A result document leaves
                    // the cache, and the cursor's remaining count drops by one to match.
                    if (doc.isNew) {
                        addedDocuments.remove(doc);
                    } else {
                        pageCache.removeDocument(doc);

                        if (null != queryCursor) {
                            queryCursor.decrementRemaining();
                        }
                    }

                    DocumentCollection model = resultsController.getDocument();
                    if (model != null) {
                        model.removeDocument(doc);
                        // The remaining documents are renumbered so the page numbering has no gap.
                        assignDocumentNames(model);
                    }

                    // Passing null updates the controller and the page info counts.
                    onDocumentDeleted((Document2) null);
                } else {
                    showFailure("Failed to delete document", t);
                }

                onUpdate();
            });
        });

        if (addTask) {
            showStatus("Deleting document");
        }
    }

    /**
     * Returns true only when a deletion task was started. A document without an _id value, a
     * declined confirmation, or visitDocuments declining each return false; the first and last of
     * these report a failure to the client.
     */
    public static boolean deleteDocument(Connection3 connection, String database, String collection, DocsViewClient client, Document2 doc,
                                          DocsViewOperations operations, ValueFormatter formatter, Shell shell, Consumer cb) {
        final Object id = doc.getIdValueAs(formatter);
        if (id == null) {
            client.showFailure("Failed to delete document", new Exception("_id field is currently excluded."));
            return false;
        }

        final String msg = "Delete document with _id '" + formatter.formatQuoted(id) + "' ?";
        // The first button, Delete Document, confirms the deletion.
        int res = Dialogs.openChoice(shell, "Delete document", msg,
                3, "&Delete Document", "&Cancel", true);
        if (res != 0) {
            return false;
        }

        boolean addTask = operations.visitDocuments(connection, database, collection, doc, cb);
        if (!addTask) {
            client.showFailure("Failed to delete document", new Exception("_id field is currently excluded."));
            return false;
        }

        return true;
    }

    /**
     * Edits the selected field through editValueWithDialog, showing the status only when a task
     * started.
     */
    @Override
    public void editValue() {
        if (checkNotReadOnly("document modification")) {
            return;
        }

        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        DocumentField field = resultsController.getSelectedItem();
        if (field == null) {
            return;
        }

        boolean addTask = editValueWithDialog(connection, database, collection, this, field, getDefaultFilter(), getShell(), operations, formatter, operations.getEditor());

        if (addTask) {
            showStatus("Editing value of '" + field.getPathPrefix() + "'");
        }
    }

    /**
     * For an ObjectId field, the lookup database and collection default to this view's and are
     * remembered between uses. Any other field type goes straight to openReference.
     */
    public void openObjectIdEditor() {
        DocumentField field = resultsController.getSelectedItem();

        if (field == null) {
            return;
        }

        if (field.getType() == FieldType.OBJECT_ID) {
            if (objectIdDatabase.isEmpty()) {
                objectIdDatabase = database;
            }
            if (objectIdCollection.isEmpty()) {
                objectIdCollection = collection;
            }

            ObjectIdDialog dialog = new ObjectIdDialog(getShell(),
                    connection, formatter.getResolver()
                            .resolve(field.getValue()).text,
                    objectIdDatabase, objectIdCollection);
            // A non-zero result cancels the whole action. The remembered database and collection
            // change only when the dialog is confirmed.
            int res = dialog.open();
            if (res != 0) {
                return;
            }
            objectIdDatabase = dialog.getDatabase();
            objectIdCollection = dialog.getCollection();
        }

        openReference(field);
    }

    protected void openReference(DocumentField field) {
    }

    /**
     * Returns an empty filter here, so the filter-scope option in editValueWithDialog,
     * renameFieldWithDialog and addField stays off unless a subclass supplies a filter.
     */
    public String getDefaultFilter() {
        return "";
    }

    protected String getQueryFilterText() {
        return getDefaultFilter();
    }

    protected void handleException(Exception e) {
        Dialogs.openException(getShell(), "Error", e);
    }

    /**
     * Opens the update dialog pre-filled from the selection, then runs the entered query and
     * update. Blocked by the lock.
     */
    @Override
    public void setEditable(boolean useQuery) {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        List docs = resultsController.getSelectedItems();
        String query;

        // Several selected documents give an $in query on their _id values: "{ _id: { $in: [1,2] }
        // }" when describeValue renders them as 1 and 2. One document gives "{ _id: 1 }", and none
        // gives an empty query.
        if (docs.size() > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("{ _id: { $in: [");

            for (int i = 0; i < docs.size(); ++i) {
                Document2 doc = (Document2) docs.get(i);
                sb.append(operations.describeValue(doc.getIdField(), FieldNameMode.FIELD_VALUE_ONLY));

                if (i < docs.size() - 1) {
                    sb.append(',');
                }
            }

            sb.append("] } }");
            query = sb.toString();
        } else if (docs.size() == 1) {
            Document2 doc = (Document2) docs.get(0);
            query = "{ _id: " + operations.describeValue(doc.getIdField(), FieldNameMode.FIELD_VALUE_ONLY) + " }";
        } else {
            query = "";
        }

        UpdateDocumentDialog dialog = new UpdateDocumentDialog(getShell(), this);
        dialog.setFilter(getQueryFilterText());
        dialog.setQuery(query);

        // The query scope wins when it is requested. Otherwise a non-empty selection query picks
        // the selection scope, and an empty one leaves the dialog's default.
        if (useQuery) {
            dialog.setScope(SearchScope.SEARCH_QUERY);
        } else if (!query.isEmpty()) {
            dialog.setScope(SearchScope.SELECTION);
        }

        StringBuilder updateBuilder = new StringBuilder();
        List fields = resultsController.getSelectedRows();
        boolean hasNext = false;
        int count = 0;

        if (fields.size() == 0) {
            dialog.setUpdate("{ $set: {} }");
        } else {
            updateBuilder.append("{ $set: {");

            for (DocumentField field : (List<DocumentField>) fields) {
                // Whole documents and system fields are left out of the $set, so only plain fields
                // are offered for update, each under its full dotted path.
                if (field instanceof Document2 || field.isSystem()) {
                    continue;
                }

                if (hasNext) {
                    updateBuilder.append(",");
                }

                updateBuilder.append(operations.describeValue(field, FieldNameMode.FIELD_WITH_FULL_PATHNAME));
                hasNext = true;
                ++count;
            }

            updateBuilder.append(" } }");
        }

        // When no selected row qualified, the single selected item is used instead, if it is a
        // plain field.
        if (count == 0) {
            DocumentField field = resultsController.getSelectedItem();

            if ((field != null) && !(field instanceof Document2) && !field.isSystem()) {
                updateBuilder = new StringBuilder();
                updateBuilder.append("{ $set: { ");
                updateBuilder.append(operations.describeValue(field, FieldNameMode.FIELD_WITH_FULL_PATHNAME));
                updateBuilder.append(" } }");
            }
        }

        dialog.setUpdate(updateBuilder.toString());

        int res = dialog.open();
        if (res != 0) {
            return;
        }

        // A blank update stops here. A blank query needs an extra confirmation, because it matches
        // every document in the collection.
        if (ShellTextUtils.isBlank(dialog.getUpdate())) {
            Dialogs.openInformation(getShell(), "Update Documents", "No update details were specified.");
            return;
        }

        ChangeHandler handler = new ChangeHandler(this);
        try {
            if (ShellTextUtils.isBlank(dialog.getQuery())) {
                String msg = "You have specified an empty update query. This will update all documents in your collection!";
                if (!Dialogs.confirmWithLabel(getShell(), "Update Documents", msg, "Update all documents")) {
                    return;
                }
            }

            // The error callback ends the operation, re-queries the page and then shows the
            // message with the error details.
            operations.aggregateWithOptions(connection, database, collection, dialog.getQuery(), dialog.getUpdate(),
                    dialog.isUpsert(), dialog.isMulti(), this, handler, (BiConsumer<String, Throwable>) (String msg, Throwable t) -> {
                        if (isDisposed()) {
                            return;
                        }
                        onUpdate();
                        refresh();
                        Dialogs.openErrorDetails(getShell(), "Update Documents", msg, t);
                    });
        } catch (JsonParseException e) {
            Dialogs.openInformation(getShell(), "Parse Error", "Invalid update JSON: " + e.getMessage() + " at line " + e.getLine() + ", col " + e.getColumn());
            return;
        }

        // The status shows at once with progress, and refreshPending stays false.
        startStatus("Updating documents", true, false);
        refreshPending = false;
    }

    /**
     * Opens the remove dialog pre-filled with a query built from the selection, then removes
     * whatever the entered query matches. Blocked by the lock.
     */
    @Override
    public void setExpanded(boolean useQuery) {
        if (checkNotReadOnly("document removal")) {
            return;
        }
        
        List docs = resultsController.getSelectedItems();
        String query;

        if (docs.size() > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("{ _id: { $in: [");

            for (int i = 0; i < docs.size(); ++i) {
                Document2 doc = (Document2) docs.get(i);
                sb.append(operations.describeValue(doc.getIdField(), FieldNameMode.FIELD_VALUE_ONLY));

                if (i < docs.size() - 1) {
                    sb.append(',');
                }
            }

            sb.append("] } }");
            query = sb.toString();
        } else if (docs.size() == 1) {
            // With one document selected, the query is built from the selected rows instead. A
            // document row stands for its _id field, and each field is matched by its full path
            // and value.
            List fields = resultsController.getSelectedRows();
            StringBuilder sb;

            if (fields.size() == 0) {
                query = "";
            } else {
                int count = 0;
                boolean idAdded = false, hasNext = false;
                sb = new StringBuilder();
                sb.append("{ ");
                for (DocumentField field : (List<DocumentField>) fields) {
                    if (field instanceof Document2) {
                        field = ((Document2) field).getIdField();
                    }

                    if (field == null) {
                        continue;
                    } else if (field.isSystem()) {
                        if (idAdded) {
                            continue;
                        } else {
                            idAdded = true;
                        }
                    }

                    if (hasNext) {
                        sb.append(",");
                    }

                    sb.append(operations.describeValue(field, FieldNameMode.FIELD_WITH_FULL_PATHNAME));
                    hasNext = true;
                    ++count;
                }

                sb.append(" }");

                // When no row was usable, the single selected item serves as the query if it is
                // not a whole document.
                if (count == 0) {
                    DocumentField field = resultsController.getSelectedItem();

                    if ((field != null) && !(field instanceof Document2)) {
                        sb = new StringBuilder();
                        sb.append("{ ");
                        sb.append(operations.describeValue(field, FieldNameMode.FIELD_WITH_FULL_PATHNAME));
                        sb.append(" }");
                    }
                }

                query = sb.toString();
            }

        } else {
            query = "";
        }

        RemoveDocumentDialog dialog = new RemoveDocumentDialog(getShell(), this);
        dialog.setFilter(getQueryFilterText());
        dialog.setQuery(query);

        if (useQuery) {
            dialog.setScope(SearchScope.SEARCH_QUERY);
        } else if (!query.isEmpty()) {
            dialog.setScope(SearchScope.SELECTION);
        }

        int res = dialog.open();
        if (res != 0) {
            return;
        }

        // Both callbacks end the operation and re-query the page before telling the user, so the
        // page reflects the removal behind the message.
        Function<String, Void> onRemove = (String msg) -> {
            if (isDisposed()) {
                return null;
            }
            onUpdate();
            refresh();
            Dialogs.openInformation(getShell(), "Remove Documents", msg);
            return null;
        };

        BiConsumer<String, Throwable> onError = (String msg, Throwable t) -> {
            if (isDisposed()) {
                return;
            }
            onUpdate();
            refresh();
            Dialogs.openErrorDetails(getShell(), "Remove Documents", msg, t);
        };

        try {
            if (ShellTextUtils.isBlank(dialog.getQuery())) {
                String msg = "You have specified an empty remove query. This will remove all documents in your collection!";
                if (!Dialogs.confirmWithLabel(getShell(), "Remove Documents", msg, "Remove all documents")) {
                    return;
                }
            }

            operations.aggregate(connection, database, collection, dialog.getQuery(), this, onRemove, onError);

        } catch (JsonParseException e) {
            Dialogs.openInformation(getShell(), "Parse Error", "Invalid remove JSON: " + e.getMessage() + " at line " + e.getLine() + ", col " + e.getColumn());
            return;
        }

        startStatus("Removing documents", true, false);
        refreshPending = false;
    }

    /**
     * Opens with lastQueryParams, which is null until a task has finished.
     */
    @Override
    public void showQueryCodeDialog() {
        new QueryCodeDialog(getShell(), lastQueryParams).open();
    }

    @Override
    public void renameSelectedField() {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        DocumentField field = resultsController.getSelectedItem();
        if (field == null) {
            return;
        }

        boolean addTask = renameFieldWithDialog(connection, database, collection, this, field, getDefaultFilter(), getShell(), operations, formatter, operations.getEditor());

        if (addTask) {
            showStatus("Renaming field '" + field.getPathPrefix() + "'");
        }
    }

    /**
     * Returns true when a rename task started. The lock, an object parent and an _id on that
     * parent are checked before the dialog opens. The filter-scope option is offered only when the
     * field has no previous value and a filter exists.
     */
    public static boolean renameFieldWithDialog(Connection3 connection, String database, String collection,
                                      DocsViewClient client, DocumentField field,
                                      String filter, Shell shell,
                                      DocsViewOperations operations,
                                      ValueFormatter formatter,
                                      DocsViewCallback editor) {
        
        if (operations.accessPolicy.isReadOnly()) {
            Dialogs.openError(shell, "Read-Only Lock", "This action is not allowed, Read-only lock has been enabled.");
            return false;
        }
        
        DocumentField parent = field.getParent();

        if (parent == null || !(parent instanceof ObjectNode)) {
            Dialogs.openError(shell, "Rename Field", "Field has no Object parent");
            return false;
        }

        if (parent.findIdValue(formatter) == null) {
            Dialogs.openError(shell, "Rename Field", "_id field is currently excluded.");
            return false;
        }

        boolean hasOldValue = (field.getPreviousValue() != null);
        RenameFieldDialog dialog = new RenameFieldDialog(shell, formatter, editor);

        if (dialog.showFor((ObjectNode) parent, field.getName(), field.getValue(), field.getType(),
                ((hasOldValue == false) && !Strings.isNullOrEmpty(filter)),
                (hasOldValue == false))
                != 0) {
            return false;
        }

        return operations.replaceField(connection, database, collection, client,
                field, filter,
                dialog.getFieldName(),
                dialog.getScope());
    }

    /**
     * Returns the result of formatField, which addFieldAction treats as the added key's name, or
     * null when the dialog is cancelled.
     */
    public static String addField(Connection3 connection, String database, String collection,
                                  DocsViewClient client, ObjectNode parent,
                                  String filter, Shell shell,
                                  DocsViewOperations operations,
                                  ValueFormatter formatter,
                                  DocsViewCallback editor) {
        AddFieldDialog dialog = new AddFieldDialog(shell, formatter, editor);
        boolean noPrevVal = (parent.getPreviousValue() == null);

        if (dialog.showFor(parent,
                (noPrevVal && !Strings.isNullOrEmpty(filter)),
                noPrevVal)
                != 0) {
            return null;
        }

        return operations.formatField(connection, database, collection,
                client, parent, filter,
                dialog.getFieldType(),
                dialog.getFieldName(),
                dialog.getValue(),
                dialog.getScope());
    }

    @Override
    public void addFieldAction() {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        DocumentField field = resultsController.getSelectedItem();
        if (field == null) {
            return;
        }

        // A plain value's parent receives the addition: an object gets a new field, an array a new
        // element, and anything else leaves the action without effect.
        if (!(field instanceof ObjectNode) && !(field instanceof ArrayField)) {
            field = field.getParent();
        }

        if (field instanceof ObjectNode) {
            String newKey = addField(connection, database, collection, this,
                    (ObjectNode) field,
                    getDefaultFilter(), getShell(),
                    operations, formatter, operations.getEditor());

            if (newKey != null) {
                showStatus("Adding field '" + newKey + "'");
            }
            return;
        } else if (field instanceof ArrayField) {
            boolean addTask = addElement(connection, database, collection, this,
                    (ArrayField) field,
                    getShell(), operations,
                    formatter, operations.getEditor());

            if (addTask) {
                showStatus("Adding element to '" + field.getPathPrefix() + "'");
            }
            return;
        }
    }

    @Override
    public void addElementAction() {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        // Works on the array shown by the table view; nothing happens when the table shows none.
        DocumentTableView box = resultsController.getTableView();
        if (box.getDocument() == null) {
            return;
        }

        ArrayField parent = box.getDocument();

        if (parent == null) {
            return;
        }

        boolean addTask = addElement(connection, database, collection, this,
                parent, getShell(),
                operations, formatter,
                operations.getEditor());

        if (addTask) {
            showStatus("Adding element to '" + parent.getPathPrefix() + "'");
        }
    }

    /**
     * Returns true when an element task started. The dialog's type defaults to the last element's
     * type, or to string for an empty array; an array ending in an integer proposes an integer.
     */
    public static boolean addElement(Connection3 connection, String database, String collection,
                                     DocsViewClient client, ArrayField parent,
                                     Shell shell, DocsViewOperations operations,
                                     ValueFormatter formatter,
                                     DocsViewCallback editor) {
        
        if (operations.accessPolicy.isReadOnly()) {
            Dialogs.openError(shell, "Read-Only Lock", "This action is not allowed, Read-only lock has been enabled.");
            return false;
        }
        
        if (parent.getIdValue() == null) {
            client.showFailure("Failed to add element",
                    new Exception("_id field is currently excluded."));
            return false;
        }

        java.util.List previousElements = parent.getElements();
        FieldType type = FieldType.STRING;

        if (previousElements.size() > 0) {
            DocumentField lastField = (DocumentField) previousElements.get(previousElements.size() - 1);
            type = lastField.getType();
        }

        AddElementDialog dialog = new AddElementDialog(shell, formatter, editor, type);

        if (dialog.openWithElementName(parent.getPathPrefix())
                != 0) {
            return false;
        }

        return operations.setArrayField(connection, database, collection,
                client, parent,
                dialog.getFieldType(),
                dialog.getValue());
    }

    /**
     * Routes by the selection. A document is deleted through hideLoading, an array element is
     * removed by position or by name, and any other field goes through removeField with the query
     * filter as the matching scope.
     */
    @Override
    public void removeSelected() {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        DocumentField field = resultsController.getSelectedItem();
        if (field == null) {
            return;
        }

        boolean addTask;
        if (field instanceof Document2) {
            hideLoading();
            return;
        } else if (field.isArrayElement()) {
            if ((field.getParent() != null)
                    && (field.getParent() instanceof ArrayField)) {
                ArrayField parent = (ArrayField) field.getParent();
                // The first or the last element is removed by position, with the flag true for the
                // last one. An element in the middle is removed by its name.
                boolean removeRoot = ((parent.getFirstElement() == field) || (parent.getLastElement() == field));

                if (removeRoot) {
                    if (!confirmRemoveElementPosition(getShell(), (parent.getLastElement() == field))) {
                        return;
                    }

                    addTask = operations.setArrayFlag(connection, database, collection, this,
                            parent, (parent.getLastElement() == field));
                } else {
                    if (!confirmRemoveElementNamed(getShell(), field.getName())) {
                        return;
                    }

                    addTask = operations.setArrayText(connection, database, collection, this, parent, field.getName());
                }

                if (addTask) {
                    showStatus("Removing element " + field.getName()
                            + " from '" + parent.getPathPrefix() + "'");
                }
            }
            return;
        } else {
            boolean removedField = removeField(connection, database, collection, this, field, getShell(), operations, getQueryFilterText());
            if (removedField) {
                showStatus("Removing field '" + field.getPathPrefix() + "'");
            }
        }
    }

    /**
     * Same as the full form with an empty filter, so the matching-query choice passes an empty
     * scope.
     */
    public static boolean removeField(Connection3 connection, String database, String collection,
                                      DocsViewClient client, DocumentField field,
                                      Shell shell, DocsViewOperations operations) {
        return removeField(connection, database, collection, client, field, shell,
                operations, "");
    }

    /**
     * Returns true when a removal task started. The chosen option picks the scope: the current
     * document only gives null, all documents gives "{}", and documents matching the query give
     * filter. Any other option aborts.
     */
    public static boolean removeField(Connection3 connection, String database, String collection,
                                      DocsViewClient client, DocumentField field,
                                      Shell shell, DocsViewOperations operations, String filter) {
        
        if (operations.accessPolicy.isReadOnly()) {
            Dialogs.openError(shell, "Read-Only Lock", "This action is not allowed, Read-only lock has been enabled.");
            return false;
        }
        
        DocumentField parent = field.getParent();

        if (parent == null || !(parent instanceof ObjectNode)) {
            client.showFailure("Remove Field", new Exception("Removed field has no object parent"));
            return false;
        }

        if (field.getIdValue() == null) {
            client.showFailure("Remove Field",
                    new Exception("_id field is currently excluded."));
            return false;
        }

        String whichScope = null;
        String[] choices = {"Remove from current document only", "Remove from all documents",
                "Remove from documents matching this query"};

        DialogResult res = Dialogs.openChoiceWithOptions(shell, "Remove Field", "Remove field '" + field.getPathPrefix() + "' ?",
                3, "&Remove", "&Cancel", false, "Remove action", choices, 0);

        if (res.buttonIndex != 0) {
            return false;
        }

        if (res.checkedIndex == 2) { // filter
            whichScope = filter;
        } else if (res.checkedIndex == 1) {
            whichScope = "{}";
        } else if (res.checkedIndex != 0) {
            return false;
        }

        return operations.removeValue(connection, database, collection, client, field, whichScope);
    }

    /**
     * True only when the first button, Remove Element, is chosen.
     */
    public static boolean confirmRemoveElementNamed(Shell shell, String name) {
        String message = "Remove element " + name + "?";
        return Dialogs.openChoice(shell, "Remove element", message, 4,
                "&Remove Element", "&Cancel", true) == 0;
    }

    public static boolean confirmRemoveElementPosition(Shell shell, boolean trailing) {
        String part = trailing ? "last" : "first";
        String message = "Remove " + part + " element?";
        return Dialogs.openChoice(shell, "Remove element", message, 3,
                "&Remove Element", "&Cancel", true) == 0;
    }

    /**
     * Removes every selected row at once, whole documents as well as single fields or elements.
     * filterDocuments asks for confirmation through onDelete and reports back with the deleted
     * documents and the field changes per document.
     */
    @Override
    public void removeSelectedItems() {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        List fields = resultsController.getSelectedRows();
        // Select nothing
        if (fields == null || fields.size() < 1) {
            return;
        }

        // The confirmation lists only the non-zero counts. Two documents, three fields and one
        // affected document read "2 full document(s)" and "3 field(s) or element(s) from 1
        // document(s)!".
        Function onDelete = (Function<DbRefInfo, Boolean>) (DbRefInfo pair) -> {
            String msg = "You are about to remove\n"
                    + (((int) pair.first) > 0 ? pair.first + " full document(s)\n" : "")
                    + (((int) pair.second) > 0 ? pair.second + " field(s) or element(s) from "
                    + pair.third + " document(s)!"
                    : "");

            return Dialogs.openChoice(getShell(),
                    "Remove Selected Items", msg, 3,
                    "&Remove Items", "&Cancel", true) == 0;
        };

        boolean addTask = operations.filterDocuments(connection, database, collection,
                (TriConsumer<Throwable, Collection, Map>) (Throwable t, Collection deletedDocs, Map changedDocs) -> {
                    Display d = getDisplay();

                    // The work is posted through the widget's display, and it is skipped once that
                    // display is gone.
                    if ((d == null) || d.isDisposed()) {
                        return;
                    }

                    d.asyncExec(() -> {
                        if (isDisposed()) {
                            return;
                        }

                        // Ends the operation first. On error the failure is shown and the page is
                        // re-queried.
                        onUpdate();

                        if (null != t) {
                            showFailure("Failed to delete selected items", t);
                            refresh();
                            return;
                        }

                        DocumentCollection model = resultsController.getDocument();

                        // Deleted documents leave the view in the same way as in hideLoading, and
                        // the rest are renumbered once afterwards.
                        for (Document2 p : (Collection<Document2>) deletedDocs) {
                            if (p.isNew) {
                                addedDocuments.remove(p);
                            } else {
                                pageCache.removeDocument(p);

                                if (null != queryCursor) {
                                    queryCursor.decrementRemaining();
                                }
                            }

                            if (null != model) {
                                model.removeDocument(p);
                            }
                        }

                        assignDocumentNames(model);
                        onDocumentDeleted((Document2) null);

                        Set set = changedDocs.keySet();
                        if (null == set) {
                            return;
                        }

                        /* replay edits to UI */
                        for (Document2 p : (Set<Document2>) set) {
                            Pair<List<DocumentField>, Map<ArrayField, List<Integer>>> pair = (Pair) changedDocs.get(p);

                            // Removed fields are taken out of their object parents, so the view
                            // matches the stored documents without a re-query.
                            for (DocumentField tmp : pair.getFirst()) {
                                DocumentField changedParent = tmp.getParent();

                                if (changedParent instanceof ObjectNode) {
                                    ((ObjectNode) changedParent).removeField(tmp);
                                    onEdit(changedParent, EditType.FIELD_REMOVED);
                                }
                            }

                            for (ArrayField tmp : ((Map<ArrayField, List<Integer>>) pair.getSecond()).keySet()) {
                                List<Integer> indices = (List<Integer>) pair.getSecond().get(tmp);

                                // Indices are removed from the end of the list backwards, so each
                                // removal leaves the earlier positions valid while the list is
                                // ascending. With [1, 3], index 3 goes first and index 1 still
                                // points at the same element. The remaining elements are
                                // renumbered afterwards.
                                for (int i = (indices.size() - 1); i >= 0; --i) {
                                    tmp.removeElementAt(indices.get(i));
                                }
                                tmp.renumberElements();
                                onEdit(tmp, EditType.ELEMENT_REMOVED);
                            }
                        }
                    });
                },
                onDelete, fields);

        if (addTask) {
            showStatus("Removing selected items");
        }
    }

    /**
     * Fills an empty table cell. It runs only when the table has a column filter, a focused field
     * and no selected field, and it adds a value at the column's path in the focused row's
     * document.
     */
    @Override
    public void addTableColumn() {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        DocumentTableView box = resultsController.getTableView();

        DocumentField field = box.getSelectedField();
        DocumentField root = box.getFocusedField();

        if (!box.getFilter().isPresent()) {
            return;
        }

        DocsTableColumn column = (DocsTableColumn) box.getFilter().get();

        if ((field == null) && (root != null)) {
            FieldType type = column.getElementType();
            StringBuilder path = new StringBuilder();
            List arrayPath = new ArrayList();
            String name = "";

            // The column path becomes a dotted name plus a list of parent fields: a path a, b, c
            // gives "a.b.c", the parents [a, b] and the new key c.
            for (ColumnEntry entry : column.getDefinition().getPath().getElements()) {
                name = entry.getName();
                path.append(name);
                path.append('.');
                arrayPath.add(new DocumentField(entry.getName(), (FieldType) entry.getFieldType().orElse(null)));
            }
            path.setLength(path.length() - 1);

            if (!arrayPath.isEmpty()) {
                arrayPath.remove(arrayPath.size() - 1);
            }

            EditValueDialog dialog = new EditValueDialog(getShell(), formatter, operations.getEditor());
            boolean noPrevVal = (root.getPreviousValue() == null);

            // The value dialog starts from the formatter's default value for the column's element
            // type, and a non-zero result cancels.
            if (dialog.showFor(root, path.toString(),
                    formatter.convertToValue(type), type,
                    (noPrevVal && (getDefaultFilter() != null)),
                    noPrevVal)
                    != 0) {
                return;
            }

            addFieldValue(root, arrayPath, 0,
                    name,
                    dialog.getFieldType(),
                    dialog.getValue(),
                    dialog.getScope());
        }
    }

    @Override
    public void addColumnField() {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return;
        }

        InputDialog game = new InputDialog(getShell(),
                "Add Table Column",
                "Column Name",
                "new_key",
                null);

        int code = game.open();
        SwtUtils.centerOn(getShell());

        if (code != 0) {
            return;
        }

        String name = game.getValue();
        // Names containing a dot are rejected, since the dot separates the parts of a path. A
        // valid non-empty name is applied as the table view's text filter.
        if (name.indexOf('.') >= 0) {
            Dialogs.openError(getShell(), "Add Table Column", "Field names cannot contain a '.'");
            return;
        }

        if ((name != null) && !name.isEmpty()) {
            resultsController.getTableView().setTextFilter(name);
        }
    }

    @Override
    public void onActivate() {
    }

    /**
     * Shows the focused item's whole document as JSON in a viewer dialog; nothing is written.
     */
    @Override
    public void cutSelection() {
        DocumentField field = resultsController.getFocusedItem();

        if ((field == null) || (field.getDocument() == null)) {
            return;
        }

        Document2 doc = field.getDocument();
        if (doc == null) {
            return;
        }

        String json = operations.describeValue(doc, FieldNameMode.NONE);

        JsonViewerDialog dialog = new JsonViewerDialog(getShell());
        dialog.setTitle("Document JSON Viewer");
        dialog.setContent(json);
        dialog.open();
    }

    /**
     * In the JSON view, the editor's selection within the document is passed through
     * setEditDocument to the editor dialog. Other views pass 0, 0.
     */
    @Override
    public void reloadData() {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        Point range = isJsonViewActive() ? resultsController.getJsonView().selectionInDocument : new Point(0, 0);
        setEditDocument(range.x, range.y);
    }

    /**
     * Fetches a fresh copy of the focused document by its _id and opens it in the JSON editor; a
     * document without an _id is refused. The status is shown before the request starts, and the
     * callback ends the operation before any dialog opens.
     */
    @Override
    public void setEditDocument(int size, int offset) {
        if (checkNotReadOnly("document modification")) {
            return;
        }
        
        DocumentField field = resultsController.getFocusedItem();
        if ((field == null) || (field.getDocument() == null)) {
            return;
        }

        Document2 doc = field.getDocument();
        if (doc == null) {
            return;
        }

        Object id = doc.getIdValueAs(formatter);
        if (id == null) {
            Dialogs.openError(getShell(), "Document JSON Editor", "No document _id available.");
            return;
        }

        showStatus("Retrieving document...");
        refreshPending = true;
        documentPending = true;

        DocsView task = operations.runObjectQuery(connection, database, collection,
                id, this, (BiConsumer<Document2, Throwable>) (Document2 result, Throwable t) -> {
                            onUpdate();

                            if (null == result) {
                                Dialogs.openErrorDetails(getShell(), "Document JSON Editor",
                                        "Couldn't retrieve document to edit", t);
                                return;
                            }

                            editDocument(result, doc, size, offset);
                        }
        );
        addTask(task);
    }

    /**
     * Loops so that a parse error reopens the editor with the user's text and the caret at the
     * error position. Cancelling ends the loop, and a successful hand-off shows the status only
     * when a task started.
     */
    private void editDocument(Document2 result, Document2 src, int size, int offset) {
        int beginTag = size;
        int endTag = offset;
        String json = operations.describeValue(result, FieldNameMode.NONE);

        while (true) {
            JsonEditorDialog dialog = new JsonEditorDialog(getShell(), this, beginTag, endTag);
            dialog.setTitle("Document JSON Editor");
            dialog.setOkLabel("Update");
            dialog.setContent(json);

            int res = dialog.open();
            if (res != 0) {
                return;
            }

            json = dialog.getContent();

            boolean added;
            try {
                // Throws JsonParseException
                added = operations.setObjectField(connection, database, collection, this, src, json);
            } catch (JsonParseException e) {
                Dialogs.openInformation(getShell(), "JSON Parse Error", e.getMessage() + " at line " + e.getLine() + ", col " + e.getColumn());
                // Both ends are set to the error position, which gives an empty selection there,
                // such as position 42 for an error at 42.
                beginTag = endTag = e.getPosition();
                continue;
            }

            if (added) {
                showStatus("Update document...");
            }

            break;
        }
    }

    /**
     * Returns true when a task started. A null field, a missing parent and a root _id field are
     * rejected before the dialog. The parent's _id is checked only after the user confirms, and a
     * missing one is reported to the client.
     */
    public static boolean editValueWithDialog(Connection3 connection, String database, String collection, DocsViewClient client, DocumentField field, String filter, Shell shell, DocsViewOperations operations, ValueFormatter formatter, DocsViewCallback editor) {
        final String caption = "Edit Value";

        if (field == null) {
            Dialogs.openError(shell, caption, "No field found to edit");
            Logger.error("No field found to edit");
            return false;
        }

        DocumentField parent = field.getParent();
        if (parent == null) {
            Dialogs.openError(shell, caption, "Field has no parent");
            Logger.error("edit value: field has no parent");
            return false;
        }

        if (field.isRootField() && field.getName().equals("_id")) {
            Dialogs.openError(shell, caption, "_id field cannot be changed");
            return false;
        }

        final EditValueDialog dialog = new EditValueDialog(shell, formatter, editor);
        boolean noPrevVal = (field.getPreviousValue() == null);

        if (dialog.showFor(parent, field.getName(), field.getValue(), field.getType(),
                (noPrevVal && !Strings.isNullOrEmpty(filter)), noPrevVal) != 0) {
            return false;
        }

        if (parent.findIdValue(formatter) == null) {
            client.showFailure(caption, new Exception("_id field is currently excluded."));
            Logger.error("edit value: document has no ID");
            return false;
        }

        return operations.addFieldValue(connection, database, collection, client, field, filter, dialog.getValue(), dialog.getScope());
    }

    /**
     * Only binary fields are saved. The save dialog proposes the field's name and asks before
     * overwriting, and dialog errors are shown and logged. The write goes to
     * operations.exportToFile with its own error and completion handlers.
     */
    private void saveBinaryToFile() {
        DocumentField field = resultsController.getSelectedItem();
        if (field == null) {
            return;
        }

        if (field.getType() != FieldType.BINARY) {
            return;
        }

        File dir;
        try {
            FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE);
            fileDialog.setText("Select target");
            fileDialog.setFileName(field.getName());
            fileDialog.setFilterExtensions(new String[]{"*.*"});
            fileDialog.setOverwrite(true);

            String file = fileDialog.open();
            if (file == null) {
                return;
            }

            dir = new File(file);
        } catch (Throwable t) {
            Dialogs.openErrorDetails(getShell(), "Execution Error",
                    "Could not execute the operation. Please try again.", t);
            Logger.error(t, "Could not execute the operation. Please try again.");
            return;
        }

        final Shell target = getShell();
        operations.exportToFile(field, dir,
                new ExportErrorHandler(this, target),
                new ExportTask(this, target, dir)
        );
    }

    /**
     * Posts the error to the UI thread of the shell's display, so it can be called from a worker
     * thread. It does nothing once the shell is disposed.
     */
    static void showWriteError(Shell shell, String title, String message, Throwable error) {
        if (shell.isDisposed()) {
            return;
        }

        shell.getDisplay().asyncExec(new ErrorDisplayRunnable(shell, title, message, error));
    }

    public void setRefreshPending(boolean pending) {
        refreshPending = pending;
    }

    /**
     * Loads a file into a binary field, running the same parent and _id checks as
     * editValueWithDialog before the file is chosen. Files over 100,000 bytes need a confirmation:
     * 250,000 bytes asks, while exactly 100,000 does not.
     */
    private void loadBinaryFromFile() {
        DocumentField field = resultsController.getSelectedItem();
        if (field == null) {
            return;
        }

        if (field.getType() != FieldType.BINARY) {
            return;
        }

        final String caption = "Load from File";
        DocumentField parent = field.getParent();
        if (parent == null) {
            Dialogs.openError(getShell(), caption, "Field has no parent");
            Logger.error("edit value: field has no parent");
            return;
        }

        if (field.isRootField() && field.getName().equals("_id")) {
            Dialogs.openError(getShell(), caption, "_id field cannot be changed");
            return;
        }

        if (parent.findIdValue(formatter) == null) {
            showFailure(caption, new Exception("_id field is currently excluded."));
            Logger.error("edit value: document has no ID");
            return;
        }

        File dir;
        try {
            FileDialog fileDialog = new FileDialog(getShell());
            fileDialog.setText("Select file to import");
            fileDialog.setFilterExtensions(new String[]{"*.*"});

            String fileName = fileDialog.open();
            if (fileName == null) {
                return;
            }

            dir = new File(fileName);
            long size = Files.size(dir.toPath());

            if (size > 100_000) {
                if (!Dialogs.openConfirm(getShell(), "Import File",
                        String.format("The selected file has size of %d bytes.%n%nAre you sure you want to load this file?", size))) {
                    return;
                }
            }
        } catch (Throwable t) {
            Dialogs.openErrorDetails(getShell(), "Execution Error",
                    "Could not execute the operation. Please try again.", t);
            Logger.error(t, "Could not execute the operation. Please try again.");
            return;
        }

        final Shell target = getShell();
        Consumer onError = (error) -> {
            showWriteError(target, "Export File", "Error reading from file", (Throwable) error);
        };

        operations.importFile(connection, database, collection, this, field, dir, onError);
    }

    @Override
    public boolean validateJson(String json) throws JsonParseException {
        return operations.validateJson(json);
    }

    /**
     * Reads the mode from the combo's index. No combo, or no selection (index -1), counts as the
     * tree view.
     */
    protected ViewKind currentViewType() {

        if (viewTypeCombo == null) {
            return ViewKind.TREE;
        }
        switch (viewTypeCombo.getSelectionIndex()) {
            case 0:
                return ViewKind.TREE;
            case 1:
                return ViewKind.TABLE;
            case 2:
                return ViewKind.JSON;
            default:
                return ViewKind.TREE;
        }
    }

    protected void selectViewTypeEnum(ViewKind viewType) {
        if (null == viewTypeCombo) {
            return;
        }

        switch (viewType) {
            case TREE:
                viewTypeCombo.select(0);
                break;

            case TABLE:
                viewTypeCombo.select(1);
                break;

            case JSON:
                viewTypeCombo.select(2);
                break;
        }
    }

    /**
     * Requires resultsController with a table view.
     */
    public void setFocusOnResults(boolean focus) {
        resultsController.getTableView().setFocusOnSelect(focus);
        focusOnResults = focus;
    }

    /**
     * Shows or hides the query builder beside the results; views that have one override it.
     */
    @SuppressWarnings("EmptyMethod")
    public void toggleSidePanel() {
    }

    /** Edit Value / Type of the selected field (Ctrl+E). */
    @Override
    public void insertItem() {
        editValue();
    }

    /** Edit Value / Type of an array element, or of the focused empty table cell. */
    @Override
    public void selectAll() {
        if (resultsController.isTableViewShown() && resultsController.getSelectedItem() == null) {
            addTableColumn();
        } else {
            editValue();
        }
    }

    /** Add Field / Value (Ctrl+K). */
    @Override
    public void expandAllNodes() {
        addFieldAction();
    }

    /** Rename Field (Shift+F2). */
    @Override
    public void collapseAllNodes() {
        renameSelectedField();
    }

    /** Remove Field / Element (Del). */
    @Override
    public void copySelection() {
        removeSelected();
    }

    /** Remove Selected Items (Del on a multiple selection). */
    @Override
    public void pasteSelection() {
        removeSelectedItems();
    }

    /** Add Field (Column) of the table view. */
    @Override
    public void clearFilter() {
        addColumnField();
    }

    /** Add Element to the array the table view shows. */
    @Override
    public void revealSelection() {
        addElementAction();
    }

    /** Generate Query Code (Ctrl+G), once a query has run. */
    @Override
    public void onFocusGained() {
        if (lastQueryParams != null) {
            showQueryCodeDialog();
        }
    }

    /**
     * Expands every node of the tree viewer.
     */
    public void expandAll() {
        resultsController.getTreeView().getTreeViewer().expandAll();
    }

    public DocsViewOperations getOperations() {
        return operations;
    }

}
