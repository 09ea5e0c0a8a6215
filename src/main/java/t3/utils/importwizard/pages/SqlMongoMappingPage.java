/*
 * Wizard page where the user maps the columns of one SQL table to document fields and sees a JSON
 * preview of sample rows. Showing the page or calling refresh starts loadSchema, which fetches
 * column metadata for getSchemaItem in the background. onSchemaLoaded then binds settings for that
 * connection and table, restores the options and checked columns, and calls refreshPreview.
 * refreshPreview gathers the checked columns and fetches up to ten rows on the page's executor.
 * showPreview posts the result to the UI thread, filling errorMessages for MappingLabelProvider
 * and the preview list paged by the navigation buttons. Each schema load and preview refresh
 * cancels its pending future before starting a new one.
 */
package t3.utils.importwizard.pages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;
import org.pmw.tinylog.Logger;

import app.veltavio.SqlConnection;
import app.veltavio.TableMeta;
import t3.veltavio.schema.ColumnContentProvider;
import t3.veltavio.schema.ColumnEntry;
import t3.veltavio.schema.ColumnModel;
import t3.veltavio.schema.ColumnNameEditingSupport;
import t3.veltavio.schema.ColumnNameLabelProvider;
import t3.veltavio.schema.FieldTypeEditingSupport;
import t3.veltavio.schema.FieldTypeLabelProvider;
import t3.veltavio.schema.RowToDocumentOptions;
import t3.veltavio.schema.SqlOptions;
import t3.veltavio.schema.TableSchema;
import t3.veltavio.schema.ValueTypeLabelProvider;
import app.utils.Async;
import app.utils.NamedThread;
import app.utils.Platform;
import app.utils.ValueFormatter;
import t3.utils.codec.DocumentConverter;
import app.utils.document.DetectionMode;
import app.utils.document.ErrorMapException;
import t3.utils.editor.CodeEditor;
import t3.utils.executable.ManagedPropertyStore;
import app.utils.gui.OptionCombo;
import app.utils.gui.EnumOptionCombo;
import app.utils.gui.ImageLoader;
import t3.utils.gui.wizard.BasePage;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.export2.SqlTableSource;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SashPanel;
import t3.utils.swt.SwtUtils;

public abstract class SqlMongoMappingPage extends BasePage {

    /**
     * Two worker threads for preview fetches, created in createContent and shut down when the
     * column table is disposed.
     */
    private ExecutorService executor;

	/**
	 * Pending preview fetch; refreshPreview cancels it before it starts the next one.
	 */
	private CompletableFuture previewFuture=null;

	/**
	 * Current conversion options: applyOptions replaces them with stored settings, and the option
	 * widgets and the embedded checkbox change them.
	 */
	protected SqlOptions options = new SqlOptions();

	/**
	 * ColumnModel for the loaded table, set in onSchemaLoaded; it fetches the preview rows and
	 * builds the final schema.
	 */
	private ColumnModel previewGenerator=null;

    /**
     * Pending column-metadata load, cancelled when a different table is loaded.
     */
    private CompletableFuture schemaFuture=null;

    /**
     * Source whose schema was last requested; it is compared by identity with getSchemaItem to
     * decide whether a reload is needed.
     */
    private SqlTableSource selectedNode=null;

    private OptionCombo<ProcessPolicy> nullHandlingWidget;

    private OptionCombo<FetchPolicy> errorHandlingWidget;

    Button embeddedCheckbox;

    private OptionCombo<DetectionMode> arrayCreationWidget;

    protected Table table;


	protected TableViewer tableViewer;

    /**
     * Checked columns in table order, recomputed on every refreshPreview; it starts as an empty
     * list.
     */
    protected List<ColumnEntry> elements=Collections.emptyList();

    private final ValueFormatter jsonConverter = new DocumentConverter();

	private CodeEditor jsonEditor;

	private Label pageLabel=null;

	/**
	 * Zero-based index into previews; next and previous may push it out of range, and
	 * updatePreview wraps it back.
	 */
	private int pageIndex=0;

	/**
	 * JSON text of each previewed row, in the order the fetch returned them.
	 */
	private final List previews=new ArrayList<>();

	/**
	 * Settings node for the current connection and table; it stays null until a schema loads, so
	 * check toggles before that are not stored.
	 */
	private ManagedPropertyStore tableSettings=null;

    protected SqlMongoMappingPage(String string, ManagedPropertyStore settings) {
		super(string, settings);
	}

