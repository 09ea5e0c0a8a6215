/*
 * Builds a tab where the user picks a source server and a target server, drags source collections
 * onto target collections to make comparison entries, reviews them in a table, and saves or loads
 * the whole set as a zipped XML file. The constructor builds the toolbar, then the two connection
 * trees with a drop-hint panel between them, then the comparison table, and only then wires
 * listeners, each of which receives this tab. State is shared through the ComparisonSet field.
 * Connections are retained when assigned to a side and released when the tab is disposed. Each
 * change to the entries is followed by refreshTable and a recomputed run-item state.
 */
package app.comparison;

import com.google.common.collect.Lists;
import com.thoughtworks.xstream.XStream;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipError;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.eclipse.jface.layout.LayoutConstants;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import t3.config.ComparisonConfig;
import t3.config.FieldSpec;
import t3.compare.config.ComparisonConfigDialog;
import t3.view.tree.TreeDiffNode;
import app.utils.ArrayUtils;
import app.utils.XStreamFactory;
import t3.utils.schema.mongo.MongoSchemaScanner;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionInfo;
import app.utils.document.Document2;
import app.utils.gui.ImageLoader;
import app.utils.gui.LayoutHelper;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.ConnectionTreeContentProvider;
import t3.utils.navigator.TreeLabelProvider;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SashPanel;
import t3.utils.swt.SwtUtils;
import org.eclipse.swt.custom.CTabItem;

public class ComparisonTab extends Composite {
    /**
     * Maps each TreeDiffNode opened in the config dialog to the sample document scanned for it, so
     * reopening the dialog skips the scan; entries are only written inside asyncExec on the
     * display thread.
     */
    private final Map documentCache;
    /**
     * Serializer used by both saveComparisonFile and readComparisonFile; the static block adds the
     * FieldSpec registrar to XStreamFactory before any instance builds this.
     */
    private final XStream xstream;
    /**
     * One listener instance is added to the tab, toolbar, panels, trees, table and buttons, so
     * focus on any of them calls refreshOnFocus.
     */
    protected final FocusListener focusListener;
    /**
     * Supplies the connection manager used to connect, the connection source whose retain and
     * release calls bracket each connection's use, and the stop call used on focus.
     */
    final ComparisonService controller;
    private final CTabItem editorTab;
    final SashPanel contentPanel;
    Composite sourcePanel;
    TreeViewer sourceTree;
    private ConnectionTreeContentProvider sourceContentProvider;
    Menu sourceMenu;
    /**
     * Middle column between the two trees; it holds the hint label until entries exist and is
     * redrawn after every entry change because ConnectorPainter paints on it.
     */
    Composite dropHintPanel;
    /**
     * Kept as a field because adding, restoring or removing entries enables it only while the set
     * has at least one entry.
     */
    ToolItem runItem;
    Label dropHintLabel;
    TreeViewer targetTree;
    Menu targetMenu;
    TableViewer comparisonViewer;
    Menu comparisonMenu;
    /**
     * Owns the entries, both connections, the file path, the name and the saved flag; listeners
     * receive it directly or reach it through this field.
     */
    final ComparisonSet comparison;
    private Button configureButton;
    private Button removeButton;
    private Table comparisonTable;
    Composite sourcePrompt;
    /**
     * Each side's stack shows its connect prompt first; updateViewerInput swaps the tree to the
     * top once a connection is set.
     */
    StackLayout sourceStackLayout;
    StackLayout targetStackLayout;
    Composite targetStack;
    Composite targetPrompt;

