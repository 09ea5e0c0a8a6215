/*
 * Shows one comparison run as a StackLayout of two tab folders: a Working folder with
 * configuration labels, progress and Cancel, and a results folder with Overview, Differences and
 * Multiple Matches tabs. The constructor builds both, puts Working on top and submits the
 * comparison to the service's executor. The background job compares the two connections' clients,
 * wraps the result in a CollectionDiffer and passes it to populateOverview, which moves to the UI
 * thread to fill the tabs and raise the results folder. Whichever folder is on top decides whether
 * disposal cancels the task.
 */
package app.comparison;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormat;
import org.pmw.tinylog.Logger;

import t3.comparison.Comparison;
import t3.comparison.MongoComparison;
import t3.view.diff.CollectionDiffer;
import t3.view.tree.ComparedField;
import app.docs.diffview.MatchTablePanel;
import app.docs.diffview.SyncViewContainer;
import t3.config.CollectionConfig;
import t3.config.ComparisonConfig;
import t3.config.ComparisonResult;
import t3.config.RecordDifference;
import app.utils.Platform;
import app.utils.connman.Connection3;
import t3.utils.executable.AppSettings;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * A tab that serves as a container for the results of a comparison.
 *
 */
public class ComparisonResultView extends Composite {
	/**
	 * Supplies the connection source used for retain and release, and the executor that runs the
	 * comparison job.
	 */
	private final ComparisonService app;
	/**
	 * Its topControl is workingTabFolder from construction until populateOverview replaces it with
	 * resultTabFolder; the dispose listener reads it to decide whether to cancel.
	 */
	private StackLayout stackLayout;
	private TabFolder workingTabFolder;
	/**
	 * Package-visible; the CancelButtonListener and ComparisonProgressListener built here are
	 * handed this view.
	 */
	Label statusLabel;
	ProgressBar progressBar;
	Button cancelButton;
	private TabFolder resultTabFolder;
	private TabItem overviewTab;
	private Composite overviewComposite;
	private TableViewer propertyViewer;
	private Table propertyTable;
	private TabItem differencesTab;
	private SyncViewContainer differencesView;
	private TabItem multipleMatchesTab;
	private MatchTablePanel multipleMatchesView;
	/**
	 * Stays null until the background job has compared; it is assigned on the executor thread, not
	 * the UI thread.
	 */
	private CollectionDiffer comparison = null;
	/**
	 * Holds what sourceConfig.copy() returned at construction; this is the config passed to the
	 * background comparison.
	 */
	final ComparisonConfig comparisonConfig;
	final String comparisonName;
	private final Connection3 sourceConnection;
	private final Connection3 targetConnection;
	Label sourceCollectionLabel;
	Label sourceServerLabel;
	Label sourceFilterLabel;
	Label targetCollectionLabel;
	Label targetServerLabel;
	Label targetFilterLabel;
	Label sourceHeaderLabel;
	Label targetHeaderLabel;
	Label matchFieldsLabel;
	Label compareFieldsLabel;
	Label configurationLabel;
	/**
	 * Assigned in createResultTabs before the job is submitted, so it is already set whenever the
	 * dispose listener can call cancel.
	 */
	Comparison comparisonTask;

	/**
	 * Instantiates a new comparison result tab.
	 *
	 * @param parent the parent
	 */
	public ComparisonResultView(Composite parent, ComparisonConfig sourceConfig, String comparisonName, Connection3 sourceConnection, Connection3 targetConnection, ComparisonService app) {
		super(parent, SWT.NONE);
		this.app = app;
		this.comparisonConfig = sourceConfig.copy();
		this.comparisonName = comparisonName;
		this.sourceConnection = sourceConnection;
		this.targetConnection = targetConnection;
		// Each of these two retains is matched by a release in dispose.
		app.getConnectionSource().retain(sourceConnection);
		app.getConnectionSource().retain(targetConnection);
		stackLayout = new StackLayout();
		setLayout(stackLayout);
		// Order matters: createResultTabs sets the progress bar's maximum and status text, so the
		// widgets created by createWorkingTab must already exist.
		createWorkingTab();
		createResultTabs();
		// Still showing the Working folder at disposal means no results were delivered yet, so the
		// running task is cancelled.
		addDisposeListener(e -> {
			if (stackLayout.topControl == workingTabFolder) {
				Logger.debug("Cancelling comparison");
				comparisonTask.cancel();
			}
		});
	}

