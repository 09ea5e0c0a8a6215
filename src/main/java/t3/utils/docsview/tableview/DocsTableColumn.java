package t3.utils.docsview.tableview;

import java.util.Optional;

import app.utils.docsview.FieldPath;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;

/**
 * One column of the documents table: the field name it shows, where that field sits in the
 * documents, what kind of column it is, and the type of the values found in it.
 */
public final class DocsTableColumn {
    private final String name;
    private final Definition definition;
    private final FieldType elementType;

    /**
     * elementType is null for a column added by name before any row holds its field.
     */
    DocsTableColumn(String name, FieldPath path, SortColumn sortColumn, FieldType elementType) {
        this.name = name;
        this.definition = new Definition(path, sortColumn);
        this.elementType = elementType;
    }

    public String getName() {
        return name;
    }

    public Definition getDefinition() {
        return definition;
    }

    /**
     * Returns the same Definition as getDefinition.
     */
    public Definition getFieldDef() {
        return definition;
    }

    public SortColumn getSortColumn() {
        return definition.sortColumn;
    }

    /**
     * The type of the first value met in this column; OBJECT and ARRAY columns can be stepped into.
     */
    public FieldType getElementType() {
        return elementType;
    }

    /**
     * The field this column shows in a row: the row itself in the array value column, else the
     * row's field of the column's name.
     */
    public Optional<DocumentField> getField(TableRow row) {
        DocumentField field = row.getField();
        // The array value column shows the row's own value, whatever its type.
        if (getSortColumn() == SortColumn.ArrayValue) {
            return Optional.of(field);
        }
        // The index column never holds a field, and a row that is a plain value has no named
        // fields.
        if (getSortColumn() == SortColumn.ArrayIndex || !isObject(field)) {
            return Optional.empty();
        }
        // A field whose own name contains a dot is found here first, before that name is read as a
        // path.
        DocumentField found = field.getField(name);
        // The column of an embedded field is named by its dotted path within the row.
        if (found == null && name.contains(".")) {
            found = field;
            for (String part : name.split("\\.")) {
                // Once one step of the path is missing, the rest of the walk stays null.
                found = found == null ? null : found.getField(part);
            }
        }
        return Optional.ofNullable(found);
    }

    private static boolean isObject(DocumentField field) {
        return field.getType() == FieldType.OBJECT || field instanceof Document2;
    }

    public Optional<DocumentField> valueIn(TableRow row) {
        return getField(row);
    }

    /**
     * The type the column expects in a row that does not hold its field: the column's type in
     * object rows, String where no row holds the field yet (as Add Field offers), none in rows
     * that are plain values.
     */
    public Optional<FieldType> getFieldType(TableRow row) {
        if (getSortColumn() == SortColumn.ArrayIndex || !isObject(row.getField())) {
            return Optional.empty();
        }
        return Optional.of(elementType == null ? FieldType.STRING : elementType);
    }

    /**
     * The text of a row without the column's field: the array index column shows the row's
     * position in its array, other columns stay blank.
     */
    public String getFallbackText(TableRow row) {
        DocumentField field = row.getField();
        if (getSortColumn() == SortColumn.ArrayIndex && field.getParent() instanceof ArrayField) {
            // List.indexOf goes by equals and gives -1 when the field is not among the parent's
            // elements.
            return String.valueOf(((ArrayField) field.getParent()).getElements().indexOf(field));
        }
        return "";
    }

    /**
     * Columns of objects or arrays, which can be stepped into, are shown in bold.
     */
    public boolean isEmphasized() {
        return elementType == FieldType.OBJECT || elementType == FieldType.ARRAY;
    }

    /**
     * The path of the column's field from the document root together with the kind of column;
     * column settings are stored under both.
     */
    public static final class Definition {
        private final FieldPath path;
        private final SortColumn sortColumn;

        Definition(FieldPath path, SortColumn sortColumn) {
            this.path = path;
            this.sortColumn = sortColumn;
        }

        public FieldPath getPath() {
            return path;
        }

        public boolean isIdColumn() {
            return sortColumn.isIdColumn();
        }
    }
}
