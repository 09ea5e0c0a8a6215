package app.utils.connman;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import t3.utils.executable.AppSettings;
import t3.utils.telemetry.Telemetry;
import t3.utils.swt.LayoutDataBuilder;

/**
 * Dialog for managing connections.
 */
public class ConnectionManagerDialog extends ConnectionManagerWindow {
    final private AbstractConnectionManager connectionManager;

    /**
     * Blocks on open and is application-modal, so the caller resumes only after the dialog closes.
     */
    public ConnectionManagerDialog(Shell shell, AbstractConnectionManager connectionManager) {
        super(shell, true);
        this.connectionManager = connectionManager;
        setBlockOnOpen(true);
        setShellStyle(SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
        setTitle("Connection Manager");
        setBoundsKey("ConnectionManagerWindow_");
    }

    protected AbstractConnectionManager getConnectionManager2() {
        return connectionManager;
    }

    @Override
    protected void onImport() {
        ImportDialog dialog = new ImportDialog(getShell(), getConnectionManager2());
        dialog.open();
    }

    @Override
    protected void onExport() {
        // Exports every selected connection; an empty selection still opens the export dialog with
        // no connections.
        IStructuredSelection sel = (IStructuredSelection) connectionViewer.getSelection();
        List connections = sel.toList();
        ConnectionExportDialog dialog = new ConnectionExportDialog(getShell(), getConnectionManager2());
        dialog.addConnections(connections);
        dialog.open();
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // The checkbox must be added before the buttons so it sits at the left of the button bar.
        addShowOnStartupCheckbox(parent);
        createButton(parent, IDialogConstants.OK_ID, "Connect", true);
        // Connect starts disabled, so enabling it on selection must happen elsewhere.
        getButton(IDialogConstants.OK_ID).setEnabled(false);
        createButton(parent, IDialogConstants.CANCEL_ID, "Close", false);
    }

    protected void addShowOnStartupCheckbox(Composite buttonbar) {
        buttonbar.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(GridData.FILL, GridData.CENTER)
                .grab(true, false).create()
        );
        final Button regularCheckBox = new Button(buttonbar, SWT.CHECK);
        regularCheckBox.setLayoutData(LayoutDataBuilder.swtDefaults().create());
        regularCheckBox.setText("Show on startup");
        boolean originalValue = AppSettings.getInstance().isShowConnectionManagerOnStartup();
        regularCheckBox.setSelection(originalValue);
        regularCheckBox.addSelectionListener(new ShowOnStartupListener(this, regularCheckBox));
        Label spacerLabel = new Label(buttonbar, SWT.NONE);
        spacerLabel.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(GridData.FILL, GridData.CENTER)
                .grab(true, false).create()
        );
        // Assumes the button bar uses a GridLayout; the two extra columns hold the checkbox and
        // the spacer, and the spacer's horizontal grab pushes the buttons to the right.
        GridLayout layout = (GridLayout) (buttonbar.getLayout());
        layout.numColumns += 2;
        layout.makeColumnsEqualWidth = false;
    }

    @Override
    protected void okPressed() {
        // Telemetry is logged before the base class closes the dialog.
        Telemetry.INSTANCE.logOpenedConnectionFromConnectionManagerList();
        super.okPressed();
    }

    @Override
    protected void onToUri() {
        IStructuredSelection sel = (IStructuredSelection) connectionViewer.getSelection();
        // URI export works on exactly one connection; zero or several selected does nothing.
        if (sel.size() == 1) {
            ConnectionUriExportDialog dlg = new ConnectionUriExportDialog(getShell());
            dlg.setConnection((ConnectionInfo) sel.getFirstElement());
            dlg.setUriService(getConnectionManager2());
            dlg.setTitle("Export URI");
            dlg.open();
        }
    }

    @Override
    protected ConnectionManagerBase getConnectionManager() {
        return getConnectionManager2();
    }
}
