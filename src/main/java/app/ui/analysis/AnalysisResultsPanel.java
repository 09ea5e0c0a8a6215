/*
 * Builds one analysis tab: a strip of labels for the description, server, database and collection,
 * a toolbar, and a container whose StackLayout shows one of three child panels at a time (options,
 * progress, results). Toolbar listeners call back into showProgress, openResults and saveResults,
 * and the controller reports a running analysis through updateProgress and showResult.
 * currentResult reads the settings of the result now shown, and the color, connection, database
 * and label getters all use it. Those settings are detached from the controller's result store on
 * reset, on dispose and before a loaded result replaces the current one. setTabItem must be called
 * before openResults succeeds or reset runs, because both use tabItem.
 */
package app.ui.analysis;

import java.util.Optional;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import t3.schema.AnalysisSettings;
import fieldstats.RootDocument;
import app.utils.DatabaseHolder;
import app.utils.Platform;
import app.utils.connman.Connection3;
import app.utils.gui.ImageLoader;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.ColorSource;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

/**
 * A tab containing the analysis panel. Is created and has connection to analysis controller and
 * AnalysisSettings instance, and hosts the analysis options panel / properties panel used to
 * perform analysis, and the document tree showing the result.
 */
public class AnalysisResultsPanel extends Composite implements DatabaseHolder, ColorSource {
  /** Controller mediating between AnalysisPanel and Analysis */
  AnalysisController controller;

  /**
   * The container holding the progress and results panels, one of which is always visible at any
   * time, the visibility being controlled by the StackLayout.
   */
  final Composite resultsContainer;

  /**
   * Options panel shown first, from the constructor on, and read by RunAnalysisListener when an
   * analysis starts.
   */
  final AnalysisOptionsPanel queryPanel;
  final ProgressPanel progressPanel;
  /**
   * Not final because openResults disposes it and creates a new one; currentResult and the toolbar
   * listeners read this field at call time.
   */
  ResultsPanel resultsPanel;
  final StackLayout stackLayout;

  /**
   * Stays null until setTabItem is called.
   */
  CTabItem tabItem = null;

  Composite infoPane;

  Label descriptionLabel;
  Label userIconLabel;
  Label serverLabel;
  Label databaseLabel;
  Label schemaLabel;

  /**
   * Color of the construction-time settings; getColor falls back to it while no result is shown.
   */
  Color defaultColor;

  /**
   * Cleared by reset.
   */
  boolean busy = false;

  /**
   * A single instance, registered on the panel itself in the constructor.
   */
  final FocusListener focusListener = new PanelFocusListener(this);

  private ToolItem openItem;
  private ToolItem saveItem;
  private ToolItem runItem;
  private ToolItem docItem;

  /**
   * Create panel.
   *
   * @param parent the parent composite
   * @param controller the analysis controller
   * @param settings the analysis settings instance used
   */
  public AnalysisResultsPanel(
      Composite parent, AnalysisController controller, AnalysisSettings settings) {
    super(parent, SWT.NONE);

    // Computed before any child exists so getColor has a fallback from the start.
    defaultColor = colorOf(settings);

    this.controller = controller;

    this.addFocusListener(focusListener);

    this.setLayout(
        GridLayoutBuilder.fillDefaults()
            .numColumns(1)
            .equalWidth(false)
            .margins(0, 0)
            .spacing(0, 0)
            .extendedMargins(0, 0, 0, 0)
            .create());
    // The dispose listener detaches result settings and cancels a running analysis; see onDispose.
    addDisposeListener(e -> onDispose());

    // The layout has one column and places children in creation order, so the info pane, toolbar
    // and results container must be created in this order to stack top to bottom.
    createInfoPane(settings);
    createToolbar(settings);

    resultsContainer = new Composite(this, SWT.NONE);
    resultsContainer.setLayoutData(
        LayoutDataBuilder.fillDefaults().grab(true, true).align(SWT.FILL, SWT.FILL).create());
    stackLayout = new StackLayout();
    resultsContainer.setLayout(stackLayout);

    queryPanel = new AnalysisOptionsPanel(this, settings);
    progressPanel = new ProgressPanel(this);
    // All three panels are built up front; the StackLayout only decides which one is drawn.
    resultsPanel = new ResultsPanel(this);

    stackLayout.topControl = queryPanel;
    ((Composite) this).layout(true, true);
  }

