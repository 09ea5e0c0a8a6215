/*
 * Builds a tabbed SWT dialog that edits one MongoDB connection's settings. Work is done on a copy
 * kept in edited: fillFields copies it into the widgets, and readFields writes the widgets back,
 * throwing IllegalArgumentException on bad input. okPressed closes the dialog only when readFields
 * succeeds, and buildConnection then returns a fresh ConnectionInfo made from edited plus any
 * chosen colour. Many widgets are package-private so that the listener classes can read them and
 * call back into methods such as setSslEnabled, refreshServers and setReady. Those update methods
 * enable, disable, show or hide parts of the dialog to match the current checkboxes and combo
 * selections.
 */
package app.utils.connman;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.ProtectedString;
import app.utils.gui.ImageLoader;
import app.utils.gui.LayoutHelper;
import t3.utils.connman.servers.ReplicaSetMemberDescription;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.ssh.AuthType;
import t3.utils.ssl.CertificateSource;

/**
 * Dialog that creates or edits a MongoDB connection: server, authentication, SSL, SSH tunnel and
 * advanced tabs. The edited settings are a copy; {@link #buildConnection()} gives the result.
 */
public class ConnectionDialog extends BaseDialog {

    static final String EYE_ICON = "/t3/utils/fc/connman/16x16/eye.png";
    static final String EYE_BLOCKED_ICON = "/t3/utils/fc/connman/16x16/eye-blocked_tn.png";
    /**
     * Offsetting from CLIENT_ID gives the test button an id that clashes with neither OK nor
     * Cancel; setReady looks the button up by this id.
     */
    private static final int TEST_ID = IDialogConstants.CLIENT_ID + 1;

    final ConnectionManager2 connectionManager;
    /**
     * Starts as empty settings so fillFields has something to show even when openConnection is
     * never called.
     */
    private ConnectionInfo edited = new ConnectionInfo();
    /**
     * Null means no colour is shown or applied; it is set from the stored code in openConnection
     * and from the colour picker.
     */
    private RGB color;
    /**
     * Becomes true only when the user confirms a colour in chooseColor; opening settings does not
     * set it.
     */
    private boolean colorChanged;

    /**
     * This list is itself the member table's input, so every change to it must be followed by
     * membersViewer.refresh() before it appears.
     */
    final List<ServerDescription2> servers = new ArrayList<>();
    final char passwordEchoChar = '\u25CF';
    String clientCertificatePath = "";

    TabFolder tabFolder;
    TabItem authenticationTab;
    TabItem sslTab;

    private Text nameText;
    private Button directButton;
    private Button multiButton;
    private Composite directPanel;
    private Composite membersPanel;
    private Text hostText;
    private Text portText;
    TableViewer membersViewer;
    private Text memberText;

    private ComboViewer authModeCombo;
    private Composite[] authPanels;
    private Text userText;
    Text passwordText;
    Text authDatabaseText;
    Text kerberosUserText;
    Text kerberosPasswordText;
    Text serviceNameText;
    private Text ldapUserText;
    Text secondPasswordText;
    private Text x509UserText;

    Button useSslCheckbox;
    Button useRootCaCheckbox;
    FileField rootCaFileSelector;
    Button useClientCertCheckbox;
    FileField clientCertFileSelector;
    private Text clientCertPasswordText;
    private Button invalidHostnamesCheckbox;
    private SelectionAwarePanel sslOptions;

    private Button useSshCheckbox;
    private Text sshHostText;
    private Text sshPortText;
    private Text sshUserText;
    private ComboViewer sshAuthCombo;
    private Text sshPasswordText;
    private Text sshKeyText;
    Text passphraseText;
    Button noPassphraseCheckbox;

    ComboViewer readPreferenceCombo;
    /**
     * Kept apart from the combo: applyReadPreference updates it on selection, and readFields
     * copies it into the settings.
     */
    private ReadPreferenceMode readPreference = ReadPreferenceMode.DEFAULT;
    private Text connectTimeoutText;
    private Text socketTimeoutText;
    private Text selectionTimeoutText;
    private Text idleTimeText;
    Button manualDatabasesButton;
    private Text databasesText;

