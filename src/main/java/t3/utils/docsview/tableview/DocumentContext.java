package t3.utils.docsview.tableview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import app.utils.docsview.ColumnOptions;
import app.utils.docsview.DocsViewAction;
import app.utils.docsview.FieldPath;
import app.utils.document.ArrayDocument;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentCollection;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.gui.DocItem;
import t3.utils.docsview.tableview.SelectionFactory.Selection;

/**
 * The table view's model: the rows shown at one nesting level of a set of documents, the path of
 * that level from the document root, and the context it was stepped into from. The columns are
 * taken from the fields the rows hold.
 */
public final class DocumentContext {
    /**
     * What the rows were read from: a collection, a document, or the field stepped into. An
     * element context keeps the source of the context it came from.
     */
    private final Object source;
    private final List<DocumentField> rows;
    private final FieldPath path;
    /** The field name this context stepped into; null for a root context. */
    private final String name;
    private final DocumentContext parent;
    private final List<TableRow> tableRows = new ArrayList<>();
    private final Sort sort;
    /** The rows in the order they were read in, before any sort. */
    private List<DocumentField> naturalRows;
    private TableQuery query = new TableQuery();
    /** The type of the field this context stepped into; null for a root context. */
    private FieldType type;
    /** The rows and column selected in this context, restored when it is shown again. */
    private Selection selection = Selection.NONE;
    /** The columns made so far, by path and kind: getColumns hands out the same objects each time. */
    private final Map<List<Object>, DocsTableColumn> madeColumns = new HashMap<>();

    private DocumentContext(Object source, List<DocumentField> rows, FieldPath path, String name, DocumentContext parent) {
        this(source, rows, path, name, parent, new Sort(null, SortOrder.Natural));
    }

    private DocumentContext(Object source, List<? extends DocumentField> rows, FieldPath path, String name, DocumentContext parent, Sort sort) {
        this.source = source;
        this.rows = Collections.unmodifiableList(rows);
        this.path = path;
        this.name = name;
        this.parent = parent;
        this.sort = sort;
        // A new context starts with its own rows as the natural order. Derived contexts overwrite
        // this with the order of the context they came from.
        this.naturalRows = this.rows;
        // tableRows is built once, one TableRow per row in row order, and findRow searches only
        // these.
        for (DocumentField row : this.rows) {
            tableRows.add(new TableRow(row));
        }
    }

    /**
     * The documents of a collection as rows of a root context. The context shown before (null for
     * none) is not chained as its parent: each new result starts the path afresh.
     */
    public static DocumentContext forCollection(DocumentCollection docs, DocumentContext previous) {
        return new DocumentContext(docs, docs.getDocuments(), FieldPath.empty(), null, null, new Sort(null, SortOrder.Natural));
    }

    public Sort getSort() {
        return sort;
    }

    /**
     * The column the rows are sorted by; empty when they are in their natural order.
     */
    public Optional<DocsTableColumn> getSortField() {
        if (sort.getOrder() == SortOrder.Natural) {
            return Optional.empty();
        }
        // The column is matched by name. When no column has that name any more, the result is
        // empty.
        return getColumns().stream().filter(c -> c.getName().equals(sort.getField())).findFirst();
    }

    /**
     * The column that takes the selection when the context is shown: the sort column.
     */
    public Optional<DocsTableColumn> findFocusedColumn() {
        return getSortField();
    }

    /**
     * The same rows sorted by the values of one field; rows without the field come last. Natural
     * order is the order the rows were read in.
     */
    public DocumentContext withSort(String field, SortOrder order) {
        // Always sorts from the natural order, so sorting again never builds on an earlier sort.
        List<DocumentField> sorted = new ArrayList<>(naturalRows);
        if (order != SortOrder.Natural) {
            Comparator<DocumentField> byValue = Comparator.comparing(row -> sortValue(row, field), DocumentContext::compareValues);
            // List.sort is stable, so rows with equal values keep their natural order.
            sorted.sort(order == SortOrder.Descending ? byValue.reversed() : byValue);
        }
        DocumentContext result = new DocumentContext(source, sorted, path, name, parent, new Sort(field, order));
        // Keeps the unsorted order, so a later sort or getBaseContext starts from it and not from
        // the sorted rows.
        result.naturalRows = naturalRows;
        // The query's default selection follows the order: Ascending and Descending map to the
        // SortMode of the same name, and anything else maps to Natural.
        result.query = query.withDefaultSelection(order == SortOrder.Ascending ? SortMode.Ascending
                : order == SortOrder.Descending ? SortMode.Descending : SortMode.Natural);
        return result.takeOver(this);
    }

    public TableQuery getQuery() {
        return query;
    }