    /**
     * Shared construction for both new and loaded sets. Widgets are all created before listeners
     * are attached, because the listeners are built with references to the trees, menus and
     * panels. When the set already holds entries, both connections are re-established
     * asynchronously from the first entry's source and target ConnectionInfo.
     */
    private ComparisonTab(Composite parent, CTabItem editorTab, ComparisonSet comparisonSet, ComparisonService controller) {
        super(parent, SWT.NONE);
        this.documentCache = new HashMap();
        this.xstream = XStreamFactory.createXStream();
        this.focusListener = new FocusRefreshAdapter(this);
        this.editorTab = editorTab;
        this.comparison = comparisonSet;
        this.controller = controller;
        this.setLayout(LayoutHelper.createGridLayout(1));
        this.addFocusListener(this.focusListener);
        // Releasing both sides here balances the retain calls made whenever a connection is
        // assigned to the left or right side.
        this.addDisposeListener((disposeEvent) -> {
            Logger.debug("disposing comparison tab");
            if (comparisonSet != null) {
                controller.getConnectionSource().release(comparisonSet.getLeftConnection());
                controller.getConnectionSource().release(comparisonSet.getRightConnection());
            }

        });
        this.createToolbar(this);
        // Holds the source/target area and the comparison table as children in creation order.
        this.contentPanel = new SashPanel(this, SWT.VERTICAL | SWT.SMOOTH);
        this.contentPanel.setLayout(GridLayoutBuilder.fillDefaults().create());
        this.contentPanel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        this.createSourceTargetPanels(this.contentPanel);
        this.createComparisonTable(this.contentPanel);
        ConnectionInfo sourceInfo;
        ConnectionInfo targetInfo;
        // A loaded comparison reconnects to both servers and restores its entries once both are available
        if (!comparisonSet.getComparisons().isEmpty()) {
            // A loaded set already has entries, so the drag-and-drop hint text is discarded and
            // the panel is left to the connector painter.
            this.dropHintLabel.dispose();
            ComparisonConfig cc = (ComparisonConfig)comparisonSet.getComparisons().get(0);
            sourceInfo = cc.getSource().getConnectionInfo();
            // The source side is handled by ConnectionRefreshListener; the target side's callback
            // is written inline below.
            controller.getConnectionManager().connectWith(sourceInfo, parent.getShell(), new ConnectionRefreshListener(this, controller, comparisonSet));
            targetInfo = cc.getTarget().getConnectionInfo();
            controller.getConnectionManager().connectWith(targetInfo, parent.getShell(), (connectionInfo, connection) -> {
                // If the tab was disposed while connecting, closeIfDisposed closes the stray
                // connection and the callback stops.
                if (this.closeIfDisposed(connection)) {
                    return;
                }
                // A null client leaves the run item disabled and the target tree still on its
                // prompt.
                if (connection.getClient() == null) {
                    this.runItem.setEnabled(false);
                } else {
                    // The previous right connection is released before replacement and the new one
                    // retained, keeping the pairs balanced with the dispose listener.
                    controller.getConnectionSource().release(comparisonSet.getRightConnection());
                    comparisonSet.setRightConnection(connection);
                    controller.getConnectionSource().retain(connection);
                    // False keeps the loaded entries and only reinitializes colors, where true
                    // would clear the set.
                    this.updateViewerInput(false, connection, this.targetTree);
                    // Entries are restored into both trees, the table and the hint panel only when
                    // both sides are connected; if the source has not arrived yet, this check
                    // fails here.
                    if (comparisonSet.getLeftConnection() != null && comparisonSet.getRightConnection() != null) {
                        comparisonSet.restoreComparisons(this.sourceTree, this.targetTree, this.comparisonViewer, this.dropHintPanel);
                    }

                    // Run is enabled only if at least one entry exists after the restore attempt.
                    boolean enabled = !comparisonSet.getComparisons().isEmpty();
                    this.runItem.setEnabled(enabled);
                }
            });
        }

        // Drags use move operations and the JFace LocalSelectionTransfer, so what is dropped is
        // the current selection of a viewer in this same application.
        int ops = DND.DROP_MOVE;
        Transfer[] transferTypes = new Transfer[]{LocalSelectionTransfer.getTransfer()};
        this.sourceTree.addDragSupport(ops, transferTypes, new ConnectionDragListener(this, comparisonSet));
        ViewerDropAdapter dropListener = new TreeDropAdapter(this, this.targetTree, comparisonSet);
        // Disables the before/after insertion markers and keeps only selection of the hovered
        // target item as drop feedback.
        dropListener.setFeedbackEnabled(false);
        dropListener.setSelectionFeedbackEnabled(true);
        this.targetTree.addDropSupport(ops, transferTypes, dropListener);
        // Each tree gets its own expand listener, built with the sash panel as parent.
        this.sourceTree.addTreeListener(new LeftTreeExpandListener(this, parent));
        this.targetTree.addTreeListener(new RightTreeExpandListener(this, parent));
        this.dropHintPanel.addPaintListener(new ConnectorPainter(this, comparisonSet, parent));
        // One listener instance is shared by all four scrollbars of both trees.
        RedrawOnSelectListener selectionListener = new RedrawOnSelectListener(this);
        this.sourceTree.getTree().getVerticalBar().addSelectionListener(selectionListener);
        this.sourceTree.getTree().getHorizontalBar().addSelectionListener(selectionListener);
        this.targetTree.getTree().getVerticalBar().addSelectionListener(selectionListener);
        this.targetTree.getTree().getHorizontalBar().addSelectionListener(selectionListener);
        // One expand listener instance is shared by both trees, alongside each side's own expand
        // listener added above.
        RedrawOnExpandListener treeListener = new RedrawOnExpandListener(this);
        this.sourceTree.addTreeListener(treeListener);
        this.targetTree.addTreeListener(treeListener);
        // Menu, selection and double-click listeners for each side receive the set (and the menu
        // listeners also the controller), so they can edit entries directly.
        this.sourceMenu.addMenuListener(new SourceMenuListener(this, comparisonSet, controller));
        this.targetMenu.addMenuListener(new TargetMenuListener(this, comparisonSet, controller));
        this.sourceTree.addSelectionChangedListener(new SourceSelectionListener(this, comparisonSet));
        this.targetTree.addSelectionChangedListener(new TargetSelectionListener(this, comparisonSet));
        this.sourceTree.addDoubleClickListener(new SourceDoubleClickListener(this, comparisonSet));
        this.targetTree.addDoubleClickListener(new TargetDoubleClickListener(this, comparisonSet));
        // Sizes the sash panel to its children once everything is created.
        this.contentPanel.pack();
    }

