/*
 * Modal dialog listing connection settings the user may import: those returned by
 * ConnectionManager.findExternalConnections when the dialog is built, and those parsed from files
 * chosen through the toolbar. Each table row has a check mark, first set from the sources
 * remembered in AppSettings and then changed through the context menu and key listeners. On Import
 * the checked rows are renamed with the import date and passed to the manager's setConnections,
 * and every displayed source is saved to AppSettings before the dialog closes. The loading flag
 * stops a second file load or an import while a file is still being parsed.
 */
package app.utils.connman;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import t3.utils.executable.AppSettings;
import app.utils.gui.ImageLoader;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class ImportDialog extends BaseDialog {

    /**
     * Parses file contents and receives the final selection.
     */
    protected AbstractConnectionManager manager;

    /**
     * True from the moment importFromFile claims it until loadConnections ends or the file choice
     * fails or is cancelled.
     */
    protected AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Settings parsed from files; it grows with each file loaded and is guarded by its own lock.
     */
    protected final List loadedConnections = new ArrayList<>();

    /**
     * Filled once, in the constructor.
     */
    protected final List foundConnections = new ArrayList<>();

    /**
     * Rebuilt by populateFields as file results followed by found results; table row i is assumed
     * to show element i, and both the first check marks and importSelected depend on that.
     */
    protected List<ConnectionInfo> displayedConnections = new ArrayList<>();

    Label messageLabel;

    /**
     * Table used for manual selection of connection settings
     */
    protected ConnectionTableView connectionTable;

    /**
     * Create a dialog with optional connection settings selection action.
     *
     * @param shell        Parent Shell.
     */
    protected ImportDialog(Shell shell, AbstractConnectionManager manager ) {
        super(shell);
        setBlockOnOpen(true);
        setShellStyle(SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.RESIZE );
        setTitle("Import Connections");

        this.manager = manager;

        foundConnections.addAll(ConnectionManager.findExternalConnections());
    }
    
    public boolean hasFoundConnections(){
    	return !foundConnections.isEmpty();
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);

        // Two columns: message and toolbar share the first row, and the table spans both columns
        // below them.
        composite.setLayout(GridLayoutBuilder.fillDefaults()
                .numColumns(2)
                .margins(10, 10)
                .create());
        composite.setLayoutData(ExportDialogDefaults.createDialogLayout()
                .create());

        messageLabel = new Label(composite, SWT.NONE);
        messageLabel.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, false).align(1, SWT.CENTER).create());
        messageLabel.setText("Please select connection settings to import:");

        // Tool Bar
        final ToolBar toolBar = new ToolBar(composite, SWT.FLAT | SWT.RIGHT);
        toolBar.setLayoutData(LayoutDataBuilder.fillDefaults().align(4, SWT.END).span(1, 1).grab(false, false).create());

        ToolItem openUri = new ToolItem(toolBar, SWT.PUSH);
        openUri.setText("&Open Connection URI File...");
        openUri.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/open.png"));
        openUri.addSelectionListener(new ImportOpenListener( this ));


        // Table View
        connectionTable = new ConnectionTableView(composite, true);
        // span(2, 1) puts the table on its own row across both columns, and grab lets it take the
        // spare space.
        connectionTable.setLayoutData(LayoutDataBuilder.fillDefaults().align(4, SWT.FILL).span(2, 1).grab(true, true).create());

        createColumns();
        createMenu();

        // Space, Enter and Delete change the check marks of the selected rows.
        connectionTable.getTable().addKeyListener(new ImportKeyListener( this ));
        return composite;
    }

    /**
     * Fill context menu used for changing 'checked' state in table view.
     */
    protected void createMenu() {
        Menu menu = new Menu(connectionTable.getTable());

        MenuItem includeAll = new MenuItem(menu, SWT.PUSH);
        includeAll.setText("Include in import");
        includeAll.addSelectionListener(new IncludeAllListener( this ));

        MenuItem excludeAll = new MenuItem(menu, SWT.PUSH);
        excludeAll.setText("Exclude from import");
        excludeAll.addSelectionListener(new ExcludeAllListener( this ));

        connectionTable.getTable().setMenu(menu);
    }

    /**
     * Create a column which shows the name of the external source
     * for a connection settings.
     */
    protected void createColumns() {
        TableColumn columnSource = new TableColumn(connectionTable.getTable(), SWT.NONE);
        columnSource.setText("Source");

        // Assumes the table's parent uses a TableColumnLayout; any other layout fails this cast.
        TableColumnLayout layout = (TableColumnLayout) connectionTable.getTable().getParent().getLayout();
        layout.setColumnData(columnSource, new ColumnWeightData(15));

        TableViewer viewer = connectionTable.getTableViewer();

        TableViewerColumn tvc = new TableViewerColumn(viewer, columnSource);
        tvc.setLabelProvider(new SourceLabelProvider( this ));
    }

    private void updateMessage() {
        // The text changes only when something was found and is never set back.
        if (foundConnections.size() > 0) {
            messageLabel.setText("The following connection settings were found on your computer.\nPlease select connection settings to import:");
            messageLabel.getParent().layout(true, true);
        }
    }

    @Override
    public void populateFields() {
        // A new list on each call, so repeated calls do not duplicate rows.
        displayedConnections = new ArrayList<>();
        updateMessage();
        displayedConnections.addAll(loadedConnections);
        displayedConnections.addAll(foundConnections);

        connectionTable.getTableViewer().setInput(displayedConnections);


        // check if connection was enabled in the settings
        List list = Arrays.asList(connectionTable.getTable().getItems());
        for (int pivot = 0; pivot < list.size(); pivot += 1) {

            ConnectionInfo connection = (ConnectionInfo) displayedConnections.get(pivot);
            ConnectionProvider provider = connection.getSslMode();

            // A row starts checked when its provider is absent, has an empty source name, or names
            // a source already in AppSettings; a source recorded by an earlier import starts
            // checked, an unseen one unchecked.
            boolean enable = provider == null || provider.getSourceName().isEmpty() ||
                    AppSettings.getInstance().containsSource(provider.getSourceName());

            TableItem item = (TableItem) list.get(pivot);
            item.setChecked(enable);
        }

        connectionTable.getTable().getParent().layout(true, true);
    }

    protected void loadConnections(String filename, String content) {

        try {
            int numFound = 0;
            int numSkipped = 0;

            // Synchronized so two parses cannot mix their additions to loadedConnections.
            synchronized (loadedConnections) {

                Collection connections = manager.findConnections(content);
                for (Object connection : connections) {
                    // Null entries from the parser are counted as skipped and left out.
                    if (connection == null) {
                        numSkipped++;
                    }
                    else {
                        loadedConnections.add((ConnectionInfo) connection);
                        numFound++;
                    }
                }

                if (numFound > 0) {

                    // syncExec updates the widgets on the UI thread and waits; the rows parsed
                    // from this file are then focused and selected.
                    Display.getDefault().syncExec(() -> {
                        populateFields();

                        connectionTable.getTable().setFocus();
                        connectionTable.getTableViewer().setSelection(new StructuredSelection(connections.toArray()));
                    });
                }
                else {

                    Display.getDefault().asyncExec(() -> {

                        Shell shell = getParentShell();

                        // No message is shown if the parent shell is gone by the time this runs.
                        if (shell != null && !shell.isDisposed()) {

                            MessageDialog.openInformation(shell, "Import Connections", "No connections found");
                        }
                    });
                }
            }
        }
        finally {
            // Releases the flag even when parsing throws, so another file can be loaded.
            loading.set(false);
        }
    }

    protected void importFromFile() {
        // The atomic claim lets only one file load run at a time; a second request just shows a
        // message.
        if (!loading.compareAndSet(false, true)) {
            MessageDialog.openInformation(getShell(), "Import Connections", "Loading from file is still in progress");
            return;
        }


        // openFile passes the chosen file's name and content to loadConnections, which releases
        // loading; on error the callback releases it instead.
        String filename = SwtUtils.openFile(
            getShell(),
                "Import connections from file...",
                ExportDialogDefaults.FILTER_NAMES,
                ExportDialogDefaults.FILTER_EXTENSIONS,
                (Consumer<Exception>) e -> {
                    Logger.error(e, "ImportDialog.fromFilePressed()");
                    loading.set(false);
                },
                (BiConsumer<String, String>) this::loadConnections);

        // A null name means no file was loaded, so the flag is released here.
        if (filename == null) {
            loading.set(false);
        }
    }

    /**
     * Change a 'checked' state for currently selected items in a table view.
     *
     * @param flag Switch the 'checked' state on/off.
     */
    protected void setSelectionChecked(boolean flag) {

        TableItem[] selection = connectionTable.getTable().getSelection();

        for (TableItem item : selection) {
            item.setChecked(flag);
        }
    }

    /**
     * Toggle (changed) the 'checked' state for currently selected items in a table view.
     * In this context 'checked' means selected for 'connection import'.
     */
    protected void toggleSelection() {
        for (TableItem item : connectionTable.getTable().getSelection()) {
            item.setChecked(!item.getChecked());
        }
    }

    protected void importSelected() {

        // Refused while a file is still parsing, because its rows are not in the table yet.
        if (loading.get()) {
            MessageDialog.openInformation(getShell(), "Import Connections", "Loading from file is still in progress");
            return;
        }

        List list = Arrays.asList(connectionTable.getTable().getItems());

        // find selected connections
        List<Integer> indicies = new ArrayList<>();
        // indexOf gives each checked item's row number, e.g. checks on rows 0 and 2 give [0, 2],
        // which then pick the matching displayedConnections entries.
        list.forEach((item) -> {
            if (((TableItem) item).getChecked()) {
                indicies.add(list.indexOf(item));
            }
        });

        // transform selected rows into settings list
        List selected = (List) indicies.stream().map(displayedConnections::get).collect(Collectors.toList());


        // rename by add 'imported' suffix
        selected.forEach((item) -> {
            ConnectionInfo info = (ConnectionInfo) item;

            // Appends " - imported on " and the current date in the default locale's date style to
            // each checked entry's name.
            info.setName(MessageFormat.format("{0} - imported on {1,date}", info.getName(), new Date()));
        });

        // do the import
        if (displayedConnections.isEmpty()) {
            // An empty table and an empty selection each get their own message, and the dialog
            // stays open in both cases.
            MessageDialog.openInformation(getShell(), "Import Connections", "No connections to import");
        }
        else if (selected.isEmpty()) {
            MessageDialog.openInformation(getShell(), "Import Connections", "No connections selected");
        }
        else {
            manager.setConnections(selected);

            // update provider selection
            displayedConnections.stream()
                    .map(ConnectionInfo::getSslMode)
                    .filter(provider -> provider != null)
                    .map(ConnectionProvider::getSourceName)
                    .forEach(AppSettings.getInstance()::addSource);

            // Every displayed source, checked or not, was added just above and is saved here, so
            // later populateFields calls start those rows checked.
            AppSettings.getInstance().save();

            // The only place where the dialog closes through OK.
            super.okPressed();
        }
    }

    @Override
    protected void okPressed() {
        // OK does not close the dialog directly; importSelected decides.
        importSelected();
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, 0, "Import", true);

        // On first run the second button reads Skip instead of Cancel, with the same id.
        if (AppSettings.getInstance().isFirstRun()) {
            createButton(parent, 1, "Skip", false);
        }
        else {
            createButton(parent, 1, "Cancel", false);
        }
    }
}