    /**
     * The same rows shown under another query.
     */
    public DocumentContext withQuery(TableQuery newQuery) {
        // The rows keep their current sort; only the query changes.
        DocumentContext result = new DocumentContext(source, rows, path, name, parent, sort);
        result.naturalRows = naturalRows;
        result.query = newQuery;
        return result.takeOver(this);
    }

    /**
     * Takes the type and the selection of the context this one was derived from, with its rows
     * mapped to the rows of this context that show the same fields.
     */
    private DocumentContext takeOver(DocumentContext from) {
        type = from.type;
        List<TableRow> selected = new ArrayList<>();
        // Selection rows are untyped. Anything that is not a TableRow, or a row whose field this
        // context does not show, is dropped.
        for (Object row : from.selection.getRows()) {
            TableRow mine = row instanceof TableRow ? findRow(((TableRow) row).getField()) : null;
            if (mine != null) {
                selected.add(mine);
            }
        }
        // The column is carried over by its index, not as a column object.
        selection = new Selection(selected, from.selection.getColumnIndex());
        return this;
    }

    public Selection getLocator() {
        return selection;
    }

    public void applySelection(Selection newSelection) {
        selection = newSelection;
    }

    /**
     * The array the selected cell holds, else the array this context stepped into; null when
     * there is neither.
     */
    public ArrayField findArrayField(DocsTableColumn column, List<?> selectedRows) {
        // Only the first selected row counts.
        if (column != null && selectedRows != null && !selectedRows.isEmpty() && selectedRows.get(0) instanceof TableRow) {
            DocumentField value = column.valueIn((TableRow) selectedRows.get(0)).orElse(null);
            if (value instanceof ArrayField) {
                return (ArrayField) value;
            }
        }
        return source instanceof ArrayField ? (ArrayField) source : null;
    }

    /**
     * The rows in their natural order under the default query, to be shown afresh.
     */
    public DocumentContext getBaseContext() {
        // Besides the sort, this drops the query, the selection and the type. The new context has
        // a fresh TableQuery, no selection and a null type.
        return new DocumentContext(source, naturalRows, path, name, parent, new Sort(null, SortOrder.Natural));
    }

