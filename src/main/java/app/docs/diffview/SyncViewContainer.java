/*
 * Shows two MongoDB collections side by side after a comparison, with one document pair per diff
 * row, and copies whole documents, fields or array elements between them. setRows indexes the diff
 * rows by their source and target _id values. loadDocuments filters those rows by the visible
 * states and fetches a page of pairs on a background thread, and applyPage installs the resulting
 * source and target collections into the left and right trees. Edits and copies find the owning
 * collection through the two id maps, hand the write to the Mongo view controller and set busy.
 * onUpdate clears busy and runs the next queued action, so a multi-item copy runs one step at a
 * time.
 */
package app.docs.diffview;

import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.lang3.text.StrBuilder;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.pmw.tinylog.Logger;

import t3.comparison.DocumentComparisons;
import t3.config.CollectionConfig;
import t3.config.ComparisonOptions;
import t3.config.FieldSpecList;
import t3.view.tree.CollectionDiffEntry;
import app.utils.DbRefInfo;
import app.utils.FieldNameMode;
import app.utils.NamedThread;
import app.utils.ThrowableText;
import app.utils.TreeItemUtils;
import t3.utils.codec.DocumentConverter;
import t3.utils.json.bson.JsonParser;
import app.utils.connman.Connection3;
import app.utils.docsview.AbstractDocsView;
import app.utils.docsview.ColumnOptions;
import app.utils.docsview.CopyMode;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocumentTableView;
import app.utils.docsview.DocsViewComposite;
import app.utils.docsview.DocsViewOperations;
import app.utils.docsview.DocumentScope;
import app.utils.docsview.EditType;
import app.utils.docsview.PageCache;
import t3.utils.docsview.dialogs.EditValueDialog;
import t3.utils.docsview.livecursor.DocsViewControllerMongo;
import t3.utils.docsview.livecursor.model.DocsViewModel;
import t3.utils.docsview.tableview.DocsTableColumn;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentCollection;
import app.utils.document.DocumentField;
import app.utils.document.CompositeField;
import app.utils.document.FieldType;
import app.utils.document.ObjectNode;
import app.utils.document.SyncState;
import t3.utils.executable.AppSettings;
import app.utils.gui.ImageLoader;
import app.utils.gui.LayoutHelper;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.preferences.MessageDialog;
import t3.utils.gui.preferences.MessageType;
import t3.utils.json.JsonParseException;
import t3.utils.json.JsonViewerDialog;
import app.utils.sides.DiffSide;
import app.utils.sides.DocumentPane;
import app.utils.sides.SyncPair;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

/**
 * A Composite laid out as three grid columns holding the left tree, a connector gap and the right
 * tree, with the filter bar spanning all three above the rows of sync buttons. It is its own
 * DocumentPane, so the controller reports progress, results and failures back to it, and it is
 * also its own change log.
 */
@SuppressWarnings({ "unchecked", "rawtypes", "serial" })
public class SyncViewContainer extends Composite implements DocumentPane {

    // Class-wide default for the per-document confirm flag that syncDocument passes to
    // runMultiQuery. A choice made in the copy dialog replaces it only for that one call and is
    // never written back here.
    static boolean confirmEnabled = true;

    /** the source document cache collection from compare **/
    protected DocumentCollection sourceDocs = DocumentCollection.create("empty");
    /** the target document cache collection from compare **/
    protected DocumentCollection targetDocs = DocumentCollection.create("empty");

    /** document tree viewer on the left */
    protected DocPairsView sourceView;
    /** document tree viewer on the right */
    protected DocPairsView targetView;
    /** active view */
    protected DocsViewComposite activeView;
    // Controller created in the constructor over a fresh DocsViewModel and attached to this pane.
    // All database writes, value descriptions, JSON validation and task cancellation in this class
    // go through it.
    protected DocsViewOperations syncOps;
    /** cancel icon */
    protected Image cancelImage;

    /** progress message */
    protected Label progressText;
    /** progress bar component */
    protected ProgressBar progressBar;
    /** progress cancel button */
    protected ToolBar cancelBar;

    /** composite containing progress bar, progress label and cancel button. */
    protected Composite progressPanel;
    /** composite containing page size combo etc. */
    protected Composite filterBar = null;

    // Set by showDelayedStatus and cleared only by onUpdate. Every user-started edit or copy
    // checks it first and shows a "Busy" notice instead of starting a second operation, so
    // operations never overlap.
    protected boolean busy = false;
    /* progress */
    protected Thread statusThread = null;
    // Raised for each new status message and again in onUpdate, so the number given to an earlier
    // DelayedRunnable no longer equals the current value once that operation has ended.
    protected int statusSeq = 0;

    private Label filterStatusLabel = null;

    // Comparison result for the whole run. loadDocuments pages through a filtered copy of it,
    // collectSyncTargets scans all of it, and detachItem and replaceItem keep it consistent with
    // the two id maps below.
    private List<CollectionDiffEntry> rows = new ArrayList<>();
    /** map for querying diff rows by the source document id */
    private Map sourceRowMap = new HashMap();
    /** map for querying diff rows by the target document id */
    private Map targetRowMap = new HashMap();
    // Used for left-side collections in lookups, edits and copies. syncDocument, syncField,
    // syncArrayElements and syncAll swap it with targetConnection when data flows toward the
    // source.
    private Connection3 sourceConnection;
    private Connection3 targetConnection;

    // Rebuilt by applyVisibleStates from the three filter check boxes. collectSyncTargets also
    // reads it, so "Sync all" only touches rows whose state is currently shown. All four states
    // start visible, which matches the boxes being checked at creation.
    Set<SyncState> visibleStates = EnumSet.of(SyncState.IDENTICAL, SyncState.DIFFERING, SyncState.SOURCE_ONLY,
            SyncState.TARGET_ONLY);

    // Middle grid column with no layout manager. ConnectorPainter draws on it, and it is redrawn
    // whenever either tree scrolls, expands or gets new documents.
    protected Composite gapPanel;
    protected Label sourceLabel;
    protected Label targetLabel;
    private Button differingBox;
    private Button noTargetBox;
    private Button noSourceBox;
    protected Button syncToTargetButton;
    protected Button syncToSourceButton;
    // FIFO queue of copy steps. onUpdate removes and runs the head after each finished operation,
    // while onFailure and cancelOperation empty it, so one error stops the remaining steps.
    private List<Runnable> pendingActions = new ArrayList<>();
    // Raised by every loadDocuments call and handed to the new DocPairRetriever, so each page
    // request carries its own number.
    int requestId = 0;
    // Background page loader. It is interrupted when a newer page is requested, when the operation
    // is cancelled and when the composite is disposed.
    DocPairRetriever fetcher = null;
    // Offset of the page currently shown. applyPage sets it, refresh reloads from it, and the
    // first and previous page buttons are enabled only when it is above zero.
    int pageOffset = 0;
    // Starts at the application's configured page size and also decides which entry the page size
    // combo shows at startup.
    int pageSize = AppSettings.getInstance().getPageSize();

    private DocumentConverter docUtil = new DocumentConverter();
    private ToolItem firstPageItem;
    private ToolItem previousPageItem;
    private ToolItem nextPageItem;
    Combo pageSizeCombo;
    private Label pageInfoLabel;
    private ToolItem refreshItem;
    // Task handle from the controller's latest multi-document copy, or one registered through
    // addTask. cancelOperation passes it to cancelTask and onUpdate clears it.
    private DocsView pendingOp = null;

    // Builds the children in grid order: filter bar, sync-button row, left tree, gap and right
    // tree, then the progress panel. One DocsViewModel is shared by the controller and both
    // DocPairsView instances, and insertionOrder is passed on to both views' init.
    public SyncViewContainer(Composite parent, boolean insertionOrder) {
        super(parent, SWT.NONE);
        cancelImage = ImageLoader.getImage("/t3/utils/fc/16x16/cancel.png");
        setLayout(GridLayoutBuilder.fillDefaults().numColumns(3).equalWidth(false).margins(0, 0).spacing(0, 0).extendedMargins(5, 5, 5, 5).create());

        createFilterBar(this);
        createSyncButtons(this);
        DocsViewModel model = new DocsViewModel();
        syncOps = new DocsViewControllerMongo(model).attach(this);
        initTrees(docUtil, model, insertionOrder);
        registerTreeListeners();
        createProgressBar();

        // Interrupts an in-flight page fetch when the widget is disposed.
        addDisposeListener(event -> {
            if (fetcher != null) {
                fetcher.interrupt();
            }
        });
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public DocsView getTaskView() {
        return pendingOp;
    }

    @Override
    public void addTask(DocsView task) {
        this.pendingOp = task;
    }

    // True only for the task that addTask or the latest copy stored. Because equals is called on
    // the argument, passing null throws NullPointerException.
    @Override
    public boolean isTaskActive(DocsView task) {
        return task.equals(pendingOp);
    }

    public void setSourceConnection(Connection3 connection) {
        this.sourceConnection = connection;
    }

    public void setTargetConnection(Connection3 connection) {
        this.targetConnection = connection;
    }

    // Fills three grid cells. The first holds a composite with the source label and the two "to
    // target" buttons, the second holds an empty label, and the third holds a mirrored composite
    // with the two "to source" buttons and the right-aligned target label. The two selected-item
    // buttons start disabled.
    protected void createSyncButtons(Composite parent) {
        Composite c = new Composite(parent, SWT.NONE);
        c.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).indent(0, 5).create());
        c.setLayout(LayoutHelper.gridLayout(3));