	/**
	 * Rebuilds options from the table's stored settings and pushes each value into its widget, so
	 * the controls match what will be used; the widgets and tableSettings must already exist.
	 */
	protected void applyOptions() {
    	options=new RowToDocumentOptions(tableSettings);
		nullHandlingWidget.setSelected(options.getNullPolicy());
		errorHandlingWidget.setSelected(options.getDefaultPolicy());
		arrayCreationWidget.setSelected(options.getArrayStrategy());
		embeddedCheckbox.setSelection(options.isAllowSubDocuments());
	}

	@Override
    protected void createContent(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
        // Six columns hold two option rows: label, combo and help icon twice, then the array combo
        // row, the checkbox spanning two cells, and its help icon.
        composite.setLayout(GridLayoutBuilder.defaults().numColumns(6).create());
        composite.setLayoutData(LayoutDataBuilder.defaults().grab(true, false).create());
        Label label4 = new Label(composite, SWT.NONE);
        label4.setText("SQL NULL values: ");

        nullHandlingWidget = new EnumOptionCombo<>(composite, ProcessPolicy.class, options.getNullPolicy(), (Function<ProcessPolicy, String>) ProcessPolicy::getUserFriendlyDescription);
        nullHandlingWidget.setLayoutData(LayoutDataBuilder.defaults().create());
        // Each option listener writes the chosen value into options and then re-runs the preview
        // with it.
        nullHandlingWidget.addListener(e -> {
        	options.setNullSqlFieldStrategy(e);
        	refreshPreview();
        });
        SwtUtils.addHelpIcon(composite, "How to handle SQL NULL values");

        Label label3 = new Label(composite, SWT.NONE);
        label3.setText("On error: ");

        errorHandlingWidget = new EnumOptionCombo<>(composite, FetchPolicy.class, options.getDefaultPolicy(), (Function<FetchPolicy, String>) FetchPolicy::getUserFriendlyDescription);
        errorHandlingWidget.setLayoutData(LayoutDataBuilder.defaults().create());
        errorHandlingWidget.addListener(e -> {
        	options.setBadFieldStrategy(e);
        	refreshPreview();
        });
        SwtUtils.addHelpIcon(composite, "How to handle errors on data import");

        Label label2 = new Label(composite, SWT.NONE);
        label2.setText("Array creation: ");

        arrayCreationWidget = new EnumOptionCombo<>(composite, DetectionMode.class, options.getArrayStrategy(), (Function<DetectionMode, String>) DetectionMode::getUserFriendlyDescription);
        arrayCreationWidget.setLayoutData(LayoutDataBuilder.defaults().create());
        arrayCreationWidget.addListener(e -> {
        	options.setArrayStrategy(e);
        	refreshPreview();
        });
        SwtUtils.addHelpIcon(composite, DetectionMode.getHelpText());

        embeddedCheckbox = new Button(composite, SWT.CHECK);
        embeddedCheckbox.setLayoutData(LayoutDataBuilder.defaults().span(2, 1).create());
        embeddedCheckbox.setText("Enable embedded document creation");
        embeddedCheckbox.setSelection(options.isAllowSubDocuments());
        embeddedCheckbox.addSelectionListener(new EmbeddedDocListener(this));
        SwtUtils.addHelpIcon(composite, "Merge fields with names in the dot notation into embedded documents:\n\ne.g. name.first, name.last --> name: {first: \"..\", last:\"..\"}");

		SashPanel sashPanel = new SashPanel(parent, SWT.HORIZONTAL);
		sashPanel.setLayoutData(LayoutDataBuilder.defaults().grab(true, true).create());
		createTable(sashPanel);
		createPreview(sashPanel);

		// The dispose listener stops the pool from taking new work once the page's table goes
		// away.
		executor = Executors.newFixedThreadPool(2, NamedThread.newThreadFactory("SqlSchemaExplorer"));
        getTable().addDisposeListener( e -> executor.shutdown());

    }