    public ConnectionDialog(Shell shell, ConnectionManager2 connectionManager) {
        super(shell);
        this.connectionManager = connectionManager;
        // APPLICATION_MODAL blocks input to the application's other windows while the dialog is
        // open.
        setShellStyle(SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
    }

    /** Edits a copy of the given settings. */
    public void openConnection(ConnectionInfo info) {
        // The copy is what the widgets edit, so cancelling leaves the caller's settings untouched.
        edited = new ConnectionInfo(info);
        String colorCode = info.getColorStore().getColorString();
        // An empty stored code means the connection has no colour, and it stays null so
        // buildConnection applies none.
        color = colorCode.isEmpty() ? null : rgbOf(colorCode);
        // tabFolder is still null before the widgets exist; in that case createDialogArea calls
        // fillFields itself once every tab is built.
        if (tabFolder != null) {
            fillFields();
        }
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        tabFolder = new TabFolder(area, SWT.NONE);
        tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // The tabs are created in this order because createAuthenticationTab and createSslTab
        // return the last tab item, which must be the one they just made.
        createServerTab();
        authenticationTab = createAuthenticationTab();
        sslTab = createSslTab();
        createSshTab();
        createAdvancedTab();
        // Runs last because it writes into widgets on every tab.
        fillFields();
        return area;
    }

    /**
     * Each page is a composite owned by the tab folder and shown through its TabItem; columns sets
     * how many grid cells make one row.
     */
    private Composite tab(String title, int columns) {
        TabItem item = new TabItem(tabFolder, SWT.NONE);
        item.setText(title);
        Composite page = new Composite(tabFolder, SWT.NONE);
        page.setLayout(new GridLayout(columns, false));
        item.setControl(page);
        return page;
    }

    /**
     * Takes two grid cells, the label and the text, and only the text grabs extra horizontal
     * space.
     */
    private static Text field(Composite parent, String label, int style) {
        new Label(parent, SWT.NONE).setText(label);
        Text text = new Text(parent, SWT.BORDER | style);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        return text;
    }

    /**
     * span lets the checkbox fill a whole row, for example 3 on the three-column pages.
     */
    private static Button check(Composite parent, String label, int span) {
        Button button = new Button(parent, SWT.CHECK);
        button.setText(label);
        button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, span, 1));
        return button;
    }

    /** A small tool bar with one item that runs the listener. */
    private static ToolItem toolItem(Composite parent, String icon, String tip) {
        // Each item sits on its own tool bar, so it takes one grid cell; callers attach the
        // selection listener themselves.
        ToolBar bar = new ToolBar(parent, SWT.FLAT);
        ToolItem item = new ToolItem(bar, SWT.PUSH);
        item.setImage(ImageLoader.getImage(icon));
        item.setToolTipText(tip);
        return item;
    }

    private static ToolItem browseItem(Composite parent) {
        ToolItem item = new ToolItem(new ToolBar(parent, SWT.FLAT), SWT.PUSH);
        item.setText("Browse...");
        return item;
    }

    /**
     * Takes three cells: label, masked text and eye button. which picks the eye listener: 0, 1 and
     * 2 select three specific classes, and any other value, such as the 3 used for the SSH
     * passphrase, uses PasswordVisibilityListener.
     */
    private static Text secretField(Composite parent, String label, ConnectionDialog dialog, int which) {
        Text text = field(parent, label, SWT.PASSWORD);
        ToolItem eye = toolItem(parent, EYE_ICON, "Show or hide");
        switch (which) {
            case 0:
                eye.addSelectionListener(new ShowPasswordListener(dialog, eye));
                break;
            case 1:
                eye.addSelectionListener(new TogglePasswordEchoAdapter(dialog, eye));
                break;
            case 2:
                eye.addSelectionListener(new ToggleSecondPasswordEchoAdapter(dialog, eye));
                break;
            default:
                eye.addSelectionListener(new PasswordVisibilityListener(dialog, eye));
                break;
        }
        // Replaces the platform's default echo character with the dialog's shared one, the same
        // one the eye listeners can restore.
        text.setEchoChar(dialog.passwordEchoChar);
        return text;
    }

    /**
     * Returns the tool bar rather than the item so callers can reach the item through getItem(0)
     * and attach a help listener.
     */
    private ToolBar help(Composite parent) {
        ToolItem item = toolItem(parent, LayoutHelper.INFO_ICON_PATH, "Help");
        return item.getParent();
    }

    private void createServerTab() {
        // Three columns: the name row is label, text and colour button.
        Composite page = tab("Server", 3);
        nameText = field(page, "Connection name:", SWT.NONE);
        Button colorButton = new Button(page, SWT.PUSH);
        colorButton.setText("Colour...");
        colorButton.addSelectionListener(new RunOnSelectAdapter(this, this::chooseColor));

        new Label(page, SWT.NONE).setText("Connection type:");
        Composite types = new Composite(page, SWT.NONE);
        types.setLayout(new GridLayout(2, false));
        // Spans the two remaining columns next to the "Connection type:" label.
        types.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        directButton = new Button(types, SWT.RADIO);
        directButton.setText("Standalone (direct)");
        multiButton = new Button(types, SWT.RADIO);
        multiButton.setText("Replica set or sharded cluster");
        // Each radio button gets its own listener instance so that either choice can refresh the
        // server view.
        directButton.addSelectionListener(new ConnectionTypeListener(this));
        multiButton.addSelectionListener(new ConnectionTypeListener(this));

        directPanel = new Composite(page, SWT.NONE);
        directPanel.setLayout(new GridLayout(2, false));
        // Only one of directPanel and membersPanel is visible at a time; updateConnectionTypeView
        // swaps them through the exclude flag.
        directPanel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 3, 1));
        hostText = field(directPanel, "Server:", SWT.NONE);
        portText = field(directPanel, "Port:", SWT.NONE);

        membersPanel = new Composite(page, SWT.NONE);
        membersPanel.setLayout(new GridLayout(2, false));
        membersPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        membersViewer = new TableViewer(membersPanel, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION);
        membersViewer.setContentProvider(ArrayContentProvider.getInstance());
        membersViewer.setLabelProvider(new LabelProvider());
        membersViewer.setInput(servers);
        // The table spans four rows so the member text and the Add, Remove and Discover buttons
        // stack beside it in the second column.
        GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 4);
        tableData.heightHint = 100;
        membersViewer.getTable().setLayoutData(tableData);
        memberText = new Text(membersPanel, SWT.BORDER);
        memberText.setMessage("host:port");
        memberText.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
        Button add = new Button(membersPanel, SWT.PUSH);
        add.setText("Add");
        add.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
        add.addSelectionListener(new RunOnSelectAdapter(this, this::addMember));
        Button remove = new Button(membersPanel, SWT.PUSH);
        remove.setText("Remove");
        remove.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
        remove.addSelectionListener(new RemoveSelectedServerAdapter(this));
        Button discover = new Button(membersPanel, SWT.PUSH);
        discover.setText("Discover members");
        discover.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
        discover.addSelectionListener(new DiscoverReplicaSetAdapter(this));

        Link authLink = new Link(page, SWT.NONE);
        authLink.setText("<a>Set up authentication</a>");
        authLink.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        authLink.addSelectionListener(new ShowAuthenticationTabListener(this));
    }

    private void addMember() {
        // Blank or whitespace-only input is ignored, leaving the list and the text untouched.
        String text = memberText.getText().trim();
        if (!text.isEmpty()) {
            // Parsing the "host:port" text is left to ServerDescription2.parse, and the new entry
            // is appended after any existing members.
            servers.add(ServerDescription2.parse(text));
            membersViewer.refresh();
            // Cleared only after a successful add, so the user can type the next member.
            memberText.setText("");
        }
    }

    private void chooseColor() {
        ColorDialog colorDialog = new ColorDialog(getShell());
        // Preselects the current colour; with none chosen the picker opens with its default.
        if (color != null) {
            colorDialog.setRGB(color);
        }
        RGB chosen = colorDialog.open();
        // A cancelled picker returns null, which leaves both the colour and colorChanged as they
        // were.
        if (chosen != null) {
            color = chosen;
            colorChanged = true;
        }
    }

    private TabItem createAuthenticationTab() {
        Composite page = tab("Authentication", 2);
        new Label(page, SWT.NONE).setText("Authentication mode:");
        authModeCombo = new ComboViewer(page, SWT.READ_ONLY);
        authModeCombo.setContentProvider(ArrayContentProvider.getInstance());
        authModeCombo.setInput(AuthenticationMode.values());
        authModeCombo.getCombo().addSelectionListener(new UpdateStateAdapter(this));

        // One panel is built per authentication mode and stored at that mode's ordinal, so the
        // array lines up with AuthenticationMode.values().
        authPanels = new Composite[AuthenticationMode.values().length];
        for (AuthenticationMode mode : AuthenticationMode.values()) {
            Composite panel = new Composite(page, SWT.NONE);
            panel.setLayout(new GridLayout(3, false));
            // Each panel spans both columns of the tab; onAuthModeChanged later leaves only the
            // selected one visible.
            panel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
            authPanels[mode.ordinal()] = panel;
        }
        Composite normal = authPanels[AuthenticationMode.NORMAL.ordinal()];
        userText = field(normal, "User name:", SWT.NONE);
        // An empty label fills the panel's third column so that the password row starts on a new
        // line.
        new Label(normal, SWT.NONE);
        passwordText = secretField(normal, "Password:", this, 0);
        authDatabaseText = field(normal, "Authentication DB:", SWT.NONE);
        authDatabaseText.addModifyListener(new StripLeadingDollarListener(this));
        // The help bar takes the third cell of the authentication database row.
        ToolBar normalHelp = help(normal);
        normalHelp.getItem(0).addSelectionListener(new PasswordHelpListener(this, normalHelp));

        Composite kerberos = authPanels[AuthenticationMode.KERBEROS.ordinal()];
        kerberosUserText = field(kerberos, "Principal:", SWT.NONE);
        kerberosUserText.addModifyListener(new AtSignUppercaseListener(this));
        new Label(kerberos, SWT.NONE);
        kerberosPasswordText = secretField(kerberos, "Password:", this, 1);
        serviceNameText = field(kerberos, "Service name:", SWT.NONE);
        ToolBar kerberosHelp = help(kerberos);
        kerberosHelp.getItem(0).addSelectionListener(new ServiceNameHelpAdapter(this));
        Link kerberosInfo = new Link(kerberos, SWT.NONE);
        kerberosInfo.setText("Kerberos and LDAP need <a>MongoDB Enterprise</a>.");
        kerberosInfo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        kerberosInfo.addSelectionListener(new OpenEnterpriseDownloadAdapter(this));
        ToolBar passwordHelp = help(kerberos);
        passwordHelp.getItem(0).addSelectionListener(new KerberosHelpAdapter(this, passwordHelp));

        Composite ldap = authPanels[AuthenticationMode.LDAP.ordinal()];
        ldapUserText = field(ldap, "User name:", SWT.NONE);
        new Label(ldap, SWT.NONE);
        secondPasswordText = secretField(ldap, "Password:", this, 2);
        new Label(ldap, SWT.NONE);
        ToolBar ldapHelp = help(ldap);
        ldapHelp.getItem(0).addSelectionListener(new PasswordHelpAdapter(this, ldapHelp));

        Composite x509 = authPanels[AuthenticationMode.X509.ordinal()];
        x509UserText = field(x509, "Subject (user name):", SWT.NONE);
        new Label(x509, SWT.NONE);
        Link sslLink = new Link(x509, SWT.NONE);
        sslLink.setText("X.509 needs a client certificate: <a>SSL settings</a>");
        sslLink.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        sslLink.addSelectionListener(new ShowSslTabAdapter(this));
        // tab() appended the authentication item last, so the final item in the folder is this
        // tab.
        return tabFolder.getItem(tabFolder.getItemCount() - 1);
    }

    private TabItem createSslTab() {
        Composite page = tab("SSL", 1);
        // The panel pairs a checkbox with a body composite, and setSslEnabled toggles the whole
        // body.
        sslOptions = new SelectionAwarePanel(this, page);
        sslOptions.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        sslOptions.setText("Use SSL protocol to connect");
        useSslCheckbox = sslOptions.getCheckbox();
        useSslCheckbox.addSelectionListener(new SslToggleListener(this));
        Composite options = sslOptions.getBody();
        // Three columns per row: label, path text and browse button.
        options.setLayout(new GridLayout(3, false));
        useRootCaCheckbox = check(options, "Use own Root CA file", 3);
        rootCaFileSelector = new FileField(options, "Root CA file:");
        ToolItem browseRootCa = browseItem(options);
        browseRootCa.addSelectionListener(new BrowseRootCaListener(this));
        // The root CA listener receives the browse item so it can enable it together with the path
        // field.
        useRootCaCheckbox.addSelectionListener(new RootCaToggleListener(this, browseRootCa));
        useClientCertCheckbox = check(options, "Use client certificate", 3);
        useClientCertCheckbox.addSelectionListener(new ClientCertToggleListener(this));
        clientCertFileSelector = new FileField(options, "Client certificate:");
        ToolItem browseClientCert = browseItem(options);
        browseClientCert.addSelectionListener(new BrowseClientCertListener(this));
        clientCertPasswordText = field(options, "Certificate password:", SWT.PASSWORD);
        // Fills the third cell after the certificate password so the next checkbox starts a new
        // row.
        new Label(options, SWT.NONE);
        invalidHostnamesCheckbox = check(options, "Allow invalid host names", 3);
        return tabFolder.getItem(tabFolder.getItemCount() - 1);
    }

    private void createSshTab() {
        // Every field row is label, text and an empty label that fills the third column.
        Composite page = tab("SSH Tunnel", 3);
        useSshCheckbox = check(page, "Connect through an SSH tunnel", 3);
        sshHostText = field(page, "SSH address:", SWT.NONE);
        new Label(page, SWT.NONE);
        sshPortText = field(page, "Port:", SWT.NONE);
        new Label(page, SWT.NONE);
        sshUserText = field(page, "SSH user name:", SWT.NONE);
        new Label(page, SWT.NONE);
        new Label(page, SWT.NONE).setText("SSH auth mode:");
        sshAuthCombo = new ComboViewer(page, SWT.READ_ONLY);
        sshAuthCombo.setContentProvider(ArrayContentProvider.getInstance());
        sshAuthCombo.setInput(AuthType.values());
        new Label(page, SWT.NONE);
        sshPasswordText = field(page, "SSH password:", SWT.PASSWORD);
        new Label(page, SWT.NONE);
        sshKeyText = field(page, "Private key file:", SWT.NONE);
        new Label(page, SWT.NONE);
        // Index 3 falls through to PasswordVisibilityListener.
        passphraseText = secretField(page, "Passphrase:", this, 3);
        noPassphraseCheckbox = check(page, "The key has no passphrase", 3);
        // Checking "no passphrase" should disable the passphrase field; setPassphraseEnabled
        // receives the inverse of this checkbox.
        noPassphraseCheckbox.addSelectionListener(new NoPassphraseToggleListener(this));
    }

    private void createAdvancedTab() {
        Composite page = tab("Advanced", 3);
        new Label(page, SWT.NONE).setText("Read preference:");
        readPreferenceCombo = new ComboViewer(page, SWT.READ_ONLY);
        readPreferenceCombo.setContentProvider(ArrayContentProvider.getInstance());
        // The combo lists ReadPreferenceMode.ITEMS, and its selection is stored through
        // applyReadPreference.
        readPreferenceCombo.setInput(ReadPreferenceMode.ITEMS);
        readPreferenceCombo.getCombo().addSelectionListener(new UpdateSelectionAdapter(this));
        ToolBar readPreferenceHelp = help(page);
        readPreferenceHelp.getItem(0).addSelectionListener(new ReadPreferenceHelpAdapter(this, readPreferenceHelp));

        connectTimeoutText = field(page, "Connection timeout (ms):", SWT.NONE);
        ToolBar connectHelp = help(page);
        connectHelp.getItem(0).addSelectionListener(new ConnectionTimeoutHelpListener(this, connectHelp));
        socketTimeoutText = field(page, "Socket timeout (ms):", SWT.NONE);
        ToolBar socketHelp = help(page);
        socketHelp.getItem(0).addSelectionListener(new SocketTimeoutHelpListener(this, socketHelp));
        selectionTimeoutText = field(page, "Server selection timeout (ms):", SWT.NONE);
        ToolBar selectionHelp = help(page);
        selectionHelp.getItem(0).addSelectionListener(new ServerSelectionTimeoutHelpListener(this, selectionHelp));
        idleTimeText = field(page, "Max. idle time (ms):", SWT.NONE);
        ToolBar idleHelp = help(page);
        idleHelp.getItem(0).addSelectionListener(new IdleTimeHelpListener(this, idleHelp));

        manualDatabasesButton = check(page, "Show these databases too (comma separated):", 3);
        // The database list field is enabled only while this box is checked, via
        // setManualDatabasesEnabled.
        manualDatabasesButton.addSelectionListener(new ManualDatabasesToggleListener(this));
        databasesText = new Text(page, SWT.BORDER);
        databasesText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // The test button is not the default, so pressing Enter triggers Save.
        Button test = createButton(parent, TEST_ID, "Test Connection", false);
        test.addSelectionListener(new TestConnectionListener(this));
        createButton(parent, IDialogConstants.OK_ID, "Save", true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    /** Shows the edited settings in the widgets. */
    private void fillFields() {
        ConnectionInfo info = edited;
        // The first widgets are written before any state update; the enable and visibility updates
        // at the end depend on these values.
        nameText.setText(info.getName());
        boolean multi = info.getConnectionMode() == ConnectionMode.MULTI;
        directButton.setSelection(!multi);
        multiButton.setSelection(multi);
        // The list is refilled from the settings, which drops members added earlier but never
        // saved.
        servers.clear();
        servers.addAll(info.getServerDescriptions());
        // Host and port come from the first server; with no servers both fields keep their earlier
        // text.
        if (!servers.isEmpty()) {
            hostText.setText(servers.get(0).getHost());
            portText.setText(String.valueOf(servers.get(0).getPort()));
        }
        membersViewer.refresh();

        // The same user name and password go into every authentication panel, so switching modes
        // keeps what was entered.
        authModeCombo.setSelection(new StructuredSelection(info.getAuthMode()));
        String user = info.getUserName();
        String password = info.getPasswordSecret().getValue();
        userText.setText(user);
        passwordText.setText(password);
        authDatabaseText.setText(info.getUserDB());
        kerberosUserText.setText(user);
        kerberosPasswordText.setText(password);
        serviceNameText.setText(info.getKerberosServiceName());
        ldapUserText.setText(user);
        secondPasswordText.setText(password);
        x509UserText.setText(user);

        useSslCheckbox.setSelection(info.isUseSSL());
        // The root CA checkbox is not stored on its own; it is checked exactly when a root CA path
        // is stored. The client certificate checkbox works the same way.
        useRootCaCheckbox.setSelection(!info.getRootCACertPath().isEmpty());
        rootCaFileSelector.setFile(info.getRootCACertPath(), null);
        useClientCertCheckbox.setSelection(!info.getClientCertPath().isEmpty());
        clientCertFileSelector.setFile(info.getClientCertPath(), null);
        clientCertPasswordText.setText(info.getClientCertPasswordSecret().getValue());
        invalidHostnamesCheckbox.setSelection(info.sslInvalidHostNameAllowed);

        useSshCheckbox.setSelection(info.isUseSSH());
        sshHostText.setText(info.getSshAddress() == null ? "" : info.getSshAddress());
        sshPortText.setText(String.valueOf(info.getSshPort()));
        sshUserText.setText(info.getSshUserName() == null ? "" : info.getSshUserName());
        // With no stored SSH mode the combo shows PASSWORD, the same fallback readFields uses.
        sshAuthCombo.setSelection(new StructuredSelection(info.getSshAuthMode() == null ? AuthType.PASSWORD : info.getSshAuthMode()));
        sshPasswordText.setText(info.getSshPassword().getValue());
        sshKeyText.setText(info.getSshPrivateKeyPath() == null ? "" : info.getSshPrivateKeyPath());
        passphraseText.setText(info.getSshPKPassphrase().getValue());
        // The checkbox shows the opposite of the stored "use passphrase" flag.
        noPassphraseCheckbox.setSelection(!info.isUseSshPrivateKeyPassword());

        readPreference = info.getReadPreference();
        readPreferenceCombo.setSelection(new StructuredSelection(readPreference));
        connectTimeoutText.setText(String.valueOf(info.getConnectTimeout()));
        socketTimeoutText.setText(String.valueOf(info.getRetries()));
        selectionTimeoutText.setText(String.valueOf(info.getTimeoutValue()));
        idleTimeText.setText(String.valueOf(info.getThreadCount()));
        manualDatabasesButton.setSelection(info.getTags().length > 0);
        databasesText.setText(info.getTagsString());

        // Visibility and enablement are derived only after every value is in place, because these
        // methods read the current selections.
        updateConnectionTypeView();
        onAuthModeChanged();
        setSslEnabled(info.isUseSSL());
        setPassphraseEnabled(info.isUseSshPrivateKeyPassword());
        setManualDatabasesEnabled(manualDatabasesButton.getSelection());
    }

    /**
     * Reads the widgets into the edited settings.
     *
     * @throws IllegalArgumentException if a number or the server list is not valid
     */
    void readFields() {
        // Writes straight into edited, so if an exception is thrown partway, the fields read
        // before it are already updated.
        ConnectionInfo info = edited;
        info.setName(nameText.getText().trim());
        boolean multi = multiButton.getSelection();
        info.setConnectionMode(multi ? ConnectionMode.MULTI : ConnectionMode.DIRECT);
        // In multi-server mode at least one member is required. In direct mode only host and port
        // are used, and the port must parse as an int.
        if (multi) {
            if (servers.isEmpty()) {
                throw new IllegalArgumentException("Add at least one member of the replica set or cluster.");
            }
            info.setServerDescriptions(servers.stream().map(ReplicaSetMemberDescription::toReplicaSetMember).collect(Collectors.toList()));
        } else {
            info.setServerDescription(new ServerDescription2(hostText.getText().trim(), number(portText, "Port")));
        }

        // With nothing selected the mode falls back to NONE.
        AuthenticationMode mode = selected(authModeCombo, AuthenticationMode.NONE);
        info.setAuthMode(mode);
        // Only the fields of the active mode's panel are read. NONE, and any mode not listed,
        // changes neither the user name nor the password.
        switch (mode) {
            case NORMAL:
                info.setUserName(userText.getText().trim());
                // The second argument is true exactly when the field holds at least one character.
                info.setPassword(passwordText.getTextChars(), passwordText.getCharCount() > 0);
                info.setUserDB(authDatabaseText.getText().trim());
                break;
            case KERBEROS:
                info.setUserName(kerberosUserText.getText().trim());
                info.setPassword(kerberosPasswordText.getTextChars(), kerberosPasswordText.getCharCount() > 0);
                info.setKerberosServiceName(serviceNameText.getText().trim());
                break;
            case LDAP:
                info.setUserName(ldapUserText.getText().trim());
                info.setPassword(secondPasswordText.getTextChars(), secondPasswordText.getCharCount() > 0);
                break;
            case X509:
                info.setUserName(x509UserText.getText().trim());
                break;
            default:
                break;
        }

        info.setUseSSL(useSslCheckbox.getSelection());
        // An unchecked box stores an empty path, and fillFields shows an empty path as an
        // unchecked box.
        info.setRootCACertPath(useRootCaCheckbox.getSelection() ? rootCaFileSelector.getFile() : "");
        // A checked root CA selects FROM_FILE. Unchecking it resets only a FROM_FILE choice to
        // DEFAULT; any other certificate source stays as it was.
        if (useRootCaCheckbox.getSelection()) {
            info.setCertPreference(CertificateSource.FROM_FILE);
        } else if (info.getCertPreference() == CertificateSource.FROM_FILE) {
            info.setCertPreference(CertificateSource.DEFAULT);
        }
        info.setClientCertPath(useClientCertCheckbox.getSelection() ? clientCertFileSelector.getFile() : "");
        info.setUseClientCertPassword(clientCertPasswordText.getCharCount() > 0);
        info.setClientCertPassword(clientCertPasswordText.getTextChars(), clientCertPasswordText.getCharCount() > 0);
        info.setSslInvalidHostNameAllowed(invalidHostnamesCheckbox.getSelection());

        info.setSshEnabled(useSshCheckbox.getSelection());
        info.setSshAddress(sshHostText.getText().trim());
        // The SSH port is parsed only with SSH on, so leftover non-numeric text there cannot stop
        // saving a connection without a tunnel.
        if (useSshCheckbox.getSelection()) {
            info.setSshPort(number(sshPortText, "SSH port"));
        }
        info.setSshUser(sshUserText.getText().trim());
        info.setSshAuthMode(selected(sshAuthCombo, AuthType.PASSWORD));
        info.setSshPassword(sshPasswordText.getTextChars(), sshPasswordText.getCharCount() > 0);
        info.setSshPKPath(sshKeyText.getText().trim());
        // The "no passphrase" checkbox is stored inverted, mirroring fillFields.
        info.setSshUsePKPassphrase(!noPassphraseCheckbox.getSelection());
        info.setSshPKPassphrase(passphraseText.getTextChars(), passphraseText.getCharCount() > 0);
        // Each setter above rewrites the one flag that keeps all secrets; any entered secret sets it.
        info.setPersistPwd(info.getPasswordSecret().hasValue() || info.getSshPassword().hasValue()
                || info.getSshPKPassphrase().hasValue() || clientCertPasswordText.getCharCount() > 0);

        info.setReadPreference(readPreference);
        info.setConnectTimeout(number(connectTimeoutText, "Connection timeout"));
        info.setRetries(number(socketTimeoutText, "Socket timeout"));
        info.setTimeoutValue(number(selectionTimeoutText, "Server selection timeout"));
        info.setThreadCount(number(idleTimeText, "Max. idle time"));
        // With the box unchecked the list is stored empty, and fillFields then shows the box
        // unchecked because there are no tags.
        info.setTags(manualDatabasesButton.getSelection() ? ConnectionInfo.splitTags(databasesText.getText()) : new String[0]);
    }

    /**
     * Trims first: " 27017 " gives 27017, and "27a" throws IllegalArgumentException with the
     * message "Port must be a number: 27a". Negative values are accepted.
     */
    private static int number(Text text, String name) {
        try {
            return Integer.parseInt(text.getText().trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " must be a number: " + text.getText());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T selected(ComboViewer viewer, T otherwise) {
        Object first = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
        return first == null ? otherwise : (T) first;
    }

    /** A copy of the settings as last read from the widgets, with the chosen colour. */
    public ConnectionInfo buildConnection() {
        // Reflects the widgets only as of the last readFields, which okPressed runs; it does not
        // read the widgets itself.
        ConnectionInfo result = new ConnectionInfo(edited);
        // Without a chosen colour, no colour is set on the result's store.
        if (color != null) {
            result.getColorStore().setColor(new Color(color));
        }
        return result;
    }

    public boolean isColorChanged() {
        return colorChanged;
    }

    /** Empties the password fields. */
    public void clearSecrets() {
        // Clears the secrets in the edited settings with a false presence flag; the text widgets
        // keep their contents until fillFields runs again.
        edited.setPassword(new char[0], false);
        edited.setClientCertPassword(new char[0], false);
        edited.setSshPassword(new char[0], false);
        edited.setSshPKPassphrase(new char[0], false);
    }

    @Override
    protected void okPressed() {
        // An invalid number or an empty member list shows an error and keeps the dialog open; only
        // a successful read closes it.
        try {
            readFields();
        } catch (IllegalArgumentException e) {
            showError(e);
            return;
        }
        super.okPressed();
    }

    void showError(Throwable error) {
        Dialogs.showError(getShell(), "Connection settings", error.getMessage());
    }

    /** With false, shows the busy cursor and blocks the buttons until called with true. */
    void setReady(boolean ready) {
        // Does nothing once the shell is gone, for example when an asynchronous connect finishes
        // after the dialog has closed.
        Shell shell = getShell();
        if (shell == null || shell.isDisposed()) {
            return;
        }
        // A null cursor restores the shell's default cursor.
        shell.setCursor(ready ? null : new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT));
        for (int id : new int[] {TEST_ID, IDialogConstants.OK_ID}) {
            // The buttons may not exist yet if this runs before the button bar is created.
            if (getButton(id) != null) {
                getButton(id).setEnabled(ready);
            }
        }
    }

    void setControlsEnabled(boolean enabled) {
        // Enables or disables the whole tab tree. After re-enabling, fillFieldStates disables
        // again whatever the current selections keep off.
        setChildrenEnabled(tabFolder, enabled);
        if (enabled) {
            fillFieldStates();
        }
    }

    private void fillFieldStates() {
        updateConnectionTypeView();
        onAuthModeChanged();
        setSslEnabled(useSslCheckbox.getSelection());
        // Reads the checkboxes rather than the stored settings, so choices the user has not saved
        // yet are respected.
        setPassphraseEnabled(!noPassphraseCheckbox.getSelection());
        setManualDatabasesEnabled(manualDatabasesButton.getSelection());
    }

    void updateConnectionTypeView() {
        updateConnectionTypeView(true);
    }

    /** Shows the single server or the member list, as the connection type says. */
    void updateConnectionTypeView(boolean enabled) {
        // The radio button is the only source: the member list shows for multi, the host and port
        // panel otherwise.
        boolean multi = multiButton.getSelection();
        show(directPanel, !multi);
        show(membersPanel, multi);
        setChildrenEnabled(directPanel, enabled && !multi);
        setChildrenEnabled(membersPanel, enabled && multi);
        // Relayout with all children is needed, otherwise the excluded panel would keep its space.
        directPanel.getParent().layout(true, true);
    }

    private static void show(Control control, boolean visible) {
        // Hiding alone would keep the cell; setting exclude removes it from the grid. The
        // control's layout data must be GridData, as every panel passed here has.
        control.setVisible(visible);
        ((GridData) control.getLayoutData()).exclude = !visible;
    }

    void onAuthModeChanged() {
        // Exactly one panel, the selected mode's, stays visible; NONE, the fallback for an empty
        // selection, shows its own empty panel.
        AuthenticationMode mode = selected(authModeCombo, AuthenticationMode.NONE);
        for (AuthenticationMode each : AuthenticationMode.values()) {
            show(authPanels[each.ordinal()], each == mode);
        }
        // Index 0 is used only to reach the authentication page, which is the parent of every
        // panel.
        authPanels[0].getParent().layout(true, true);
    }

    void setSslEnabled(boolean enabled) {
        // First sets the whole body on or off. When it is on, the root CA field and the client
        // certificate fields are narrowed again to their own checkboxes.
        sslOptions.setChecked(enabled);
        setChildrenEnabled(sslOptions.getBody(), enabled);
        if (enabled) {
            rootCaFileSelector.setEnabled(useRootCaCheckbox.getSelection());
            setClientCertEnabled(useClientCertCheckbox.getSelection());
        }
    }

    void setClientCertEnabled(boolean enabled) {
        // The client certificate file and password are enabled only when the argument, the SSL box
        // and the client certificate box are all true.
        boolean on = enabled && useSslCheckbox.getSelection() && useClientCertCheckbox.getSelection();
        clientCertFileSelector.setEnabled(on);
        clientCertPasswordText.setEnabled(on);
    }

    void setPassphraseEnabled(boolean enabled) {
        passphraseText.setEnabled(enabled);
    }

    void setManualDatabasesEnabled(boolean enabled) {
        databasesText.setEnabled(enabled);
    }

    void applyReadPreference(ISelection selection) {
        // Selections that are not a ReadPreferenceMode are ignored, leaving the previous choice.
        Object chosen = ((IStructuredSelection) selection).getFirstElement();
        if (chosen instanceof ReadPreferenceMode) {
            readPreference = (ReadPreferenceMode) chosen;
        }
    }

    ProgressTrackerDialog createConnectingDialog() {
        // setBlockOnOpen(false) makes open() return at once so the caller can run the connection
        // while progress shows.
        ProgressTrackerDialog progress = new ProgressTrackerDialog(getShell(), true);
        progress.setBlockOnOpen(false);
        return progress;
    }

    /** Shows the members that discovery found; with none found the list stays as it was. */
    void refreshServers(Connection3 discovered) {
        // Discovery may end after the dialog closed or produce no result; both cases change
        // nothing.
        if (discovered == null || membersViewer.getControl().isDisposed()) {
            return;
        }
        List found = discovered.getReplicaSetServers();
        // With no members found the user is told, and the existing list is kept rather than
        // emptied.
        if (found.isEmpty()) {
            Dialogs.openInformation(getShell(), "Discover Replica Set Members", "No replica set members were found.");
            return;
        }
        servers.clear();
        servers.addAll(found);
        membersViewer.refresh();
    }

    private static RGB rgbOf(String code) {
        // An optional leading '#' is dropped. For "#1a2b3c" the value 0x1a2b3c gives red 26, green
        // 43 and blue 60.
        int value = Integer.parseInt(code.startsWith("#") ? code.substring(1) : code, 16);
        return new RGB((value >> 16) & 0xff, (value >> 8) & 0xff, value & 0xff);
    }

    /** A path field; the browse listeners fill it in. */
    static final class FileField {
        /**
         * The text takes the label and path cells; the browse button is added separately as the
         * third cell.
         */
        private final Text text;

        FileField(Composite parent, String label) {
            text = field(parent, label, SWT.NONE);
        }

        /** Shows the path, with the tool tip given or the path itself. */
        void setFile(String path, String toolTip) {
            // A null path shows as empty text, and with no tool tip given the tool tip repeats the
            // shown path.
            text.setText(path == null ? "" : path);
            text.setToolTipText(toolTip == null ? text.getText() : toolTip);
        }

        String getFile() {
            // The path comes back trimmed, so an all-blank field reads as an empty path.
            return text.getText().trim();
        }

        void setEnabled(boolean enabled) {
            text.setEnabled(enabled);
        }
    }
}
