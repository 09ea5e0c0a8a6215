/*
 * Hosts a stack of table views for a document collection or a document, and rebuilds the shown
 * query whenever a display option changes. Each option setter stores its flag and calls reload,
 * which shows the current view's base context again through showDocument. showDocument folds the
 * stored flags and the persisted view state into the query and pushes the result onto the
 * TableViewContainer. Most other methods forward to the top view and return a default when none is
 * shown. Several fields are package-private because TableViewFactory reads them when it builds
 * each new view.
 */
package app.utils.docsview;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;

import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import app.utils.ValueFormatter;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.tableview.DocumentContext;
import t3.utils.docsview.tableview.SortMode;
import t3.utils.docsview.tableview.TableQuery;
import t3.utils.docsview.tableview.TableRow;
import t3.utils.docsview.tableview.TableView;
import t3.utils.docsview.tableview.TableViewContainer;
import app.utils.document.ArrayDocument;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentCollection;
import app.utils.document.DocumentField;
import t3.utils.executable.AppSettings;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.pagedtable.TableListener;

public class DocumentTableView extends Composite implements Writable {

	/**
	 * Static, so every instance shares one settings store and one file.
	 */
	private static final DocsViewSettings settings = new DocsViewSettings();

	private final DocsViewController source;


	final TableViewContainer tableView;

	/**
	 * This flag and the package-private fields below are read by TableViewFactory for each view it
	 * creates.
	 */
	boolean showMetadata = AppSettings.getInstance().isShowMetadata();
	boolean showNames = true;
	TableListener sorter;
	boolean focusOnSelect = true;
	FocusListener focusListener;
	/**
	 * Loaded on the first showDocument, then reused for every later context, including contexts
	 * from other files.
	 */
	private DocsTableViewState viewState;

	private boolean alphabetical;
	private String columnFilter;

	boolean expandEmbedded = false;
	private boolean filterEnabled = true;
	private boolean sortEnabled = true;
	private boolean editEnabled = true;
	/** With preserveSelection, a new collection selects the document whose keyField value was selected. */
	private String keyField;
	private boolean preserveSelection;

	public DocumentTableView(Composite parent, DocsViewController source, ValueFormatter context, DocsViewCallback callback,
			boolean embedded) {

		super(parent, 0);
		this.source = source;
		setLayout(GridLayoutBuilder.defaults().create());

		tableView = new TableViewContainer(new TableViewFactory(this, source, context, callback, embedded));
	}

	/**
	 * Does nothing when no view is shown.
	 */
	public void reload() {
		currentView().ifPresent(v -> {
			showDocument(v.getKey().getBaseContext());
		});
	}

	public void showDocument(DocumentContext context) {
		Preconditions.checkNotNull(context);

		if (viewState == null) {
			viewState = settings.loadState(context);
		}

		// Each with-call returns a new query; the edit switch below can only make the query
		// read-only, never undo that.
		TableQuery query = context.getQuery().withState(viewState);

		// Sets read-only when the controller is read-only; a query that is already read-only
		// stays read-only.
		query = query.withReadOnly(source.isReadOnly() || query.isReadOnly());

		if (!editEnabled) {
			query = query.withReadOnly(true);
		}

		// Alphabetical order needs both alphabetical and sortEnabled; for example, alphabetical
		// true with sortEnabled false gives Natural.
		query = query.withSortMode(alphabetical && sortEnabled ? SortMode.Alphabetical : SortMode.Natural);

		// When filtering is off or the filter is null or empty, the query's column filter is left
		// unchanged.
		if (filterEnabled && !Strings.isNullOrEmpty(columnFilter)) {
			query = query.withColumnFilter(Lists.newArrayList(columnFilter));
		}
		var newContext = context.withQuery(query);
		tableView.push(newContext);

		// Saves the state under the new context's file key, if it has one, right after the push.
		settings.saveState(newContext, viewState);
	}

	/**
	 * Adds the text as a visible column of the current view.
	 */
	public void setTextFilter(String text) {
		currentView().ifPresent(v -> {
			v.addVisibleColumn(text);
		});
	}

	private Optional<TableView> currentView() {
		return tableView.peek().map(v -> (TableView) v);
	}

