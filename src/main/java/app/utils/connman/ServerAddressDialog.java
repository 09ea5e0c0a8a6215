package app.utils.connman;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import t3.utils.connman.servers.ServerDescription2;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * Utility to get a server name and port number from user
 */
public class ServerAddressDialog extends BaseDialog {
    protected ServerAddressDialog(Shell parentShell) {
        super(parentShell);
    }

    private String host = "";
    /**
     * Used as the port when loadHostPort is not called first.
     */
    private int port = 27017;

    private Text hostField, portField;

    public void loadHostPort(ServerDescription2 hostPort) {
        host = hostPort.getHost();
        port = hostPort.getPort();
    }

    @Override
    protected void okPressed() {
        host = hostField.getText();
        try {
            // Non-numeric input shows an error and keeps the dialog open. No range check is made,
            // so values such as 0 or 70000 are accepted.
            port = Integer.parseInt(portField.getText());
        } catch (NumberFormatException e) {
            Dialogs.showError(getShell(), "Error", "Failed to read the port number", e);
            return;
        }
        super.okPressed();
    }

    public ServerDescription2 createHostPort() {
        ServerDescription2 result = new ServerDescription2();
        result.setHost(host);
        result.setPort(port);
        return result;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite c = (Composite) super.createDialogArea(parent);
        c.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(GridData.FILL, GridData.FILL)
                .grab(true, true)
                .minSize(400, 0)
                .create()
        );
        // Four columns: server label, host field, port label, port field.
        c.setLayout(GridLayoutBuilder.fillDefaults().numColumns(4).equalWidth(false)
                .margins(10, 5)
                .spacing(10, 10)
                .extendedMargins(0, 0, 10, 0)
                .create()
        );
        Label headerLabel = new Label(c, SWT.NONE);
        headerLabel.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(GridData.FILL, SWT.TOP)
                .span(4, 1)
                .grab(true, false)
                .create()
        );
        headerLabel.setText(
                "Enter the host name or IP address and the port:"
        );
        // Four empty labels fill one whole row, leaving a blank line under the header.
        new Label(c, SWT.NONE);
        new Label(c, SWT.NONE);
        new Label(c, SWT.NONE);
        new Label(c, SWT.NONE);
        Label serverLabel = new Label(c, SWT.NONE);
        serverLabel.setText("Server:");
        hostField = new Text(c, SWT.BORDER);
        hostField.setLayoutData(LayoutDataBuilder.fillDefaults() //
                .align(GridData.FILL, GridData.CENTER)
                .span(1, 1)
                .grab(true, false)
                .create()
        );
        Label portLabel = new Label(c, SWT.NONE);
        portLabel.setText("Port:");
        portField = new Text(c, SWT.BORDER);
        portField.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(SWT.LEFT, GridData.CENTER)
                .hint(50, -1)
                .span(1, 1)
                .grab(false, false)
                .create()
        );
        return c;
    }

    @Override
    protected void populateFields() {
        hostField.setText(host);
        portField.setText(port + "");
    }
}