  /**
   * Empty when the results panel, its result or the result's settings is null, so callers never
   * dereference a missing result.
   */
  private Optional<AnalysisSettings> currentResult() {
    return Optional.ofNullable(resultsPanel).map(pn -> pn.result).map(rt -> rt.getSettings());
  }

  protected void createInfoPane(AnalysisSettings settings) {
    infoPane = new Composite(this, SWT.NONE);
    infoPane.setLayoutData(
        LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, false).create());
    // Eight columns, one for each label created below: user icon, description, server icon,
    // server, database icon, database, collection icon, collection.
    infoPane.setLayout(
        GridLayoutBuilder.fillDefaults()
            .numColumns(8)
            .equalWidth(false)
            .margins(2, 0)
            .spacing(0, 0)
            .extendedMargins(5, 5, 4, 0)
            .create());

    userIconLabel = new Label(infoPane, SWT.NONE);
    userIconLabel.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/user.png"));
    userIconLabel.setLayoutData(LayoutDataBuilder.swtDefaults().create());

    descriptionLabel = new Label(infoPane, SWT.NONE);
    descriptionLabel.setLayoutData(
        LayoutDataBuilder.swtDefaults()
            .align(SWT.FILL, SWT.CENTER)
            .grab(false, false)
            .create());

    Label l = new Label(infoPane, SWT.NONE);
    l.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database_server.png"));

    serverLabel = new Label(infoPane, SWT.NONE);
    serverLabel.setLayoutData(
        LayoutDataBuilder.fillDefaults()
            .align(SWT.FILL, SWT.CENTER)
            .span(1, 1)
            .grab(false, false)
            .create());

    l = new Label(infoPane, SWT.NONE);
    l.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database.png"));

    databaseLabel = new Label(infoPane, SWT.NONE);
    databaseLabel.setLayoutData(
        LayoutDataBuilder.fillDefaults()
            .align(SWT.FILL, SWT.CENTER)
            .span(1, 1)
            .grab(false, false)
            .create());

    l = new Label(infoPane, SWT.NONE);
    // The icon marks whether the analysed target is a view or a collection.
    if (settings.isView())
      l.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/view_tz.png"));
    else
      l.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/collection.png"));

    // Only this label grabs extra width, so the whole strip stays left-aligned and the collection
    // name takes the remaining space.
    schemaLabel = new Label(infoPane, SWT.NONE);
    schemaLabel.setLayoutData(
        LayoutDataBuilder.fillDefaults()
            .align(SWT.FILL, SWT.CENTER)
            .span(1, 1)
            .grab(true, false)
            .create());

    // Without a description, the user icon and description are excluded from the grid so the
    // server label moves to the left edge.
    if (settings.getDescription().isPresent()) descriptionLabel.setText(settings.getDescription().get());
    else {
      ((GridData) userIconLabel.getLayoutData()).exclude = true;
      ((GridData) descriptionLabel.getLayoutData()).exclude = true;
    }

