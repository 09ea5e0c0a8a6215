/*
 * Shows the documents of an already open MongoDB cursor page by page instead of re-running a
 * query. The constructor builds the layout and then requests the first page. requestRange serves
 * pages from pageCache when it can. Otherwise a background thread reads the missing documents from
 * the cursor and posts them back to the UI thread through applyQueryResult. The cursor field is
 * shared by that thread and the UI thread, and it is closed and nulled when exhausted, cancelled
 * or cleared. Editing and clipboard overrides at the end do nothing.
 */
package t3.utils.docsview.livecursor;

import com.mongodb.Cursor;
import com.mongodb.DBObject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.pmw.tinylog.Logger;

import app.utils.ExportRunner;
import app.utils.NamedThread;
import app.utils.QueryResult;
import app.utils.connman.ConnectionManager2;
import app.utils.docsview.AbstractDocsView;
import app.utils.docsview.ColumnOptions;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewComposite;
import app.utils.docsview.DocumentScope;
import app.utils.docsview.DocumentsViewListener;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.query.ActionHost;
import t3.utils.codec.DocumentConverter;
import t3.utils.executable.ViewType;
import t3.utils.export2.ExportScope;
import app.utils.gui.AcceleratorMenuItem;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

/**
 * a query result editor without refresh ability
 */
public class LiveCursorView extends AbstractDocsView implements DocumentsViewListener {

	/**
	 * Null once the cursor is closed; cancelQueryCursor sets it to null, and the null checks in
	 * isQueryRunning and the fetch thread treat null as finished.
	 */
	private Cursor cursor;
	protected Control focusControl = null;
	protected boolean loading;
	private final ConnectionManager2 connectionManager;

	/**
	 * Decides whether populateMenu adds the Export Documents item; it is false unless
	 * setExportable is called.
	 */
	private boolean exportable = false;
	public void setExportable(boolean exportable) {
		this.exportable = exportable;
	}

	/**
	 * Used in the export dialog title; if it is still empty when export starts, it is replaced by
	 * "Export Query Result".
	 */
	private String sourceName="";
	/**
	 * Written on the UI thread by onViewCreated and read by the fetch thread on each loop pass, so
	 * it is volatile to make a cancel visible there.
	 */
	private volatile boolean cancelled = false;

