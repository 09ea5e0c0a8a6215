package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;

import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import app.utils.document.Document2;
import app.utils.document.DocumentField;
import t3.utils.codec.DocumentConverter;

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
        if (panel.isFieldsTabSelected() && !panel.validateAndSave()) {
            return;
        }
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
        DBObject keys = DocumentConverter.toDbObject(fields);
        DBObject options = DocumentConverter.toDbObject(panel.indexModel.optionsDocument());
        Object name = options.get("name");
        String indexName = name == null || name.toString().isEmpty() ? defaultName(fields) : name.toString();
        options.put("name", indexName);
        String oldName = panel.creating ? null : panel.indexName;
        DBCollection collection = ((MongoClient) panel.getConnection().getClient())
                .getDB(panel.getDatabase()).getCollection(panel.getLabel());

        panel.setEditable(false);
        panel.statusLabel.setText("Building index " + indexName + "...");
        panel.showProgress();
        Display display = panel.getDisplay();
        Thread thread = new Thread(() -> {
            try {
                if (oldName != null && !oldName.isEmpty()) {
                    collection.dropIndex(oldName);
                }
                collection.createIndex(keys, options);
                display.asyncExec(() -> panel.onIndexBuilt(indexName));
            } catch (RuntimeException ex) {
                display.asyncExec(() -> panel.onIndexError(ex));
            }
        }, "Create Index");
        thread.setDaemon(true);
        thread.start();
    }

    /** The name the server gives an index without one: each field and its type, joined by "_". */
    static String defaultName(Document2 fields) {
        StringBuilder name = new StringBuilder();
        for (DocumentField field : fields.getFields()) {
            if (name.length() > 0) {
                name.append('_');
            }
            name.append(field.getName()).append('_').append(field.getValue());
        }
        return name.toString();
    }
}
