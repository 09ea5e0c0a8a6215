package t3.utils.importwizard;

import com.google.common.base.Strings;

import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import app.utils.connman.ConnectionManagerBase;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.export2.DataSource;
import t3.utils.export2.InsertionMode;
import t3.utils.gui.wizard.BasePage;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * Source page of an import: the user connects through the connection manager, picks a source in
 * the content the sub-class builds, and chooses how documents with an existing _id are inserted.
 */
public abstract class ConnectionPage extends BasePage {

    /**
     * Never null; the constructor rejects null.
     */
    protected final ConnectionManagerBase connectionManager;

    protected String modeLabelText = "Import mode:";
    protected String sourceLabelText = "Choose Source:";
    protected String connectLabelText = "Connect...";

    /** The connection chosen last; closed by disposePages. */
    private Object connection;
    /**
     * Also the initial combo selection, found by ordinal.
     */
    private InsertionMode insertMode = InsertionMode.INSERT_WITH_NEW_ID_ON_CLASH;

    protected ConnectionPage(ConnectionManagerBase connectionManager, String title, ManagedPropertyStore settings) {
        super(title, settings);
        this.connectionManager = Objects.requireNonNull(connectionManager);
    }

    @Override
    protected GridLayoutBuilder createLayout() {
        return GridLayoutBuilder.fillDefaults().numColumns(2).equalWidth(false).spacing(10, 10).margins(10, 5);
    }

    /** Hands the newly chosen connection to the page. */
    protected abstract void setValue(Object value);

    /** The source chosen on the page, or null. */
    public abstract DataSource getSelectedSchema();

    /** Adds the source label and the connect button across the three columns of the parent. */
    protected void addFilterControls(Composite parent) {
        new Label(parent, SWT.NONE).setText(sourceLabelText);
        Button connectButton = new Button(parent, SWT.PUSH);
        connectButton.setText(connectLabelText);
        // The button spans two columns, so together with the label the row fills three columns.
        connectButton.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(true, false).span(2, 1).create());
        connectButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                connect();
            }
        });
    }

    /** Adds the target fields below the content: two columns. */
    protected void addButtonBar(Composite parent) {
        createTargetFields(parent);
    }

    /** Adds the mode combo; sub-classes add their own fields before it. */
    protected void createTargetFields(Composite comp) {
        new Label(comp, SWT.NONE).setText(modeLabelText);
        final Combo combo = new Combo(comp, SWT.DROP_DOWN | SWT.READ_ONLY);
        combo.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
        // Items are added in declaration order, so the combo index equals the ordinal. The lookup
        // on selection relies on this.
        for (InsertionMode mode : InsertionMode.values()) {
            combo.add(mode.toLongDescription());
        }
        // A rebuilt combo shows the mode chosen earlier rather than the default.
        combo.select(insertMode.ordinal());
        combo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The combo is read-only and has a selection from the start, so the index is
                // always one of the values.
                insertMode = InsertionMode.values()[combo.getSelectionIndex()];
            }
        });
    }

    final void connect() {
        // Null when the user cancels. The current connection then stays open and in use.
        Object chosen = connectionManager.chooseConnection(getShell());
        if (chosen == null) {
            return;
        }
        // Releases the previous connection before replacing it, so the page holds at most one.
        disposePages();
        connection = chosen;
        // The field is set first, so validateInput() already sees the connection when the subclass
        // reacts.
        setValue(chosen);
    }

    public InsertionMode getInsertMode() {
        return insertMode;
    }

    /** "" when the page may be left, else the error message. */
    public String validateInput() {
        // The connection is checked before the subclass's error message.
        if (connection == null) {
            return "Please connect to a server";
        }
        // A null error message becomes "", which means the page may be left.
        return Strings.nullToEmpty(getErrorMessage());
    }

    @Override
    public String validate() {
        return validateInput();
    }

    /** Takes over the page's input when the user moves on. */
    public boolean commitInput() {
        // Uses super.tryAdvance() because tryAdvance() is overridden to call this method.
        return super.tryAdvance();
    }

    @Override
    public boolean tryAdvance() {
        return commitInput();
    }

    /** Closes the connection chosen on this page. */
    public void disposePages() {
        if (connection != null) {
            connectionManager.onWindowClosed(connection);
            // Cleared so that a second call does not close the same connection again.
            connection = null;
        }
    }
}
