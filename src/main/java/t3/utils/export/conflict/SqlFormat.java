/*
 * Holds SQL export settings: target table and schema, DDL switches, the dialect index and the
 * fields to include. The constructor loads stored values at once, and save() writes the same six
 * keys back. With a null store both steps are skipped and the field defaults stay. Per-field
 * ExportColumn objects are created on demand and kept only in memory.
 */
package t3.utils.export.conflict;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.veltavio.DatabaseType;
import app.utils.TextUtils;
import app.utils.document.DocumentField;
import t3.utils.executable.PropertyStore;
import t3.utils.export2.DataFormat;
import t3.utils.export2.ExportColumn;
import t3.utils.export2.SqlFormatWriter;

public class SqlFormat implements SqlFormatWriter {

    private final PropertyStore properties;

    public List<DocumentField> selectedFields = new ArrayList<>();
    public String tableName = "table_name", schemaName = null;
    public boolean dropIfExists = true, createTable = true, autoPrimaryKey = false;
    /**
     * Index into DatabaseType.values(); it may hold any int, since getDialect clamps it.
     */
    public int sqlFormatIndex;

    /**
     * Cache from DocumentField to its ExportColumn, keyed by the field's equals and hashCode.
     */
    private final Map columns = new HashMap();

    public SqlFormat(PropertyStore properties) {

        this.properties = properties;
        load();
    }

    public DatabaseType getDialect() {

        // Clamps out-of-range indexes to the ends: -3 gives the first type, and any index past the
        // end gives the last.
        return DatabaseType.values()[Math.max(0, Math.min(DatabaseType.values().length - 1, sqlFormatIndex))];
    }

    /**
     * Returns the same ExportColumn for a field on every call, creating it on first request, so
     * settings made on the column survive later calls.
     */
    public ExportColumn getColumn(DocumentField field) {

        ExportColumn column = (ExportColumn) columns.get(field);

        if (column == null) {
            columns.put(field, column = new ExportColumn(field));
        }

        return column;
    }

    @Override
    public DataFormat getFormatter() {

        return DataFormat.SQL;
    }

    /**
     * Keeps the DocumentField objects themselves, unlike the CSV format, which keeps path
     * prefixes; an element that is not a DocumentField throws ClassCastException after the list is
     * cleared.
     */
    public void setSelectedFields(Collection collection) {

        selectedFields.clear();

        for (DocumentField field : (Collection<DocumentField>) collection) {
            selectedFields.add(field);
        }
    }

    @Override
    public void appendTo2(StringBuilder builder) {

        builder.append("Export format:\n\tSQL\n");
        builder.append("\n\tDialect: ");
        // Goes through getDialect(), which clamps the index.
        builder.append(getDialect().getDisplayName());
        builder.append("\n\tTarget SQL Table Name: ");
        builder.append(tableName);
        builder.append("\n\tEmit Create Table Statement: ");
        builder.append(createTable);
        builder.append("\n\tDrop Table If Exists: ");
        builder.append(dropIfExists);
        builder.append("\n\tTarget Schema/Database: ");
        // schemaName may still be null here, its default.
        builder.append(TextUtils.toDisplayText(schemaName));
        builder.append("\n\nSelected fields:\n");

        selectedFields.forEach((Consumer<DocumentField>) field -> {
            builder.append("\t");
            builder.append(field.getName());
            builder.append("\n");
        });
    }

    public void load() {

        if (properties != null) {

            tableName = properties.getProperty("tableName", tableName);
            createTable = properties.getBoolean("useCreateTableStmt", createTable);
            dropIfExists = properties.getBoolean("useDropTableStmt", dropIfExists);
            autoPrimaryKey = properties.getBoolean("useAutoPrimaryKey", autoPrimaryKey);
            sqlFormatIndex = properties.getInteger("sqlFormatIndex", sqlFormatIndex);
            schemaName = properties.getProperty("schemaName", schemaName);
        }
    }

    /**
     * Uses the same keys as load(), so saved values are read back by the next SqlFormat built on
     * this store.
     */
    public void save() {

        if (properties != null) {

            properties.setProperty("tableName", tableName);
            properties.setProperty("useCreateTableStmt", createTable);
            properties.setProperty("useDropTableStmt", dropIfExists);
            properties.setProperty("useAutoPrimaryKey", autoPrimaryKey);
            properties.setProperty("sqlFormatIndex", sqlFormatIndex);
            properties.setProperty("schemaName", schemaName);
        }
    }
}