    // The server label stays empty when the settings carry no connection.
    settings.getConnection().ifPresent(conn -> serverLabel.setText(conn.describe()));
    databaseLabel.setText(settings.getDatabaseName());
    schemaLabel.setText(settings.getCollectionName());
  }

  private void createToolbar(AnalysisSettings settings) {
    Composite toolbarContainer = new Composite(this, SWT.NONE);
    toolbarContainer.setLayoutData(
        LayoutDataBuilder.swtDefaults()
            .grab(true, false)
            .indent(0, 5)
            .create());
    toolbarContainer.setLayout(
        GridLayoutBuilder.swtDefaults().numColumns(1).create());

    final ToolBar controlToolbar = new ToolBar(toolbarContainer, SWT.FLAT | SWT.RIGHT);
    controlToolbar.setLayoutData(LayoutDataBuilder.swtDefaults().create());
    controlToolbar.addFocusListener(new ToolbarFocusListener(this));

    openItem = new ToolItem(controlToolbar, SWT.PUSH);
    openItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/open.png"));
    openItem.setToolTipText("Open a comparison configuration");
    openItem.addSelectionListener(new OpenResultsListener(this));

    saveItem = new ToolItem(controlToolbar, SWT.PUSH);
    saveItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/save.png"));
    saveItem.setToolTipText("Save a comparison configuration");
    // Save and documentation stay disabled until showResultPanel runs, because both need a loaded
    // result.
    saveItem.setEnabled(false);
    saveItem.addSelectionListener(new SaveResultsListener(this));

    // A separator with a disabled, zero-size label as its control gives a fixed gap of 16 scaled
    // pixels between the button groups.
    ToolItem sep = new ToolItem(controlToolbar, SWT.SEPARATOR);
    sep.setWidth(SwtUtils.scale(16));
    Label l = new Label(controlToolbar, SWT.NULL);
    l.setEnabled(false);
    l.setSize(0, 0);
    sep.setControl(l);

    runItem = new ToolItem(controlToolbar, SWT.PUSH);
    runItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute.png"));
    runItem.setToolTipText("Run analysis");
    // The run button shows its tooltip as visible text as well as its icon.
    runItem.setText(runItem.getToolTipText());
    runItem.addSelectionListener(new RunAnalysisListener(this, settings));

    sep = new ToolItem(controlToolbar, SWT.SEPARATOR);
    sep.setWidth(SwtUtils.scale(16));
    l = new Label(controlToolbar, SWT.NULL);
    l.setEnabled(false);
    l.setSize(0, 0);
    sep.setControl(l);

    docItem = new ToolItem(controlToolbar, SWT.PUSH);
    docItem.setImage(ImageLoader.getImage("/t3/utils/fc/se/16x16/document_layout.png"));
    docItem.setToolTipText("Generate documentation");
    docItem.setText(docItem.getToolTipText());
    docItem.setEnabled(false);
    docItem.addSelectionListener(new GenerateDocsListener(this));
  }

  /**
   * Disables all four buttons while an analysis runs, so none of them can act before the progress
   * panel is replaced.
   */
  final void showProgress() {
    openItem.setEnabled(false);
    saveItem.setEnabled(false);
    runItem.setEnabled(false);
    docItem.setEnabled(false);
    stackLayout.topControl = progressPanel;
    resultsContainer.layout(true);
  }

  /** Show the analysis results, enabling toolbar as needed */
  private void showResultPanel() {
    openItem.setEnabled(true);
    saveItem.setEnabled(true);
    // Run stays disabled once results are shown, so this tab cannot start a second analysis; open
    // stays enabled so another result file can replace this one.
    runItem.setEnabled(false);
    docItem.setEnabled(true);
    stackLayout.topControl = resultsPanel;
    resultsContainer.layout(true);
  }

  /**
   * Lets the user pick a results file, asks the controller to load it, and on success replaces the
   * results panel; errors thrown while setting up the load are shown in a dialog and logged.
   */
  final void openResults() {
    try {
      FileDialog openDialog = new FileDialog(this.getShell(), SWT.OPEN);
      openDialog.setText("Open analysis results");
      String[] filter_ext = {"*.3tse", "*"};
      openDialog.setFilterExtensions(filter_ext);
      String[] filter_names = new String[] {"Schema Explorer Results (*.3tse)", "All files"};
      openDialog.setFilterNames(filter_names);
      // A null return means the dialog was cancelled, so nothing is loaded.
      if (openDialog.open() == null) return;

      final Display display = this.getShell().getDisplay();
      final Shell shell = getShell();
      final String filename = openDialog.getFileName();

      controller.loadResults(
          openDialog.getFilterPath(),
          openDialog.getFileName(),
          (RootDocument result, Throwable e) -> {
            // The callback may arrive after the tab is closed; the check runs again inside
            // asyncExec because disposal can happen before the queued runnable runs.
            if (isDisposed() || getDisplay().isDisposed()) return;
            display.asyncExec(
                () -> {
                  if (isDisposed() || shell.isDisposed()) return;
                  // A null result means the load failed, and the error passed with it is shown to
                  // the user.
                  if (result == null) {
                    Dialogs.showError(
                        shell,
                        "Open Results",
                        "Couldn't open analysis results from " + filename,
                        e);
                  } else {
                    // detach previous result only after result has been read
                    currentResult().ifPresent(settings -> settings.detach(controller.getResultStore()));

                    // The old settings must be detached before this line, because currentResult
                    // reads them through the results panel that is disposed here.
                    resultsPanel.dispose();
                    resultsPanel = new ResultsPanel(this);
                    showResultPanel();
                    showResult(result);
                    // For example, database "shop" and collection "orders" give the tab title
                    // "Schema: shop.orders".
                    tabItem.setText("Schema: " + result.getDatabase() + "." + result.getCollection());
                  }
                });
          });
    } catch (Throwable exc) {
      Dialogs.showError(
          this.getShell(),
          "Execution Error",
          "Could not execute the operation. Please try again.",
          exc);
      Logger.error(exc, "Could not execute the operation. Please try again.");
    }
  }

  /**
   * Offers a save dialog set to the shown result's path and file name, then hands the chosen
   * location to the controller. It expects a result to be shown, which holds while the save button
   * is enabled.
   */
  final void saveResults() {
    try {
      FileDialog saveDialog = new FileDialog(this.getShell(), SWT.SAVE);
      saveDialog.setOverwrite(true);

      saveDialog.setText("Save analysis results");
      String[] filter_ext = {"*.3tse", "*"};
      saveDialog.setFilterExtensions(filter_ext);
      String[] filter_names = new String[] {"Schema Explorer Results (*.3tse)", "All files"};
      saveDialog.setFilterNames(filter_names);

      String filename = resultsPanel.result.getFile();
      // A result never saved has an empty file name, so one is built from database and collection,
      // for example "shop_orders.3tse".
      if (filename.isEmpty()) {
        filename =
            resultsPanel.result.getDatabase() + "_" + resultsPanel.result.getCollection() + ".3tse";
      }
      saveDialog.setFilterPath(resultsPanel.result.getPath());
      saveDialog.setFileName(filename);

      if (saveDialog.open() == null) return;

      filename = saveDialog.getFileName();
      String path = saveDialog.getFilterPath();
      controller.saveResults(resultsPanel.result, path, filename, getShell());
    } catch (Throwable exc) {
      Dialogs.showError(
          this.getShell(),
          "Execution Error",
          "Could not execute the operation. Please try again.",
          exc);
      Logger.error(exc, "Could not execute the operation. Please try again.");
    }
  }

  /**
   * Update the progess panel with information of the number of documents processed.
   *
   * @param numberProcessed
   * @param total if 0, progress shown as unknown
   */
  public void updateProgress(int numberProcessed, int total) {
    // Progress reports can still arrive after the tab or its progress panel is disposed, and they
    // are then ignored.
    if (isDisposed() || SwtUtils.isDisposed(progressPanel)) return;

    // A count of zero means documents are still being fetched, so a waiting message replaces the
    // count.
    if (numberProcessed == 0) {
      progressPanel.setMessage(
          "Running query (this may take a while, especially if random documents are sampled)"
              + " ...");
    } else {
      progressPanel.setMessage(String.format("Progress: %d of %d", numberProcessed, total));
    }
    // With total 0 the bar is left unchanged; otherwise, for example, 250 of 1000 gives 25, and
    // 1200 of 1000 is capped at 100.
    if (total > 0) {
      int progress = Math.min(100, numberProcessed * 100 / total);
      progressPanel.setProgress(progress);
    }
  }

  /**
   * Notification that analysis has completed, provide the result to display.
   *
   * @param result root document holding analysis result
   */
  public void showResult(RootDocument result) {
    // Called by the controller at the end of a run and by openResults after a load; a null result
    // is logged and the current view is kept.
    if (isDisposed()) return;

    if (result == null) {
      Logger.error("Can't show analysis result - it's null");
      return;
    }
    // Freezes the progress panel at complete before switching to the results panel.
    progressPanel.cancelButton.setEnabled(false);
    progressPanel.progressBar.setSelection(100);
    resultsPanel.setResult(result);
    showResultPanel();

    // On Linux the results panel is packed, its parent redrawn, and a full relayout queued for the
    // next event loop pass instead of focusing the tree.
    if (!Platform.isLinux()) {
      resultsPanel.tree.setFocus();
    } else {
      resultsPanel.pack();
      resultsPanel.getParent().redraw();
      resultsPanel
          .getDisplay()
          .asyncExec(
              () -> {
                resultsPanel.getParent().layout(true, true);
              });
    }
  }

  public CTabItem getTabItem() {
    return tabItem;
  }

  public void setTabItem(CTabItem tabItem) {
    this.tabItem = tabItem;
  }

  @Override
  public Color getColor() {
    // A loaded result's own color wins over the color of the settings given at construction.
    return currentResult().map(settings -> colorOf(settings)).orElse(defaultColor);
  }

  /** Get color assigned to AnalysisSettings */
  public static Color colorOf(AnalysisSettings as) {
    return as.getColor();
  }

  protected void notifyFocus() {
    controller.panelFocused();
  }

  /** Dispose things as needed */
  private void onDispose() {
    // Detaches the shown result's settings from the store whenever the tab is disposed.
    currentResult().ifPresent(settings -> settings.detach(controller.getResultStore()));

    // The progress panel is on top only while an analysis runs, so closing the tab then also
    // cancels that analysis.
    if (stackLayout.topControl == progressPanel) {
      controller.cancelAnalysis(this);
    }
  }

  /** Reset progress panel and results panel etc. */
  public void reset() {
    // Detaches the shown result before resetting the results panel, because currentResult reads
    // from that panel.
    currentResult().ifPresent(settings -> settings.detach(controller.getResultStore()));

    busy = false;
    resultsPanel.reset();
    // Redraws the whole tab folder that holds this tab.
    tabItem.getParent().redraw();
  }

  /**
   * Get connection instance used to generate the result in this tab.
   *
   * @return connection instance, null if unknown
   */
  @Override
  public Connection3 getConnection() {
    // Null when no result is shown or when the result's settings carry no connection.
    return (Connection3) currentResult().map(rs -> rs.getConnection().orElse(null)).orElse(null);
  }

  /**
   * Is an analysis options panel currently open, or a results view or analysis in progress?
   *
   * @return true if an analysis tab is currently open, or an analysis is in progress
   */
  @Override
  public boolean isActive() {
    // False only while the results panel is on top; the options and progress panels both count as
    // active.
    return stackLayout.topControl != resultsPanel;
  }

  /**
   * Get database analysed in this tab.
   *
   * @return database, null if none selected yet
   */
  @Override
  public String getDatabase() {
    // Null until a result is shown; the database comes from the result's settings, not from the
    // construction-time settings.
    return (String) currentResult().map(settings -> settings.getDatabaseName()).orElse(null);
  }

  /**
   * Get collection/view selected in this tab.
   *
   * @return collection/view, null if none selected yet
   */
  @Override
  public String getLabel() {
    // Returns the collection or view name of the shown result, and null until a result is shown.
    return (String) currentResult().map(settings -> settings.getCollectionName()).orElse(null);
  }
}