	/**
	 * Builds the Working folder: a grid of caption and value labels for the configuration, a
	 * progress area with header labels, status, bar and Cancel, and a filler composite.
	 */
	private void createWorkingTab() {
		workingTabFolder = new TabFolder(this, SWT.TOP | SWT.BORDER);
		TabItem workingTab = new TabItem(workingTabFolder, SWT.NONE);
		workingTab.setText("Working");
		Composite workingComposite = new Composite(workingTabFolder, SWT.NONE);
		workingComposite.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		workingComposite.setLayout(GridLayoutBuilder.fillDefaults().create());
		Composite configComposite = new Composite(workingComposite, SWT.NONE);
		configComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
		// Captions go in the left column; the value labels beside them grab extra horizontal
		// space.
		configComposite.setLayout(GridLayoutBuilder.swtDefaults().numColumns(2).equalWidth(false).create());
		Label configLabel = new Label(configComposite, SWT.NONE);
		configLabel.setText("Configuration:");
		configurationLabel = new Label(configComposite, SWT.NONE);
		configurationLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		Label sourceLabel = new Label(configComposite, SWT.NONE);
		sourceLabel.setText("Source server:");
		sourceServerLabel = new Label(configComposite, SWT.NONE);
		sourceServerLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		Label sourceLabel2 = new Label(configComposite, SWT.NONE);
		sourceLabel2.setText("Source collection:");
		sourceCollectionLabel = new Label(configComposite, SWT.NONE);
		sourceCollectionLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		// The local variable is only the caption; this.sourceFilterLabel is the field holding the
		// value label. targetFilterLabel below follows the same pattern.
		Label sourceFilterLabel = new Label(configComposite, SWT.NONE);
		sourceFilterLabel.setText("Source filter query:");
		this.sourceFilterLabel = new Label(configComposite, SWT.NONE);
		this.sourceFilterLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		Label targetLabel = new Label(configComposite, SWT.NONE);
		targetLabel.setText("Target server:");
		targetServerLabel = new Label(configComposite, SWT.NONE);
		targetServerLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		Label targetLabel2 = new Label(configComposite, SWT.NONE);
		targetLabel2.setText("Target collection:");
		targetCollectionLabel = new Label(configComposite, SWT.NONE);
		targetCollectionLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		Label targetFilterLabel = new Label(configComposite, SWT.NONE);
		targetFilterLabel.setText("Target filter query:");
		this.targetFilterLabel = new Label(configComposite, SWT.NONE);
		this.targetFilterLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		Label matchFieldsLabelLabel = new Label(configComposite, SWT.NONE);
		matchFieldsLabelLabel.setText("Match fields:");
		matchFieldsLabel = new Label(configComposite, SWT.NONE);
		matchFieldsLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		Label compareFieldsLabelLabel = new Label(configComposite, SWT.NONE);
		compareFieldsLabelLabel.setText("Compare fields:");
		compareFieldsLabel = new Label(configComposite, SWT.NONE);
		compareFieldsLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		Composite progressComposite = new Composite(workingComposite, SWT.NONE);
		progressComposite.setLayoutData(LayoutDataBuilder.fillDefaults().align(4, SWT.CENTER).grab(true, false).create());
		progressComposite.setLayout(GridLayoutBuilder.fillDefaults().margins(5, 5).create());
		sourceHeaderLabel = new Label(progressComposite, SWT.NONE);
		sourceHeaderLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).align(4, SWT.CENTER).create());
		sourceHeaderLabel.setAlignment(SWT.CENTER);
		targetHeaderLabel = new Label(progressComposite, SWT.NONE);
		targetHeaderLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).align(4, SWT.CENTER).create());
		targetHeaderLabel.setAlignment(SWT.CENTER);
		statusLabel = new Label(progressComposite, SWT.NONE);
		statusLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).align(4, SWT.CENTER).create());
		statusLabel.setText("Comparing collections");
		statusLabel.setAlignment(SWT.CENTER);
		progressBar = new ProgressBar(progressComposite, SWT.SMOOTH | SWT.HORIZONTAL);
		progressBar.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		// Only the minimum is set here; createResultTabs sets the maximum.
		progressBar.setMinimum(0);
		cancelButton = new Button(progressComposite, SWT.PUSH);
		cancelButton.setLayoutData(LayoutDataBuilder.fillDefaults().grab(false, false).align(SWT.CENTER, SWT.CENTER).create());
		cancelButton.setText("Cancel");
		cancelButton.addSelectionListener(new CancelButtonListener(this));
		// The filler grabs leftover space alongside configComposite, so the progress area is not
		// the one stretched.
		Composite horizontalFillerComposite = new Composite(workingComposite, SWT.NONE);
		horizontalFillerComposite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
		workingTab.setControl(workingComposite);
	}

	/**
	 * Builds the hidden results folder, then starts the comparison in the background;
	 * populateOverview later brings the folder to the top.
	 */
	private void createResultTabs() {
		resultTabFolder = new TabFolder(this, SWT.TOP | SWT.BORDER);
		createOverviewTab();
		createDifferencesTab();
		createMultipleMatchesTab();
		// On Windows the three tab bodies are given the widget background colour explicitly.
		if (Platform.isWindows()) {
			overviewComposite.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			multipleMatchesView.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			differencesView.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		}
		resultTabFolder.layout();
		int maxValue = 5120;
		// The bar's range becomes 0 to 5120.
		progressBar.setMaximum(maxValue);
		comparisonTask = new MongoComparison(getShell());
		comparisonTask.addListener(new ComparisonProgressListener(this));
		// Working goes on top before the job is submitted, so disposing the view at any point
		// before results arrive cancels the task.
		stackLayout.topControl = workingTabFolder;
		pack();
		// compare runs on the executor, off the UI thread; every widget update it leads to goes
		// through populateOverview's asyncExec.
		app.getExecutor().execute(() -> {
			ComparisonResult result = comparisonTask.compare(
					comparisonConfig,
					sourceConnection.getClient(),
					targetConnection.getClient());
			comparison = new CollectionDiffer(result);
			comparison.compare();
			populateOverview(comparison);
		});
		statusLabel.setText("Waiting to run...");
	}

	/**
	 * Overview is a two-column property table; ArrayContentProvider turns a List of ComparedField
	 * into rows, and KeyLabelProvider and ValueLabelProvider render each row's key and value.
	 */
	private void createOverviewTab() {
		overviewTab = new TabItem(resultTabFolder, SWT.NONE);
		overviewTab.setText("Overview");
		overviewComposite = new Composite(resultTabFolder, SWT.NONE);
		propertyTable = new Table(overviewComposite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		propertyTable.setHeaderVisible(true);
		propertyTable.setLinesVisible(true);
		TableColumn keyColumn = new TableColumn(propertyTable, SWT.NONE);
		keyColumn.setText("Property");
		TableColumn valueColumn = new TableColumn(propertyTable, SWT.NONE);
		valueColumn.setText("Value");
		TableColumnLayout layout = new TableColumnLayout();
		layout.setColumnData(keyColumn, new ColumnWeightData(1));
		// Weights 1 and 2 split the width one third to two thirds, e.g. 150 px and 300 px of a 450
		// px table.
		layout.setColumnData(valueColumn, new ColumnWeightData(2));
		// TableColumnLayout goes on the composite that holds the table, which is why the table
		// sits alone inside overviewComposite.
		overviewComposite.setLayout(layout);
		propertyViewer = new TableViewer(propertyTable);
		new TableViewerColumn(propertyViewer, keyColumn).setLabelProvider(new KeyLabelProvider(this));
		new TableViewerColumn(propertyViewer, valueColumn).setLabelProvider(new ValueLabelProvider(this));
		propertyViewer.setContentProvider(ArrayContentProvider.getInstance());
		overviewTab.setControl(overviewComposite);
	}

	/**
	 * The differences view is wired to both connections and asked for its first page before any
	 * rows exist; populateOverview later sets the rows and loads page 0 again.
	 */
	private void createDifferencesTab() {
		differencesTab = new TabItem(resultTabFolder, SWT.NONE);
		differencesTab.setText("Differences");
		differencesView = new SyncViewContainer(resultTabFolder, true);
		differencesView.setSourceConnection(sourceConnection);
		differencesView.setTargetConnection(targetConnection);
		differencesView.loadDocuments(0, AppSettings.getInstance().getPageSize());
		differencesTab.setControl(differencesView);
	}

	/**
	 * The match panel receives this view as its owner.
	 */
	private void createMultipleMatchesTab() {
		multipleMatchesTab = new TabItem(resultTabFolder, SWT.NONE);
		multipleMatchesTab.setText("Multiple Matches (n:m)");
		multipleMatchesView = new MatchTablePanel(resultTabFolder, this);
		multipleMatchesTab.setControl(multipleMatchesView);
	}

	/**
	 * Releases the two connections retained in the constructor and disposes differencesView.
	 * super.dispose() then fires the dispose listener, which may cancel the task.
	 */
	@Override
	public void dispose() {
		Logger.debug("disposing comparison result tab");
		app.getConnectionSource().release(sourceConnection);
		app.getConnectionSource().release(targetConnection);
		differencesView.dispose();
		super.dispose();
	}

	/**
	 * Runs on the executor thread. The first isDisposed check skips scheduling for a view that is
	 * already closed. The second check, inside asyncExec, is still needed because the view can be
	 * disposed between scheduling and running on the UI thread.
	 */
	private void populateOverview(CollectionDiffer comparison) {
		if (isDisposed()) {
			return;
		}
		this.getDisplay().asyncExec(() -> {
			if (isDisposed()) {
				return;
			}
			ComparisonResult comparisonResult = comparison.getComparison();
			List<ComparedField> properties = new ArrayList<>();
			properties.add(new ComparedField("Comparison", comparisonName));
			properties.add(new ComparedField("Comparison started", comparisonResult.getStartTime().toString()));
			// With no end time, neither the end row nor Duration appears. Otherwise the label says
			// whether the run was cancelled or finished.
			if (comparisonResult.getEndTime() != null) {
				properties.add(new ComparedField(comparisonResult.isCancelled() ? "Comparison cancelled at" : "Comparison finished", comparisonResult.getEndTime().toString()));
				// Joda Period from start to end, printed in words, e.g. "2 minutes and 5 seconds".
				properties.add(new ComparedField("Duration", new Period(comparisonResult.getStartTime(), comparisonResult.getEndTime()).toString(PeriodFormat.wordBased())));
			}
			properties.add(new ComparedField("# Source documents analyzed", comparisonResult.getAddedCount() + ""));
			properties.add(new ComparedField("# Target documents analyzed", comparisonResult.getDeletedCount() + ""));
			// Rows with an empty key and value act as blank separators between groups.
			properties.add(new ComparedField("", ""));
			properties.add(new ComparedField("# Identical documents", comparisonResult.getBytesCompared() + ""));
			properties.add(new ComparedField("# Differing documents", comparison.getDiffering().size() + ""));
			properties.add(new ComparedField("# Documents with no target match", comparison.getSourceOnly().size() + ""));
			// The pair's first value feeds the source-side multiple-matches row and its second
			// value the target-side row further down.
			Pair<Integer, Integer> pair = RecordDifference.countMismatches(comparisonResult.getResultRows());
			properties.add(new ComparedField("# Source documents with multiple target matches", pair.getFirst() + ""));
			properties.add(new ComparedField("# Source documents with missing match fields", comparisonResult.getDifferenceCount() + ""));
			properties.add(new ComparedField("# Documents with no source match", comparison.getTargetOnly().size() + ""));
			properties.add(new ComparedField("# Target documents with multiple source matches", pair.getSecond() + ""));
			properties.add(new ComparedField("# Target documents with missing match fields", comparisonResult.getSkippedCount() + ""));
			properties.add(new ComparedField("", ""));
			ComparisonConfig config = comparisonResult.getConfig();
			CollectionConfig sourceConfig = config.getSource();
			CollectionConfig targetConfig = config.getTarget();
			// Shown as database.collection, e.g. "shop.orders".
			String sourceCollection = comparisonResult.getConfig().getSource().getDatabaseName() + "." + comparisonResult.getConfig().getSource().getCollectionName();
			properties.add(new ComparedField("Source connection", sourceConfig.getConnectionInfo().getName()));
			properties.add(new ComparedField("Source server", sourceConfig.getConnectionInfo().toShortString()));
			properties.add(new ComparedField("Source collection", sourceCollection));
			// Line breaks are dropped and tabs become spaces so the query fits one row, e.g.
			// "{\n\t"a": 1\n}" becomes "{ "a": 1}".
			properties.add(new ComparedField("Source filter query", comparisonResult.getConfig().getSource().getFilterQuery().replace("\n", "").replace("\r", "").replace("\t", " ")));
			String targetCollection = comparisonResult.getConfig().getTarget().getDatabaseName() + "." + comparisonResult.getConfig().getTarget().getCollectionName();
			properties.add(new ComparedField("", ""));
			properties.add(new ComparedField("Target connection", targetConfig.getConnectionInfo().getName()));
			properties.add(new ComparedField("Target server", targetConfig.getConnectionInfo().toShortString()));
			properties.add(new ComparedField("Target collection", targetCollection));
			properties.add(new ComparedField("Target filter query", comparisonResult.getConfig().getTarget().getFilterQuery().replace("\n", "").replace("\r", "").replace("\t", " ")));
			properties.add(new ComparedField("", ""));
			properties.add(new ComparedField("Match fields", config.getMatchFieldsText()));
			properties.add(new ComparedField("Compare fields", config.getComparisonDescription()));
			// The differences view gets labels, index, filter, sort and projection from the
			// result's config before its rows are set and its first page is loaded.
			differencesView.updateCollectionLabels(sourceConfig, targetConfig);
			differencesView.addIndexToViews(config.getCompareMode());
			differencesView.addFilterToViews(config.getEffectiveMatchFields());
			differencesView.addSortToViews(config.getComparisonFields());
			differencesView.addProjectionToViews(config.getIgnoredFields());
			propertyViewer.setInput(properties);
			differencesView.setRows(comparison.getSortedEntries());
			differencesView.loadDocuments(0, AppSettings.getInstance().getPageSize());
			multipleMatchesView.setItems(comparisonResult.getResultRows());
			// From here on the results folder is on top, so a later dispose no longer cancels the
			// task.
			stackLayout.topControl = resultTabFolder;
			// On Linux the folder is packed and its parent redrawn, and a full recursive relayout
			// is deferred to a later pass with a second asyncExec. Other platforms just lay out
			// this composite.
			if (Platform.isLinux()) {
				resultTabFolder.pack();
				resultTabFolder.getParent().redraw();
				resultTabFolder.getDisplay().asyncExec(() -> {
					resultTabFolder.getParent().layout(true, true);
				});
			} else {
				layout();
			}
		});
	}

	/**
	 * Returns the connection retained by the constructor; it remains retained until dispose.
	 */
	public Connection3 getSourceConnection() {
		return sourceConnection;
	}

	public Connection3 getTargetConnection() {
		return targetConnection;
	}

	public ComparisonConfig getComparisonConfig() {
		return comparisonConfig;
	}
}
