/*
 * Modal dialog that edits a SQL connection through a working copy. The constructor copies the
 * given connection, or makes a blank one with the first JDBC format, and createDialogArea builds a
 * name field plus Server and SSH tabs whose editors are registered in fieldWidgets. Choosing a
 * format in the combo sets it on the copy and calls updateForFormat, which shows only the fields
 * FieldSetVisitor lists for that format and offers its default port. save writes only those listed
 * editors and the SSH panel into the copy, and into the original only when asked. With a
 * connection manager, a Test Connection button hands the copy to TestConnectionListener, and
 * Cancel first stops running tasks.
 */
package veltavio.connman;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.pmw.tinylog.Logger;

import app.veltavio.DatabaseType;
import app.veltavio.DatabaseVisitor;
import app.utils.ConfigField;
import app.utils.FieldDescriptor;
import app.utils.PasswordValue;
import app.utils.ProtectedString;
import app.utils.connman.Connection2;
import app.utils.connman.ConnectionManagerBase;
import t3.utils.connman.servers.ServerDescription2;
import app.utils.gui.FieldEditor;
import app.utils.gui.OptionCombo;
import app.utils.gui.HostPortEditor;
import app.utils.gui.PasswordEditor;
import app.utils.gui.StringEditor;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.ssh.SshPanel;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/** The base dialog for modifying SQL connection properties. */
public class SqlConnectionDialog extends BaseDialog {
    /**
     * Each descriptor pairs a value type with a setter and a getter on the connection plus a
     * label; editors read and write the connection only through these, and FieldSetVisitor lists
     * them to say which apply to a format.
     */
    static final FieldDescriptor NAME_FIELD =
            new FieldDescriptor(String.class, (BiConsumer<SqlConnectionInfo, String>) Connection2::setName,
                    (Function<SqlConnectionInfo, String>) Connection2::getName, "Enter a name for this connection");
    static final FieldDescriptor HOST_FIELD =
            new FieldDescriptor(ServerDescription2.class, (BiConsumer<SqlConnectionInfo, ServerDescription2>) SqlConnectionInfo::setHost,
                    (Function<SqlConnectionInfo, ServerDescription2>) SqlConnectionInfo::getHost, "Host:");
    static final FieldDescriptor USERNAME_FIELD =
            new FieldDescriptor(String.class, (BiConsumer<SqlConnectionInfo, String>) Connection2::setUserName,
                    (Function<SqlConnectionInfo, String>) Connection2::getUserName, "Username:");
    static final FieldDescriptor PASSWORD_FIELD =
            new FieldDescriptor(PasswordValue.class, (BiConsumer<SqlConnectionInfo, ProtectedString>) Connection2::setPasswordStore,
                    (Function<SqlConnectionInfo, ProtectedString>) Connection2::getPasswordSecret, "Password:");
    static final FieldDescriptor DATABASE_FIELD =
            new FieldDescriptor(String.class, (BiConsumer<SqlConnectionInfo, String>) SqlConnectionInfo::setDatabase,
                    (Function<SqlConnectionInfo, String>) SqlConnectionInfo::getDatabase, "Database:");
    static final FieldDescriptor SERVICE_NAME_FIELD =
            new FieldDescriptor(String.class, (BiConsumer<SqlConnectionInfo, String>) SqlConnectionInfo::setServiceName,
                    (Function<SqlConnectionInfo, String>) SqlConnectionInfo::getServiceName, "Service Name:");
    /**
     * Binds the same database property as DATABASE_FIELD under another label; no format lists
     * both, and save writes only listed fields, so only one of the two editors ever writes it.
     */
    static final FieldDescriptor SCHEMA_FIELD =
            new FieldDescriptor(String.class, (BiConsumer<SqlConnectionInfo, String>) SqlConnectionInfo::setDatabase,
                    (Function<SqlConnectionInfo, String>) SqlConnectionInfo::getDatabase, "Schema/User:");
    /**
     * May be null, which gives a dialog with only Save and Cancel, a Cancel that closes at once,
     * and no test button.
     */
    protected final ConnectionManagerBase connectionExecutor; 

    /**
     * Formats offered in the combo; the first one is the default for a connection that has none.
     */
    protected final List formats = DatabaseType.getJdbcSupportedFormats();
    protected final SqlConnectionInfo originalConnection;
    /**
     * Every editor binds to this copy, so cancelling leaves originalConnection untouched.
     */
    protected final SqlConnectionInfo editedConnection;

    protected OptionCombo formatCombo;
    /**
     * Holds every editor keyed by its descriptor; both visibility and saving check whether that
     * key is in the format's field list.
     */
    protected final Map<ConfigField, FieldEditor> fieldWidgets = new HashMap<>();
    /**
     * Created together with the host editor and used by updateForFormat, so it must exist before
     * the first format change.
     */
    protected PortTextUpdater portText;
    /**
     * One shared instance serves every dialog, since the visitor only returns fixed lists.
     */
    protected static final DatabaseVisitor fieldSetVisitor = new FieldSetVisitor();
    protected SshPanel sshPanel;

