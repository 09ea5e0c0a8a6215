/*
 * Turns the editor's model into an index definition and its options, then builds the index on a
 * daemon thread so the UI does not block. The worker drops the old index when an existing one is
 * being edited, creates the new one, and reports back on the UI thread through onIndexBuilt or
 * onIndexError. The panel is made read-only before the thread starts.
 */
package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;

import com.mongodb.DBObject;

import app.utils.connman.Connection3;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import eldanex.mongodb.app.AppController;
import t3.utils.codec.DocumentConverter;
import t3.utils.index.IndexDefinition;
import t3.utils.index.IndexOptions;
import t3.utils.index.IndexSpec;

/**
 * Builds the index from the editor: an existing index is dropped first, after the user agreed.
 */
class CreateIndexListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    CreateIndexListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Pending edits on the fields tab are validated and saved first, and a failed check
        // aborts.
        if (panel.isFieldsTabSelected() && !panel.validateAndSave()) {
            return;
        }
        // A partial filter that cannot be applied also aborts.
        if (!panel.applyPartialFilter()) {
            return;
        }
        Document2 fields = panel.indexModel.fieldsDocument();
        if (!fields.hasChildren()) {
            panel.statusLabel.setText("The index has no fields");
            return;
        }
        if (!panel.creating && !panel.confirmModify()) {
            return;
        }
        DBObject options = DocumentConverter.toDbObject(panel.indexModel.optionsDocument());
        Object name = options.get("name");
        // A missing or empty name falls back to defaultName: fields {a: 1, b: -1} give "a_1_b_-1".
        String indexName = name == null || name.toString().isEmpty() ? defaultName(fields) : name.toString();
        IndexDefinition definition = new IndexDefinition(indexName);
        for (DocumentField field : fields.getFields()) {
            definition.getKeys().add(new IndexSpec(field.getName(), field.getValue()));
        }
        IndexOptions indexOptions = new IndexOptions();
        // Every option but the name is copied, because the name already travels in the
        // IndexDefinition.
        for (String key : options.keySet()) {
            if (!key.equals("name")) {
                indexOptions.set(key, options.get(key));
            }
        }
        // These values are read from the panel here, on the UI thread, and the worker uses only
        // the locals; oldName is null when a new index is created.
        String oldName = panel.creating ? null : panel.indexName;
        AppController controller = panel.appWindow.controller;
        Connection3 connection = panel.getConnection();
        String database = panel.getDatabase();
        String collection = panel.getLabel();

        panel.setEditable(false);
        panel.statusLabel.setText("Building index " + indexName + "...");
        panel.showProgress();
        Display display = panel.getDisplay();
        Thread thread = new Thread(() -> {
            try {
                if (oldName != null && !oldName.isEmpty()) {
                    controller.dropIndex(connection, database, collection, new IndexDefinition(oldName), null, 0, 0,
                            null, 0);
                }
                // A false result is turned into an exception, so the user hears of it through
                // onIndexError.
                if (!controller.createIndex(connection, database, collection, definition, null, 0, 0, indexOptions,
                        definition.getKeys().size())) {
                    throw new IllegalStateException("Index " + indexName + " was not found after it was built");
                }
                display.asyncExec(() -> panel.onIndexBuilt(indexName));
            } catch (RuntimeException ex) {
                // Widgets are touched only through asyncExec, which runs the callback on the UI
                // thread.
                display.asyncExec(() -> panel.onIndexError(ex));
            }
        }, "Create Index");
        // As a daemon, a running build does not keep the JVM alive when the application exits.
        thread.setDaemon(true);
        thread.start();
    }

    /** The name the server gives an index without one: each field and its type, joined by "_". */
    static String defaultName(Document2 fields) {
        StringBuilder name = new StringBuilder();
        for (DocumentField field : fields.getFields()) {
            // The separator goes only between fields, so the name never starts with "_".
            if (name.length() > 0) {
                name.append('_');
            }
            name.append(field.getName()).append('_').append(field.getValue());
        }
        return name.toString();
    }
}