	protected void createTable(Composite sashPanel) {
		Composite composite2 = new Composite(sashPanel, SWT.NONE);
		composite2.setLayoutData(LayoutDataBuilder.defaults().grab(true, true).create());
		table = new Table(composite2, SWT.CHECK | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		table.setHeaderVisible(true);
		if(Platform.isWindows()) {
			table.setLinesVisible(false);
		}else {
			table.setLinesVisible(true);
		}
		TableColumn newColumn = new TableColumn(table, SWT.NONE);
		newColumn.setText("Column Name");

		TableColumn newColumn1 = new TableColumn(table, SWT.NONE);
		newColumn1.setText("SQL Type");

		TableColumn newColumn2 = new TableColumn(table, SWT.NONE);
		newColumn2.setText("Field name");

		TableColumn newColumn3 = new TableColumn(table, SWT.NONE);
		newColumn3.setText("Mongo Type");

		// The weights 30/15/30/15 give each name column twice the width of each type column.
		TableColumnLayout tableColumnLayout = new TableColumnLayout();
		tableColumnLayout.setColumnData(newColumn, new ColumnWeightData(30));
		tableColumnLayout.setColumnData(newColumn1, new ColumnWeightData(15));
		tableColumnLayout.setColumnData(newColumn2, new ColumnWeightData(30));
		tableColumnLayout.setColumnData(newColumn3, new ColumnWeightData(15));

		tableViewer = new TableViewer(table);
		final ColumnContentProvider contentProvider = new ColumnContentProvider();
        tableViewer.setContentProvider(contentProvider);
        // Tooltip support is needed for MappingLabelProvider's error tooltips to show at all.
        ColumnViewerToolTipSupport.enableFor(tableViewer, ToolTip.NO_RECREATE);

		TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, newColumn);
		viewerColumn.setLabelProvider(new ColumnNameLabelProvider());

		TableViewerColumn viewerColumn1 = new TableViewerColumn(tableViewer, newColumn1);
		viewerColumn1.setLabelProvider(new ValueTypeLabelProvider());

		TableViewerColumn viewerColumn2 = new TableViewerColumn(tableViewer, newColumn2);
		viewerColumn2.setLabelProvider(new MappingLabelProvider(this));
		// Editing a field name or a field type triggers a fresh preview, so renamed or retyped
		// fields show in the JSON at once.
		viewerColumn2.setEditingSupport(
				new ColumnNameEditingSupport(tableViewer).setChangeListener(this::refreshPreview)
				);

		TableViewerColumn viewerColumn3 = new TableViewerColumn(tableViewer, newColumn3);
		viewerColumn3.setLabelProvider(new FieldTypeLabelProvider());
		viewerColumn3.setEditingSupport(
				new FieldTypeEditingSupport(tableViewer)
				.setChangeListener(this::refreshPreview)
				);

		composite2.setLayout(tableColumnLayout);

		table.addListener(SWT.Selection, event -> {
			// Only check-box toggles count; plain row selection leaves the preview and the
			// settings alone.
			if (event.detail == SWT.CHECK) {
				refreshPreview();
				if(tableSettings!=null) {
					TableItem item=(TableItem) event.item;
					// The checked state is stored under the column name so that onSchemaLoaded can
					// restore it the next time this table loads.
					tableSettings.subNode("checked").setProperty(((ColumnEntry)item.getData()).getName(), item.getChecked());
				}
			}
		});
	}

	protected void createPreview(Composite sashPanel) {
		Composite composite3 = new Composite(sashPanel, SWT.NONE);
		composite3.setLayoutData(LayoutDataBuilder.defaults().grab(true, true).create());
		composite3.setLayout(GridLayoutBuilder.defaults().create());
		Composite panel=new Composite(composite3, SWT.NONE);

		panel.setLayoutData(LayoutDataBuilder.defaults().grab(true, false).create());
		final GridLayout layout = GridLayoutBuilder.defaults().numColumns(2).create();
		panel.setLayout(layout);

		    Label outputpreviewLbl = new Label(panel, SWT.LEFT);
		    outputpreviewLbl.setText("JSON output preview");
		    outputpreviewLbl.setLayoutData(LayoutDataBuilder.defaults().align(SWT.BEGINNING, SWT.CENTER).grab(true, false).create());

		    Composite pageNav = new Composite(panel, SWT.RIGHT);
		    pageNav.setLayoutData(LayoutDataBuilder.defaults().create());
		    GridLayout layout2 = GridLayoutBuilder.defaults().numColumns(4).create();
			pageNav.setLayout(layout2);

			Label pages=new Label(pageNav, SWT.NONE);
			pages.setText("Document number: ");
			pages.setLayoutData(LayoutDataBuilder.defaults().align(SWT.CENTER, SWT.CENTER).grab(true, false).create());

			// The left button calls previousPreview and the right one calls nextPreview; the label
			// between them shows the one-based document number.
			addNavButton(pageNav, true, this::previousPreview);
			pageLabel = new Label(pageNav, SWT.NONE);
		 	pageLabel.setLayoutData(LayoutDataBuilder.defaults().align(SWT.CENTER, SWT.CENTER).create());
			pageLabel.setText("---");
			pageLabel.setAlignment(SWT.CENTER);
			addNavButton(pageNav, false, this::nextPreview);

		jsonEditor = new CodeEditor(composite3, SWT.BORDER, 41, null);
		jsonEditor.setLayoutData(LayoutDataBuilder.defaults().grab(true, true).create());
	}

