package t3.utils.docsview.tableview;

import app.utils.docsview.FieldPath;
import app.utils.document.FieldType;

/**
 * One column of the documents table: the field name it shows, where that field sits in the
 * documents, what kind of column it is, and the type of the values found in it.
 */
public final class TableColumn2 {
    private final String name;
    private final Definition definition;
    private final FieldType elementType;

    TableColumn2(String name, FieldPath path, SortColumn sortColumn, FieldType elementType) {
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
