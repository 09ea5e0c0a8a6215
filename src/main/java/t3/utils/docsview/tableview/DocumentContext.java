package t3.utils.docsview.tableview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import app.utils.docsview.FieldPath;
import app.utils.document.ArrayDocument;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;

/**
 * The table view's model: the rows shown at one nesting level of a set of documents, the path of
 * that level from the document root, and the context it was stepped into from. The columns are
 * taken from the fields the rows hold.
 */
public final class DocumentContext {
    private final Object source;
    private final List<DocumentField> rows;
    private final FieldPath path;
    /** The field name this context stepped into; null for a root context. */
    private final String name;
    private final DocumentContext parent;

    private DocumentContext(Object source, List<DocumentField> rows, FieldPath path, String name, DocumentContext parent) {
        this.source = source;
        this.rows = Collections.unmodifiableList(new ArrayList<>(rows));
        this.path = path;
        this.name = name;
        this.parent = parent;
    }

    /**
     * A root context: the elements of an array document are its rows, any other document is one
     * row.
     */
    public static DocumentContext forDocument(Document2 doc) {
        List<DocumentField> rows = doc instanceof ArrayDocument ? ((ArrayDocument) doc).getArrayField().getElements() : List.of(doc);
        return new DocumentContext(doc, rows, FieldPath.empty(), null, null);
    }

    public Object getSource() {
        return source;
    }

    /**
     * The source of the root context, i.e. what the documents were read from.
     */
    public Object getInput() {
        return getRootContext().source;
    }

    public FieldPath getPath() {
        return path;
    }

    /**
     * Contexts at the same path share their level settings.
     */
    public FieldPath getLevelKey() {
        return path;
    }

    public Optional<DocumentContext> getParent() {
        return Optional.ofNullable(parent);
    }

    public DocumentContext getRootContext() {
        return parent == null ? this : parent.getRootContext();
    }

    public List<DocumentField> getRows() {
        return rows;
    }

    /**
     * The contexts from the root down to this one.
     */
    public List<DocumentContext> getContexts() {
        LinkedList<DocumentContext> contexts = new LinkedList<>();
        for (DocumentContext c = this; c != null; c = c.parent) {
            contexts.addFirst(c);
        }
        return contexts;
    }

    /**
     * The contexts down to this one, followed by the context of the column's values when the
     * column holds objects or arrays that can be stepped into.
     */
    public List<DocumentContext> getContextsFor(TableColumn2 column) {
        List<DocumentContext> contexts = getContexts();
        if (column != null && (column.getElementType() == FieldType.OBJECT || column.getElementType() == FieldType.ARRAY)) {
            contexts.add(getElementContext(column, column.getElementType()));
        }
        return contexts;
    }

    /**
     * One column per field name, in the order the names are first met in the rows; the id field
     * of a document is its DocumentId column. Rows that are plain values (array elements) share
     * one ArrayValue column, named after the field this context stepped into.
     */
    public List<TableColumn2> getColumns() {
        Map<String, TableColumn2> columns = new LinkedHashMap<>();
        TableColumn2 valueColumn = null;
        for (DocumentField row : rows) {
            if (row.getType() != FieldType.OBJECT && !(row instanceof Document2)) {
                if (valueColumn == null) {
                    valueColumn = new TableColumn2(name == null ? row.getName() : name, path, SortColumn.ArrayValue, row.getType());
                }
                continue;
            }
            String idName = row instanceof Document2 ? ((Document2) row).getIdFieldName() : null;
            for (Object child : row.getChildren()) {
                DocumentField field = (DocumentField) child;
                columns.computeIfAbsent(field.getName(), n -> new TableColumn2(n, path.child(n),
                        n.equals(idName) ? SortColumn.DocumentId : SortColumn.Data, field.getType()));
            }
        }
        List<TableColumn2> result = new ArrayList<>();
        if (valueColumn != null) {
            result.add(valueColumn);
        }
        result.addAll(columns.values());
        return result;
    }

    /**
     * Steps into one field: an array shows its elements as rows, an object is one row.
     */
    public DocumentContext getObjectContext(DocumentField field) {
        List<DocumentField> fieldRows = field instanceof ArrayField ? ((ArrayField) field).getElements() : List.of(field);
        return new DocumentContext(field, fieldRows, path.child(field.getName()), field.getName(), this);
    }

    /**
     * Steps into a column: the column's values of the given type in all rows become the rows,
     * and the elements of array values are joined into one list.
     */
    public DocumentContext getElementContext(TableColumn2 column, FieldType type) {
        List<DocumentField> elements = new ArrayList<>();
        for (DocumentField row : rows) {
            DocumentField value = column.getSortColumn() == SortColumn.ArrayValue ? row : row.getField(column.getName());
            if (value == null || value.getType() != type) {
                continue;
            }
            if (value instanceof ArrayField) {
                elements.addAll(((ArrayField) value).getElements());
            }
            else {
                elements.add(value);
            }
        }
        return new DocumentContext(source, elements, column.getDefinition().getPath(), column.getName(), this);
    }
}