	/**
	 * The index is not bounded here; with 3 previews, stepping from index 2 gives 3, which
	 * updatePreview wraps to 0 and shows as "1".
	 */
	protected void nextPreview() {
		if(!previews.isEmpty()) {
			pageIndex++;
		} 
		updatePreview();
	}

	/**
	 * Stepping back from index 0 with 3 previews gives -1, which floorMod turns into 2 and shows
	 * as "3".
	 */
	protected void previousPreview() {
		if(!previews.isEmpty()) {
			pageIndex--;
		}
		updatePreview();
	}

	protected void updatePreview() {
		IDocument document = jsonEditor.getDocument();
		// The old label text is kept to tell afterwards whether the label's width may have
		// changed.
		String text = pageLabel.getText();
		// With no previews the editor is cleared and the label shows "-".
		if(previews.isEmpty()) {
			pageLabel.setText("-");
			document.set("");
		} else {
			// floorMod always yields 0 to size-1, even for negative indexes, so the index is valid
			// before the list is read.
			pageIndex=Math.floorMod(pageIndex, previews.size());
			document.set((String) previews.get(pageIndex));
			pageLabel.setText(""+(pageIndex+1));
		}
		// The layout is redone only when the label length changes, such as "9" to "10"; going up
		// three parents reaches the preview composite that holds the navigation row.
		if(text.length()!=pageLabel.getText().length()) {
			pageLabel.getParent().getParent().getParent().layout(true,true);
		}
	}

	/**
	 * Adds a flat toolbar button whose left or right arrow image depends on left; onNext runs on
	 * each click.
	 */
	private static void addNavButton(Composite parent, boolean left, Runnable onNext) {
		ToolBar bar=new ToolBar(parent, SWT.FLAT);
		bar.setLayoutData(LayoutDataBuilder.defaults().create());
		ToolItem nextButton=new ToolItem(bar, SWT.PUSH);
	    if(left) {
	    	nextButton.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/arrow_left_tz.png"));
		}else {
			nextButton.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/arrow_right_tz.png"));
		}
	    nextButton.addSelectionListener(new RunnableSelectionListener(onNext));
	}


	protected void loadSchema(boolean force) {
    	// A reload happens when getSchemaItem returns a different object than last time, or when
    	// force is set.
    	if(selectedNode!= getSchemaItem() || force) {
    		// The new source is recorded and its connection captured before the async call, so the
    		// callback uses the connection that belongs to this request.
    		final SqlConnection connection = ((TableMeta)(selectedNode =getSchemaItem()).getData()).getConnection();
    		// Clearing the table input hides the old columns while the new ones load.
    		getTableViewer().setInput(null);
    		if(schemaFuture!=null) {
    			schemaFuture.cancel(true);
    		}
    		schemaFuture = ((TableMeta)selectedNode.getData()).getColumnsAsync().whenComplete(
    				(s,e) -> {
    	    			// A cancelled load was replaced by a newer one, so its result is dropped
    	    			// without any message.
    	    			if(e instanceof CancellationException) {
    	    				return;
    	    			}
    	    			// The completion may run on a background thread, so the widget work is
    	    			// posted to the UI thread.
    	    			getShell().getDisplay().asyncExec(() -> {
    	    				if(!SwtUtils.isDisposed(getTable())){//in case the shell was closed before loading
    	    					onSchemaLoaded((TableSchema) s, (Throwable) e, connection);
    	    				}
    	    			});
    	    		});
    	}
    }

	/**
	 * On failure it clears the table and shows an error dialog; on success it binds settings,
	 * restores options and checked columns, and starts a preview.
	 */
	protected void onSchemaLoaded(TableSchema s, Throwable e, SqlConnection connection){
		if(e!=null) {
			getTableViewer().setInput(null);
			Dialogs.showError(this.getShell(), "SQL Table Schema",
					"Error reading schema", e);
		} else {
			// Settings are scoped first by the connection config id and then by the schema id, so
			// each table on each connection keeps its own choices.
			this.tableSettings = getSettings().subNode(connection.getConnectionConfig().getId().toString()).subNode(s.getId());
			// Options must be restored before refreshPreview below, which reads them for the
			// fetch.
			applyOptions();
			getTableViewer().setInput(previewGenerator=new ColumnModel(connection, s, tableSettings));
			ManagedPropertyStore checked=tableSettings.subNode("checked");

			Stream.of(getTable().getItems()).forEach((item)-> {
				// Columns with no stored state start checked, because the default is true.
				item.setChecked(checked.getBoolean(((ColumnEntry)item.getData()).getName(),true));
			});

			refreshPreview();
		}
	}

