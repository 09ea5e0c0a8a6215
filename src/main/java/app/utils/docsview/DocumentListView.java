/*
 * Displays a supplied list of documents in the shared results area, with page navigation, a
 * skip-to-last-page button, copy items and optional export. showDocuments stores the list, wraps
 * it in a QueryResult and passes it to applyQueryResult. applyQueryResult gives it to the base
 * view, opens a lone document in the tree and focuses any control queued by
 * setPendingFocusControl. startExport reads the stored list again, so export uses whatever
 * showDocuments stored last. The skip button's enabled state is recomputed from isEOF whenever
 * navigation is toggled or a page loads.
 */
package app.utils.docsview;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.ExportRunner;
import app.utils.QueryResult;
import app.utils.connman.ConnectionManager2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.executable.AppSettings;
import t3.utils.executable.ViewType;
import t3.utils.export2.ExportScope;
import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;
import t3.utils.gui.preferences.Dialogs;
import app.utils.query.ActionHost;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class DocumentListView extends AbstractDocsView implements DocumentsViewListener
{
    protected Control pendingFocusControl = null;
    /**
     * Starts as an empty list so that startExport can call isEmpty before any showDocuments call;
     * showDocuments replaces the reference rather than copying into it.
     */
    protected List documents = new ArrayList<>();
    private final ConnectionManager2 connectionManager;
    /**
     * Off by default; the Export Documents item is added only while this is true.
     */
    protected boolean exportEnabled = false;

    public void setExportEnabled(boolean exportEnabled)
    {
        this.exportEnabled = exportEnabled;
    }

    /**
     * Starts empty rather than null so that startExport can test isEmpty directly; an empty name
     * is replaced by a default at export time.
     */
    private String sourceName = "";
    public void setSourceName(String sourceName)
    {
        this.sourceName = sourceName;
    }

    /**
     * Created in createNavigationBar; its enabled state follows the navigation flag and isEOF.
     */
    private ToolItem skipToLastPageItem;

    public DocumentListView(final Composite parent, ActionHost host, ViewType viewtype, boolean nav)
    {
        super(parent, SWT.NONE, host);

        this.connectionManager = host.getConnection();
        this.executor = host.getCache();
        // The page size is read from the global settings once, at construction;
        // SkipToLastPageListener uses it to compute where the last page begins.
        this.pageSize = AppSettings.getInstance().getPageSize();
        this.setLayout(GridLayoutBuilder.fillDefaults().margins(0, 0).spacing(0, 0).extendedMargins(0, 0, 0, 0).create());

        // Children are created top to bottom as navigation bar, results composite, status bar, and
        // only the results composite grabs extra space.
        createNavigationBar(this, nav);

        this.resultsController = new DocsViewComposite(this, this, formatter, null);
        this.resultsController.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, true).create());
        this.resultsController.initializeWith(true, viewtype, AppSettings.getInstance().getDisplaySettings(), AppSettings.getInstance().getLayoutSettings());
        this.resultsController.setFocusListener(this.focusListener);
        selectViewType(viewtype);
        registerResultListeners();
        
        createStatusBar(this);
    }
    
    @Override
    protected void createNavigationBar(Composite composite, boolean enabled)
    {
        // The base bar must exist first, because the extra button is appended to its navToolBar
        // after the base items. The button starts enabled or disabled according to the nav flag.
        super.createNavigationBar(composite, enabled);
        this.skipToLastPageItem = new ToolItem(this.navToolBar, SWT.PUSH);
        this.skipToLastPageItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/ff_tz.png"));
        this.skipToLastPageItem.setToolTipText("Skip to last page");
        this.skipToLastPageItem.addSelectionListener(new SkipToLastPageListener(this));
        this.skipToLastPageItem.setEnabled(enabled);
    }
    
    @Override
    public void setNavigationEnabled(boolean enabled)
    {
        super.setNavigationEnabled(enabled);
        
        if (!SwtUtils.isDisposed(this.skipToLastPageItem)) {
            // The button stays disabled at the end of the data even when navigation is on: for
            // example, enabled=true with isEOF true leaves it off. The disposed check avoids
            // touching a widget that was closed with the view.
            this.skipToLastPageItem.setEnabled(enabled && !this.isEOF());
        }
    }
    
    public void showDocuments(List documentList)
    {
        // The list is kept by reference for export, and its size is passed to setStartTime. Batch
        // size and total are both set to 0.
        this.documents = documentList;
        QueryResult result = new QueryResult();
        result.setTimeout(elapsed);
        result.setBatchSize(0);
        result.setTotal(0);
        result.setStartTime(documentList.size());
        result.getDocuments().addDocuments(documentList);

        applyQueryResult(result, true);
    }

    @Override
    protected void populateMenu(Menu menu, ColumnOptions flags)
    {
        // Same structure as the ArrayDocumentView menu: four items for one selected cell and two
        // for several, each wired to a List listener that targets this view.
        if (flags.isSingleSelection()) {
            MenuItem menuItem = new AcceleratorMenuItem(menu, SWT.PUSH);
            menuItem.setText("Copy Value As Text");
            menuItem.setAccelerator(SWT.MOD1 + 'C');
            menuItem.setImage(this.copyImage);
            menuItem.addSelectionListener(new ListCopyValueAsTextListener(this));
            // *** //
            MenuItem menuItem2 = new AcceleratorMenuItem(menu, SWT.PUSH);
            menuItem2.setText("Copy Value");
            menuItem2.setAccelerator(SWT.SHIFT | SWT.ALT | (int) 'C');
            menuItem2.setImage(this.blankImage);
            menuItem2.addSelectionListener(new ListCopyValueListener(this));
            // *** //
            MenuItem menuItem4 = new AcceleratorMenuItem(menu, SWT.PUSH);
            menuItem4.setText("Copy Field");
            menuItem4.setAccelerator(SWT.ALT | SWT.MOD1 | (int) 'C');
            menuItem4.setImage(this.blankImage);
            menuItem4.addSelectionListener(new ListCopyFieldListener(this));
            // *** //
            MenuItem menuItem3 = new AcceleratorMenuItem(menu, SWT.PUSH);
            menuItem3.setText("Copy Document");
            menuItem3.setAccelerator(SWT.SHIFT | SWT.MOD1 | (int) 'C');
            menuItem3.setImage(this.copyMultipleImage);
            menuItem3.addSelectionListener(new ListCopyDocumentListener(this));
        }
        else if (flags.isMultiSelection()) {
            MenuItem menuItem = new AcceleratorMenuItem(menu, SWT.PUSH);
            menuItem.setText("Copy Selected Items");
            menuItem.setAccelerator(SWT.MOD1 + 'C');
            menuItem.setImage(this.copyImage);
            menuItem.addSelectionListener(new ListCopySelectedItemsListener(this));
            MenuItem menuItem2 = new AcceleratorMenuItem(menu, SWT.PUSH);
            menuItem2.setText("Copy Selected Documents");
            menuItem2.setAccelerator(SWT.SHIFT | SWT.MOD1 | (int) 'C');
            menuItem2.setImage(this.copyMultipleImage);
            menuItem2.addSelectionListener(new ListCopySelectedDocumentsListener(this));
        }

        // The export item follows a separator and is shown only while exportEnabled is set.
        if (this.exportEnabled) {
            new MenuItem(menu, SWT.SEPARATOR);
        	MenuItem exportdocs = new AcceleratorMenuItem(menu, SWT.PUSH);
        	exportdocs.setText("Export Documents");
        	exportdocs.setImage(this.blankImage);
        	exportdocs.addSelectionListener(new ListExportDocumentsListener(this));
        }
    }

    @Override
    public boolean startExport()
    {
        // An empty name becomes the fixed default before the title is built.
        if (this.sourceName.isEmpty()) {
            this.sourceName = "Aggregation pipeline results";
        }

        // With no stored documents, a dialog is shown and false is returned without creating an
        // ExportRunner.
        if (this.documents.isEmpty()) {
            Dialogs.openInformation(this.getShell(), "Warning", "No documents to export.");
            return false;
        }
        
        // The title is formatted once, when the method reference is made. The extra-items supplier
        // offers at most the first 50 stored documents (for example, 120 stored gives 50). The
        // list source returns this.documents as read at call time. Selected rows and the selection
        // count are read from resultsController each time those suppliers are called.
        return new ExportRunner(this, operations, executor)
            .setConnectionSupplier(() -> this.connectionManager)
            .setTitleSupplier(String.format("Source: %s", sourceName)::toString)
            .setStaticSource(true)
            .setWithNames(true)
            .setExtraItemsSupplier(() -> (List) this.documents.stream().limit(50L).collect(Collectors.toList()))
            .setListSources(() -> this.documents, null)
            .setFlagNX(false)
            .setDocumentSuppliers(resultsController::getSelectedRows, resultsController::getSelectionCount)
            .setSourceChangeListener((Consumer<ExportScope>) this::configure)
            .setDestinationSupplier(host::getTaskRunner)
            .runExport();
    }

    /**
     * The queued control receives focus after the next applyQueryResult, and then the queue is
     * cleared.
     */
    public void setPendingFocusControl(Control control)
    {
        this.pendingFocusControl = control;
    }
    
    /**
     * Unlike ArrayDocumentView, this does not clear results first and does not check result for null.
     */
    @Override
    public void applyQueryResult(QueryResult result, boolean updatepanes)
    {
        addTask((DocsView) null);
        result.setDocsView((DocsView) null);
        super.applyQueryResult(result, updatepanes);

        // expand a single result document
        if (result.getDocuments().size() == 1) {
            resultsController.getTreeView().getTreeViewer().setExpandedState(result.getDocuments().getFirstDocument(), true);
        }
        
        // move the focus to the control requested before the result arrived
        if (pendingFocusControl != null && !pendingFocusControl.isDisposed()) {
            pendingFocusControl.setFocus();
            this.pendingFocusControl = null;
        }
    }

    /**
     * These overrides and all that follow up to loadPage have empty bodies. Editing, expansion,
     * loading-indicator, clipboard, reload, selection and filter calls routed through them do
     * nothing here.
     */
    @Override
    public void setEditable(boolean editable)
    {
    }

    @Override
    public void setExpanded(boolean expanded)
    {
    }

    @Override
    public void addFieldValue(DocumentField field, List path, int mode, String oldvalue, FieldType type, Object newvalue,
                              DocumentScope scope)
    {
    }

    @Override
    public void renameField(DocumentField field, String newname)
    {
    }

    @Override
    public void setFieldValue(DocumentField field, FieldType vt, Object newvalue)
    {
    }

    @Override
    public void refreshLayout()
    {
    }

    @Override
    public void onActivate()
    {
    }

    @Override
    public void showLoading()
    {
    }

    @Override
    public void hideLoading()
    {
    }

    @Override
    public void expandAllNodes()
    {
    }

    @Override
    public void collapseAllNodes()
    {
    }

    @Override
    public void copySelection()
    {
    }

    @Override
    public void pasteSelection()
    {
    }

    @Override
    public void duplicateSelection()
    {
    }

    @Override
    public void insertItem()
    {
    }

    @Override
    public void reloadData()
    {
    }

    @Override
    public void selectAll()
    {
    }

    @Override
    public void revealSelection()
    {
    }

    @Override
    public void clearFilter()
    {
    }

    @Override
    public void selectionChanged()
    {
    }
    
    @Override
    protected int loadPage(int start, int size)
    {
        // After the base class loads a page, isEOF alone decides whether the skip button is
        // enabled, whereas setNavigationEnabled also requires enabled. The base class's return
        // value is passed back unchanged.
        int result = super.loadPage(start, size);
        
        if (!SwtUtils.isDisposed(this.skipToLastPageItem)) {
            this.skipToLastPageItem.setEnabled(!this.isEOF());
        }
        return result;
    }
}
