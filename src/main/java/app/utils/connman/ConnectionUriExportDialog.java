/*
 * Shows a connection as a MongoDB URI and lets the user choose whether passwords, extensions and,
 * for multi-server connections, a replicaSet option go into it. The caller sets the connection and
 * the URI service before the dialog is built, and createDialogArea reads the connection mode to
 * decide whether the replica set row exists. Each checkbox or replica set text change goes through
 * a listener class back into updateUri, which asks the service to format the URI into the text
 * field. discoverReplicaSetName connects in the background, waits on a worker thread and writes
 * the name it finds back on the UI thread.
 */
package app.utils.connman;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.pmw.tinylog.Logger;

import app.utils.NamedThread;
import t3.utils.connman.servers.ReplicaSetMemberDescription;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * Dialog to show a MongoDB URI for a given connection.
 */
public class ConnectionUriExportDialog extends BaseDialog {
    // <editor-fold desc="User Interface">

    /**
     * Create the client composite of the dialog.
     *
     * @param parent the parent composite
     *
     * @return the created client composite.
     */
    @Override
    protected Control createDialogArea(final Composite parent) {
        // The base class builds the composite; the cast relies on it returning a Composite.
        Composite client = (Composite)super.createDialogArea(parent);
        // Sets a 550-pixel minimum width and lets the client grab space both ways, so the URI
        // field below can grow when the dialog is resized.
        client.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).minSize(550, 0).create());
        client.setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).equalWidth(false).margins(10, 10).spacing(10, 10).create());

        // Instructions
        Label label = new Label(client, SWT.NONE);
        label.setText("You can export connection settings to a mongodb URI");

        // Checkboxes
        passwordsCheckbox = new Button(client, SWT.CHECK);
        passwordsCheckbox.setText("Include &passwords");
        // Passwords start excluded, so the first URI shown carries no password unless the user
        // ticks this.
        passwordsCheckbox.setSelection(false);
        passwordsCheckbox.addSelectionListener(new PasswordsToggleListener(this));
        extensionsCheckbox = new Button(client, SWT.CHECK);
        extensionsCheckbox.setText("Include Brightlake &extensions (e.g. SSH configuration)");
        // Extensions start included, unlike passwords.
        extensionsCheckbox.setSelection(true);
        extensionsCheckbox.addSelectionListener(new ExtensionsToggleListener(this));

        // The replica set row exists only for MULTI connections; otherwise replicaSetCheckbox,
        // replicaSetText and discoverButton stay null, which updateUri checks for.
        if (connection.getConnectionMode() == ConnectionMode.MULTI) {
            Composite replicaSetComposite = new Composite(client, SWT.NONE);
            replicaSetComposite.setLayout(GridLayoutBuilder.swtDefaults().numColumns(3).create());

            replicaSetCheckbox = new Button(replicaSetComposite, SWT.CHECK);
            replicaSetCheckbox.setLayoutData(LayoutDataBuilder.swtDefaults().grab(false, false).align(SWT.LEFT, SWT.CENTER).create());
            replicaSetCheckbox.setText("Add replicaSet option:");
            replicaSetCheckbox.setSelection(false);
            // Pre-ticks the option when there is more than one server description; with a single
            // server it starts unticked, so the text field and Discover button start disabled.
            if (connection.getConnectionMode() == ConnectionMode.MULTI && connection.getServerDescriptions().size() > 1)
                replicaSetCheckbox.setSelection(true);
            replicaSetCheckbox.addSelectionListener(new ReplicaSetToggleListener(this));

            replicaSetText = new Text(replicaSetComposite, SWT.BORDER);
            // The text field and Discover button follow the checkbox state here; later toggles are
            // mirrored by ReplicaSetToggleListener.
            replicaSetText.setEnabled(replicaSetCheckbox.getSelection());
            replicaSetText.setToolTipText("Enter the name of the replica set this connection is connecting to. Alternatively you can use the 'Discover' button to try to resolve the name automatically.");
            replicaSetText.setLayoutData(LayoutDataBuilder.swtDefaults().grab(false, false).align(SWT.LEFT, SWT.CENTER).hint(200, -1).create());
            // Each keystroke in the name field recomputes the URI.
            replicaSetText.addModifyListener(new ReplicaSetTextListener(this));

            discoverButton = new Button(replicaSetComposite, SWT.NONE);
            discoverButton.setText("Discover RS name");
            discoverButton.setToolTipText("Attempt to connect to the given replica set members and automatically determine the name of the replica set.");
            discoverButton.setEnabled(replicaSetCheckbox.getSelection());
            discoverButton.setLayoutData(LayoutDataBuilder.swtDefaults().grab(false, false).align(SWT.LEFT, SWT.CENTER).create());
            discoverButton.addSelectionListener(new DiscoverListener(this));
        }

        // Text field with resulting URI
        uriText = new Text(client, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        uriText.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).create());
        // Three line breaks give the field a multi-line initial height before updateUri replaces
        // the text.
        uriText.setText("\n\n\n");
        
        return client;
    }

    /**
     * Attempt to discover name of replica set.
     */
    final void discoverReplicaSetName() {
        // Without a connection there is nothing to connect to, so the button does nothing.
        if (connection == null) 
            return;
        
        // Open progress reporter & connect
        ProgressTrackerDialog progressDialog = new ProgressTrackerDialog(getShell());
        progressDialog.setHeader("Discovering Replica Set Name", connection.getName());
        // A null result skips the wait entirely, so no worker thread is created and the fields
        // stay unchanged.
        @SuppressWarnings("Convert2Diamond") final Future<Connection3> conn = uriService.connectAsync(
            connection,
            progressDialog
        );
        
        // Wait for connection
        if (conn != null) {
            // Future.get blocks, so the wait runs on its own thread; SWT widgets may only be used
            // on the UI thread, so they are touched only inside the asyncExec block below.
            Thread t = new NamedThread(() -> {
                @SuppressWarnings("Convert2Diamond") Connection3 connection;
                try {
                    // Cancellation, a failed connect or an interrupt from the progress dialog's
                    // cancel callback ends the thread here after logging, leaving the dialog
                    // fields unchanged.
                    connection = conn.get();
                } catch(CancellationException | ExecutionException | InterruptedException e) {
                    Logger.debug(e);
                    return;
                }
                // A null connection also ends the thread, without logging.
                if (connection == null)
                    // Abort at this point
                    return;
                
                Display.getDefault().asyncExec(() -> {
                    // Discover and update the details
                    try {
                        // Takes the replicaSetName of whichever member the stream yields; with no
                        // replica set members the IllegalStateException lands in the catch below.
                        // Setting the text fires ReplicaSetTextListener, so the URI is rebuilt
                        // with the new name.
                        replicaSetText.setText(connection.getReplicaSetServers().stream().findAny()
                            .map((ReplicaSetMemberDescription s) -> s.getMember().replicaSetName).orElseThrow(() -> new IllegalStateException())
                        );
                    } catch(Exception e) {
                        // Any failure clears the name and unticks the option before showing an
                        // error; the emptied text also fires the modify listener, which rebuilds
                        // the URI.
                        Logger.warn(e);
                        replicaSetText.setText("");
                        replicaSetCheckbox.setSelection(false);
                        Dialogs.showError(
                            getShell(),
                            "Failed to determine name of replica set",
                            "It looks like the connection you are attempting to convert into a URI does not represent a replica set.",
                            e
                        );
                    }
                    
                    // Close the connection
                    new NamedThread(() -> uriService.onWindowClosed(connection), "Connection Dialog: close discovery connection").start();
                });
            }, "Connection Dialog: show discovery results");
            
            // Cancelling the progress dialog interrupts the waiting thread, which makes conn.get()
            // throw InterruptedException; the callback is registered before the thread starts.
            progressDialog.addCancelCallback((CancelCallback)t::interrupt);
            t.start();
        }
    }

    @Override
    protected void populateFields() {
        // The initial URI comes from the checkbox defaults, so this must run after
        // createDialogArea has created the widgets.
        updateUri();
    }

    final void updateUri() {
        // Passes the current checkbox states; the replica set name is sent only when the row
        // exists and is ticked, otherwise null. For example, ticked with "rs0" passes "rs0", while
        // unticked passes null even if text remains.
        uriText.setText(uriService.formatUri(
            connection,
            passwordsCheckbox.getSelection(),
            extensionsCheckbox.getSelection(),
            replicaSetCheckbox != null && replicaSetCheckbox.getSelection() ? replicaSetText.getText() : null
        ));
    }

    /**
     * Add the buttons to the button bar.
     *
     * @param parent The parent composite.
     */
    @Override
    protected void createButtonsForButtonBar(final Composite parent) {
        parent.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
        // The copy itself is done by CopyToClipboardListener; the id 3 only identifies the button
        // within the bar.
        Button copyButton = createButton(parent, 3, "&Copy to clipboard", true);
        copyButton.addSelectionListener(new CopyToClipboardListener(this));
        
        // An empty label that grabs horizontal space sits between the buttons, pushing Close to
        // the far right.
        new Label(parent, SWT.NONE).setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
        GridLayout layout = (GridLayout)parent.getLayout();
        // JFace's createButton adds a column for each button it creates, but this plain label does
        // not, so the column count is raised by hand to keep all three on one row.
        ++layout.numColumns;
        // Unequal columns let the filler label take the spare width instead of splitting it
        // evenly.
        layout.makeColumnsEqualWidth = false;
        
        // Close reuses OK_ID, so it goes through the dialog's standard OK handling.
        createButton(parent, IDialogConstants.OK_ID, "Close", true);
    }

    // </editor-fold>

    // <editor-fold desc="Construction">

    /**
     * Constructor.
     *
     * @param parentShell The parent Shell.
     */
    protected ConnectionUriExportDialog(final Shell parentShell) {
        // Only stores the parent shell; setConnection and setUriService must be called before the
        // dialog is opened, since createDialogArea reads the connection mode and updateUri uses
        // the service.
        super(parentShell);
    }

    // </editor-fold>

    // <editor-fold desc="Setters / Getters">

    public void setConnection(final ConnectionInfo connection) {
        this.connection = connection;
    }

    /**
     * Sets the service that creates the URI.
     *
     * @param uriService The URI service.
     */
    public void setUriService(final AbstractConnectionManager uriService) {
        // Used both to format the URI and to open, and later close, the discovery connection.
        this.uriService = uriService;
    }

    public AbstractConnectionManager getUriService() {
        return uriService;
    }

    // </editor-fold>

    // <editor-fold desc="Data members">

    /** The connection for which we want a URI */
    private ConnectionInfo connection;
    /** The {@link AbstractConnectionManager} that can convert our connection to a URI */
    private AbstractConnectionManager uriService;
    
    /** The text item to show the generated URI */
    Text uriText;
    
    /** Checkbox for whether to include passwords in the URI */
    private Button passwordsCheckbox;
    
    /** Checkbox for whether to include vendor-specific extensions in the URI */
    private Button extensionsCheckbox;
    
    /** Checkbox for whether to include the replicaSet parameter in the URI */
    Button replicaSetCheckbox;
    
    /** Control to hold replica set name */
    Text replicaSetText;
    
    /** Control for discover replica set name button */
    Button discoverButton;

    // </editor-fold>
}