    private static Object sortValue(DocumentField row, String field) {
        // A row that is not an object sorts by its own value, and so does every row when no field
        // is given.
        DocumentField value = field == null || !(row.getType() == FieldType.OBJECT || row instanceof Document2) ? row : row.getField(field);
        return value == null ? null : value.getValue();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compareValues(Object a, Object b) {
        // A missing value sorts after any value: compare(null, x) is 1 and compare(x, null) is -1.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        if (a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        if (a instanceof Number && b instanceof Number) {
            // Numbers of different classes compare as doubles, so Integer 3 and Long 3 give 0.
            // Longs above 2^53 may compare equal after the conversion.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Values of other mixed classes group by class name, so a java.lang.Boolean sorts before a
        // java.lang.String. Values of the same class that are not Comparable compare by their
        // text.
        int byType = a.getClass().getName().compareTo(b.getClass().getName());
        return byType != 0 ? byType : String.valueOf(a).compareTo(String.valueOf(b));
    }

    /**
     * The actions open on the selected rows (TableRows) in the selected column, which may be null.
     */
    public ColumnOptions optionsFor(DocsTableColumn column, List<?> selection) {
        ColumnOptions options = new ColumnOptions(this);
        // A null selection counts as none.
        int count = selection == null ? 0 : selection.size();
        boolean steppable = column != null && (column.getElementType() == FieldType.OBJECT || column.getElementType() == FieldType.ARRAY);
        options.setReadOnly(query.isReadOnly());
        options.setHasItems(!rows.isEmpty());
        options.setAnySelected(count > 0);
        options.setSingleSelected(count == 1);
        options.setMultipleSelected(count > 1);
        options.setBulkActionsEnabled(count > 1);
        options.setCopyEnabled(count > 0 && column != null);
        options.setEditEnabled(count == 1 && column != null);
        options.setRemoveEnabled(count > 0);
        options.enablePaste(true);
        // Duplicate is offered only in a root context, one with no parent.
        options.enableDuplicate(count > 0 && parent == null);
        options.setLoadAllEnabled(getInput() instanceof DocumentCollection);
        // Enter steps into a single selected object cell (its fields) or array cell (its elements).
        DocumentField cell = count == 1 && column != null && selection.get(0) instanceof TableRow
                ? column.valueIn((TableRow) selection.get(0)).orElse(null) : null;
        options.enableInsertField(cell != null && cell.getType() == FieldType.OBJECT);
        options.enableInsertValue(cell != null && cell.getType() == FieldType.ARRAY);
        options.enableStepIntoColumn(steppable);
        options.enableStepIntoCell(cell != null && (cell.getType() == FieldType.OBJECT || cell.getType() == FieldType.ARRAY));
        options.enableStepOut(parent != null);
        // The Field menu offers Add Field/Value (Ctrl+K) on an object or array cell, Rename Field (Shift+F2) on a
        // field of a stepped-into level, Add Element in the elements of an array, else Add Field (Column).
        options.enableAddField(options.canStepIntoCell());
        options.enableRenameField(parent != null && cell != null && !cell.isArrayElement());
        options.setArrayElementSelected(source instanceof ArrayField && cell != null);
        options.enableAddColumn(count == 1 && column != null);
        // Ctrl+K runs the one of these items that the menu shows.
        options.enableRevealSelection(options.isArrayElement());
        options.enableClear(options.canAddColumn() && !options.isArrayElement() && !options.canAddFieldValue());
        if (column != null) {
            options.setToggleTarget(column);
        }
        if (column != null && column.getElementType() == FieldType.OBJECT) {
            // The menu offers the opposite of the current state: hide while embedded fields are
            // shown, show while they are not.
            options.setEmbeddedFieldsMode(query.getTableState().getExpandEmbeddedFields(this, column)
                    ? DocsViewAction.COLLECTION_HIDE_EMBEDDED_FIELDS : DocsViewAction.COLLECTION_SHOW_EMBEDDED_FIELDS);
        }
        return options;
    }

    /**
     * The table row showing the given field; null when this context does not show it.
     */
    public TableRow findRow(DocumentField field) {
        // Rows are matched to the field by identity, not by equals.
        return tableRows.stream().filter(r -> r.getField() == field).findFirst().orElse(null);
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

    public List<TableRow> getRows() {
        return Collections.unmodifiableList(tableRows);
    }

    /**
     * One item per context from the root down to this one; each leads back to its context, except
     * the item of this context itself.
     */
    public List<DocItem> getContexts() {
        LinkedList<DocItem> contexts = new LinkedList<>();
        for (DocumentContext c = this; c != null; c = c.parent) {
            // addFirst while walking up the parents puts the root first. The item for this context
            // gets no action.
            contexts.addFirst(new ContextItem(c, c == this ? null : c));
        }
        return contexts;
    }

    /**
     * The contexts down to this one, followed by the context of the column's values when the
     * column holds objects or arrays that can be stepped into.
     */
    public List<DocItem> getContextsFor(DocsTableColumn column) {
        List<DocItem> contexts = getContexts();
        if (column != null && (column.getElementType() == FieldType.OBJECT || column.getElementType() == FieldType.ARRAY)) {
            // The extra item leads to the element context of the column, built anew on each call.
            DocumentContext next = getElementContext(column, column.getElementType());
            contexts.add(new ContextItem(next, next));
        }
        return contexts;
    }

    /**
     * One column per field name, in the order the names are first met in the rows; the id field
     * of a document is its DocumentId column. Rows that are plain values (array elements) share
     * one ArrayValue column, named after the field this context stepped into.
     */
    public List<DocsTableColumn> getColumns() {
        Map<String, DocsTableColumn> columns = new LinkedHashMap<>();
        DocsTableColumn valueColumn = null;
        for (DocumentField row : rows) {
            // Every row that is not an object goes into one value column, which takes the type of
            // the first such row.
            if (row.getType() != FieldType.OBJECT && !(row instanceof Document2)) {
                if (valueColumn == null) {
                    // A root context has no stepped-into name, so the column takes the name of the
                    // first plain row.
                    valueColumn = makeColumn(name == null ? row.getName() : name, path, SortColumn.ArrayValue, row.getType());
                }
                continue;
            }
            String idName = row instanceof Document2 ? ((Document2) row).getIdFieldName() : null;
            for (Object child : row.getChildren()) {
                DocumentField field = (DocumentField) child;
                // The first row holding a name fixes the column's type; a later row with another
                // type for that name does not change it.
                columns.computeIfAbsent(field.getName(), n -> makeColumn(n, path.child(n),
                        n.equals(idName) ? SortColumn.DocumentId : SortColumn.Data, field.getType()));
            }
        }
        // A column added by name (Add Field (Column)) shows before any row holds its field.
        query.getVisibleFieldNames().forEach(n -> columns.computeIfAbsent(n, k -> makeColumn(k, path.child(k), SortColumn.Data, null)));
        List<DocsTableColumn> result = new ArrayList<>();
        if (valueColumn != null) {
            // The value column always comes first and is neither filtered by the query nor sorted
            // alphabetically.
            result.add(valueColumn);
        }
        List<DocsTableColumn> fields = new ArrayList<>();
        LinkedList<DocsTableColumn> pending = new LinkedList<>(columns.values());
        while (!pending.isEmpty()) {
            DocsTableColumn column = pending.removeFirst();
            fields.add(column);
            // An object column whose embedded fields are shown is followed by one column for each
            // field of its objects, named by the dotted path (info.color).
            if (column.getElementType() == FieldType.OBJECT && query.getTableState().getExpandEmbeddedFields(this, column)) {
                // Embedded columns go to the front of the pending list, so they follow their
                // object column directly, and an expanded object among them expands in turn.
                pending.addAll(0, embeddedColumns(column));
            }
        }
        // Only Data columns are filtered, so the DocumentId and ArrayValue columns always stay.
        fields.removeIf(c -> c.getSortColumn() == SortColumn.Data && !query.accepts(c));
        if (query.getSortMode() == SortMode.Alphabetical) {
            // The sort runs after expansion, so embedded columns are placed among the others by
            // their dotted names.
            fields.sort(Comparator.comparing(DocsTableColumn::getName, String.CASE_INSENSITIVE_ORDER));
        }
        result.addAll(fields);
        return result;
    }

    private DocsTableColumn makeColumn(String columnName, FieldPath columnPath, SortColumn sortColumn, FieldType elementType) {
        // Columns are keyed by path and kind, so the same object comes back on every call. The
        // name and type of the first call stay, so a column first made with a null type keeps it.
        return madeColumns.computeIfAbsent(List.of(columnPath, sortColumn),
                k -> new DocsTableColumn(columnName, columnPath, sortColumn, elementType));
    }

    private List<DocsTableColumn> embeddedColumns(DocsTableColumn column) {
        Map<String, DocsTableColumn> embedded = new LinkedHashMap<>();
        for (DocumentField row : rows) {
            // The TableRow is made only to reuse the column's lookup; it is not part of tableRows.
            DocumentField object = column.getField(new TableRow(row)).orElse(null);
            if (object != null && object.getType() == FieldType.OBJECT) {
                for (Object child : object.getChildren()) {
                    DocumentField field = (DocumentField) child;
                    // Columns are keyed by dotted name, so a field found in several objects gives
                    // one column.
                    embedded.computeIfAbsent(column.getName() + "." + field.getName(), n -> makeColumn(n,
                            column.getDefinition().getPath().child(field.getName()), SortColumn.Data, field.getType()));
                }
            }
        }
        return new ArrayList<>(embedded.values());
    }

    /**
     * Steps into one field: an array shows its elements as rows, an object is one row.
     */
    public DocumentContext getObjectContext(DocumentField field) {
        List<DocumentField> fieldRows = field instanceof ArrayField ? ((ArrayField) field).getElements() : List.of(field);
        // The path grows by the field's name, and that name also labels the step in the filter
        // bar.
        DocumentContext result = new DocumentContext(field, fieldRows, path.child(field.getName()), field.getName(), this);
        result.type = field.getType();
        return result;
    }

    /**
     * Steps into a column: the column's values of the given type in all rows become the rows,
     * and the elements of array values are joined into one list.
     */
    public DocumentContext getElementContext(DocsTableColumn column, FieldType type) {
        List<DocumentField> elements = new ArrayList<>();
        for (DocumentField row : rows) {
            DocumentField value = column.valueIn(new TableRow(row)).orElse(null);
            // Only values of the requested type count; values of other types in the column are
            // skipped.
            if (value == null || value.getType() != type) {
                continue;
            }
            if (value instanceof ArrayField) {
                // Elements of all rows are joined in row order, so a row no longer shows which
                // array it came from.
                elements.addAll(((ArrayField) value).getElements());
            }
            else {
                elements.add(value);
            }
        }
        // The source stays that of this context, so findArrayField treats an element context like
        // the context it came from.
        DocumentContext result = new DocumentContext(source, elements, column.getDefinition().getPath(), column.getName(), this);
        result.type = type;
        return result;
    }

    /**
     * A step of the filter bar: the name of a context and the type of its field; the root shows
     * the name of its collection. Clicking it shows its action, when it has one.
     */
    private static final class ContextItem extends DocItem {
        private final DocumentContext context;
        private final DocumentContext action;

        ContextItem(DocumentContext context, DocumentContext action) {
            this.context = context;
            this.action = action;
        }

        @Override
        public String getText() {
            if (context.name != null) {
                return context.name;
            }
            String collection = context.source instanceof DocumentCollection ? ((DocumentCollection) context.source).getName() : null;
            // Only a root context has no name. It shows its collection's name, or "(root)" when it
            // has none.
            return collection != null ? collection : "(root)";
        }

        @Override
        public FieldType getType() {
            return context.type;
        }

        @Override
        public DocumentContext getAction() {
            return action;
        }
    }

    /**
     * The field the rows are sorted by and the order.
     */
    public static final class Sort {
        private final String field;
        private final SortOrder order;

        Sort(String field, SortOrder order) {
            this.field = field;
            this.order = order;
        }

        public String getField() {
            return field;
        }

        public SortOrder getOrder() {
            return order;
        }
    }
}