	@Override
	public boolean isReadOnly() {
		// With no view shown, both this and canWrite report false.
		return (Boolean) currentView().map(v -> v.isReadOnly()).orElse(false);
	}

	@Override
	public boolean canWrite() {
		return (Boolean) currentView().map(v -> v.canWrite()).orElse(false);
	}

	public void setSelectable(boolean on) {
		currentView().ifPresent(v -> {
			v.setEnabled(on);
		});
	}

	public void refresh() {
		currentView().ifPresent(v -> {
			v.updateModel(v.getKey());
		});
	}

	public void save() {
		currentView().ifPresent(v -> {
			settings.saveState(v.getKey(), viewState);
		});
	}

	public ArrayField getDocument() {
		return (ArrayField) currentView().map(v -> v.getCurrentDocumentSet()).orElse(null);
	}

	public DocumentField getSelectedField() {
		return (DocumentField) currentView().map(v -> v.getSelectedDocument()).orElse(null);
	}

	public DocumentField getFocusedField() {
		return (DocumentField) currentView().map(v -> v.getFirstDocument()).orElse(null);
	}

	/**
	 * Returns null when no view is shown, so getFirstSelectedRow then returns null.
	 */
	public List getSelectedFields() {
		return (List) currentView().map(v -> v.getState()).orElse(null);
	}

	public TableRow getFirstSelectedRow() {
		List selected = getSelectedFields();
		// Returns the first entry of the view state list, or null when there is no view or the
		// list is empty.
		return selected == null ? null : (TableRow) selected.stream().findFirst().orElse(null);
	}

	public void showRoot(ArrayDocument doc) {
		showDocument(DocumentContext.forDocument(doc));
	}

	public void showFile(DocumentCollection docs) {
		// The key is read before showDocument replaces the current view, because it comes from the
		// focused field of the old view.
		Object selectedKey = getSelectedKey();
		// The old view's context, or null, is passed as the previous context of the new one.
		showDocument(DocumentContext.forCollection(docs,
				(DocumentContext) currentView().map(v -> v.getKey()).orElse(null)));
		if (selectedKey != null) {
			// Queued after the view's own restore of its previous selection.
			Display.getCurrent().asyncExec(() -> selectByKey(docs, selectedKey));
		}
	}

	public void setKeyField(String name) {
		keyField = name;
	}

	public void setPreserveSelection(boolean on) {
		preserveSelection = on;
	}

	private Object getSelectedKey() {
		// Yields a key only when preserveSelection is on, keyField is set, and the focused row has
		// a document.
		DocumentField row = preserveSelection && keyField != null ? getFocusedField() : null;
		DocumentField key = (row == null || row.getDocument() == null) ? null : row.getDocument().getField(keyField);
		return key == null ? null : key.getValue();
	}

	private void selectByKey(DocumentCollection docs, Object selectedKey) {
		// Selects the first document, in collection order, whose keyField value equals the saved
		// key; if none matches, the selection is left as the view set it.
		for (Document2 doc : (List<Document2>) docs.getDocuments()) {
			DocumentField key = doc.getField(keyField);
			if (key != null && selectedKey.equals(key.getValue())) {
				selectItem(doc);
				return;
			}
		}
	}

	/**
	 * Replaces the document in the view now, then reloads the view's model again on a later UI
	 * event.
	 */
	public void applyChange(Document2 doc) {

		currentView().ifPresent(v -> v.replaceDocument(doc));
		refreshFieldAsync(doc);

	}

	public void hideField(DocumentField field) {

		currentView().ifPresent(v -> v.scrollToDocument(field));

	}

	public void onFieldChanged(DocumentField field, EditType type) {

		reload();

	}

	public void onDocumentChanged(Document2 target) {
		reload();
		refreshFieldAsync(target);
	}

	public void refreshFieldAsync(DocumentField field) {

		// Display.getCurrent() is null off the UI thread, so this must be called on the UI thread;
		// the queued task reloads the whole model of the current view.
		Display.getCurrent().asyncExec(() -> {
			currentView().ifPresent(v -> {
				v.updateModel(v.getKey());
			});

		});

	}