    protected SqlConnectionDialog(Shell shell, SqlConnectionInfo connection, ConnectionManagerBase connectionExecutor) {
        super(shell);
        // With blocking on, open returns only after the dialog has closed, so callers can read
        // getResultConnection straight afterwards.
        setBlockOnOpen(true);
        setShellStyle(SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
        setBoundsKey("SQLConnectionDialogEditor_");
        // The combo and the default format both need at least one format.
        if (formats.isEmpty())
            throw new IllegalStateException("No SQL drivers found");
        originalConnection = connection;
        // Editing works on a copy; a new connection starts blank.
        editedConnection = connection != null ? new SqlConnectionInfo(connection) : new SqlConnectionInfo();
        // Gives a connection without a format the first format, so the combo has a selection and
        // updateForFormat gets a non-null format.
        if (editedConnection.getSqlFormat() == null)
            editedConnection.setSqlFormat((DatabaseType) formats.get(0));
        if (connection == null)
            setTitle("New SQL Connection");
        else
            setTitle("Edit SQL Connection");
        this.connectionExecutor = connectionExecutor;
    }

    public static SqlConnectionDialog createForEdit(Shell shell, SqlConnectionInfo cs, ConnectionManagerBase cm) {
        // requireNonNull stops a null from quietly turning an edit into a new connection.
        return new SqlConnectionDialog(shell, Objects.requireNonNull(cs), cm);
    }

    public static SqlConnectionDialog createNew(Shell shell, ConnectionManagerBase cm) {
        return new SqlConnectionDialog(shell, null, cm);
    }

    /**
     * The name field sits above the tabs; the server tab creates formatCombo and portText and the
     * SSH tab creates sshPanel, all of which populateFields, updateForFormat and save rely on.
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        container.setLayoutData(LayoutDataBuilder.builder().fill(true, true).create());
        container.setLayout(GridLayoutBuilder.builder()
                .margins(10, 10)
                .spacing(5, 10)
                .equalWidth(false)
                .create());
        registerWidget(new StringEditor(container, NAME_FIELD, () -> editedConnection));

        TabFolder tabFolder = new TabFolder(container, SWT.NONE);
        tabFolder.setLayoutData(LayoutDataBuilder.builder().fill(true, true).create());
        createServerTab(tabFolder);
        createSshTab(tabFolder);
        return container;
    }

    protected TabItem createServerTab(TabFolder parent) {
        Composite area = new Composite(parent, SWT.NONE);
        area.setLayoutData(LayoutDataBuilder.builder().fill(true, true).create());
        area.setLayout(GridLayoutBuilder.builder()
                .numColumns(2)
                .margins(10, 10)
                .spacing(10, 5)
                .insets(0, 0, 10, 0)
                .create());

        Label label = new Label(area, SWT.NONE);
        label.setText("SQL Server Type");
        formatCombo = new OptionCombo(area, formats, null, (Function<DatabaseType, String>) DatabaseType::getDisplayName);
        formatCombo.setLayoutData(LayoutDataBuilder.builder().fill(true, false).create());
        // The format is stored on the copy before the layout is updated, so a later save or test
        // uses the newly chosen format.
        formatCombo.addListener((Consumer<DatabaseType>) fmt -> {
            editedConnection.setSqlFormat(fmt);
            updateForFormat(fmt);
        });

        label = new Label(area, SWT.NONE);
        // An empty label spanning both columns leaves a blank row between the format combo and the
        // fields.
        label.setLayoutData(LayoutDataBuilder.builder().span(2, 1).create());
        createServerFields(area);

        TabItem result = new TabItem(parent, SWT.NONE);
        result.setText("Server");
        result.setControl(area);
        return result;
    }

    /**
     * Editors for every format are created up front; updateForFormat later hides those the current
     * format does not use.
     */
    protected void createServerFields(Composite parent) {
        // The port updater attaches to the port text of the host editor.
        final FieldEditor control = registerWidget(new HostPortEditor(parent, HOST_FIELD, () -> editedConnection));
        // The cast holds because control is the HostPortEditor created on the line above.
        portText = new PortTextUpdater(((HostPortEditor) control).getPortText());
        registerWidget(new StringEditor(parent, USERNAME_FIELD, () -> editedConnection));
        registerWidget(new StringEditor(parent, SCHEMA_FIELD, () -> editedConnection));
        registerWidget(new PasswordEditor(parent, PASSWORD_FIELD, () -> editedConnection));
        registerWidget(new StringEditor(parent, DATABASE_FIELD, () -> editedConnection));
        registerWidget(new StringEditor(parent, SERVICE_NAME_FIELD, () -> editedConnection));
    }

    /**
     * Returns its argument so callers can keep a reference to the editor they just registered.
     */
    private FieldEditor registerWidget(FieldEditor fc) {
        fieldWidgets.put(fc.getDescriptor(), fc);
        return fc;
    }

    protected TabItem createSshTab(TabFolder parent) {
        TabItem result = new TabItem(parent, SWT.NONE);
        result.setText("SSH Tunnel");
        // The panel is kept in a field because populateFields and save read it.
        result.setControl(sshPanel = new SshPanel(parent));
        return result;
    }

    protected void updateForFormat(DatabaseType format) {
        // A null format only logs a warning and leaves visibility and port as they were.
        if (format == null) {
            Logger.warn(new NullPointerException("SqlFormat: should not be null"));
            return;
        }
        List fds = (List) format.visit(fieldSetVisitor);
        // For Oracle, for example, the user name and database editors are hidden and the schema
        // and service name editors are shown.
        fieldWidgets.forEach((k, v) -> v.setVisible(fds.contains(k)));
        // The default port is applied only if the user has not edited the port text.
        portText.setDefaultPort("" + format.getDefaultPort());
        // Relayout of the whole shell so that hidden editors give up their space.
        getShell().layout(true, true);
    }

    /**
     * updateForFormat runs last so visibility and the default port follow the loaded format; if
     * activating the host editor sets the port text, the modify listener has already marked it as
     * edited, and the stored port is kept.
     */
    @Override
    protected void populateFields() {
        formatCombo.setSelected(editedConnection.getSqlFormat());
        fieldWidgets.values().forEach(FieldEditor::activate);
        sshPanel.setSettings(editedConnection.getAuthSettings());
        updateForFormat((DatabaseType) formatCombo.getSelected());
    }

    /**
     * Test Connection passes false, so it tests the edited values without committing them; OK
     * passes true.
     */
    protected void save(boolean applyToOriginal) {
        // Only the editors the selected format lists are saved, so hidden editors cannot overwrite
        // shared properties such as the database.
        List fds = (List) ((DatabaseType) formatCombo.getSelected()).visit(fieldSetVisitor);
        fieldWidgets.entrySet().stream()
                .filter(e -> fds.contains(e.getKey()))
                .map(Map.Entry::getValue)
                .forEach(FieldEditor::save);
        // The panel stores its widget values first; only then does getSettings return what was
        // entered.
        sshPanel.save();
        editedConnection.setAuthSettings(sshPanel.getSettings());
        // A new connection has no original; its result is editedConnection itself, as
        // getResultConnection shows.
        if (originalConnection != null && applyToOriginal)
            originalConnection.copyFrom(editedConnection);
    }

    @Override
    protected void okPressed() {
        // If saving throws, the error is shown and the dialog stays open, because super.okPressed,
        // which closes it, is skipped.
        try {
            save(true);
            super.okPressed();
        } catch (Exception e) {
            Dialogs.showError(getShell(), "Save", e);
        }
    }

    @Override
    protected void cancelPressed() {
        // While a test is running, Cancel stops the connections and re-enables the buttons,
        // leaving the dialog open; a Cancel with no active tasks closes it.
        if (connectionExecutor != null && connectionExecutor.hasActiveTasks()) {
            connectionExecutor.shutdownConnections();
            setButtonsEnabled(true);
        } else
            super.cancelPressed();
    }

    /**
     * Id 11 matches the Test Connection button created in createButtonsForButtonBar; the null
     * filter covers dialogs without that button.
     */
    protected void setButtonsEnabled(boolean enabled) {
        // the test connection button and the cancel button
        Stream.of(11, IDialogConstants.CANCEL_ID)
                .map(this::getButton).filter(Objects::nonNull)
                .forEach(button -> button.setEnabled(enabled));
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Without a connection manager there is nothing to test with, so only Save and Cancel are
        // made.
        if (connectionExecutor == null) {
            Button button = createButton(parent, IDialogConstants.OK_ID, "&Save", true);
            button.setToolTipText("CTRL + Enter or Cmd + Enter");
            createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
        } else {
            // The button bar stretches across the dialog so that the blank label can push Save and
            // Cancel to the right, away from Test Connection.
            parent.setLayoutData(LayoutDataBuilder.builder().align(SWT.FILL, SWT.CENTER).fill(true, false).create());
            Button button = createButton(parent, 11, "&Test Connection", true);
            button.addSelectionListener(new TestConnectionListener(this));
            Label label = new Label(parent, SWT.NONE);
            label.setLayoutData(LayoutDataBuilder.builder().align(SWT.FILL, SWT.CENTER).fill(true, false).create());
            GridLayout layout = (GridLayout) parent.getLayout();
            // createButton adds a column for each button, but the filler label needs one added
            // here.
            layout.numColumns++;
            // Unequal columns let the filler column grow while each button keeps its own width.
            layout.makeColumnsEqualWidth = false;
            button = createButton(parent, IDialogConstants.OK_ID, "&Save", true);
            button.setToolTipText("CTRL + Enter or Cmd + Enter");
            createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
        }
    }

    /**
     * Returns the original, now updated by save, when editing, or the working copy when creating a
     * new connection.
     */
    public SqlConnectionInfo getResultConnection() {
        return originalConnection != null ? originalConnection : editedConnection;
    }
}