    /**
     * Starts from an empty set. A given connection becomes the left side, is retained and shown in
     * the source tree. Then either the collection is selected, or the database when no collection
     * is given. With both null, no node is selected, and with a null connection both sides show
     * their prompts.
     */
    public ComparisonTab(Composite parent, CTabItem editorTab, Connection3 connection, String database, String collection, ComparisonService controller) {
        this(parent, editorTab, new ComparisonSet(), controller);
        if (connection != null) {
            this.comparison.setLeftConnection(connection);
            controller.getConnectionSource().retain(connection);
            // True clears entries, which is harmless here because the set was just created.
            this.updateViewerInput(true, connection, this.sourceTree);
            if (collection != null) {
                this.sourceContentProvider.selectNode(connection, database, collection);
            } else if (database != null) {
                this.sourceContentProvider.selectDatabase(connection, database);
            }
        }

    }

    // A connection that arrives after the tab closed is owned by no one, so it is closed here
    boolean closeIfDisposed(Connection3 connection) {
        if (this.isDisposed() && connection.getClient() != null) {
            connection.close();
        }
        // Callers return early on true; a disposed tab whose connection has a null client reports
        // disposed without closing anything.
        return this.isDisposed();
    }

    /**
     * Adds load, save and run items in that order, with a fixed-width separator before run. The
     * panel receives the connection manager.
     */
    private void createToolbar(Composite parent) {
        Composite panel = new ComparisonToolbarPanel(parent, this.controller.getConnectionManager());
        panel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).indent(0, 5).create());
        panel.setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).create());
        ToolBar toolBar = new ToolBar(panel, SWT.FLAT | SWT.RIGHT);
        toolBar.setLayoutData(LayoutDataBuilder.fillDefaults().create());
        toolBar.addFocusListener(this.focusListener);
        ToolItem loadItem = new ToolItem(toolBar, SWT.PUSH);
        loadItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/open.png"));
        loadItem.setToolTipText("Open a comparison configuration");
        loadItem.addSelectionListener(new LoadSelectionListener(this));
        ToolItem saveItem = new ToolItem(toolBar, SWT.PUSH);
        saveItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/save.png"));
        saveItem.setToolTipText("Save a comparison configuration");
        saveItem.addSelectionListener(new SaveSelectionListener(this));
        ToolItem separator = new ToolItem(toolBar, SWT.SEPARATOR);
        separator.setWidth(SwtUtils.scale(16));
        // The separator's control is a disabled zero-size label, leaving a blank gap of
        // SwtUtils.scale(16) pixels.
        Label sepLabel = new Label(toolBar, SWT.NONE);
        sepLabel.setEnabled(false);
        sepLabel.setSize(0, 0);
        separator.setControl(sepLabel);
        this.runItem = new ToolItem(toolBar, SWT.PUSH);
        this.runItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute.png"));
        this.runItem.setToolTipText("Run comparison");
        this.runItem.setText("Run comparison");
        this.runItem.addSelectionListener(new RunSelectionListener(this));
    }

    /**
     * Lays out five equal columns. The first row is the source label spanning 2, an empty filler
     * and the target label spanning 2. The second row is the source stack spanning 2, the
     * drop-hint panel in 1 and the target stack spanning 2.
     */
    private void createSourceTargetPanels(Composite parent) {
        Composite sourceLabelPanel = new Composite(parent, SWT.NONE);
        sourceLabelPanel.addFocusListener(this.focusListener);
        sourceLabelPanel.setLayout(GridLayoutBuilder.swtDefaults().numColumns(5).equalWidth(true).spacing(0, LayoutConstants.getSpacing().x).create());
        Label sourceLabel = new Label(sourceLabelPanel, SWT.NONE);
        sourceLabel.setText("Source connection:");
        sourceLabel.setLayoutData(LayoutDataBuilder.fillDefaults().span(2, 1).grab(true, false).create());
        // Empty cell that places the target label over columns four and five.
        new Label(sourceLabelPanel, SWT.NONE);
        Label targetLabel = new Label(sourceLabelPanel, SWT.NONE);
        targetLabel.setText("Target connection:");
        targetLabel.setLayoutData(LayoutDataBuilder.fillDefaults().span(2, 1).grab(true, false).create());
        this.sourcePanel = new Composite(sourceLabelPanel, SWT.NONE);
        this.sourcePanel.addFocusListener(this.focusListener);
        this.sourcePanel.setLayoutData(LayoutDataBuilder.fillDefaults().span(2, 1).grab(true, true).create());
        this.sourceStackLayout = new StackLayout();
        this.sourcePanel.setLayout(this.sourceStackLayout);
        this.sourcePrompt = new Composite(this.sourcePanel, SWT.NONE);
        this.sourcePrompt.addPaintListener(new SourcePaintListener(this));
        this.sourcePrompt.setLayout(GridLayoutBuilder.fillDefaults().spacing(-1, 20).margins(10, 10).create());
        (new Label(this.sourcePrompt, SWT.NONE)).setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        Label sourcePromptLabel = new Label(this.sourcePrompt, SWT.WRAP);
        sourcePromptLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.CENTER, SWT.CENTER).grab(true, false).create());
        sourcePromptLabel.setAlignment(SWT.CENTER);
        sourcePromptLabel.setText("Please select source server for the comparison");
        Button sourceConnect = new Button(this.sourcePrompt, SWT.FLAT);
        sourceConnect.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.CENTER, SWT.CENTER).create());
        sourceConnect.setText("Connect to server");
        sourceConnect.addFocusListener(this.focusListener);
        (new Label(this.sourcePrompt, SWT.NONE)).setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        this.sourceTree = new TreeViewer(this.sourcePanel, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        this.sourceTree.getTree().setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        // The source provider is kept in a field because the public constructor uses it to select
        // a database or collection; the target provider stays local.
        this.sourceContentProvider = new ConnectionTreeContentProvider(this.sourceTree, this.sourceTree.getTree().getDisplay());
        this.sourceTree.setContentProvider(this.sourceContentProvider);
        this.sourceTree.setLabelProvider(new TreeLabelProvider());
        // Level 2 expands the connection node to show its direct children as soon as input is set.
        this.sourceTree.setAutoExpandLevel(2);
        this.sourceMenu = new Menu(this.sourceTree.getTree());
        this.sourceTree.getTree().setMenu(this.sourceMenu);
        this.sourceTree.getTree().addFocusListener(this.focusListener);
        this.sourceStackLayout.topControl = this.sourcePrompt;
        this.dropHintPanel = new Composite(sourceLabelPanel, SWT.NONE);
        this.dropHintPanel.setLayoutData(LayoutDataBuilder.fillDefaults().span(1, 1).grab(true, true).create());
        this.dropHintPanel.setLayout(GridLayoutBuilder.fillDefaults().create());
        this.dropHintLabel = new Label(this.dropHintPanel, SWT.CENTER | SWT.WRAP);
        this.dropHintLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).align(SWT.CENTER, SWT.CENTER).create());
        this.dropHintLabel.setText("→\nDrag and drop source collection onto target collection to add to the comparison\n\nOnce added, right click the collection on either side or on the row below to edit");
        this.dropHintLabel.setBackground(this.dropHintPanel.getBackground());
        this.targetStack = new Composite(sourceLabelPanel, SWT.NONE);
        this.targetStack.setLayoutData(LayoutDataBuilder.fillDefaults().span(2, 1).grab(true, true).create());
        this.targetStackLayout = new StackLayout();
        this.targetStack.setLayout(this.targetStackLayout);
        this.targetPrompt = new Composite(this.targetStack, SWT.NONE);
        this.targetPrompt.addPaintListener(new TargetPaintListener(this));
        this.targetPrompt.setLayout(GridLayoutBuilder.fillDefaults().spacing(-1, 20).margins(10, 10).create());
        (new Label(this.targetPrompt, SWT.NONE)).setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        Label targetPromptLabel = new Label(this.targetPrompt, SWT.WRAP);
        targetPromptLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.CENTER, SWT.CENTER).grab(true, false).create());
        targetPromptLabel.setAlignment(SWT.CENTER);
        targetPromptLabel.setText("Please select target server for the comparison");
        Button targetConnect = new Button(this.targetPrompt, SWT.FLAT);
        targetConnect.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.CENTER, SWT.CENTER).create());
        targetConnect.setText("Connect to server");
        targetConnect.addFocusListener(this.focusListener);
        (new Label(this.targetPrompt, SWT.NONE)).setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        this.targetTree = new TreeViewer(this.targetStack, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        this.targetTree.getTree().setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        ConnectionTreeContentProvider targetContentProvider = new ConnectionTreeContentProvider(this.targetTree, this.targetTree.getTree().getDisplay());
        this.targetTree.setContentProvider(targetContentProvider);
        this.targetTree.setLabelProvider(new TreeLabelProvider());
        this.targetTree.setAutoExpandLevel(2);
        this.targetMenu = new Menu(this.targetTree.getTree());
        this.targetTree.getTree().setMenu(this.targetMenu);
        this.targetTree.getTree().addFocusListener(this.focusListener);
        this.targetStackLayout.topControl = this.targetPrompt;
        // Connect buttons get their listeners last, with the sash panel passed in as parent.
        sourceConnect.addSelectionListener(new SourceConnectionSelectListener(this, parent));
        targetConnect.addSelectionListener(new TargetConnectionSelectListener(this, parent));
    }

    /**
     * Wraps the connection in a one-element ConnectionNode list and applies it only when that list
     * is not equal to the tree's current input, so an equal input leaves tree and entries
     * untouched. RemoveExisting true clears every entry (the public constructor's source path);
     * false keeps them and only reinitializes colors (the target path).
     */
    final void updateViewerInput(boolean removeExisting, Connection3 connection, TreeViewer treeViewer) {
        ConnectionNode node = new ConnectionNode(connection, false);
        List<ConnectionNode> newInput = Lists.newArrayList(new ConnectionNode[]{node});
        if (!newInput.equals(treeViewer.getInput())) {
            if (removeExisting) {
                this.comparison.clear();
            } else {
                this.comparison.initColors();
            }

            treeViewer.setInput(newInput);
            this.comparison.refreshTable(this.comparisonViewer);
            this.dropHintPanel.redraw();
            // After the input is set, the matching stack moves its tree above the prompt and
            // relays out so the tree appears.
            if (treeViewer == this.sourceTree) {
                this.sourceStackLayout.topControl = this.sourceTree.getTree();
                this.sourcePanel.layout();
            } else if (treeViewer == this.targetTree) {
                this.targetStackLayout.topControl = this.targetTree.getTree();
                this.targetStack.layout();
            }
        }

    }

    /**
     * Builds a five-column table with weights 3:3:1:3:3 under TableColumnLayout, so the direction
     * column gets 1/13 of the width and each name column 3/13. Buttons to the right configure or
     * remove entries.
     */
    private void createComparisonTable(Composite parent) {
        Composite panel = new Composite(parent, SWT.NONE);
        // Spans 5 columns and 2 rows, with a 400x150 size hint and a 200x150 minimum.
        panel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).span(5, 2).hint(400, 150).minSize(200, 150).create());
        panel.setLayout(GridLayoutBuilder.fillDefaults().extendedMargins(5, 5, 5, 5).numColumns(2).create());
        Label sideLabel = new Label(panel, SWT.NONE);
        sideLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).span(2, 1).create());
        sideLabel.setText("The following comparisons will be run:");
        Composite tableComposite = new Composite(panel, SWT.NONE);
        tableComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        this.comparisonTable = new Table(tableComposite, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        this.comparisonTable.setHeaderVisible(true);
        this.comparisonTable.setLinesVisible(true);
        this.comparisonTable.addFocusListener(this.focusListener);
        TableColumn sourceDbCol = new TableColumn(this.comparisonTable, SWT.NONE);
        sourceDbCol.setText("Source database");
        TableColumn sourceCollectionCol = new TableColumn(this.comparisonTable, SWT.NONE);
        sourceCollectionCol.setText("Source collection");
        TableColumn directionCol = new TableColumn(this.comparisonTable, SWT.NONE);
        directionCol.setAlignment(SWT.CENTER);
        directionCol.setText("Compare with");
        TableColumn targetDbCol = new TableColumn(this.comparisonTable, SWT.NONE);
        targetDbCol.setText("Target database");
        TableColumn targetCollectionCol = new TableColumn(this.comparisonTable, SWT.NONE);
        targetCollectionCol.setText("Target collection");
        TableColumnLayout tableLayout = new TableColumnLayout();
        tableLayout.setColumnData(sourceDbCol, new ColumnWeightData(3));
        tableLayout.setColumnData(sourceCollectionCol, new ColumnWeightData(3));
        tableLayout.setColumnData(directionCol, new ColumnWeightData(1));
        tableLayout.setColumnData(targetDbCol, new ColumnWeightData(3));
        tableLayout.setColumnData(targetCollectionCol, new ColumnWeightData(3));
        tableComposite.setLayout(tableLayout);
        this.comparisonViewer = new TableViewer(this.comparisonTable);
        (new TableViewerColumn(this.comparisonViewer, sourceDbCol)).setLabelProvider(new SourceDatabaseLabelProvider(this));
        (new TableViewerColumn(this.comparisonViewer, sourceCollectionCol)).setLabelProvider(new SourceCollectionLabelProvider(this));
        (new TableViewerColumn(this.comparisonViewer, directionCol)).setLabelProvider(new ArrowLabelProvider(this));
        (new TableViewerColumn(this.comparisonViewer, targetDbCol)).setLabelProvider(new TargetDatabaseLabelProvider(this));
        (new TableViewerColumn(this.comparisonViewer, targetCollectionCol)).setLabelProvider(new TargetCollectionLabelProvider(this));
        this.comparisonMenu = new Menu(this.comparisonViewer.getTable());
        this.comparisonViewer.getTable().setMenu(this.comparisonMenu);
        this.comparisonViewer.setContentProvider(ArrayContentProvider.getInstance());
        // The list object from getComparisons is the input; later edits show up through
        // comparison.refreshTable.
        this.comparisonViewer.setInput(this.comparison.getComparisons());
        this.comparisonMenu.addMenuListener(new ComparisonMenuListener(this));
        Composite controlPanel = new Composite(panel, SWT.NONE);
        controlPanel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(false, true).create());
        controlPanel.setLayout(LayoutHelper.createGridLayout(1));
        this.configureButton = new Button(controlPanel, SWT.PUSH);
        this.configureButton.setText("&Configure...");
        this.configureButton.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        this.configureButton.addFocusListener(this.focusListener);
        this.configureButton.addSelectionListener(new ConfigureButtonListener(this));
        this.removeButton = new Button(controlPanel, SWT.PUSH);
        this.removeButton.setText("R&emove");
        this.removeButton.addFocusListener(this.focusListener);
        this.removeButton.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        this.removeButton.addSelectionListener(new RemoveButtonListener(this));
        // Double-clicks and key presses on the table go to listeners that receive this tab.
        this.comparisonTable.addMouseListener(new DoubleClickListener(this));
        this.comparisonTable.addKeyListener(new KeyPressListener(this));
    }

    /**
     * Opens the config dialog for the first selected row. With three rows and no selection, row 0
     * is selected and opened; with an empty table setSelection(0) selects nothing and the method
     * returns.
     */
    final void openSelectedItem() {
        TableItem[] selection = this.comparisonTable.getSelection();
        // Fall back to the first row when nothing is selected
        if (ArrayUtils.isEmptyArray(selection)) {
            this.comparisonTable.setSelection(0);
            selection = this.comparisonTable.getSelection();
            if (ArrayUtils.isEmptyArray(selection)) {
                return;
            }
        }

        // A row whose data is null reaches openComparisonDialog, which ignores it.
        this.openComparisonDialog((TreeDiffNode)selection[0].getData());
    }

    /**
     * Creates the dialog, supplies a sample document from the cache or from a background scan,
     * then blocks in open. A scan finishing while the dialog is open updates it through
     * setDocument.
     */
    private void openComparisonDialog(TreeDiffNode objectNode) {
        if (objectNode != null) {
            ComparisonConfigDialog dialog = new ComparisonConfigDialog(this.comparisonTable.getShell(), objectNode);
            Display display = this.contentPanel.getDisplay();
            // Sample documents are fetched once per comparison and then reused
            if (this.documentCache.containsKey(objectNode)) {
                dialog.setDocument((Document2)this.documentCache.get(objectNode));
            } else {
                (new MongoSchemaScanner()).startScanWith(this.comparison.getLeftConnection(), objectNode.getSource().getDatabaseName(), objectNode.getSource().getCollectionName(), 3, true, (document, canceled) -> {
                    if (!canceled) {
                        if (!display.isDisposed()) {
                            display.asyncExec(() -> {
                                this.documentCache.put(objectNode, document);
                                dialog.setDocument(document);
                            });
                        }
                    }
                });
            }

            // Return code 0 marks the set unsaved; any other code leaves the saved flag as it was.
            if (dialog.open() == 0) {
                this.comparison.setSaved(false);
            }

        }
    }

    /**
     * Keeps only TreeDiffNode elements of the viewer's structured selection and removes them in
     * one batch; an empty selection does nothing.
     */
    final void removeSelected() {
        ISelection selection = this.comparisonViewer.getSelection();
        if (!selection.isEmpty() && selection instanceof IStructuredSelection) {
            IStructuredSelection ss = (IStructuredSelection)selection;
            List comparisons = new ArrayList();
            Iterator iterator = ss.toList().iterator();

            while(iterator.hasNext()) {
                Object o = iterator.next();
                if (o instanceof TreeDiffNode) {
                    comparisons.add((TreeDiffNode)o);
                }
            }

            this.removeComparisons(comparisons);
        }
    }

    /**
     * Single-node wrapper, so one entry goes through the same cleanup as a batch.
     */
    private void removeComparison(TreeDiffNode node) {
        List<TreeDiffNode> nodes = new ArrayList();
        nodes.add(node);
        this.removeComparisons(nodes);
    }

    /**
     * Removes each node and marks the set unsaved, then refreshes the table once and clears the
     * selection in both trees and the table. An empty list still refreshes, clears and recomputes
     * the run state.
     */
    private void removeComparisons(List nodes) {
        Iterator iterator = nodes.iterator();

        while(iterator.hasNext()) {
            TreeDiffNode node = (TreeDiffNode)iterator.next();
            this.comparison.removeComparison(node);
            this.comparison.setSaved(false);
        }

        this.comparison.refreshTable(this.comparisonViewer);
        this.sourceTree.setSelection((ISelection)null);
        this.targetTree.setSelection((ISelection)null);
        this.comparisonViewer.setSelection((ISelection)null);
        // Run stays enabled only while entries remain.
        boolean enabled = !this.comparison.getComparisons().isEmpty();
        this.runItem.setEnabled(enabled);
        // Repaints the middle panel so ConnectorPainter reflects the removed entries.
        this.dropHintPanel.redraw();
    }

    /**
     * With no file yet, a save dialog proposes the set's name under the *.3tdcc filter and asks
     * before overwriting; cancelling returns without writing. Any failure, including a false
     * result from saveComparisonFile, ends in an error dialog. On success the tab title becomes
     * the set's name.
     */
    public void saveComparison() {
        if (this.comparison != null) {
            try {
                boolean saved = true;
                // Ask for a file name only when the comparison has not been saved before
                if (this.comparison.getFile() == null) {
                    saved = false;
                    FileDialog saveDialog = new FileDialog(this.getShell(), SWT.SAVE);
                    saveDialog.setOverwrite(true);
                    saveDialog.setText("Save comparison");
                    saveDialog.setFilterExtensions(new String[]{"*.3tdcc"});
                    saveDialog.setFilterNames(new String[]{"3T Data Compare & Sync Comparison"});
                    saveDialog.setFileName(this.comparison.getName());
                    String saveFile = saveDialog.open();
                    if (saveFile != null) {
                        this.comparison.setFile(Paths.get(saveFile));
                        saved = true;
                    }
                }

                if (!saved) {
                    return;
                }

                // SaveComparisonFile only logs and returns false, so this exception routes the
                // failure to the same error dialog.
                if (!this.saveComparisonFile()) {
                    throw new IllegalStateException("Unable to save file '" + this.comparison.getFile() + "'.");
                }
                this.editorTab.setText(this.comparison.getName());
            } catch (Exception e) {
                Dialogs.showError(this.getShell(), "Unable to save comparison", "Unable to save comparison", e);
            }

        }
    }

    // Writes the comparison as XML into a single zip entry
    private boolean saveComparisonFile() {
        try {
            // Writes through a buffered file stream wrapped in a zip stream; the entry name must
            // match the one readComparisonFile looks up.
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(this.comparison.getFile())));
            // Holds a failure from the body, so a later close failure is attached to it as
            // suppressed instead of replacing it.
            Throwable primaryError = null;

            boolean result;
            try {
                out.putNextEntry(new ZipEntry("3t.datacompare.comparisonfile"));
                // ToMap gives the set's serializable form, which XStream writes as XML into the
                // open entry.
                Map map = this.comparison.toMap();
                this.xstream.toXML(map, out);
                this.comparison.setSaved(true);
                result = true;
            } catch (Throwable e) {
                primaryError = e;
                throw e;
            } finally {
                if (out != null) {
                    if (primaryError != null) {
                        try {
                            out.close();
                        } catch (Throwable closeError) {
                            primaryError.addSuppressed(closeError);
                        }
                    } else {
                        // Closing finishes the zip entry and central directory and flushes the
                        // buffer; a file left unclosed would be an incomplete archive.
                        out.close();
                    }
                }

            }

            return result;
        } catch (Exception e) {
            // The error is logged and turned into false; the caller shows the user-facing dialog.
            Logger.error(e, "Unable to save file '" + this.comparison.getFile() + "'.", new Object[0]);
            return false;
        }
    }

    /**
     * Offers current, older and all-files filters. A readable file produces a new tab on the same
     * parent and tab item, and this tab is then disposed. A cancelled dialog or unreadable file
     * leaves this tab unchanged. Any throwable is shown and logged.
     */
    public void loadComparison() {
        try {
            FileDialog loadDialog = new FileDialog(this.getShell(), SWT.OPEN);
            loadDialog.setText("Load Comparison");
            loadDialog.setFilterExtensions(new String[]{"*.3tdcc", "*.3tdcf", "*"});
            loadDialog.setFilterNames(new String[]{"3T Data Compare & Sync Comparison", "Old 3T Data Compare & Sync Files", "All Files"});
            String loadFile = loadDialog.open();
            if (loadFile != null) {
                ComparisonSet loaded = this.readComparisonFile(Paths.get(loadFile));
                // The loaded comparison replaces this tab's content
                if (loaded != null) {
                    // Built before disposing, because getParent on a disposed SWT widget throws.
                    ComparisonTab newTab = new ComparisonTab(this.getParent(), this.editorTab, loaded, this.controller);
                    // Disposing fires the dispose listener, which releases this tab's connections.
                    this.dispose();
                    this.editorTab.setControl(newTab);
                    this.editorTab.setText(loaded.getName());
                }
            }
        } catch (Throwable e) {
            Dialogs.showError(this.getShell(), "Execution Error", "Could not execute the operation. Please try again.", e);
            Logger.error(e, "Could not execute the operation. Please try again.", new Object[0]);
        }

    }

    // Returns null when the file does not exist or cannot be read
    public ComparisonSet readComparisonFile(Path file) {
        // A missing file returns null without a dialog. Otherwise the named entry's XML becomes a
        // map, then a ComparisonSet whose file is set to this path, so a later save writes back to
        // the same path.
        if (Files.exists(file)) {
            try {
                ZipFile zip = new ZipFile(file.toFile());
                Throwable zipError = null;

                ComparisonSet result;
                try {
                    // GetEntry returns null when the entry is absent; getInputStream then throws
                    // NullPointerException, which is reported as an unrecognized format.
                    InputStream entry = zip.getInputStream(zip.getEntry("3t.datacompare.comparisonfile"));
                    Throwable entryError = null;

                    try {
                        // FromXML returns Object; a result that is not a Map throws
                        // ClassCastException, which lands in the general catch.
                        ComparisonSet loaded = ComparisonSet.fromMap((Map)this.xstream.fromXML(entry));
                        if (loaded != null) {
                            loaded.setFile(file);
                            // Returning inside the try still runs both finally blocks, so the
                            // entry stream and zip are closed.
                            return loaded;
                        }

                        // FromMap gave null, so null is returned after both resources close.
                        result = null;
                    } catch (Throwable e) {
                        entryError = e;
                        throw e;
                    } finally {
                        if (entry != null) {
                            if (entryError != null) {
                                try {
                                    entry.close();
                                } catch (Throwable closeError) {
                                    entryError.addSuppressed(closeError);
                                }
                            } else {
                                entry.close();
                            }
                        }

                    }
                } catch (Throwable e) {
                    zipError = e;
                    throw e;
                } finally {
                    if (zip != null) {
                        if (zipError != null) {
                            try {
                                zip.close();
                            } catch (Throwable closeError) {
                                zipError.addSuppressed(closeError);
                            }
                        } else {
                            zip.close();
                        }
                    }

                }

                return result;
            } catch (ZipException | ZipError | NullPointerException | IllegalStateException e) {
                Dialogs.showError(this.getShell(), "Loading Comparison File", "Unrecognized file format", e);
            } catch (Exception e) {
                Dialogs.showError(this.getShell(), "Loading Comparison File", "Unable to load file '" + file + "'", e);
            }
        }

        return null;
    }

    /**
     * Runs on each focus gain of any control carrying focusListener, so one click can trigger it
     * more than once; it only calls stop on the shared controller.
     */
    protected void refreshOnFocus() {
        this.controller.stop();
    }

    static {
        // Runs once at class load, so the registrar is added before any constructor builds its
        // serializer.
        XStreamFactory.addRegistrar(FieldSpec::registerConverters);
    }
}