	/**
	 * Error text per column key, taken from an ErrorMapException's error map; it is cleared at the
	 * start of each showPreview.
	 */
	final Map errorMessages=new HashMap<>();

	/**
	 * Read-only view of the columns checked at the last refresh.
	 */
	public List getElements() {
		return Collections.unmodifiableList(elements);
	}

	/**
	 * Builds the final schema from the checked columns through the loaded ColumnModel.
	 */
	public TableSchema getQuery() {
		return previewGenerator.buildSchema(elements);
	}

	final void refreshPreview() {
		if(previewFuture!=null) {
			previewFuture.cancel(true);
		}

		// Reads the checked rows straight from the widget, so the result follows the on-screen
		// order and check state.
		elements = Stream.of(getTable().getItems())
				.filter(TableItem::getChecked)
				.map(Widget::getData)
				.map(n -> (ColumnEntry) n)
				.collect(Collectors.toList());

        previewFuture = Async.supply(() -> {
        	// Fetches at most 10 rows for the checked columns using the current options.
        	return previewGenerator.fetchRows(elements, 10, options);
		}, executor).whenComplete((l, e) -> {
			// A cancelled fetch was replaced by a newer refresh, so it shows nothing.
			if(e instanceof CancellationException) {
				return;
			}
			Throwable t;
    		// Unwrapping CompletionException lets showPreview see the real failure; an
    		// ErrorMapException would otherwise fail its instanceof checks and show as a dialog.
    		if(e instanceof CompletionException && e.getCause()!=null) {
    			t=e.getCause();
    		} else {
    			t=e;
    		}
			showPreview(l, t);
		});
	}

	protected void showPreview(List l, Throwable e) {
		// The error map is refilled before the UI task runs, so the viewer refresh at the end
		// draws the new marks.
		errorMessages.clear();
		if(e instanceof ErrorMapException) {
			errorMessages.putAll( ((ErrorMapException) e).getErrorMap());
		}
		this.getShell().getDisplay().asyncExec(()->{

			if(e!=null) {
				// Column errors are shown through red labels and tooltips, so only other failures
				// get logged and shown in a dialog.
				if(!(e instanceof ErrorMapException)) {
					Logger.debug(e, "create JSON preview");
					Dialogs.showError(this.getShell(),"Create JSON","Error creating preview",e);
				}
				// Any error empties the preview list, which shows "-" and an empty editor.
				setPreviews(Collections.emptyList());
			} else if(l!=null) {
				setPreviews(l);
				if(l.isEmpty()) {
					// A successful fetch with no rows still updates the view, and the user is told
					// that nothing was found.
					Dialogs.openInformation(this.getShell(), "SQL to Mongo", "No documents found");
				}
			} else {
				setPreviews(Collections.emptyList());
			}
			// The viewer is refreshed so that MappingLabelProvider reads the new errorMessages.
			this.getTableViewer().refresh();
		});
	}



	/**
	 * Turns each row into JSON text with the converter's resolver and shows it; pageIndex is not
	 * reset, and updatePreview wraps it into the new range.
	 */
	protected void setPreviews(List l) {
		previews.clear();
		l.stream().map(e -> ( jsonConverter.getResolver().resolve(e).text))
		.forEach(previews::add);
		updatePreview();
	}

	@Override
	public void refresh() {
		// Passes false, so the schema is fetched again only when the selected source has changed.
		loadSchema(false);
		super.refresh();
	}

	@Override
	public void setVisible(boolean visible) {
    	// Showing the page after the source changed reloads its schema; showing it again with the
    	// same source keeps the current state.
    	if(visible && selectedNode != getSchemaItem()) {
    		refresh();
    	}
		super.setVisible(visible);
    }

	/**
	 * Subclasses supply the table source whose columns this page maps.
	 */
	protected abstract SqlTableSource getSchemaItem();

	protected Table getTable() {
		return table;
	}

	protected TableViewer getTableViewer() {
		return tableViewer;
	}

	public SqlOptions getOptions() {
		// Returns a new SqlOptions built from the current options, not the page's own object.
		return new SqlOptions(options);
	}

}