        this.sourceLabel = new Label(c, SWT.NONE);
        sourceLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());

        syncToTargetButton = new Button(c, SWT.PUSH);
        syncToTargetButton.setText("Sync Selected \u27F6");
        syncToTargetButton.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).create());
        syncToTargetButton.setToolTipText("Copies selected items to the target collection");
        syncToTargetButton.setEnabled(false);
        syncToTargetButton.addSelectionListener(new SyncSelectedToTargetListener(this));

        Button syncAllButton = new Button(c, SWT.PUSH);
        syncAllButton.setText("Sync all \u27F6");
        syncAllButton.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).create());
        syncAllButton.setToolTipText("Copies all differing source documents to the target collection");
        syncAllButton.addSelectionListener(new SyncAllToTargetListener(this));

        // This empty cell occupies the gap column, so the second button composite lands above the
        // right tree.
        Label dummy = new Label(parent, SWT.NONE);
        dummy.setLayoutData(LayoutDataBuilder.fillDefaults().indent(0, 5).create());

        c = new Composite(parent, SWT.NONE);
        c.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).indent(0, 5).create());
        c.setLayout(LayoutHelper.gridLayout(3));

        Button syncAllBackButton = new Button(c, SWT.PUSH);
        syncAllBackButton.setText("\u27F5 Sync all");
        syncAllBackButton.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).create());
        syncAllBackButton.setToolTipText("Copies all differing target documents to the source collection");
        syncAllBackButton.addSelectionListener(new SyncAllToSourceListener(this));

        syncToSourceButton = new Button(c, SWT.PUSH);
        syncToSourceButton.setText("\u27F5 Sync selected");
        syncToSourceButton.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).create());
        syncToSourceButton.setToolTipText("Copies selected items to the source collection");
        syncToSourceButton.setEnabled(false);
        syncToSourceButton.addSelectionListener(new SyncSelectedToSourceListener(this));

        this.targetLabel = new Label(c, SWT.NONE);
        targetLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
        targetLabel.setAlignment(SWT.RIGHT);
    }

    // Creates the left tree, the gap panel and the right tree in that order, which places them in
    // the three grid columns. Each tree gets side-specific column titles and a side-specific
    // selection listener, and its default key listener is replaced with a side-specific adapter.
    // Auto-expand and inline editing are turned off, and the left tree starts as the active view.
    private void initTrees(DocumentConverter converter, DocsViewModel model, boolean insertionOrder) {
        // source (left)
        sourceView = new DocPairsView(this, this, converter, model);
        sourceView.init(insertionOrder);
        sourceView.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).indent(0, 5).create());
        sourceView.getTreeView().getKeyColumn().getColumn().setText("Source field");
        sourceView.getTreeView().getValueColumn().getColumn().setText("Source value");
        sourceView.getTreeView().getTypeColumn().getColumn().setText("Source type");
        sourceView.getTreeView().getTree().addSelectionListener(new TreeSelectionListener(this));
        // Removes the tree's own key handler before adding SourceKeyAdapter, so each key press is
        // handled by one listener only.
        sourceView.getTreeView().getTree().removeKeyListener(sourceView.getTreeView().getKeyListener());
        sourceView.getTreeView().getTree().addKeyListener(new SourceKeyAdapter(this));
        sourceView.getTreeView().setAutoExpand(false);
        sourceView.getTreeView().setInlineEditing(false);
        activeView = sourceView;

        // gap
        gapPanel = new Composite(this, SWT.NONE);
        gapPanel.setLayout(null);
        gapPanel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(false, true).indent(0, 5).create());

        // target (right)
        targetView = new DocPairsView(this,this, converter, model);
        targetView.init(insertionOrder);
        targetView.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).indent(0, 5).create());
        targetView.getTreeView().getKeyColumn().getColumn().setText("Target field");
        targetView.getTreeView().getValueColumn().getColumn().setText("Target value");
        targetView.getTreeView().getTypeColumn().getColumn().setText("Target type");
        targetView.getTreeView().getTree().addSelectionListener(new TreeSelectionAdapter(this));
        targetView.getTreeView().getTree().removeKeyListener(targetView.getTreeView().getKeyListener());
        targetView.getTreeView().getTree().addKeyListener(new TargetKeyAdapter(this));
        targetView.getTreeView().setAutoExpand(false);
        targetView.getTreeView().setInlineEditing(false);

        // Linking in both directions means scrolling either tree moves the other one.
        linkScrollBars(sourceView, targetView);
        linkScrollBars(targetView, sourceView);

        addTreeListeners();
    }

    // Adds copy options for the given view's selection to options. For one item, whole documents
    // use the document-level rules and anything else uses the field-level rules, and a placeholder
    // standing for the other side loses every edit option. For several items, copying the
    // selection is offered only when allSelectionsCopyable passes for that view's side. An empty
    // selection leaves options untouched.
    public void applySelectionState(ColumnOptions options, DocsViewComposite sourceView) {
        List selection = sourceView.getTreeView().getSelectedElements();
        if (selection.size() == 0) {
            return;
        }

        if (selection.size() == 1) {
            DocumentField field = (DocumentField) selection.get(0);

            if (field instanceof Document2) {
                applyOneSideState(field, options);
            } else {
                applySourceSideState(field, options);
            }

            // placeholders standing in for items of the other side cannot be edited
            if (SyncState.ONE_SIDE_OTHER_SIDE_ONLY.contains(field.getSyncState())) {
                options.enableEditValue(false);
                options.enableRenameField(false);

                options.enableAddField(false);
                options.enableAddElement(false);

                options.enableRemoveField(false);
                options.enableRemoveElement(false);
                options.enableRemoveFirstElement(false);

                options.enableRemoveLastElement(false);
                options.enableSetNull(false);
                options.enablePaste(false);
                options.enableDuplicate(false);

                options.enableClear(false);
                options.enableDeleteDocument(false);
                options.enableInsertDocument(false);
                options.enableEditDocument(false);

                options.enableEditAsJson(false);
            }

        } else {
            // The parameter shadows the field of the same name, so it is compared by identity with
            // the two tree fields to learn which side the selection is on.
            if (sourceView == this.sourceView && allSelectionsCopyable(DiffSide.SOURCE)) {
                options.enableCopySelectionToTarget(true);
            } else if (sourceView == this.targetView && allSelectionsCopyable(DiffSide.TARGET)) {
                options.enableCopySelectionToSource(true);
            }
        }
    }

    // Chooses copy options for a non-document field from its sync state. For a one-sided state the
    // level depends on how far the one-sidedness reaches. If the whole document has the same
    // state, the document is offered. If the parent is an array whose own state is identical or
    // differing, the elements are offered. Otherwise only the field is offered. Differing fields
    // offer a copy in each direction. Fields accepted by the source view's match filter, and
    // one-sided fields without a document, get nothing.
    private void applySourceSideState(DocumentField f, ColumnOptions options) {
        if (sourceView.matchFilter.matchesDocument(f)) {
            return;
        }

        // Example: a field in SOURCE_ONLY_SOURCE_SIDE whose document has some other state and
        // whose parent is not an array falls through both inner tests and enables only copying the
        // field to the target.
        if (SyncState.SOURCE_ONLY_SOURCE_SIDE.equals(f.getSyncState())) {
            if (f.getDocument() != null) {
                if (SyncState.SOURCE_ONLY_SOURCE_SIDE.equals(f.getDocument().getSyncState())) {
                    options.enableCopyDocumentToTarget(true);
                } else if (f.getParent() instanceof ArrayField && SyncState.IDENTICAL_OR_DIFFERING.contains(f.getParent().getSyncState())) {
                    options.enableCopyElementsToTarget(true);
                } else {
                    options.enableCopyFieldToTarget(true);
                }
            }

        } else if (SyncState.SOURCE_ONLY_TARGET_SIDE.equals(f.getSyncState())) {
            if (f.getDocument() != null) {
                if (SyncState.SOURCE_ONLY_TARGET_SIDE.equals(f.getDocument().getSyncState())) {
                    options.enableCopyPairedDocumentToTarget(true);
                } else if (f.getParent() instanceof ArrayField && SyncState.IDENTICAL_OR_DIFFERING.contains(f.getParent().getSyncState())) {
                    options.enableCopyPairedElementsToSource(true);
                } else {
                    options.enableCopyPairedFieldToTarget(true);
                }
            }
        } else if (SyncState.TARGET_ONLY_TARGET_SIDE.equals(f.getSyncState())) {
            if (f.getDocument() != null) {
                if (SyncState.TARGET_ONLY_TARGET_SIDE.equals(f.getDocument().getSyncState())) {
                    options.enableCopyDocumentToSource(true);
                } else if (f.getParent() instanceof ArrayField && SyncState.IDENTICAL_OR_DIFFERING.contains(f.getParent().getSyncState())) {
                    options.enableCopyElementsToSource(true);
                } else {
                    options.enableCopyFieldToSource(true);
                }
            }
        } else if (SyncState.TARGET_ONLY_SOURCE_SIDE.equals(f.getSyncState())) {
            if (f.getDocument() != null) {
                if (SyncState.TARGET_ONLY_SOURCE_SIDE.equals(f.getDocument().getSyncState())) {
                    options.enableCopyPairedDocumentToSource(true);
                } else if (f.getParent() instanceof ArrayField && SyncState.IDENTICAL_OR_DIFFERING.contains(f.getParent().getSyncState())) {
                    options.enableCopyPairedElementsToTarget(true);
                } else {
                    options.enableCopyPairedFieldToSource(true);
                }
            }
        } else if (SyncState.DIFFERING_SOURCE_SIDE.equals(f.getSyncState())) {
            options.enableCopyPairedFieldToSource(true);
            options.enableCopyFieldToTarget(true);
        } else if (SyncState.DIFFERING_TARGET_SIDE.equals(f.getSyncState())) {
            options.enableCopyPairedFieldToTarget(true);
            options.enableCopyFieldToSource(true);
        }
    }

    // Document-level counterpart of applySourceSideState. Each one-sided state maps to exactly one
    // copy option, differing states enable copying in both directions, and identical documents, or
    // documents accepted by the match filter, get nothing.
    private void applyOneSideState(DocumentField f, ColumnOptions options) {
        if (sourceView.matchFilter.matchesDocument(f)) {
            return;
        }

        if (SyncState.SOURCE_ONLY_SOURCE_SIDE.equals(f.getSyncState())) {
            options.enableCopyDocumentToTarget(true);
        } else if (SyncState.SOURCE_ONLY_TARGET_SIDE.equals(f.getSyncState())) {
            options.enableCopyPairedDocumentToTarget(true);
        } else if (SyncState.TARGET_ONLY_TARGET_SIDE.equals(f.getSyncState())) {
            options.enableCopyDocumentToSource(true);
        } else if (SyncState.TARGET_ONLY_SOURCE_SIDE.equals(f.getSyncState())) {
            options.enableCopyPairedDocumentToSource(true);
        } else if (SyncState.DIFFERING_SOURCE_SIDE.equals(f.getSyncState())) {
            options.enableCopyPairedDocumentToSource(true);
            options.enableCopyDocumentToTarget(true);
        } else if (SyncState.DIFFERING_TARGET_SIDE.equals(f.getSyncState())) {
            options.enableCopyPairedDocumentToTarget(true);
            options.enableCopyDocumentToSource(true);
        }
    }

    // Checks each row with a fresh, fully disabled option set so earlier rows cannot affect later
    // ones.
    boolean allSelectionsCopyable(DiffSide side) {
        // Picks the selected rows of the tree on the given side and judges each row with a fresh,
        // fully disabled option set. Documents must allow a document copy toward the other side.
        // Any other row needs either a field copy or an element copy in that direction. For
        // example, a left-side document in DIFFERING_SOURCE_SIDE passes because applyOneSideState
        // enables copying the document to the target.
        List selection = (side == DiffSide.SOURCE ? sourceView : targetView).getSelectedRows();
        for (DocumentField r : (List<DocumentField>) selection) {
            ColumnOptions options = new ColumnOptions(false);
            if (r instanceof Document2) {
                applyOneSideState(r, options);
                if (side == DiffSide.SOURCE && !options.canCopyDocumentToTarget()) {
                    return false;
                }
                if (side == DiffSide.TARGET && !options.canCopyDocumentToSource()) {
                    return false;
                }
            } else {
                applySourceSideState(r, options);
                if (side == DiffSide.SOURCE && (!options.canCopyFieldToTarget() && !options.canCopyElementsToTarget())) {
                    return false;
                }
                if (side == DiffSide.TARGET && (!options.canCopyFieldToSource() && !options.canCopyElementsToSource())) {
                    return false;
                }
            }
        }
        // An empty selection also reaches this point and counts as copyable.
        return true;
    }

    void handleKeyShortcut(KeyEvent event, DocsViewComposite view) {
        ColumnOptions options = view.getSelectionInfo();
        applySelectionState(options, view);
        view.getTreeView().processKeyShortcut(event, options);
        if (event.keyCode == 'u' && (event.stateMask & SWT.MOD1) > 0) { // copy to source
            if (options.canCopyPairedDocumentToSource()) {
                event.doit = false;
                copyPairedDocument(DiffSide.TARGET);
            }
            if (options.canCopyDocumentToSource()) {
                event.doit = false;
                copyDocument(DiffSide.SOURCE);
            }
            if (options.canCopyPairedFieldToSource()) {
                event.doit = false;
                copyPairedField(DiffSide.TARGET);
            }
            if (options.canCopyFieldToSource()) {
                event.doit = false;
                copyField(DiffSide.SOURCE);
            }
            if (options.canCopyPairedElementsToSource()) {
                event.doit = false;
                copyPairedElements(DiffSide.TARGET);
            }
            if (options.canCopyElementsToSource()) {
                event.doit = false;
                copyElements(DiffSide.SOURCE);
            }
            if (options.canCopySelectionToSource()) {
                event.doit = false;
                copySelectedItems(DiffSide.TARGET);
            }
        } else if (event.keyCode == 'i' && (event.stateMask & SWT.MOD1) > 0) { // copy to target
            if (options.canCopyDocumentToTarget()) {
                event.doit = false;
                copyDocument(DiffSide.TARGET);
            }
            if (options.canCopyPairedDocumentToTarget()) {
                event.doit = false;
                copyPairedDocument(DiffSide.SOURCE);
            }
            if (options.canCopyFieldToTarget()) {
                event.doit = false;
                copyField(DiffSide.TARGET);
            }
            if (options.canCopyPairedFieldToTarget()) {
                event.doit = false;
                copyPairedField(DiffSide.SOURCE);
            }
            if (options.canCopyElementsToTarget()) {
                event.doit = false;
                copyElements(DiffSide.TARGET);
            }
            if (options.canCopyPairedElementsToTarget()) {
                event.doit = false;
                copyPairedElements(DiffSide.SOURCE);
            }
            if (options.canCopySelectionToTarget()) {
                event.doit = false;
                copySelectedItems(DiffSide.SOURCE);
            }
        }
    }

    // Installs a TopItemSyncAdapter on srcTree's vertical and horizontal bars only, with both
    // trees given to it. It is therefore called once per direction.
    private void linkScrollBars(DocsViewComposite srcTree, DocsViewComposite targetTree) {

        Tree l = srcTree.getTreeView().getTree();
        Tree r = targetTree.getTreeView().getTree();

        ScrollBar leftVS = l.getVerticalBar();
        ScrollBar leftHS = l.getHorizontalBar();
        TopItemSyncAdapter lscroller = new TopItemSyncAdapter(this, l, r);

        leftVS.addSelectionListener(lscroller);
        leftHS.addSelectionListener(lscroller);
    }

    // Connects the gap painter and makes scrolling, expanding or collapsing in either tree trigger
    // RedrawSelectionListener or TreeRedrawListener. The same listener instance is shared by both
    // trees.
    private void addTreeListeners() {

        gapPanel.addPaintListener(new ConnectorPainter(this));

        RedrawSelectionListener sl = new RedrawSelectionListener(this);

        sourceView.getTreeView().getTree().getVerticalBar().addSelectionListener(sl);
        sourceView.getTreeView().getTree().getHorizontalBar().addSelectionListener(sl);
        targetView.getTreeView().getTree().getVerticalBar().addSelectionListener(sl);
        targetView.getTreeView().getTree().getHorizontalBar().addSelectionListener(sl);

        TreeRedrawListener tvl = new TreeRedrawListener(this);
        sourceView.getTreeView().getTreeViewer().addTreeListener(tvl);
        targetView.getTreeView().getTreeViewer().addTreeListener(tvl);
    }

    // Builds an eight-column bar spanning the three grid columns. In order it holds the paging
    // controls, a spacer, "Show:", the three state check boxes, a grabbing spacer that pushes the
    // legend link to the right edge, and the legend link. The boxes start checked to match the
    // initial visibleStates.
    protected void createFilterBar(Composite parent) {
        filterBar = new Composite(parent, SWT.NONE);
        filterBar.setLayout(GridLayoutBuilder.fillDefaults().numColumns(8).equalWidth(false).margins(5, 0).spacing(0, 0).extendedMargins(0, 0, 0, 0).create());
        filterBar.setLayoutData(
                LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).
                hint(SWT.DEFAULT, 30).span(3, 1).grab(true, false).create());

        createPagingBar();

        new Label(filterBar, SWT.NONE); // spacer

        Label showResultsLabel = new Label(filterBar, SWT.NONE);
        showResultsLabel.setText("Show:");
        showResultsLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER).create());

        differingBox = new Button(filterBar, SWT.CHECK);
        differingBox.setText("Differing documents");
        differingBox.setSelection(true);
        differingBox.addSelectionListener(new DifferingBoxListener(this));

        noTargetBox = new Button(filterBar, SWT.CHECK);
        noTargetBox.setText("No target matched");
        noTargetBox.setSelection(true);
        noTargetBox.addSelectionListener(new NoTargetBoxListener(this));

        noSourceBox = new Button(filterBar, SWT.CHECK);
        noSourceBox.setText("No source matched");
        noSourceBox.setSelection(true);
        noSourceBox.addSelectionListener(new NoSourceBoxListener(this));

        new Label(filterBar, SWT.NONE).setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create()); // spacer

        Link link = new Link(filterBar, SWT.PUSH);
        link.setText("<a>Show Legend</a>");
        link.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.END, SWT.CENTER).create());
        link.addSelectionListener(new OpenDialogListener(this));
    }

    // Rebuilds the visible states from the check boxes and always reloads from offset 0. The
    // differing box covers both IDENTICAL and DIFFERING rows, so with only "No source matched"
    // checked the set becomes just TARGET_ONLY.
    final void applyVisibleStates() {
        visibleStates.clear();
        if (differingBox.getSelection()) {
            visibleStates.add(SyncState.IDENTICAL);
            visibleStates.add(SyncState.DIFFERING);
        }
        if (noTargetBox.getSelection()) {
            visibleStates.add(SyncState.SOURCE_ONLY);
        }
        if (noSourceBox.getSelection()) {
            visibleStates.add(SyncState.TARGET_ONLY);
        }

        loadDocuments(0, this.pageSize);
    }

    // Lays out the first, previous, next and refresh tool items, then a separator, the page size
    // combo, another separator, the page range label and a final separator. The four tool items
    // each get their own listener.
    private void createPagingBar() {
        Composite paging = new Composite(filterBar, SWT.NONE);
        paging.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.CENTER, SWT.CENTER).span(1, 1).grab(false, false).create());
        paging.setLayout(LayoutHelper.gridLayout(6));

        // paging comps
        ToolBar toolbar = new ToolBar(paging, SWT.FLAT);
        toolbar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(false,false).create());

        // first
        firstPageItem = new ToolItem(toolbar, SWT.PUSH);
        firstPageItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/rewind_tz.png"));
        firstPageItem.setToolTipText("Show first page of results");
        firstPageItem.addSelectionListener(new FirstPageListener(this));

        // previous
        previousPageItem = new ToolItem(toolbar, SWT.PUSH);
        previousPageItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/arrow_left_tz.png"));
        previousPageItem.setToolTipText("Show previous page of results");
        previousPageItem.addSelectionListener(new PreviousPageListener(this));

        // next
        nextPageItem = new ToolItem(toolbar, SWT.PUSH);
        nextPageItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/arrow_right_tz.png"));
        nextPageItem.setToolTipText("Show next page of results");
        nextPageItem.addSelectionListener(new NextPageListener(this));

        // refresh
        refreshItem = new ToolItem(toolbar, SWT.PUSH);
        refreshItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_refresh.png"));
        refreshItem.setToolTipText("Refresh current page of results");
        refreshItem.addSelectionListener(new RefreshListener(this));

        // separator
        new Label(paging, SWT.VERTICAL|SWT.SEPARATOR).setLayoutData(
            LayoutDataBuilder.fillDefaults().hint(8, 16).align(SWT.CENTER, SWT.CENTER).grab(false, false).create());

        // page size selector
        pageSizeCombo = new Combo(paging, SWT.FLAT|SWT.DROP_DOWN);
        // Lists the fixed sizes and slots the configured size in where it falls when it is not one
        // of them. This relies on PAGE_SIZES being ascending. For sizes 10, 50 and 100 with a
        // setting of 75 the combo reads 10, 50, 75, 100. A setting of 50 adds nothing, since both
        // comparisons are strict, and a setting above 100 is appended at the end.
        int last = -1;
        for (int size : PageCache.PAGE_SIZES) {
            if (last < pageSize && pageSize < size) {
                pageSizeCombo.add("" + pageSize);
            }
            pageSizeCombo.add("" + size);
            last = size;
        }
        if (pageSize > last) {
            pageSizeCombo.add("" + pageSize);
        }
        // The width hint is three text heights, which fixes the combo's width regardless of its
        // entries.
        pageSizeCombo.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).hint(3 * pageSizeCombo.getTextHeight(), SWT.DEFAULT).create());
        pageSizeCombo.setText("" + pageSize);
        pageSizeCombo.addSelectionListener(new SelectionChangeListener(this));
        pageSizeCombo.addFocusListener(new FocusLostListener(this));
        pageSizeCombo.addKeyListener(new EnterKeyListener(this));

        // separator
        new Label(paging, SWT.VERTICAL|SWT.SEPARATOR).setLayoutData(LayoutDataBuilder.fillDefaults().hint(8, 16).align(SWT.CENTER, SWT.CENTER).grab(false, false).create());

        // page info
        pageInfoLabel = new Label(paging, SWT.NONE);
        pageInfoLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).create());

        // separator
        new Label(paging, SWT.VERTICAL|SWT.SEPARATOR).setLayoutData(LayoutDataBuilder.fillDefaults().hint(8, 16).align(SWT.CENTER, SWT.CENTER).grab(false, false).create());
    }

    // Shows the 1-based range of the page from offset and the number of loaded source documents,
    // grouped with US separators. For example, offset 1000 with 50 documents gives "Documents
    // 1,001 to 1,050", and an empty page gives "Documents -- to --". It does nothing once the
    // label is gone.
    protected void updatePageInfo(int offset) {
        if (SwtUtils.isNullOrDisposed(pageInfoLabel)) {
            return;
        }

        int count = this.sourceDocs.size();
        StrBuilder text = new StrBuilder();
        text.append("Documents ");
        if (count > 0) {
            text.append(NumberFormat.getNumberInstance(Locale.US).format(offset + 1));
            text.append(" to ");
            text.append(NumberFormat.getNumberInstance(Locale.US).format(offset + count));
        } else {
            text.append("-- to --");
        }

        pageInfoLabel.setText(text.toString());
        filterBar.layout(true, true);
    }

    // Reads the combo text, clamps it to 1..1000 and writes any clamped value back into the combo.
    // For example, "0" becomes 1 and "2500" becomes 1000. Non-numeric text such as "abc" returns
    // the settings default at once, without clamping and without changing the combo.
    protected int parsePageSize() {
        int size;

        try {
            size = Integer.parseInt(pageSizeCombo.getText());
        } catch (NumberFormatException e) {
            // invalid page size, default to pref value
            size = AppSettings.getInstance().getPageSize();
            return size;
        }

        if (size < 1) {
            size = 1;
            pageSizeCombo.setText("" + size);
        } else if (size > 1000) {
            size = 1000;
            pageSizeCombo.setText("" + size);
        }

        return size;
    }

    // The first and previous page buttons also need a positive offset. Next and refresh depend on
    // isEOF, which returns false in this class, so they follow enable alone. Items that are unset
    // or disposed are skipped.
    public void updatePagingEnabled(boolean enable) {
        if (!SwtUtils.isNullOrDisposed(firstPageItem)) {
            firstPageItem.setEnabled(enable && this.pageOffset > 0);
        }

        if (!SwtUtils.isNullOrDisposed(previousPageItem)) {
            previousPageItem.setEnabled(enable && this.pageOffset > 0);
        }

        if (!SwtUtils.isNullOrDisposed(nextPageItem)) {
            nextPageItem.setEnabled(enable && !isEOF());
        }

        if (!SwtUtils.isNullOrDisposed(refreshItem)) {
            refreshItem.setEnabled(enable && !isEOF());
        }

        if (!SwtUtils.isNullOrDisposed(pageSizeCombo)) {
            pageSizeCombo.setEnabled(enable);
        }
    }

    // Changes the status text and re-lays out the bar only when both the bar and filterStatusLabel
    // exist, and otherwise does nothing.
    public void setFilterStatus(String status) {
        if (filterBar != null && filterStatusLabel != null) {
            filterStatusLabel.setText(status);
            filterBar.layout(true, true);
        }
    }

    protected void registerTreeListeners() {
        // Each tree gets its own DocMenuBuilder, bound to that tree and to this pane, for building
        // its context menu.
        sourceView.getTreeView().addPopupMenuListener(new DocMenuBuilder(sourceView, this));
        targetView.getTreeView().addPopupMenuListener(new DocMenuBuilder(targetView, this));
    }

    // Adds a bordered panel holding a hidden cancel toolbar, a hidden progress bar and a text
    // label. The cancel item calls CancelItemListener, and onUpdate hides the toolbar and bar
    // again and clears the text after each operation.
    protected Composite createProgressBar() {
        this.progressPanel = new Composite(this, SWT.BORDER);
        progressPanel.setLayoutData(
                LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.FILL).span(21, 1).grab(true, false).create());
        progressPanel.setLayout(GridLayoutBuilder.fillDefaults().numColumns(3).equalWidth(false).margins(5, 0).spacing(0, 0).extendedMargins(3, 3, 2, 2).create());

        this.cancelBar = new ToolBar(progressPanel, SWT.FLAT);
        cancelBar.setVisible(false);

        ToolItem cancelItem = new ToolItem(cancelBar, SWT.PUSH);
        cancelItem.setImage(cancelImage);
        cancelItem.addSelectionListener(new CancelItemListener(this));

        progressBar = new ProgressBar(progressPanel, SWT.HORIZONTAL);
        progressBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(false, false).create());
        progressBar.setVisible(false);

        progressText = new Label(progressPanel, SWT.NONE);
        progressText.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.LEFT, SWT.CENTER).span(1,1).grab(false, false).create());

        return progressPanel;
    }

    // Ignored after disposal or when no operation is running. The percentage uses integer division
    // and is capped at 100. For example, 37 of 200 gives 18, a total of 0 gives 0, and 250 of 200
    // gives 100.
    @Override
    public void updateProgress(long current, long total) {
        if (isDisposed()) {
            return;
        }
        if (!busy) {
            return;
        }

        long pct = 0;
        if (total > 0) {
            pct = current * 100 / total;
        }
        pct = Math.min(100, pct);
        progressBar.setSelection((int) pct);
    }

    @Override
    public void selectionChanged() {
        // no need to do anything
    }

    @Override
    public boolean isTreeMode() {
        return false;
    }

    @Override
    public boolean isTableMode() {
        return false;
    }

    @Override
    public boolean isJsonMode() {
        return false;
    }

    protected void showOperationStatus(String mesg) {
        showDelayedStatus(mesg, true);
    }

    // Interrupts any earlier status thread, takes the next sequence number, sets busy and starts a
    // named thread running a DelayedRunnable with the message and the cancellable flag. For
    // example, the second status shown gets sequence 2 and a thread name ending in " 2". busy
    // stays set until onUpdate runs.
    protected void showDelayedStatus(String mesg, final boolean cancellable) {
        if (statusThread != null) {
            statusThread.interrupt();
        }

        final Display display = getDisplay();
        final int seq = ++statusSeq;

        DelayedRunnable update = new DelayedRunnable(this, cancellable, display, seq, mesg);

        this.busy = true;

        this.statusThread = new NamedThread(update, "DelayedStatusPresenter " + seq);
        this.statusThread.start();
    }

    // Replaces the rows and rebuilds both id maps from scratch. A row missing one side appears
    // only in the other side's map. If two rows share an id on one side, the later row wins in
    // that side's map.
    public void setRows(List<CollectionDiffEntry> rows) {
        this.rows = rows;

        this.sourceRowMap = new HashMap();
        this.targetRowMap = new HashMap();

        for (CollectionDiffEntry row : this.rows) {
            if (row.getSourceValue() != null) {
                this.sourceRowMap.put(row.getSourceValue(), row);
            }
            if (row.getTargetValue() != null) {
                this.targetRowMap.put(row.getTargetValue(), row);
            }
        }
    }

    // Each label reads "<short connection> database.collection (<connection name>)" and repeats
    // that text as its tool tip. If the source label is disposed, neither label is touched.
    public void updateCollectionLabels(CollectionConfig source, CollectionConfig target) {
        if (sourceLabel.isDisposed()) {
            return;
        }
        sourceLabel.setText(source.getConnectionInfo().toShortString() + " " +
                source.getDatabaseName() + "." + source.getCollectionName()+
                " (" + source.getConnectionInfo().getName() + ")");
        sourceLabel.setToolTipText(sourceLabel.getText());

        if (targetLabel.isDisposed()) {
            return;
        }
        targetLabel.setText(target.getConnectionInfo().toShortString() + " " +
                target.getDatabaseName()+ "." + target.getCollectionName()+
                " (" + target.getConnectionInfo().getName() + ")");
        targetLabel.setToolTipText(targetLabel.getText());
    }

    // Passes the same list to each view's setSourceFilter.
    public void addFilterToViews(FieldSpecList query) {
        sourceView.setSourceFilter(query);
        targetView.setSourceFilter(query);
    }

    // Passes the sort list to each view's setTargetFilter.
    public void addSortToViews(FieldSpecList sort) {
        sourceView.setTargetFilter(sort);
        targetView.setTargetFilter(sort);
    }

    // Passes the list to each view's setMatchFilter. The source view's match filter also decides
    // copy options in applySourceSideState and applyOneSideState and is used when comparing
    // document pairs.
    public void addProjectionToViews(FieldSpecList proj) {
        sourceView.setMatchFilter(proj);
        targetView.setMatchFilter(proj);
    }

    // Passes the options to each view's setFieldsMode.
    public void addIndexToViews(ComparisonOptions index) {
        sourceView.setFieldsMode(index);
        targetView.setFieldsMode(index);
    }

    // The three add callbacks all mirror an expand in one tree onto the paired node in the other
    // tree.
    @Override
    public void addDocumentToTree(Document2 doc, TreeViewer treeViewer) {
        setOppositeExpanded(doc, treeViewer, true);
    }

    @Override
    public void addValueToTree(ObjectNode field, TreeViewer treeViewer) {
        setOppositeExpanded(field, treeViewer, true);
    }

    @Override
    public void addFieldToTree(ArrayField field, TreeViewer treeViewer) {
        setOppositeExpanded(field, treeViewer, true);
    }

    // The three remove callbacks mirror a collapse onto the paired node in the other tree.
    @Override
    public void removeDocumentFromTree(Document2 doc, TreeViewer treeViewer) {
        setOppositeExpanded(doc, treeViewer, false);
    }

    @Override
    public void removeValueFromTree(ObjectNode doc, TreeViewer treeViewer) {
        setOppositeExpanded(doc, treeViewer, false);
    }

    @Override
    public void removeFieldFromTree(ArrayField field, TreeViewer treeViewer) {
        setOppositeExpanded(field, treeViewer, false);
    }

    // Converts the row's id to document form, finds the tree item by that root id and the field's
    // path prefix, then expands or collapses it and refreshes the viewer. A path that is not
    // present is ignored.
    private void expandItemByPath(DocumentField field, Object expandedData, TreeViewer treeViewer, boolean expandOrCollapse) {
        Object id = DocumentConverter.toDocument(expandedData);
        TreeItem item = TreeItemUtils.findChildItemByName(treeViewer.getTree().getItems(), id, field.getPathPrefix());
        if (item != null) {
            item.setExpanded(expandOrCollapse);
            treeViewer.refresh();
        }

    }

    // oppTreeViewer is the viewer the event came from, and the other viewer is chosen from it. The
    // field's opposite is found there by data identity, its expansion is set, and both viewers are
    // refreshed. A field without an opposite, or one whose opposite is not shown, is ignored.
    private void setOppositeExpanded(DocumentField field, TreeViewer oppTreeViewer, boolean expandOrCollapse) {
        DocumentField oppField = field.getOpposite();
        if (oppField == null) {
            return;
        }
        TreeViewer treeViewer = oppTreeViewer == sourceView.getTreeView().getTreeViewer() ? targetView.getTreeView().getTreeViewer() : sourceView.getTreeView()
                .getTreeViewer();
        TreeItem item = TreeItemUtils.findItemByData(treeViewer.getTree().getItems(), oppField);
        if (item == null) {
            return;
        }
        item.setExpanded(expandOrCollapse);
        treeViewer.refresh();
        oppTreeViewer.refresh();
    }

    // Returns the config of the collection the field lives in. A left-side field gets
    // row.getSource() through sourceRowMap, and any other location gets row.getTarget() through
    // targetRowMap. The result is null when the document id has no row.
    public CollectionConfig getSourceConfig(DocumentField f) {
        return DiffSide.SOURCE.equals(f.getLocation()) ? findConfig(f, true) : getOppositeConfig(f, false);
    }

    // Any location other than SOURCE, including null, gets targetConnection.
    public Connection3 getConnectionFor(DocumentField f) {
        return DiffSide.SOURCE.equals(f.getLocation()) ? sourceConnection : targetConnection;
    }

    // Looks up the field's document id in the chosen side's map and returns the row's source
    // config, whichever map was searched. A null field, a null id or a missing row gives null.
    public CollectionConfig findConfig(DocumentField field, boolean sourceTree) {
        Map rowMap = sourceTree ? sourceRowMap : targetRowMap;
        if (field != null) {
            Object id = field.getDocumentId(this.docUtil);
            if (id != null) {
                CollectionDiffEntry row = (CollectionDiffEntry) rowMap.get(id);
                if (row != null) {
                    return row.getSource();
                }
            }
        }
        return null;
    }

    // Same lookup as findConfig, but returns the row's target config, so the two methods together
    // give both collections of a pair from an id on either side.
    public CollectionConfig getOppositeConfig(DocumentField field, boolean sourceTree) {
        Map rowMap = sourceTree ? sourceRowMap : targetRowMap;
        if (field != null) {
            Object id = field.getDocumentId(this.docUtil);
            if (id != null) {
                CollectionDiffEntry row = (CollectionDiffEntry) rowMap.get(id);
                if (row != null) {
                    return row.getTarget();
                }
            }
        }
        return null;
    }

    // Resolves the field's own collection and connection and asks the controller to write the
    // value. The status message, and with it busy, is shown only when the controller accepts. A
    // field whose document has no row does nothing.
    @Override
    public void setFieldValue(DocumentField field, FieldType ft, Object editValue) {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }

        // look up the row entry
        CollectionConfig config = getSourceConfig(field);
        Connection3 connection = getConnectionFor(field);

        if (config == null) {
            return;
        }

        if (syncOps.setFieldValue(connection, config.getDatabaseName(), config.getCollectionName(), this, field, ft, editValue)) {
            showOperationStatus("Setting value of '" + field.getPathPrefix() + "'");
        }
    }

    @Override
    public void reloadData() {
        // do nothing
    }

    // Opens a read-only JSON viewer for the document that contains the single selected row, with
    // field name mode NONE. Any other selection count, or a row without a document, does nothing.
    @Override
    public void cutSelection() {
        // show json of the selection
        List selection = activeView.getSelectedRows();
        if (selection == null || selection.size() != 1) {
            return;
        }

        DocumentField c = ((DocumentField) selection.get(0));
        Document2 doc = c.getDocument();
        if (doc == null) {
            return;
        }

        JsonViewerDialog viewer = new JsonViewerDialog(getShell());
        viewer.setTitle("Document JSON Viewer");
        viewer.setContent(syncOps.describeValue(doc, FieldNameMode.NONE));
        viewer.open();
    }

    // Wraps key, type and value in a new field and asks the controller for a bulk update of doc at
    // the given path list and index. The update is limited to the current document and guarded by
    // AbstractDocsView's overwrite confirmation.
    @Override
    public void addFieldValue(DocumentField doc, List fields, int index, String key, FieldType newFt, Object editValue,
            DocumentScope scope) {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }

        DocumentField field = new DocumentField(key, newFt, editValue);
        // look up the row entry
        CollectionConfig config = getSourceConfig(doc);
        Connection3 connection = getConnectionFor(doc);

        if (config == null) {
            return;
        }

        if (syncOps.bulkUpdate(connection, config.getDatabaseName(), config.getCollectionName(), this, doc, fields, index, field,
                DocumentScope.CURRENT_DOCUMENT, null, AbstractDocsView.createOverwriteConfirm(this.getShell()))) {
            showOperationStatus("Adding new key and value");
        }
    }

    // An unchanged name is skipped before any lookup. The comparison is case-sensitive, and two
    // null names also count as equal. Otherwise the controller writes the new key through
    // setFieldText.
    @Override
    public void renameField(DocumentField d, String key) {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }

        // ignore if no change to case sensitive name
        if (Objects.equals(d.getName(), key)) {
            return;
        }

        CollectionConfig config = getSourceConfig(d);
        Connection3 connection = getConnectionFor(d);

        if (config == null) {
            return;
        }

        if (syncOps.setFieldText(connection, config.getDatabaseName(), config.getCollectionName(), this, d, key)) {
            showOperationStatus("Adding new key and value");
        }
    }

    @Override
    public void onDocumentChanged(DocumentField field) {
        if (this.isDisposed()) {
            return;
        }
        activeView.updateItem(field);
    }

    // Detaches the removed field from its ObjectNode parent in the model and reports the parent as
    // a FIELD_REMOVED edit, which also re-fetches the pair. A field whose parent is not an
    // ObjectNode is left alone.
    @Override
    public void onDocumentRemoved(DocumentField d) {
        if (this.isDisposed()) {
            return;
        }

        // A copy to the other side reports null: nothing is removed on this side.
        DocumentField field = d == null ? null : d.getParent();
        if (field == null || !(field instanceof ObjectNode)) {
            return;
        }
        ObjectNode doc = (ObjectNode) field;

        doc.removeField(d);

        onEdit(doc, EditType.FIELD_REMOVED);
    }

    // Refreshes the edited item in the active view. onDocumentRefreshed then re-fetches and
    // re-compares the whole pair, so sync states on both sides follow the edit.
    @Override
    public void onEdit(DocumentField d, EditType editType) {
        if (this.isDisposed()) {
            return;
        }

        activeView.updateItemValue(d, editType);
        this.onDocumentRefreshed(d);
    }

    /** marshall from background to UI thread */
    @Override
    public void asyncExecOnUiThread(Runnable runnable) {
        // After disposal, or once the display is gone, the runnable is dropped and never runs.
        if (this.isDisposed()) {
            return;
        }
        Display display = getDisplay();
        if (display.isDisposed()) {
            return;
        }

        display.asyncExec(runnable);
    }

    // Ends the current operation. It stops the status thread, moves the sequence on, clears and
    // hides the progress widgets, and clears busy and pendingOp. It then starts the next queued
    // action, which may call showOperationStatus and set busy again before this method returns.
    @Override
    public void onUpdate() {
        if (this.isDisposed()) {
            return;
        }

        if (statusThread != null) {
            statusThread.interrupt();
        }
        statusSeq++;

        progressText.setText("");
        progressBar.setVisible(false);
        cancelBar.setVisible(false);
        progressPanel.layout(true);

        this.busy = false;
        this.pendingOp = null;

        // Only the head runs now, and the remaining steps wait for later onUpdate calls.
        if (pendingActions.size() > 0) {
            pendingActions.remove(0).run();
        }
    }

    // Ends the operation first and shows a dialog only when details are not empty, so a message
    // with empty details just finishes quietly.
    @Override
    public void onMessage(String mesg, String details) {
        if (this.isDisposed()) {
            return;
        }
        onUpdate();
        if (!Strings.isNullOrEmpty(details)) {
            Dialogs.openInformation(this.getShell(), mesg, details);
        }
    }

    // Empties the queue before onUpdate, so no further queued copies start. With a throwable it
    // shows an error dialog with expanded details, and its first button, "Refresh View", reloads
    // the current page. With a null throwable the operation just ends.
    @Override
    public void onFailure(String title, Throwable t) {
        if (this.isDisposed()) {
            return;
        }

        pendingActions.clear();

        onUpdate();

        if (t != null) {
            String source = "";
            String details = "";

            details = ThrowableText.format(source, t);

            if (Strings.isNullOrEmpty(title)) {
                title = "Operation Failed";
            }

            int button = MessageDialog.open(getShell(), title, details, MessageDialog.options()
                    .type(MessageType.ERROR)
                    .buttons("Refresh View", IDialogConstants.CLOSE_LABEL)
                    .expandDetails(true));

            if (button == 0) {
                refresh();
            }
        }
    }

    // Re-fetches the pair of the previous parent through removeDocument, but only when a view is
    // active.
    @Override
    public void onParentChanged(Document2 prevParent) {
        if (activeView == null) {
            return;
        }

        removeDocument(prevParent);
    }

    // Shows the error, puts the previous value back into the local field, redraws it and ends the
    // operation, so the tree again shows what the database kept.
    @Override
    public void onFieldError(DocumentField field, Object previousValue, Throwable e) {
        if (this.isDisposed()) {
            return;
        }

        Dialogs.showError(this.getShell(), "Update error", "Couldn't store value in field '" + field.getPathPrefix() + "'", e);
        field.setValue(previousValue);
        activeView.updateItem(field);
        onUpdate();
    }

    // Shows the error and puts the old key back on the local field so the tree again shows the
    // stored name.
    @Override
    public void onFieldFailure(DocumentField field, String previousKey, Throwable e) {
        if (this.isDisposed()) {
            return;
        }
        Dialogs.showError(this.getShell(), "Rename error", "Couldn't rename field to '" + field.getPathPrefix()
                + "'", e);
        field.setName(previousKey);
        activeView.updateItem(field);
    }

    // Copies the old document's name onto the replacement before swapping it into the active view,
    // so the tree label stays the same.
    @Override
    public void onParentMoved(Document2 d, Document2 u) {
        u.setName(d.getName());
        this.activeView.replaceDocument(d, u);
    }

    @Override
    public void onDocumentDeleted(Document2 doc) {
        activeView.notifyDocumentChanged(doc);
    }

    @Override
    public DocumentCollection getDocumentModel() {
        return null;
    }

    @Override
    public DocumentPane getChangeLog() {
        return this;
    }

    @Override
    public void refresh() {
        loadDocuments(pageOffset, pageSize);
    }

    @Override
    public void showLoading() {
        throw new UnsupportedOperationException("Add document not supported in SyncViewContainer.");
    }

    // For a selected document, re-fetches its pair through removeDocument. For any other selected
    // field, re-fetches the pair containing it through onDocumentRefreshed.
    @Override
    public void refreshLayout() {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        if (activeView == null) {
            return;
        }

        DocumentField f = activeView.getSelectedItem();
        if (f == null) {
            return;
        }

        if (f instanceof Document2) {
            removeDocument((Document2) f);
        } else {
            onDocumentRefreshed(f);
        }
    }

    // Deletes the document that contains the focused item from that document's own collection
    // through AbstractDocsView.deleteDocument. The completion callback is moved onto the UI
    // thread. On success, setListener drops or re-fetches the pair, and on error a failure is
    // shown. onUpdate ends the operation in both cases.
    @Override
    public void hideLoading() {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        DocumentField field = activeView.getFocusedItem();
        if (field == null || field.getLocation() == null || field.getDocument() == null) {
            return;
        }

        CollectionConfig config = getSourceConfig(field);
        Connection3 connection = getConnectionFor(field);
        if (config == null) {
            return;
        }
        Document2 doc = field.getDocument();
        if (AbstractDocsView.deleteDocument(connection, config.getDatabaseName(), config.getCollectionName(), this, doc, this.syncOps,
                docUtil, getShell(),
                (Consumer<Throwable>) (Throwable e) -> {
                    if (this.isDisposed()) {
                        return;
                    }
                    asyncExecOnUiThread(() -> {
                        if (e == null) {
                            setListener(doc);
                            onDocumentDeleted((Document2) null);
                        } else {
                            showFailure("Failed to delete document", e);
                        }
                        onUpdate();
                    });

                })) {
            showOperationStatus("Deleting document");
        }
    }

    // Opens the value edit dialog for the selected field through
    // AbstractDocsView.editValueWithDialog and writes to that field's own collection.
    @Override
    public void insertItem() {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        DocumentField field = activeView.getSelectedItem();
        if (field == null) {
            return;
        }

        // look up the row entry
        CollectionConfig config = getSourceConfig(field);
        Connection3 connection = getConnectionFor(field);

        if (config == null) {
            return;
        }

        if (AbstractDocsView.editValueWithDialog(connection, config.getDatabaseName(), config.getCollectionName(), this, field, null,
                getShell(), syncOps, docUtil, syncOps.getEditor())) {
            showOperationStatus("Editing value of '" + field.getPathPrefix() + "'");
        }
    }

    // side names the side whose document is copied from. The selection is read from the other tree
    // and replaced by its pair. For example, with MOD1+U the left tree's selection leads to
    // copyPairedDocument(TARGET), which copies the right-hand document into the source collection.
    @Override
    public void copyPairedDocument(DiffSide side) {
        if (side == null) {
            Logger.debug("Location is null.");
            return;
        }
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        DocsViewComposite treeViewer = DiffSide.TARGET.equals(side) ? sourceView : targetView;
        Document2 field = null;
        if (treeViewer.getSelectedItem() instanceof Document2) {
            if (treeViewer.getSelectedItem().getOpposite() instanceof Document2) {
                field = (Document2) treeViewer.getSelectedItem().getOpposite();
            }
        } else if (treeViewer.getSelectedItem() != null && treeViewer.getSelectedItem().getOpposite() != null) {
            field = treeViewer.getSelectedItem().getOpposite().getDocument();
        }
        if (field == null) {
            return;
        }
        syncDocument(field, side
                .getOppositeLocation(), true, true);
    }

    // side is the destination. The selected item's document is read from the other tree, so
    // copyDocument(TARGET) copies the left tree's document into the target collection.
    @Override
    public void copyDocument(DiffSide side) {
        if (side == null) {
            Logger.debug("Destination is null.");
            return;
        }
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        DocsViewComposite treeViewer = DiffSide.TARGET.equals(side) ? sourceView : targetView;
        Document2 field = null;
        if (treeViewer.getSelectedItem() instanceof Document2) {
            field = (Document2) treeViewer.getSelectedItem();
        } else if (treeViewer.getSelectedItem() != null) {
            field = treeViewer.getSelectedItem().getDocument();
        }
        if (field == null) {
            return;
        }
        syncDocument(field, side, true, true);
    }

    // Splits the visible rows into three lists for syncAll: differing pairs, ids that exist only
    // on the side being copied from, and ids that exist only on the side being copied to. For side
    // SOURCE with every state visible, DIFFERING rows become pairs, SOURCE_ONLY source ids go to
    // the first id list, and TARGET_ONLY target ids go to the second. IDENTICAL rows go nowhere.
    private DbRefInfo collectSyncTargets(DiffSide side) {
        List<SyncPair> docsToSync = new ArrayList<>();
        List<Object> destinationUnmatchedKeys = new ArrayList<>();
        List<Object> sourceUnmatchedKeys = new ArrayList<>();
        for (CollectionDiffEntry entry : rows) {
            if (entry.getDiffType() == SyncState.DIFFERING && visibleStates.contains(SyncState.DIFFERING)) {
                docsToSync.add(new SyncPair(entry.getSourceValue(), entry.getTargetValue()));
            } else if (side == DiffSide.SOURCE) {
                if (entry.getDiffType() == SyncState.SOURCE_ONLY && visibleStates.contains(SyncState.SOURCE_ONLY)) {
                    destinationUnmatchedKeys.add(entry.getSourceValue());
                } else if (entry.getDiffType() == SyncState.TARGET_ONLY && visibleStates.contains(SyncState.TARGET_ONLY)) {
                    sourceUnmatchedKeys.add(entry.getTargetValue());
                }
            } else if (side == DiffSide.TARGET) {
                if (entry.getDiffType() == SyncState.TARGET_ONLY && visibleStates.contains(SyncState.TARGET_ONLY)) {
                    destinationUnmatchedKeys.add(entry.getTargetValue());
                } else if (entry.getDiffType() == SyncState.SOURCE_ONLY && visibleStates.contains(SyncState.SOURCE_ONLY)) {
                    sourceUnmatchedKeys.add(entry.getSourceValue());
                }
            }
        }
        return new DbRefInfo(docsToSync, destinationUnmatchedKeys, sourceUnmatchedKeys);
    }

    // side is the tree read from, and each selected row is copied to the opposite side as a
    // document, as array elements or as a field, each as one queued step. A single item has no
    // upfront dialog and its step confirms and notifies itself. Several items get one dialog for
    // all, their steps run without confirmation or notification, and a final step re-fetches the
    // page.
    public void copySelectedItems(DiffSide side) {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        List selection = (side == DiffSide.SOURCE ? sourceView : targetView).getSelectedRows();
        if (selection.size() == 0) {
            return;
        }
        // This flag is also used inverted for every queued step, so bulk steps neither prompt nor
        // notify.
        boolean confirm = selection.size() > 1;
        if (confirm) {
            // ask for confirmation
            if ( new CopyConfirmDialog(this.getShell(),
                        "Copy Selected Items",
                        null,
                        "Copy selected items from " + (side == DiffSide.SOURCE ? "source to target?" : "target to source?"),
                        3,
                        new String[] {
                            "Copy",
                            "Cancel"
                        },
                        0, side.getOppositeLocation()).open() != 0) {
                return;
            }
        }

        for (DocumentField r : (List<DocumentField>) selection) {
            if (r instanceof Document2) {
                pendingActions.add(() -> {
                    syncDocument((Document2) r, side
                            .getOppositeLocation(), !confirm, !confirm);
                });
            } else if (r.getParent() instanceof ArrayField) {
                pendingActions.add(() -> {
                    syncArrayElements(r, side
                            .getOppositeLocation(), !confirm, !confirm);
                });
            } else {
                pendingActions.add(() -> {
                    syncField(r, side
                            .getOppositeLocation(), !confirm, !confirm);
                });
            }
        }
        // With a non-empty selection each selected row adds one step, so the queue always has at
        // least one step at this point.
        if (pendingActions.size() == 0) {
            return;
        }

        // The final step re-fetches every pair on the page through closeAll once, instead of after
        // each copy.
        if (confirm) {
            pendingActions.add(() -> {
                closeAll();
                onDocumentDeleted((Document2) null);
            });
        }

        // Calling onUpdate starts the queue by running its head.
        onUpdate();
    }

    // side is the copy origin. It gathers the candidates, reports when there is nothing to do, and
    // shows SyncAllDialog with the three counts. It then trims the lists to the user's choices and
    // starts a single runMultiQuery, with connections and configs swapped when copying from the
    // target.
    void syncAll(DiffSide side) {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }

        DbRefInfo target = collectSyncTargets(side);
        List docsToSync = (List) target.first, documentsToAdd = (List) target.second, documentsToRemove = (List) target.third;
        if (docsToSync.size() == 0 && documentsToAdd.size() == 0 && documentsToRemove.size() == 0) {
            Dialogs.openInformation(this.getShell(), "Copy All", "There is nothing to synchronize.");
            return;
        }

        SyncAllDialog dialog = new SyncAllDialog(this.getShell(), side, docsToSync.size(), documentsToAdd.size(),
                documentsToRemove.size());

        if (dialog.open() != 0) {
            return;
        }
        boolean confirm = dialog.isConfirmEnabled();
        // Differing pairs are dropped when unchecked. Missing documents become one-sided pairs, so
        // for side SOURCE the source-only id X becomes SyncPair(X, null). Destination-only ids are
        // kept only when removal is chosen.
        if (!dialog.isSyncDiffering()) {
            docsToSync.clear();
        }
        if (dialog.isCopyMissing()) {
            for (Object id : documentsToAdd) {
                if (side == DiffSide.SOURCE) {
                    docsToSync.add(new SyncPair(id, null));
                } else {
                    docsToSync.add(new SyncPair(null, id));
                }
            }
        }
        if (!dialog.isRemoveUnmatched()) {
            documentsToRemove.clear();
        }

        Connection3 sourceConnection;
        Connection3 targetConnection;
        CollectionConfig sourceConfig;
        CollectionConfig targetConfig;

        if (DiffSide.SOURCE.equals(side)) {
            sourceConnection = this.sourceConnection;
            targetConnection = this.targetConnection;
            // Both configs come from the first row. Non-empty lists imply at least one row, so the
            // early return above keeps this from running when there are no rows.
            sourceConfig = rows.get(0).getSource();
            targetConfig = rows.get(0).getTarget();
        } else {
            sourceConnection = this.targetConnection;
            targetConnection = this.sourceConnection;
            sourceConfig = rows.get(0).getTarget();
            targetConfig = rows.get(0).getSource();
        }

        // The returned task is kept in pendingOp so cancelOperation can stop it.
        this.pendingOp = syncOps.runMultiQuery(docsToSync, documentsToRemove, side,
                confirm,
                sourceConnection,
                sourceConfig.getDatabaseName(),
                sourceConfig.getCollectionName(), targetConnection,
                targetConfig.getDatabaseName(),
                targetConfig.getCollectionName(), this, true, true);
        // Counts the pairs after trimming plus the removals. For example, 3 differing pairs, 2
        // missing documents and 1 removal give "Copying 6 documents".
        showOperationStatus("Copying " + (docsToSync.size() + documentsToRemove.size()) + " documents from " + (DiffSide.SOURCE.equals(side)
                ? "source to target" : "target to source"));
    }

    // destination is where the document is written. Configs and the row are looked up in the map
    // of the side the document is on, which is the source map when writing to the target. The
    // SyncPair always carries the row's source and target ids in that order, whichever way the
    // copy goes. Connections and configs are swapped for copies toward the source, and
    // runMultiQuery gets the origin side, as in syncAll.
    private void syncDocument(Document2 source, DiffSide destination, boolean confirm, boolean notifyWhenDone) {
        CollectionConfig sourceConfig = findConfig(source, DiffSide.TARGET.equals(destination));
        if (sourceConfig == null) {
            return;
        }
        CollectionConfig targetConfig = getOppositeConfig(source, DiffSide.TARGET.equals(destination));
        if (targetConfig == null) {
            return;
        }
        // Uses the same side choice as the two config lookups above, so the row found matches the
        // configs.
        Map rowMap = DiffSide.TARGET.equals(destination) ? sourceRowMap : targetRowMap;
        CollectionDiffEntry diff = (CollectionDiffEntry) rowMap.get(source.getId(docUtil));
        if (diff == null) {
            return;
        }

        // Built from the row rather than from the selected document, so a placeholder document
        // still yields the real id of its counterpart.
        SyncPair pair = new SyncPair(diff.getSourceValue(), diff.getTargetValue());

        CollectionConfig actualSourceConfig;
        CollectionConfig actualTargetConfig;
        Connection3 actualSourceConnection;
        Connection3 actualTargetConnection;
        if (DiffSide.TARGET.equals(destination)) {
            actualSourceConfig = sourceConfig;
            actualTargetConfig = targetConfig;
            actualSourceConnection = sourceConnection;
            actualTargetConnection = targetConnection;
        } else {
            actualSourceConfig = targetConfig;
            actualTargetConfig = sourceConfig;
            actualSourceConnection = targetConnection;
            actualTargetConnection = sourceConnection;
        }

        Object id = source.getId(docUtil);
        if (id == null) {
            if (confirm) {
                Dialogs.showWarning(getShell(), "Failed to copy document", "_id field is currently excluded.");
            }
            return;
        }

        String mesg;
        // The local copy starts from the class-wide flag and is replaced only when the dialog is
        // shown, so bulk steps with confirm false use the class default.
        boolean confirmEnabled = SyncViewContainer.confirmEnabled;
        if (confirm) {
            mesg = "Copy document with _id '" + docUtil.format(id, false) +
                    "'\nfrom " + (DiffSide.TARGET.equals(destination)
                    ? "source" : "target") + " '" + actualSourceConfig.getDatabaseName() + "." + actualSourceConfig.getCollectionName()
                    +
                    "'\nto " + (DiffSide.TARGET.equals(destination)
                            ? "target" : "source") + " '" + actualTargetConfig.getDatabaseName() + "." + actualTargetConfig.getCollectionName()
                            +
                    "' ?";
            CopyConfirmDialog
                    dialog =
                    new CopyConfirmDialog(this.getShell(),
                            "Copy Document",
                            null,
                            mesg,
                            3,
                            new String[] {"Copy", "Cancel"},
                            0, destination);
            if (dialog.open() != 0) {
                return;
            }

            confirmEnabled = dialog.isConfirmEnabled();
        }

        List<SyncPair> pairs = new ArrayList<>();
        pairs.add(pair);

        // Passes no removals and a single pair, with destination.getOppositeLocation() as the
        // origin side.
        pendingOp = syncOps.runMultiQuery(pairs, null,
                destination
                        .getOppositeLocation(),
                confirmEnabled,
                actualSourceConnection, actualSourceConfig.getDatabaseName(),
                actualSourceConfig.getCollectionName(), actualTargetConnection,
                actualTargetConfig.getDatabaseName(),
                actualTargetConfig.getCollectionName(), this, false, notifyWhenDone);
        showDelayedStatus("Synchronizing document '" + source.getDocumentId(docUtil) + "' from " + (DiffSide.TARGET.equals(destination)
                ? "source to target"
        : "target to source"), false);
    }

    // Reads the opposite of the selection made in the tree on the other side from side, then
    // copies it toward the other side. The copy goes through syncField with a confirmation prompt
    // and notifies when done.
    @Override
    public void copyPairedField(DiffSide side) {
        if (side == null) {
            Logger.debug("Location is null.");
            return;
        }
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        DocumentField field = (DiffSide.TARGET.equals(side) ? sourceView : targetView).getSelectedItem();
        if (field == null) {
            return;
        }

        field = field.getOpposite();
        if (field == null) {
            return;
        }

        // For a one-sided field, the copy climbs to its topmost one-sided ancestor, so selecting
        // a.b.c where a exists on only one side copies all of a.
        if (SyncState.ONE_SIDE_ONLY.contains(field.getSyncState())) {
            field = field.getTopmostOneSideAncestor();
        }
        syncField(field, side
                .getOppositeLocation(), true, true);
    }

    @Override
    public void copyField(DiffSide side) {
        if (side == null) {
            Logger.debug("Destination is null.");
            return;
        }
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        DocumentField field = (DiffSide.TARGET.equals(side) ? sourceView : targetView).getSelectedItem();
        if (field == null) {
            return;
        }
        if (SyncState.ONE_SIDE_ONLY.contains(field.getSyncState())) {
            field = field.getTopmostOneSideAncestor();
        }

        syncField(field, side, true, true);
    }

    // When writing to the target, maps a source id to its row's target id, and otherwise maps a
    // target id to its row's source id. The result is null when there is no row or the row lacks
    // that side.
    private Object findOppositeId(Object id, DiffSide destination) {
        Object oppositeId = null;
        if (DiffSide.TARGET.equals(destination)) {
            CollectionDiffEntry diff = ((CollectionDiffEntry) sourceRowMap.get(id));
            if (diff != null) {
                oppositeId = diff.getTargetValue();
            }
        } else {
            CollectionDiffEntry diff = ((CollectionDiffEntry) targetRowMap.get(id));
            if (diff != null) {
                oppositeId = diff.getSourceValue();
            }
        }
        return oppositeId;
    }

    // Resolves both collections, swaps them for copies toward the source, and checks that the
    // field's document and its _id are present and that the paired document's id is known. Each
    // missing piece shows a warning only when confirm is set. After an optional prompt, the
    // controller applies the field to the paired document.
    private void syncField(DocumentField field, DiffSide destination, boolean confirm, boolean notify) {
        CollectionConfig sourceConfig = findConfig(field, DiffSide.TARGET.equals(destination));
        if (sourceConfig == null) {
            return;
        }
        CollectionConfig targetConfig = getOppositeConfig(field, DiffSide.TARGET.equals(destination));
        if (targetConfig == null) {
            return;
        }

        CollectionConfig actualSourceConfig;
        CollectionConfig actualTargetConfig;
        Connection3 actualSourceConnection;
        Connection3 actualTargetConnection;
        if (DiffSide.TARGET.equals(destination)) {
            actualSourceConfig = sourceConfig;
            actualTargetConfig = targetConfig;
            actualSourceConnection = sourceConnection;
            actualTargetConnection = targetConnection;
        } else {
            actualSourceConfig = targetConfig;
            actualTargetConfig = sourceConfig;
            actualSourceConnection = targetConnection;
            actualTargetConnection = sourceConnection;
        }

        Document2 document = field.getDocument();
        if (document == null) {
            if (confirm) {
                Dialogs.showWarning(getShell(), "Failed to copy field", "The field's document is currently excluded.");
            }
            return;
        }
        Object id = document.getId(docUtil);
        if (id == null) {
            if (confirm) {
                Dialogs.showWarning(getShell(), "Failed to copy field", "_id field of the field's document is currently excluded.");
            }
            return;
        }

        // The field is written into the paired document, which has its own _id in the row, not the
        // id of the document being read.
        Object oppositeId = findOppositeId(id, destination);

        if (oppositeId == null) {
            if (confirm) {
                Dialogs.showWarning(getShell(), "Failed to copy field", "Couldn't determine _id of destination document.");
            }
            return;
        }

        if (confirm) {
            String mesg =
                    "Copy field '" + field.getPathPrefix() + "'\n" +
                            "in " + (DiffSide.TARGET.equals(destination)
                            ? "source" : "target") + " document with _id '" + docUtil.format(id, false) +
                            "'\nin " + actualSourceConfig.getDatabaseName() + "." + actualSourceConfig.getCollectionName() +
                            "\nto " + (DiffSide.TARGET.equals(destination)
                                    ? "target" : "source") + " document with _id '" + docUtil.format(oppositeId, false) +
                            "'\nin " + actualTargetConfig.getDatabaseName() + "." + actualTargetConfig.getCollectionName() + " ?";
            int button = Dialogs.openQuestion(getShell(),
                    "Copy Field",
                    mesg,
                    3,
                    "Copy &Field",
                    "&Cancel",
                    true);
            if (button != 0) {
                return;
            }
        }

        if (syncOps.applyEdit(field, destination, oppositeId, actualSourceConnection,
                actualSourceConfig.getDatabaseName(),
                actualSourceConfig.getCollectionName(), actualTargetConnection,
                actualTargetConfig.getDatabaseName(),
                actualTargetConfig.getCollectionName(), this, notify)) {
            showOperationStatus("Copying field '" + field.getPathPrefix() + "' from " + (DiffSide.TARGET.equals(destination)
                    ? "Source to Target" : "Target to Source"));
        }
    }

    // Uses the opposite of the selection in the other tree, as copyPairedField does, and continues
    // only when that opposite is an array element.
    @Override
    public void copyPairedElements(DiffSide side) {
        if (side == null) {
            Logger.debug("Location is null.");
            return;
        }
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        DocumentField field = (DiffSide.TARGET.equals(side) ? sourceView : targetView).getSelectedItem();
        if (field == null) {
            return;
        }

        field = field.getOpposite();
        if (field == null) {
            return;
        }

        if (!(field.getParent() instanceof ArrayField)) {
            return;
        }

        syncArrayElements(field, side
                .getOppositeLocation(), true, true);
    }

    // side is the destination. The selection must be an array element, otherwise nothing happens.
    @Override
    public void copyElements(DiffSide side) {
        if (side == null) {
            Logger.debug("Destination is null.");
            return;
        }
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        DocumentField field = (DiffSide.TARGET.equals(side) ? sourceView : targetView).getSelectedItem();
        if (field == null) {
            return;
        }
        if (!(field.getParent() instanceof ArrayField)) {
            return;
        }

        syncArrayElements(field, side, true, true);
    }

    // Needs the element's array to be paired with an array on the other side. Whichever element is
    // selected, the elements copied are the array's trailing ones from collectTrailingElements.
    // Configs are looked up through the parent array, and the document and its ids are checked as
    // in syncField before the controller appends the list.
    private void syncArrayElements(DocumentField field, DiffSide destination, boolean confirm, boolean notify) {
        if (!(field.getParent() instanceof ArrayField) || !(field.getParent().getOpposite() instanceof ArrayField)) {
            return;
        }

        ArrayField parent = (ArrayField) field.getParent();
        // An empty result means the selected array has no elements beyond the real elements of the
        // paired array, so there is nothing to copy.
        List trailing = collectTrailingElements(parent);
        if (trailing.isEmpty()) {
            return;
        }

        CollectionConfig sourceConfig = findConfig(parent, DiffSide.TARGET.equals(destination));
        if (sourceConfig == null) {
            return;
        }
        CollectionConfig targetConfig = getOppositeConfig(parent, DiffSide.TARGET.equals(destination));
        if (targetConfig == null) {
            return;
        }

        CollectionConfig actualSourceConfig;
        CollectionConfig actualTargetConfig;
        Connection3 actualSourceConnection;
        Connection3 actualTargetConnection;
        if (DiffSide.TARGET.equals(destination)) {
            actualSourceConfig = sourceConfig;
            actualTargetConfig = targetConfig;
            actualSourceConnection = sourceConnection;
            actualTargetConnection = targetConnection;
        } else {
            actualSourceConfig = targetConfig;
            actualTargetConfig = sourceConfig;
            actualSourceConnection = targetConnection;
            actualTargetConnection = sourceConnection;
        }

        if (trailing.isEmpty()) {
            return;
        }
        // All trailing elements belong to the same array, so the first one gives the document for
        // the whole batch.
        Document2 document = ((DocumentField) trailing.get(0)).getDocument();
        if (document == null) {
            if (confirm) {
                Dialogs.showWarning(getShell(), "Failed to copy array elements", "The elements' document is currently excluded.");
            }
            return;
        }
        Object id = document.getId(docUtil);
        if (id == null) {
            if (confirm) {
                Dialogs.showWarning(getShell(), "Failed to copy array elements", "_id field of the elements' document is currently excluded.");
            }
            return;
        }

        Object oppositeId = findOppositeId(id, destination);

        if (oppositeId == null) {
            if (confirm) {
                Dialogs.showWarning(getShell(), "Failed to copy array elements", "Couldn't determine _id of destination document.");
            }
            return;
        }

        if (confirm) {
            String name, mesg;
            if (trailing.size() > 1) {
                name = "Copy elements '" + ((DocumentField) trailing.get(0)).getPathPrefix() + "' through '" +
                        ((DocumentField) trailing.get(trailing.size() - 1)).getPathPrefix() + "'\n";
            } else {
                name = "Copy element '" + ((DocumentField) trailing.get(0)).getPathPrefix() + "'\n";
            }
            mesg =
                    name +
                            "in " + (DiffSide.TARGET.equals(destination)
                            ? "source" : "target") + " document with _id '" + docUtil.format(id, false) +
                            "'\nin " + actualSourceConfig.getDatabaseName() + "." + actualSourceConfig.getCollectionName() +
                            "\nto " + (DiffSide.TARGET.equals(destination)
                                    ? "target" : "source") + "  document with _id '" + docUtil.format(oppositeId, false) +
                            "'\nin " + actualTargetConfig.getDatabaseName() + "." + actualTargetConfig.getCollectionName() + "' ?";

            int button = Dialogs.openQuestion(getShell(),
                    "Copy Array Elements",
                    mesg,
                    3,
                    "Copy &Elements",
                    "&Cancel",
                    true);
            if (button != 0) {
                return;
            }
        }

        if (syncOps.applyListEdit(trailing, destination, oppositeId, actualSourceConnection,
                actualSourceConfig.getDatabaseName(),
                actualSourceConfig.getCollectionName(), actualTargetConnection,
                actualTargetConfig.getDatabaseName(),
                actualTargetConfig.getCollectionName(), this, notify)) {
            showOperationStatus("Copying " + trailing.size() + " additional elements from " + (DiffSide.TARGET.equals(destination)
                    ? "Source to Target" : "Target to Source"));
        }
    }

    // Starts from the opposite array's length, steps back over its trailing placeholder elements,
    // and returns the source elements from that index on. For example, a 5-element array paired
    // with a 5-slot array whose last two slots are placeholders gives index 3, so elements 3 and 4
    // are copied.
    private List collectTrailingElements(ArrayField source) {
        ArrayField oppParent = (ArrayField) source.getOpposite();
        int index = oppParent.getChildCount();
        // skip back over the opposite array's trailing placeholder elements
        while (index > 0 && SyncState.ONE_SIDE_ONLY.contains(oppParent.getElementAt(index - 1).getSyncState())) {
            --index;
        }

        // The capacity is only a hint; it is kept at zero or above when the opposite array is
        // longer, since a negative value would throw from ArrayList.
        List trailing = new ArrayList(Math.max(0, source.getChildCount() - oppParent.getChildCount()));
        // When the source array is not longer than that index, the loop does not run and the list
        // stays empty.
        for (int i = index; i < source.getChildCount(); ++i) {
            trailing.add(source.getElementAt(i));
        }
        return trailing;
    }

    // Re-fetches and re-compares every document pair in the active view's collection through
    // removeDocument. It then selects the previously selected document again by path in both trees
    // and redraws the connectors.
    @Override
    public void closeAll() {
        Document2 curDoc = activeView.getSelectedDocument();
        for (Document2 doc : (List<Document2>) activeView.getDocument().getDocuments()) {
            removeDocument(doc);
        }
        if (curDoc != null) {
            selectFieldItem(sourceView.getTreeView().getTree().getItems(), curDoc, sourceView.getTreeView().getTree());
            selectFieldItem(targetView.getTreeView().getTree().getItems(), curDoc, targetView.getTreeView().getTree());
        }
        gapPanel.redraw();
    }

    // The document is not removed: its pair is re-fetched through findPairResult and both halves
    // are then selected in their trees. When the pair cannot be rebuilt, nothing changes.
    @Override
    public void removeDocument(Document2 removed) {
        PairResult pair = findPairResult(removed, DiffSide.SOURCE.equals(removed.getLocation()));
        if (pair == null) {
            return;
        }
        selectTreeItem(sourceView.getTreeView().getTree().getItems(), (Object) pair.getSourceDocument(), sourceView.getTreeView().getTree());
        selectTreeItem(targetView.getTreeView().getTree().getItems(), (Object) pair.getTargetDocument(), targetView.getTreeView().getTree());
        gapPanel.redraw();
    }

    // Finds the document by key in the chosen side's collection and refreshes and selects its pair
    // through removeDocument. An unknown key does nothing.
    @Override
    public void revealDocument(Object documentId, DiffSide side) {
        Document2 document = (side == DiffSide.SOURCE ? sourceView.getDocument() : targetView.getDocument()).findByKey(documentId, docUtil);
        if (document != null) {
            removeDocument(document);
        }
    }

    private void selectTreeItem(TreeItem[] roots, Object data, Tree tree) {
        TreeItem item = TreeItemUtils.findItemByData(roots, data);
        if (item != null) {
            tree.setSelection(item);
        }
    }

    // oppId is an id on the given side and is looked up in that side's map. The row's value for
    // the other side becomes refreshedDoc, the row is marked IDENTICAL and the other map is
    // re-keyed. For example, replaceItem(X, SOURCE, Y) sets the target value to Y, removes the old
    // target key and maps Y to the row.
    @Override
    public void replaceItem(Object oppId, DiffSide source, Object refreshedDoc) {
        boolean sourceIsLeft = DiffSide.SOURCE.equals(source);
        Map map = sourceIsLeft ? sourceRowMap : targetRowMap;
        Map oppMap = sourceIsLeft ? targetRowMap : sourceRowMap;

        CollectionDiffEntry row = (CollectionDiffEntry) map.get(oppId);
        if (row == null) {
            return;
        }
        Object oldOppId;
        if (sourceIsLeft) {
            oldOppId = row.getTargetValue();
            row.setTargetValue(refreshedDoc);
        } else {
            oldOppId = row.getSourceValue();
            row.setSourceValue(refreshedDoc);
        }
        // After a successful copy both sides are taken to match, without a new comparison.
        row.setDiffType(SyncState.IDENTICAL);
        if (oldOppId != null) {
            oppMap.remove(oldOppId);
        }
        if (refreshedDoc != null) {
            oppMap.put(refreshedDoc, row);
        }
    }

    // Drops the row from the list and from both maps, using the row's own values rather than
    // oppId, so neither side's key is left pointing at it.
    @Override
    public void detachItem(Object oppId, DiffSide source) {
        CollectionDiffEntry row = (CollectionDiffEntry) (DiffSide.SOURCE.equals(source) ? sourceRowMap : targetRowMap).get(oppId);
        if (row == null) {
            return;
        }
        rows.remove(row);

        if (row.getSourceValue() != null) {
            sourceRowMap.remove(row.getSourceValue());
        }
        if (row.getTargetValue() != null) {
            targetRowMap.remove(row.getTargetValue());
        }
    }

    // Rebuilds one pair in place. It finds the document's index in its side's collection, its row
    // and its tree item, remembers which nodes under that item were expanded, re-fetches and
    // re-compares the pair into the same index, refreshes both viewers and re-expands the
    // remembered paths. It returns null at the first missing piece.
    private PairResult findPairResult(Document2 d, boolean sourceTree) {
        Map rowMap = sourceTree ? sourceRowMap : targetRowMap;

        if (d == null) {
            Logger.debug("Document is null.");
            return null;
        }
        if (d.getLocation() == null) {
            Logger.debug("Document location is null.");

        }
        int index = (DiffSide.SOURCE.equals(d.getLocation()) ? sourceDocs : targetDocs).indexOfDocument(d);
        if (index < 0) {
            return null;
        }
        CollectionDiffEntry row = (CollectionDiffEntry) rowMap.get(d.getId(docUtil));
        if (row == null) {
            return null;
        }

        TreeItem item = TreeItemUtils.findItemByData((DiffSide.SOURCE.equals(d.getLocation()) ? sourceView : targetView).getTreeView().getTree().getItems(), d);
        if (item == null) {
            return null;
        }
        // The expansion is captured before the rebuild, because the pair is rebuilt as new
        // Document2 objects and is re-expanded by path afterwards.
        List settings = TreeItemUtils.getExpandedEntries(new TreeItem[] {item});

        // The rebuilt pair is written into the same slot of both collections, which keeps them
        // index-aligned.
        PairResult pair = buildOneSidePairAt(index, row);

        sourceView.getTreeView().getTreeViewer().refresh();
        targetView.getTreeView().getTreeViewer().refresh();

        syncTreeItems(settings, row);
        return pair;
    }

    // For each remembered entry, expands the same path in both trees under the row's id. A
    // one-sided row uses its only id for both trees, so a TARGET_ONLY row also uses the target id
    // for the left tree.
    private void syncTreeItems(List settings, CollectionDiffEntry row) {
        for (CompositeField entry : (List<CompositeField>) settings) {
            expandItemByPath(entry, row.getDiffType() == SyncState.TARGET_ONLY ? row.getTargetValue() : row.getSourceValue(),
                    sourceView.getTreeView().getTreeViewer(), true);
            expandItemByPath(entry, row.getDiffType() == SyncState.SOURCE_ONLY ? row.getSourceValue() : row.getTargetValue(),
                    targetView.getTreeView().getTreeViewer(), true);
        }
    }

    // Re-fetches the pair containing the field, then selects the field by root id and path in both
    // trees and redraws the connectors. A field without a document does nothing.
    @Override
    public void onDocumentRefreshed(DocumentField el) {
        if (el == null) {
            Logger.debug("Field is null.");
            return;
        }
        Document2 d = el.getDocument();
        if (d == null) {
            return;
        }
        findPairResult(d, DiffSide.SOURCE.equals(d.getLocation()));
        selectFieldItem(sourceView.getTreeView().getTree().getItems(), el, sourceView.getTreeView().getTree());
        selectFieldItem(targetView.getTreeView().getTree().getItems(), el, targetView.getTreeView().getTree());
        gapPanel.redraw();
    }

    // Matches the item by the field's root data and path prefix, not by object identity, so it
    // still works after a rebuild has replaced the objects.
    void selectFieldItem(TreeItem[] roots, DocumentField el, Tree tree) {
        TreeItem item = TreeItemUtils.findChildItemByName(roots, el.getRootData(), el.getPathPrefix());
        if (item != null) {
            tree.setSelection(item);
        }
    }

    // Opens AbstractDocsView's rename dialog for the selected field and writes the new key to that
    // field's own collection.
    @Override
    public void collapseAllNodes() {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        DocumentField field = activeView.getSelectedItem();
        if (field == null) {
            return;
        }

        // look up the row entry
        CollectionConfig config = getSourceConfig(field);
        Connection3 connection = getConnectionFor(field);

        if (config == null) {
            return;
        }

        if (AbstractDocsView.renameFieldWithDialog(connection, config.getDatabaseName(), config.getCollectionName(), this, field, null,
                getShell(), syncOps, docUtil,
                syncOps.getEditor())) {
            showOperationStatus("Renaming key '" + field.getPathPrefix() + "'");
        }
    }

    // Adds a new field when an object node is selected and a new element when an array is
    // selected, each through AbstractDocsView dialogs. Any other selection does nothing.
    @Override
    public void expandAllNodes() {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }

        DocumentField field = activeView.getSelectedItem();
        if (field == null) {
            return;
        }

        // look up the row entry
        CollectionConfig config = getSourceConfig(field);
        Connection3 connection = getConnectionFor(field);

        if (config == null) {
            return;
        }

        if (field instanceof ObjectNode) {
            String name = AbstractDocsView.addField(connection, config.getDatabaseName(), config.getCollectionName(), this,
                    (ObjectNode) field, null, getShell(), syncOps, docUtil,
                    syncOps.getEditor());
            if (name != null) {
                showOperationStatus("Adding field '" + name + "'");
            }
        } else if (field instanceof ArrayField) {
            if (AbstractDocsView.addElement(connection, config.getDatabaseName(), config.getCollectionName(), this,
                    (ArrayField) field, getShell(), syncOps, docUtil,
                    syncOps.getEditor())) {
                showOperationStatus("Adding element to '" + field.getPathPrefix() + "'");
            }
        }
    }

    @Override
    public void revealSelection() {
        throw new UnsupportedOperationException("addElementInTableView not supported in SyncViewContainer.");
    }

    // Removes the selected field from its collection, and a selected document is ignored. Array
    // elements at either end go through setArrayFlag with a flag telling whether the element is
    // the last one, and elements in between are removed by name. Anything that is not an array
    // element goes through AbstractDocsView.removeField.
    @Override
    public void copySelection() {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }

        DocumentField field = activeView.getSelectedItem();
        if (field == null || field instanceof Document2) {
            return;
        }

        // look up the row entry
        CollectionConfig config = getSourceConfig(field);
        Connection3 connection = getConnectionFor(field);

        if (config == null) {
            return;
        }

        if (field.isArrayElement()) {
            DocumentField parent = field.getParent();
            if (parent != null && parent instanceof ArrayField) {
                ArrayField array = (ArrayField) parent;
                // In a one-element array the element is both first and last, and the flag passed
                // is true.
                if (array.getFirstElement() == field || array.getLastElement() == field) {
                    if (!AbstractDocsView.confirmRemoveElementPosition(getShell(), array.getLastElement() == field)) {
                        return;
                    }
                    if (syncOps.setArrayFlag(connection, config.getDatabaseName(), config.getCollectionName(), this, array, array.getLastElement() == field)) {
                        showOperationStatus("Removing element " + field.getName() + " from '" + array.getPathPrefix() + "'");
                    }
                    return;
                } else {
                    if (!AbstractDocsView.confirmRemoveElementNamed(getShell(), field.getName())) {
                        return;
                    }
                    if (syncOps.removeValue(connection, config.getDatabaseName(), config.getCollectionName(), this, array, field.getName())) {
                        showOperationStatus("Removing element " + field.getName() + " from '" + array.getPathPrefix() + "'");
                    }
                }
            }
        } else if (AbstractDocsView.removeField(connection, config.getDatabaseName(), config.getCollectionName(), this, field, getShell(),
                syncOps)) {
            showOperationStatus("Removing key '" + field.getPathPrefix() + "'");
        }
    }

    @Override
    public void showError(String shortDesc, String longDesc, Throwable e) {
        if (this.isDisposed()) {
            return;
        }
        Dialogs.showError(this.getShell(), shortDesc, longDesc, e);
    }

    @Override
    public void showWarning(String shortDesc, String longDesc) {
        if (this.isDisposed()) {
            return;
        }
        Dialogs.openInformation(this.getShell(), shortDesc, longDesc);
    }

    @Override
    public void pasteSelection() {
    }

    // Copies text for the active view's selection to the clipboard. A single row is described with
    // the given copy mode, and several rows go through describeQuery. A null description copies
    // nothing.
    @Override
    public void copySelectionAs(CopyMode copyMode) {
        List rows = activeView.getSelectedRows();
        if (rows == null || rows.isEmpty()) {
            return;
        }

        String stringToCopy;

        if (rows.size() == 1) {
            stringToCopy = syncOps.describeField(this, (DocumentField) rows.get(0), copyMode);

        } else {
            stringToCopy = syncOps.describeQuery(this, rows);
        }

        if (stringToCopy != null) {
            try {
                TextTransfer transfer = TextTransfer.getInstance();
                // A clipboard is created and disposed for each copy. Any failure is only logged
                // and the user sees nothing.
                Clipboard clipboard = new Clipboard(getDisplay());
                clipboard.setContents(new Object[] {stringToCopy}, new Transfer[] {transfer});
                clipboard.dispose();

            } catch (Throwable t) {
                Logger.error("Failed to serialize to clipboard from tree: " + t.getMessage());
            }
        }
    }

    @Override
    public void copySelectedDocuments() {
    }

    @Override
    public void duplicateSelection() {
    }

    // Adds a value under the active table's filter column for the focused row, and only when no
    // field is selected. The column's path is split into parent segments and a final key, then
    // EditValueDialog asks for the value. Confirming passes it to addFieldValue at index 0.
    @Override
    public void selectAll() {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        DocumentTableView treeViewer = activeView.getTableView();
        DocumentField selectedDoc = treeViewer.getSelectedField();
        DocumentField rowObj = treeViewer.getFocusedField();

        if (!treeViewer.getFilter().isPresent()) {
            return;
        }
        DocsTableColumn col = (DocsTableColumn) treeViewer.getFilter().get();

        if (selectedDoc == null && rowObj != null) {
            FieldType elementType = col.getElementType();
            StringBuilder info = new StringBuilder();
            List fields = new ArrayList<>();
            String name = "";
            for (String part : col.getDefinition().getPath().getNames()) {
                name = part;
                info.append(part);
                info.append('.');
                fields.add(new DocumentField(part, (FieldType) null));
            }
            info.setLength(info.length() - 1); // chop the '.'

            // The last segment is the key, and the earlier segments stay as the parent path. For
            // example, the path "a.b.c" gives the dialog label "a.b.c", the key "c" and parent
            // fields [a, b].
            if (!fields.isEmpty()) {
                fields.remove(fields.size() - 1);
            }
            EditValueDialog dlg = new EditValueDialog(getShell(), docUtil, syncOps.getEditor());

            boolean foundTopLevelView = rowObj.getRowParent() == null;
            int button = dlg.showFor(rowObj, info.toString(), docUtil.convertToValue(elementType), elementType, false,
                    foundTopLevelView);
            if (button != InputDialog.OK) {
                return;
            }
            addFieldValue(rowObj, fields, 0, name, dlg.getFieldType(), dlg.getValue(), dlg.getScope());
        }
    }

    // Asks for a column name, with "new_key" as the default, and applies it as the active table's
    // text filter. Cancel, null or empty input does nothing.
    @Override
    public void clearFilter() {
        if (busy) {
            Dialogs.openInformation(this.getShell(), "Busy", "Previous operation still running!");
            return;
        }
        InputDialog dlg = new InputDialog(getShell(), "Add Table Column", "Column Name", "new_key", null);
        if (dlg.open() != InputDialog.OK) {
            return;
        }
        String key = dlg.getValue();
        if (key == null) {
            return;
        }
        if (key.isEmpty()) {
            return;
        }
        activeView.getTableView().setTextFilter(key);
    }

    @Override
    public boolean validateJson(String json) throws JsonParseException {
        return syncOps.validateJson(json);
    }

    // Cancels any running fetch, filters the rows by the visible states and either clears the page
    // or starts a DocPairRetriever for the requested slice on its own thread. Each request carries
    // a fresh requestId, and paging stays disabled while it runs.
    public void loadDocuments(final int pageOffset, final int pageSize) {
        requestId++;
        if (fetcher != null) {
            fetcher.interrupt();
        }

        // filter rows by differing or missing states selected in the filter bar
        List filtered = new ArrayList<>(Collections2.filter(rows, new ItemFilter(this)));

        // An offset at or past the filtered count ends the operation and installs empty
        // collections later on the UI thread. For example, offset 100 with 80 visible rows shows
        // "Documents -- to --".
        if (pageOffset >= filtered.size()) {
            onUpdate();
            getDisplay().asyncExec(() -> {
                this.sourceDocs = DocumentCollection.create("empty");
                this.targetDocs = DocumentCollection.create("empty");
                applyPage(pageOffset);
            });
            return;
        }

        showDelayedStatus("Retrieving documents...", false);
        updatePagingEnabled(false);

        fetcher = new DocPairRetriever(this, filtered, pageOffset, pageSize, requestId);
        new NamedThread(fetcher, "DefaultSyncViewContainer::getDocuments").start();
    }

    protected boolean isEOF() {
        return false;
    }

    // Installs whatever sourceDocs and targetDocs hold at this moment into the two trees, then
    // re-enables paging and updates the page range.
    protected void applyPage(int pageOffset) {
        this.pageOffset = pageOffset;
        sourceView.setDocument(sourceDocs);
        targetView.setDocument(targetDocs);

        gapPanel.redraw();
        updatePagingEnabled(true);
        updatePageInfo(pageOffset);
    }

    // Reads each side by its row id from its own collection with its own connection. A parse or
    // read failure on one side yields null for that side only.
    DocumentPair fetchDocumentPair(CollectionDiffEntry row) {
        // fetch a pair of source and target docs
        DBObject actualSourceDocument = fetchDocument(row.getSourceValue(), row.getSource(), sourceConnection);
        DBObject actualTargetDocument = fetchDocument(row.getTargetValue(), row.getTarget(), targetConnection);
        return new DocumentPair(actualSourceDocument, actualTargetDocument);
    }

    // Rebuilds the pair from freshly fetched documents and updates the row's diff type to match.
    // Two present documents are compared, and the row becomes IDENTICAL only if the comparison
    // marks the source document identical. A single present document gives a one-sided pair with a
    // placeholder. When neither document is found the result is null and the row is unchanged.
    PairResult compareDocumentPair(DocumentPair result, CollectionDiffEntry diff) {
        PairResult pair = null;
        if (result.hasBoth()) {
            // compare the 2 docs

            pair = buildComparedPair(diff.getSourceValue(), diff.getTargetValue(), result);
            if (pair.getSourceDocument() == null) {
                diff.setDiffType(SyncState.DIFFERING);
            } else if (pair.getSourceDocument().getSyncState() == SyncState.IDENTICAL) {
                diff.setDiffType(SyncState.IDENTICAL);
            } else {
                diff.setDiffType(SyncState.DIFFERING);
            }

        } else if (result.hasSourceOnly()) {
            // found only source doc
            pair = buildOneSidePair(diff.getSourceValue(), result.getSourceDocument(), SyncState.SOURCE_ONLY_SOURCE_SIDE,
                    SyncState.SOURCE_ONLY_TARGET_SIDE,
                    "No target matched");
            diff.setDiffType(SyncState.SOURCE_ONLY);

        } else if (result.hasTargetOnly()) {
            // found only target doc
            pair = buildOneSidePair(diff.getTargetValue(), result.getTargetDocument(), SyncState.TARGET_ONLY_TARGET_SIDE,
                    SyncState.TARGET_ONLY_SOURCE_SIDE, "No source matched");
            diff.setDiffType(SyncState.TARGET_ONLY);
        }

        if (pair != null) {
            pair.prepareSource();
            pair.prepareTarget();
        }
        return pair;
    }

    // Links the two documents as each other's opposite before comparing, and the comparison uses
    // the source view's match filter. A side missing from the result becomes a placeholder through
    // wrapDocument.
    private PairResult buildComparedPair(Object sourceKey, Object targetKey, DocumentPair result) {
        // compare the 2 docs
        Document2 sourceDocument = wrapDocument(sourceKey, result.getSourceDocument());
        Document2 targetDocument = wrapDocument(targetKey, result.getTargetDocument());

        sourceDocument.setOpposite(targetDocument);
        targetDocument.setOpposite(sourceDocument);
        DocumentComparisons.documentsDiffer(sourceDocument, targetDocument, sourceView.matchFilter);
        return new PairResult(sourceDocument, targetDocument);
    }

    // Writes the rebuilt halves into the same slot of sourceDocs and targetDocs, which keeps the
    // index-aligned pairing that findPairResult relies on.
    private PairResult buildOneSidePairAt(int spot, CollectionDiffEntry row) {
        PairResult pair = compareDocumentPair(fetchDocumentPair(row), row);
        if (pair == null) {
            return null;
        }

        sourceDocs.setDocument(spot, pair.getSourceDocument());
        targetDocs.setDocument(spot, pair.getTargetDocument());
        return pair;
    }

    // Combines the collection's configured filter query with the _id and reads one document. For
    // example, a filter of status "active" with id 42 becomes {status: "active", _id: 42}, so a
    // document outside the filter counts as missing. Parse and read errors are logged and also
    // return null.
    private DBObject fetchDocument(Object id, CollectionConfig conf, Connection3 connection) {
        BasicDBObject filter;
        try {
            filter = new JsonParser().parse(conf.getFilterQuery());
        } catch (JsonParseException e) {
            Logger.warn(e, "Unable to parse filter query '" + conf.getFilterQuery(), new Object[0]);
            return null;
        }
        // put replaces any _id the configured filter already holds.
        filter.put("_id", id);

        MongoClient mongo = (MongoClient) connection.getClient();
        DBObject actualSourceDocument;
        try {
            actualSourceDocument = mongo.getDB(conf.getDatabaseName()).getCollection(conf.getCollectionName()).findOne(filter);
        } catch (Exception ex) {
            Logger.warn(ex, "Unable to read document from db:\n" + conf.getFilterQuery(), new Object[0]);
            return null;
        }
        return actualSourceDocument;
    }

    // A missing document becomes a placeholder named from the id's text, such as "'42' not
    // present". Otherwise the raw document is parsed with the formatted id.
    private Document2 wrapDocument(Object id, DBObject sourceDocument) {
        Document2 sourceDocument2;
        if (sourceDocument == null) {
            sourceDocument2 = new Document2("'" + id + "' not present", "_id");
        } else {
            sourceDocument2 = DocumentConverter.parseDocument(sourceDocument, docUtil.format(id, false));
        }
        return sourceDocument2;
    }

    // Pairs a real document with a placeholder carrying the missing message, sets both states and
    // links them as opposites. The returned PairResult always lists the left tree's document
    // first.
    private PairResult buildOneSidePair(Object id, DBObject sourceDocument, SyncState thisState, SyncState oppositeState,
            String missingMessage) {
        Document2 sourceDocument2 = wrapDocument(id, sourceDocument);
        sourceDocument2.setSyncState(thisState);

        Document2 targetDocument2 = new Document2(missingMessage, "_id");
        targetDocument2.setSyncState(oppositeState);

        sourceDocument2.setOpposite(targetDocument2);
        targetDocument2.setOpposite(sourceDocument2);

        // The source-only case keeps the real document on the left. The target-only case puts the
        // placeholder on the left.
        if (SyncState.SOURCE_ONLY_SOURCE_SIDE.equals(thisState)) {
            return new PairResult(sourceDocument2, targetDocument2);

        } else {
            return new PairResult(targetDocument2, sourceDocument2);
        }
    }

    // Empties the action queue, stops any page fetch and cancels the controller's current task.
    protected void cancelOperation() {
        boolean hadActions = pendingActions.size() > 0;
        pendingActions.clear();

        if (fetcher != null) {
            fetcher.interrupt();
            fetcher = null;
            onUpdate();
        }

        syncOps.cancelTask(pendingOp);
        // When queued steps were dropped, the user gets an "Operation cancelled" failure dialog
        // and the page reloads, because earlier steps may already have changed data.
        if (hadActions) {
            onFailure("Operation cancelled", new Exception("Operation cancelled"));
            refresh();
        } else {
            onUpdate();
        }
    }

    @Override
    public boolean isBusy() {
        return this.busy;
    }

    @Override
    public DocsViewComposite getLeftView() {
        return this.sourceView;
    }

    @Override
    public DocsViewComposite getRightView() {
        return this.targetView;
    }

    public void setActiveView(DocsViewComposite activeView) {
        this.activeView = activeView;
    }

    void selectSide(DiffSide side) {
        setActiveView(DiffSide.SOURCE.equals(side) ? sourceView : targetView);
    }

    // Updates the view after a document was deleted from its own side. A one-sided document in its
    // own one-sided state is removed together with its placeholder from both collections, and its
    // row is detached. Any other document has its pair re-fetched. The page range is then
    // recounted.
    @Override
    public void setListener(DocumentField changed) {
        Document2 srcDocument = changed == null ? null : changed.getDocument();
        if (srcDocument == null) {
            return;
        }
        // This covers only a left-side document that exists on the left alone, and the branch
        // below mirrors it for the right side.
        if (DiffSide.SOURCE.equals(srcDocument.getLocation()) && SyncState.SOURCE_ONLY_SOURCE_SIDE.equals(srcDocument.getSyncState())) {
            Document2 destDocument = (Document2) srcDocument.getOpposite();
            this.sourceDocs.removeDocument(srcDocument);
            this.targetDocs.removeDocument(destDocument);

            detachItem(srcDocument.getId(docUtil), srcDocument.getLocation());

            this.sourceView.getTreeView().getTreeViewer().refresh();
            this.targetView.getTreeView().getTreeViewer().refresh();

        } else if (DiffSide.TARGET.equals(srcDocument.getLocation()) && SyncState.TARGET_ONLY_TARGET_SIDE.equals(srcDocument.getSyncState())) {
            Document2 destDocument = (Document2) srcDocument.getOpposite();
            this.targetDocs.removeDocument(srcDocument);
            this.sourceDocs.removeDocument(destDocument);

            detachItem(srcDocument.getId(docUtil), srcDocument.getLocation());

            this.sourceView.getTreeView().getTreeViewer().refresh();
            this.targetView.getTreeView().getTreeViewer().refresh();

        } else {
            removeDocument(srcDocument);
        }

        updatePageInfo(this.pageOffset);
    }
}
