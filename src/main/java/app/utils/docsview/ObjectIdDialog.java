/*
 * Dialog that shows the ObjectId read-only and lets the user pick or type the database and
 * collection to look it up in. The constructor's database and collection prefill the two combos.
 * Only okPressed copies the trimmed combo texts back, so after Cancel getDatabase and
 * getCollection still return the constructor values. The collection list is refilled whenever the
 * database text changes. A failed name listing leaves that list empty rather than failing the
 * dialog.
 */
package app.utils.docsview;

import java.util.ArrayList;
import java.util.List;

import com.mongodb.MongoClient;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;

/**
 * Asks in which database and collection the document with the given ObjectId is to be looked
 * up. The lists offer the databases and collections of the connection; any name may be typed.
 */
public class ObjectIdDialog extends Dialog {
    private final Connection3 connection;
    private final String idText;
    /**
     * Hold the initial values until OK replaces them with the trimmed combo texts.
     */
    private String database;
    private String collection;
    private Combo databaseCombo;
    private Combo collectionCombo;

    public ObjectIdDialog(Shell shell, Connection3 connection, String idText, String database, String collection) {
        super(shell);
        this.connection = connection;
        this.idText = idText;
        this.database = database;
        this.collection = collection;
    }

    public String getDatabase() {
        return database;
    }

    public String getCollection() {
        return collection;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText("Find Document by ObjectId");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(new GridLayout(2, false));
        new Label(area, SWT.NONE).setText("ObjectId:");
        Text id = new Text(area, SWT.BORDER | SWT.READ_ONLY);
        // A null idText is shown as an empty field.
        id.setText(idText == null ? "" : idText);
        id.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        new Label(area, SWT.NONE).setText("Database:");
        databaseCombo = new Combo(area, SWT.DROP_DOWN);
        databaseCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Databases are listed once, while the area is built; the DROP_DOWN style still lets the
        // user type a name that is not in the list.
        names(client -> client.listDatabaseNames().into(new ArrayList<>())).forEach(databaseCombo::add);
        databaseCombo.setText(database);
        // The listener is added only after the database text is set, because fillCollections reads
        // collectionCombo, which does not exist yet at this point.
        databaseCombo.addListener(SWT.Modify, e -> fillCollections());

        new Label(area, SWT.NONE).setText("Collection:");
        collectionCombo = new Combo(area, SWT.DROP_DOWN);
        GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
        data.widthHint = 300;
        collectionCombo.setLayoutData(data);
        // Fills the collection list for the prefilled database; the wanted collection is set
        // afterwards, since fillCollections only restores the text already typed, which is empty
        // here.
        fillCollections();
        collectionCombo.setText(collection);
        return area;
    }

    private void fillCollections() {
        String db = databaseCombo.getText().trim();
        // The typed text is saved and set again after removeAll, so refilling the list keeps what
        // the user entered.
        String typed = collectionCombo.getText();
        collectionCombo.removeAll();
        // A database text of only spaces trims to empty, and the collection list then stays empty.
        if (!db.isEmpty()) {
            names(client -> client.getDatabase(db).listCollectionNames().into(new ArrayList<>())).forEach(collectionCombo::add);
        }
        collectionCombo.setText(typed);
    }

    private List<String> names(java.util.function.Function<MongoClient, List<String>> lister) {
        try {
            // The listing runs right here on the UI thread; a failed cast of the client is also a
            // RuntimeException and lands in the catch below.
            return lister.apply((MongoClient) connection.getClient());
        }
        catch (RuntimeException e) {
            // The names are only offered; without them the user types the name.
            Logger.warn(e, "could not list names");
            return new ArrayList<>();
        }
    }

    @Override
    protected void okPressed() {
        // Trimmed, so " test " is stored as "test"; the fields are set before super.okPressed
        // closes the dialog with the OK code.
        database = databaseCombo.getText().trim();
        collection = collectionCombo.getText().trim();
        super.okPressed();
    }
}
