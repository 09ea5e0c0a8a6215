/*
 * Shows the connections passed to addConnections in a table, lets the user remove rows before
 * exporting, and offers two checkboxes that shape the output. On Export it asks for a target file
 * and builds the text through the exporter on the UI thread. It then writes the file on a
 * background thread and closes the dialog without waiting for the write. The outcome is reported
 * later on the parent shell. selectedConnections is the one list shared by the table, the removal
 * logic and the export text.
 */
package app.utils.connman;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import app.utils.NamedThread;
import app.utils.TextUtils;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class ConnectionExportDialog extends BaseDialog {

    private Button includePasswordsButton;
    private Button includeExtensionsButton;
    private AbstractConnectionManager exporter;
    /**
     * Raw list in the order connections were added; removeSelected treats its elements as
     * ConnectionInfo and picks the next selection by index into it.
     */
    private List selectedConnections = new ArrayList<>();
    protected ConnectionTableView connectionTable;

    protected ConnectionExportDialog(Shell parentShell, AbstractConnectionManager exporter) {
        super(parentShell);
        this.exporter = exporter;
        setTitle("Export Connections");
    }

    @Override
    protected void okPressed() {
        exportConnections();
    }

    public void exportConnections() {
        Logger.debug("Export pressed");

        FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE);
        fileDialog.setText("Export connections to...");
        fileDialog.setFileName("Studio_3T_Connection_URI_Export.uri");
        fileDialog.setFilterNames(ExportDialogDefaults.FILTER_NAMES);
        fileDialog.setFilterExtensions(ExportDialogDefaults.FILTER_EXTENSIONS);
        fileDialog.setOverwrite(true);
        // Null means the user cancelled the file chooser; the dialog then stays open and nothing
        // is written.
        String filePath = fileDialog.open();
        if (filePath == null)
            return;

        // Built before the thread starts and before close(), because it reads the checkbox
        // widgets, which close() disposes and which SWT only allows on the UI thread.
        String exportContent = buildExportText();

        // The export text may contain passwords, so only the target file is logged
        Logger.debug("Export to file: " + filePath);
        // The write runs off the UI thread; each message is posted back with asyncExec because SWT
        // dialogs can only be opened on the display thread.
        new NamedThread(() -> {
            try {
                try (PrintStream out = new PrintStream(new FileOutputStream(filePath))) {
                    out.print(exportContent);
                    // PrintStream does not throw on write errors, so checkError is the only way a
                    // failed write reaches the catch block below.
                    if (out.checkError())
                        throw new IOException("Failed to write export file");
                    Display.getDefault().asyncExec(() -> {
                        // The parent shell is used because this dialog has already been closed by
                        // the time the write finishes; if the parent is gone too, no message is
                        // shown.
                        Shell parent = getParentShell();
                        if (parent != null && !parent.isDisposed()) {
                            MessageDialog.openInformation(
                                    parent,
                                    "Export Connections",
                                    "Successfully exported connection settings to:\n" +
                                            TextUtils.abbreviate(filePath, 120, "... "));
                        }
                    });
                }
            } catch (Exception e) {
                Logger.error(e);
                Display.getDefault().asyncExec(() -> {
                    Shell parent = getParentShell();
                    if (parent != null && !parent.isDisposed()) {
                        MessageDialog.openInformation(
                                parent,
                                "Export Connections",
                                "Error exporting connections:\n\n" + e.getMessage());
                    }
                });
            }
        }, "connectionExport").start();

        // Closes right after starting the thread, so success or failure is only known through the
        // later message.
        close();
    }

    /**
     * Appends, so calling this twice with the same connection lists it twice; the table is
     * refreshed straight away if it exists.
     */
    public void addConnections(Collection connections) {
        selectedConnections.addAll(connections);
        populateFields();
    }

    @Override
    protected void populateFields() {
        // Does nothing until createDialogArea has built the table.
        if (connectionTable != null) {
            connectionTable.getTableViewer().setInput(selectedConnections);
        }
    }

    /**
     * Valid only between createDialogArea and close, since both checkbox widgets are read here.
     */
    protected String buildExportText() {
        return exporter.exportToUriText(selectedConnections, includePasswordsButton.getSelection(), includeExtensionsButton.getSelection());
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        container.setLayout(GridLayoutBuilder.defaults().numColumns(1).margins(10, 10).create());
        container.setLayoutData(ExportDialogDefaults.createDialogLayout().create());

        Composite optionsPanel = new Composite(container, SWT.NONE);
        optionsPanel.setLayout(GridLayoutBuilder.defaults().numColumns(2).create());

        includePasswordsButton = new Button(optionsPanel, SWT.CHECK);
        includePasswordsButton.setText("Include &passwords");
        // Passwords are left out and extensions included unless the user changes the checkboxes.
        includePasswordsButton.setSelection(false);

        includeExtensionsButton = new Button(optionsPanel, SWT.CHECK);
        includeExtensionsButton.setText("Include 3T &extensions (e.g. SSH configuration)");
        includeExtensionsButton.setSelection(true);

        Label tableLabel = new Label(container, SWT.NONE);
        tableLabel.setText("The following connection settings will be exported:");

        connectionTable = new ConnectionTableView(container);
        connectionTable.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, true).create());

        Menu contextMenu = new Menu(connectionTable.getTable());
        MenuItem delete = new MenuItem(contextMenu, SWT.PUSH);
        delete.setText("Remove from list");
        delete.addSelectionListener(new RemoveSelectionListener(this));
        connectionTable.getTable().setMenu(contextMenu);
        connectionTable.getTable().addKeyListener(new DeleteKeyListener(this));

        return container;
    }

    /**
     * Removes every selected row, then selects the row now at the old index of the first selected
     * one, or the last row. Example: rows A,B,C,D with B and C selected gives pos 1, leaving A,D,
     * so D is selected. With only D selected, pos is 3 and three rows remain, so min(3,2) selects
     * C. If the list becomes empty, Export and the table are disabled and focus moves to Cancel.
     */
    final void removeSelected() {
        IStructuredSelection selection = (IStructuredSelection) connectionTable.getTableViewer().getSelection();
        if (selection.size() == 0) {
            return;
        }

        int pos = selectedConnections.indexOf(selection.getFirstElement());
        // The Consumer<ConnectionInfo> cast makes the method reference bind to List.remove(Object)
        // rather than remove(int); each call removes only the first equal element.
        selection.toList().forEach((Consumer<ConnectionInfo>) selectedConnections::remove);
        populateFields();
        if (selectedConnections.size() == 0) {
            getButton(IDialogConstants.OK_ID).setEnabled(false);
            connectionTable.getTable().setEnabled(false);
            getButton(IDialogConstants.CANCEL_ID).setFocus();
        } else
            connectionTable.getTableViewer().setSelection(new StructuredSelection(selectedConnections.get(Math.min(pos, selectedConnections.size() - 1))));
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Only Export and Cancel are created; Export carries OK_ID, so it reaches
        // exportConnections through okPressed.
        createButton(parent, IDialogConstants.OK_ID, "Export", true);
        createButton(parent, IDialogConstants.CANCEL_ID, "Cancel", false);
    }
}