	/**
	 * Order matters: the navigation bar, results composite, listeners and status bar are created
	 * before requestRange(0, pageSize), so the first fetch starts only after the view is built.
	 */
	public LiveCursorView(Composite parent, Cursor cursor, ActionHost actionHost, ViewType viewSettings) {
		super(parent, SWT.NONE, actionHost);
		this.connectionManager = actionHost.getConnection();

		this.cursor = cursor;
		this.executor = actionHost.getCache();
		loading = false;
		setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).equalWidth(false).margins(0, 0).spacing(0, 0).extendedMargins(0, 0, 0, 0).create());

		createNavigationBar(this, true);

		resultsController = new DocsViewComposite(this, this, formatter, null);
		resultsController.setLayoutData(LayoutDataBuilder.fillDefaults().align(4, 4).span(1, 1).grab(true, true).create());
		resultsController.createViews(true, viewSettings);
		resultsController.setFocusListener(focusListener);
		selectViewType(viewSettings);

		registerResultListeners();
		createStatusBar(this);

		requestRange(0, pageSize);
	}

	@Override
	protected void clearResults() {
		super.clearResults();

		// Clearing the results also closes the cursor, so the view cannot fetch more documents
		// afterwards.
		cancelQueryCursor();
	}

	@Override
	protected void cancelQueryCursor() {
		if (cursor == null) {
			return;
		}
		// Failures while closing are swallowed, and the field is nulled in every case so that
		// repeated calls return early.
		try {
			Logger.debug("LiveCursorView: closing cursor");
			cursor.close();
		} catch (Throwable ignored) {
		}
		cursor = null;
	}

	@Override
	protected boolean isEOF() {
		// The view counts as at its end only when the superclass agrees and the cursor has nothing
		// left.
		return super.isEOF() && !isQueryRunning();
	}

	@Override
	protected boolean isQueryRunning() {
		if (cursor == null)
			return false;

		// A failing hasNext closes the cursor and reports not running, so a broken cursor is
		// treated as exhausted.
		try {
			return cursor.hasNext();
		} catch (Throwable e) {
			cancelQueryCursor();
			return false;
		}
	}

	@Override
	protected void onViewCreated() {
		if (!SwtUtils.isUsable(getShell())) {
			return;
		}
		// Setting cancelled stops any running fetch loop before its next document. The flag is not
		// set when the shell is unusable.
		cancelled = true;
		onUpdate();
	}

	/**
	 * Reads up to pageSize documents on a NamedThread and hands them to the UI thread. Navigation
	 * is disabled before the thread starts and re-enabled in the posted block whatever the
	 * outcome.
	 */
	private void retrieveNextDocuments(int pageSize, int startIndex, int endIndex) {
		QueryResult queryResult = new QueryResult();
		Display display = getDisplay();
		Thread thread = new NamedThread(() -> {
			final List<Document2> docs = new ArrayList<>(pageSize);
			Exception exception = null;

			if (cursor != null) {
				try {
					int retrieved = 0;
					while (retrieved < pageSize && !cancelled && cursor.hasNext()) {
						Object obj = cursor.next();
						docs.add(DocumentConverter.parseDocument((DBObject) obj, ""));
						retrieved++;
					}
					// The cursor is closed as soon as it has no more documents, so isQueryRunning
					// and isEOF see the end immediately.
					if (!cursor.hasNext()) {
						cancelQueryCursor();
					}
				} catch (Exception e) {
					// A read error keeps the documents already collected; they are still applied
					// below, and then the error is shown.
					exception = new Exception("Could not retrieve the next " + pageSize, e);
				}
			}
			// If the display is gone, the fetched documents are dropped and nothing is posted.
			if (display.isDisposed()) {
				return;
			}
			final Exception finalException = exception;
			display.asyncExec(() -> {

				// These setters carry elapsed, the start index, the end index and the fetched
				// count, in that order, exactly as written here.
				queryResult.setTimeout(elapsed);
				queryResult.setBatchSize(startIndex);
				queryResult.setTotal(endIndex);
				queryResult.setStartTime(docs.size());

				queryResult.setDocsView(new DocsView());
				docs.forEach(queryResult::add);

				// Applied before the outcome branch, so documents fetched before a cancel or an
				// error are still shown.
				applyQueryResult(queryResult, true);

				// A cancel takes precedence over an exception: the cursor is closed and no error
				// dialog appears.
				if (cancelled) {
					cancelQueryCursor();
					onUpdate();
				} else if (finalException == null) {
					onUpdate();
				} else {
					onFailure("Execution Error", finalException);
				}
				setNavigationEnabled(true);
			});
		}, "LiveCursorView::retrieveNextDoc");

		setNavigationEnabled(false);

		thread.start();
	}

	@Override
	public void requestRange(int skip, int limit) {
		// Example: if getMissingCount returns 20 for skip 0 and limit 50, the thread reads 20
		// documents and is given startIndex 0 and endIndex 0 + 50 - 20 = 30.
		if (pageCache.covers(skip, limit)) {
			loadPage(skip, limit);
		} else {
			final int count = pageCache.getMissingCount(skip, limit);
			setNavigationEnabled(false);
			retrieveNextDocuments(count, skip, skip + limit - count);

			startStatus("Reading documents", true, false);

			refreshPending = true;
		}
	}

	@Override
	protected void populateMenu(Menu menu, ColumnOptions cp) {
		MenuItem item;

		// Field selections get four copy items and document selections get two. The two items that
		// share MOD1+C are in exclusive branches, so they never clash.
		if (cp.isFieldSelection()) {
			item = new AcceleratorMenuItem(menu, SWT.PUSH);
			item.setText("Copy Value As Text");
			item.setAccelerator(SWT.MOD1 + 'C');
			item.setImage(copyImage);
			item.addSelectionListener( new CopyValueAsTextListener( this ));

			item = new AcceleratorMenuItem(menu, SWT.PUSH);
			item.setText("Copy Value");
			item.setAccelerator(SWT.SHIFT | SWT.ALT | 'C');
			item.setImage(blankImage);
			item.addSelectionListener( new CopyValueListener( this ) );

			item = new AcceleratorMenuItem(menu, SWT.PUSH);
			item.setText("Copy Field");
			item.setAccelerator(SWT.MOD1 | SWT.ALT | 'C');
			item.setImage(blankImage);
			item.addSelectionListener( new CopyFieldListener( this ));

			item = new AcceleratorMenuItem(menu, SWT.PUSH);
			item.setText("Copy Document");
			item.setAccelerator(SWT.SHIFT | SWT.MOD1 | 'C');
			item.setImage(copyMultipleImage);
			item.addSelectionListener( new CopyDocumentListener( this ));
		} else if (cp.isDocumentSelection()) {
			item = new AcceleratorMenuItem(menu, SWT.PUSH);
			item.setText("Copy Selected Items");
			item.setAccelerator(SWT.MOD1 + 'C');
			item.setImage(copyImage);
			item.addSelectionListener( new CopySelectedItemsListener( this ));

			item = new AcceleratorMenuItem(menu, SWT.PUSH);
			item.setText("Copy Selected Documents");
			item.setAccelerator(SWT.SHIFT | SWT.MOD1 | 'C');
			item.setImage(copyMultipleImage);
			item.addSelectionListener( new CopySelectedDocumentsListener( this ));
		}
		// The export item follows a separator and is added for any selection kind, but only when
		// exportable is set.
		if(exportable) {
			new MenuItem(menu, SWT.SEPARATOR);
			item = new AcceleratorMenuItem(menu, SWT.PUSH);
			item.setText("Export Documents");
			item.setImage(blankImage);
			item.addSelectionListener( new ExportDocumentsListener( this ) );
		}
	}

	/**
	 *
	 * start the export operation
	 *
	 * @return true to confirm operation, otherwise false
	 */
	@Override
	public boolean startExport() {
		// With an empty cache and a closed cursor there is nothing to read, so the user is warned
		// and false is returned.
		if (pageCache.isEmpty() && cursor==null) {
            Dialogs.openWarning(getShell(),"Warning","No documents to export.");
            return false;
        }
		if(sourceName.isEmpty()) sourceName="Export Query Result";
        // The runner gets the first 50 cached documents as extra items, the selected rows and
        // selection count, and both the cached documents and the live cursor as list sources. The
        // title is formatted once, from sourceName at this moment.
        return new ExportRunner(this, operations, executor)
                .setTitleSupplier(String.format("Source: %s", sourceName)::toString)
                .setSourceChangeListener(this::configure)
                .setWithNames(true)
                .setExtraItemsSupplier(()->pageCache.getPage(0, 50))
                .setFlagNX(false)
                .setDocumentSuppliers(resultsController::getSelectedRows, resultsController::getSelectionCount)
                .setListSources(pageCache::getAllDocuments, ()->cursor)
                .setDestinationSupplier(host::getTaskRunner)
                .setFilterPredicate( scope-> {
					if (scope == ExportScope.SELECTED_DOCUMENTS) {
						// only exporting all documents consumes the live cursor,
						// so only that needs the user's confirmation
						return true;
					}
					return Dialogs.openQuestion(getShell(), "Warning", "Exporting all result documents will use the live cursor from the current query and clear the results tab. " +
                												"You will have to re-execute your query in that case to see the results again. \n\nProceed?");
                })
                .runExport();
    }

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public void setFocusControl(Control control) {
		focusControl = control;
	}

	@Override
	public void applyQueryResult(QueryResult queryResult, boolean warnIfNoResults) {
		if (isDisposed()) {
			return;
		}
		addTask((DocsView)null);
		queryResult.setDocsView(null);

		super.applyQueryResult(queryResult, warnIfNoResults);

		// expand first document
		if (queryResult != null) {
			// A result with exactly one document has its root expanded in the tree view.
			if (queryResult.getDocuments().size()==1) {
				Object root = queryResult.getDocuments().getFirstDocument();
				resultsController.getTreeView().getTreeViewer().setExpandedState(root,true);
				
			}
		}
		// focusControl is used once: it receives focus after the next applied result and is then
		// cleared.
		if (focusControl != null && !focusControl.isDisposed()) {
			focusControl.setFocus();
			focusControl = null;
		}
	}

	/**
	 * This and the following overrides have empty bodies, so editing, expansion, loading
	 * indicators and clipboard requests do nothing in this view.
	 */
	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public void setExpanded(boolean isExpanded) {
	}

	@Override
	public void refreshTree() {
		super.refreshTree();
	}

	@Override
	public void onActivate() {
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void addFieldValue(DocumentField parent, List parents, int pos, String prefix, FieldType documentType, Object oid, DocumentScope scope) {
	}

	@Override
	public void renameField(DocumentField field, String newName) {
	}

	@Override
	public void expandAllNodes() {
	}

	@Override
	public void collapseAllNodes() {
	}

	@Override
	public void copySelection() {
	}

	@Override
	public void pasteSelection() {
	}

	@Override
	public void duplicateSelection() {
	}

	@Override
	public void setFieldValue(DocumentField field, FieldType value, Object data) {
	}

	@Override
	public void insertItem() {
	}

	@Override
	public void reloadData() {
	}

	@Override
	public void refreshLayout() {
	}

	@Override
	public void selectAll() {
	}

	@Override
	public void revealSelection() {
	}

	@Override
	public void clearFilter() {
	}

	@Override
	public void selectionChanged() {
	}

}