	/**
	 * Unlike getSelectedFields, these list getters return an empty list rather than null when no
	 * view is shown.
	 */
	public List getEditableFields() {
		return (List) currentView().map(v -> v.getSelectedDocuments()).orElse(Lists.newArrayList());
	}

	public List getVisibleFields() {
		return (List) currentView().map(v -> v.getSelectedDocumentList()).orElse(Lists.newArrayList());
	}

	public int getSelectionCount() {
		return (Integer) currentView().map(v -> v.getSelectionCount()).orElse(0);
	}

	public ColumnOptions getColumnOptions() {
		// With no view shown, a new ColumnOptions(true) is returned.
		return (ColumnOptions) currentView().map(v -> v.currentContext()).orElse(new ColumnOptions(true));
	}

	public void rename(String name) {
		// Acts only when the current view's source is a DocumentCollection; the renamed collection
		// is shown again with the old view's context as its previous context.
		currentView().filter(v -> v.getKey().getSource() instanceof DocumentCollection).ifPresent(v -> {

			var file = (DocumentCollection) v.getKey().getSource();

			file.setName(name);

			showDocument(DocumentContext.forCollection(file, v.getKey()));

		});

	}

	public boolean isReady() {
		return (Boolean) currentView().map(v -> v.isReady()).orElse(false);
	}

	@Override
	public boolean setFocus() {

		currentView().ifPresent(v -> {
			v.setFocus();
		});

		// Reports false whether or not a view took focus.
		return false;
	}

	public void setShowNames(boolean on) {

		showNames = on;
		reload();
	}

	public void setShowMetadata(boolean on) {

		showMetadata = on;
		reload();

	}

	public void setFocusListener(FocusListener listener) {
		// Stored so that views created later get the listener, and applied to the current view
		// now; setFocusOnSelect and setSorter follow the same pattern.
		focusListener = listener;

		currentView().ifPresent(v -> {
			v.setFocusListener(listener);
		});
	}

	public void refreshField(DocumentField field) {

		currentView().ifPresent(v -> {
			v.updateModel(v.getKey());
		});

	}

	/** Steps into the selected column, or with on into the selected cell. */
	public void setAutoRefresh(boolean on) {
		currentView().ifPresent(v -> v.insertSelectedValue(on));
	}

	/** Shows or hides the embedded fields of the selected column. */
	public void collapseRow() {
		currentView().ifPresent(v -> v.toggleSelectedColumnState());
	}

	/** Steps out to the parent context. */
	public void expandRow() {
		currentView().ifPresent(v -> v.removeSelected());
	}

	public void selectItem(DocumentField field) {
		currentView().ifPresent(v -> v.selectDocument(field));
	}

	public void setAlphabetical(boolean on) {
		alphabetical = on;
		reload();
	}

	public void setFocusOnSelect(boolean on) {
		focusOnSelect = on;

		currentView().ifPresent(v -> {
			v.setFocusOnLoad(on);
		});

	}

	public void setSorter(TableListener tableListener) {
		sorter = tableListener;

		currentView().ifPresent(v -> {
			v.addListener(tableListener);
		});
	}

	public Optional getFilter() {
		// Empty when no view is shown or the view has no selected column.
		return currentView().flatMap(v -> v.getSelectedColumn());
	}

	/** The next three switch filtering, alphabetical sorting and editing of the shown documents. */
	public void setFilterEnabled(boolean on) {
		filterEnabled = on;
		reload();
	}

	public void setSortEnabled(boolean on) {
		sortEnabled = on;
		reload();
	}

	public void setEditEnabled(boolean on) {
		editEnabled = on;
		reload();
	}

	public void setColumnFilter(String filter) {
		columnFilter = filter;
		reload();
	}

	public List getOpenFields() {
		return (List) currentView().map(v -> v.getSelectedDocumentGroups()).orElse(Lists.newArrayList());
	}

	public void hideAll() {
		currentView().ifPresent(v -> {
			v.setVisible(false);
		});
	}

	public void setExpandEmbedded(boolean on) {
		// Takes effect through reload, which shows the current base context again.
		expandEmbedded = on;

		reload();

	}

}
