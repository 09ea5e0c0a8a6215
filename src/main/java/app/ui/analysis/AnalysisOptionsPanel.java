package app.ui.analysis;

import java.io.File;
import java.util.Optional;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import t3.schema.AnalysisSettings;
import t3.schema.DocSelectionMode;
import fieldstats.RootDocument;
import app.utils.TextUtils;
import t3.utils.json.bson.JsonParser;
import app.utils.gui.ImageLoader;
import app.utils.gui.LayoutHelper;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.json.JsonParseException;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * The panel displayed before the user runs the analysis.
 */
public class AnalysisOptionsPanel extends Composite
{
    /**
     * The panel is built inside resultsPanel.resultsContainer, not inside resultsPanel itself.
     */
    public AnalysisOptionsPanel(final AnalysisResultsPanel resultsPanel, final AnalysisSettings settings)
    {
        // Create container and use grid layout.
        super(resultsPanel.resultsContainer, SWT.NONE);
        setLayout(GridLayoutBuilder.newGridLayout().numColumns(1).makeColumnsEqualWidth(false).spacing(0, 0)
                .padding(0, 0).margins(0, 0, 0, 0).create());

        // Save the panel.
        this.resultsPanel = resultsPanel;

        // Create the UI.
        buildUi(this, settings);
    }

    /**
     * Builds the UI.
     * @param composite The container
     * @param settings The default settings
     */
    private void buildUi(final Composite composite, final AnalysisSettings settings)
    {
        final Composite topComp = new Composite(composite, SWT.NONE);
        topComp.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.FILL)
                .grab(true, true).create());
        topComp.setLayout(GridLayoutBuilder.newGridLayout().numColumns(1).create());

        // Space.
        Label spaceLabel1 = new Label(topComp, SWT.SEPARATOR | SWT.HORIZONTAL);
        spaceLabel1.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .grab(true, false).create());

        // Label.
        Label srcLabel = new Label(topComp, SWT.NONE);
        srcLabel.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .grab(true, false).create());
        srcLabel.setText("Analysis source:");

        // Docs panel.
        Composite docsPanel = new Composite(topComp, SWT.NONE);
        docsPanel.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .grab(true, false).create());
        docsPanel.setLayout(LayoutHelper.createGridLayout(4));

        // Need a label first.
        Label docAnalyzeLabel = new Label(docsPanel, SWT.NONE);
        docAnalyzeLabel.setText("Analyze");

        // Select the type of documents to analyze.
        sourceCombo = new Combo(docsPanel, SWT.DROP_DOWN | SWT.READ_ONLY);
        // SWT sends no selection event for select() calls made in code, so this listener fires
        // only on user choice. The initial state is therefore set by hand below.
        sourceCombo.addSelectionListener(new SourceSelectionAction(this));

        // Create the limit.
        limitText = new Text(docsPanel, SWT.BORDER);
        limitText.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .grab(true, false).create());
        // Matches the default of the limit field, so the shown value and getLimit agree before
        // validate runs.
        limitText.setText("100");

        // Add the trailing label.
        Label docsLabel = new Label(docsPanel, SWT.NONE);
        docsLabel.setText("documents");
        docsLabel.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .grab(true, false).create());

        // Space.
        Label spaceLabel3 = new Label(topComp, SWT.SEPARATOR | SWT.HORIZONTAL);
        spaceLabel3.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .grab(true, false).hint(0, 10).create());

        // Add the report-reading options.
        final Label optionsLabel = new Label(topComp, SWT.NONE);
        optionsLabel.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .grab(true, false).create());
        optionsLabel.setText("Analysis options:");

        // Add a checkbox to import data from an existing report.
        importCheck = new Button(topComp, SWT.CHECK);
        importCheck.setText("Import comments and settings from existing report");
        importCheck.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .span(4, 1).grab(true, false).create());

        // Import details are hidden by default.
        importCheck.setSelection(importExisting);

        // Import details.
        final Composite importDetailsGroup = new Composite(topComp, SWT.NONE);
        // exclude(true) together with setVisible(false) keeps the hidden group from taking layout
        // space. ToggleVisibilityListener gets this same GridData so it can flip both.
        final GridData importPanelLayoutData = LayoutDataBuilder.newExpandingLayoutData()
                .span(4, 1).grab(true, false).alignment(SWT.FILL, SWT.CENTER).hint(20, -1).exclude(true).create();
        importDetailsGroup.setVisible(false);
        importDetailsGroup.setLayoutData(importPanelLayoutData);
        importDetailsGroup.setLayout(GridLayoutBuilder.newGridLayoutWithMargins().margins(5, 5, 5, 5).numColumns(3)
                .create());

        // Import label.
        final Label importReportLabel = new Label(importDetailsGroup, SWT.NONE);
        importReportLabel.setText("Path to report:");
        importReportLabel.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .span(1, 1).grab(false, false).create());

        // Report path.
        reportPathText = new Text(importDetailsGroup, SWT.BORDER);
        reportPathText.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .span(1, 1).grab(true, false).create());
        reportPathText.setText("");

        // Browse path.
        final ToolBar browseTb = new ToolBar(importDetailsGroup, SWT.FLAT);
        browseTb.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.LEFT, SWT.CENTER)
                .span(1, 1).grab(false, false).create());
        final ToolItem newItem = new ToolItem(browseTb, SWT.PUSH);
        newItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/folder_explore.png"));
        newItem.addSelectionListener(new BrowseReportAction(this));

        // Listen on checkbox selection.
        importCheck.addSelectionListener(new ToggleVisibilityListener(this, importDetailsGroup,
                importPanelLayoutData, topComp));

        // Create an elements-omit checkbox.
        omitElementsCheck = new Button(topComp, SWT.CHECK);
        omitElementsCheck.setText("Omit individual array elements");
        omitElementsCheck.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .span(4, 1).grab(true, false).create());
        // Checked by default, matching the default of the omitElements field.
        omitElementsCheck.setSelection(true);

        // Add query label.
        final Label queryLabel = new Label(topComp, SWT.NONE);
        queryLabel.setText("Base analysis on the following query:");
        queryLabel.setLayoutData(LayoutDataBuilder.newExpandingLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .grab(true, false).span(4, 1).hint(0, 20).create());

        // Create the query panel.
        final Composite queryGroup = new Composite(topComp, SWT.NONE);
        queryGroup.setLayoutData(LayoutDataBuilder.newExpandingLayoutData()
                .span(4, 1).grab(true, false).alignment(SWT.FILL, SWT.CENTER).create());
        queryGroup.setLayout(GridLayoutBuilder.newGridLayoutWithMargins().margins(5, 5, 5, 5).numColumns(2).create());

        // Query criteria.
        final Label queryCriteriaLabel = new Label(queryGroup, SWT.NONE);
        queryCriteriaLabel.setText("Query Criteria:");
        queryCriteriaLabel.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .span(1, 1).grab(false, false).create());
        queryText = new Text(queryGroup, SWT.BORDER);
        queryText.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .span(1, 1).grab(true, false).create());
        // A missing criterion is shown as {}, so the box starts out holding JSON that validate
        // accepts.
        queryText.setText(settings.getQueryCriteria().orElse("{}"));

        // Sort order.
        final Label sortLabel = new Label(queryGroup, SWT.NONE);
        sortLabel.setText("Sort Order:");
        sortLabel.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .span(1, 1).grab(false, false).create());
        sortText = new Text(queryGroup, SWT.BORDER);
        sortText.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .span(1, 1).grab(true, false).create());
        sortText.setText(settings.getSortCriteria().orElse("{}"));

        // Spacer.
        final Label spacerLabel = new Label(queryGroup, SWT.NONE);
        spacerLabel.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .span(1, 1).grab(false, false).create());

        // Random sampling note
        randomNote = new Label(queryGroup, SWT.NONE);
        randomNote.setLayoutData(LayoutDataBuilder.newLayoutData()
                .alignment(SWT.FILL, SWT.CENTER)
                .span(1, 1).grab(true, false).create());
        randomNote.setText("The sort field is disabled because of the random option");
        // Hidden unless random mode is active, and kept in step with the sort box by
        // SourceSelectionAction.
        randomNote.setVisible(false);

        // Add to the dropdown box.
        sourceCombo.add("All (matching)");
        // Entry order must match the indices in selectedMode: 0 All, 1 First, 2 Last, 3 Random.
        sourceCombo.add("First");
        sourceCombo.add("Last");

        // Select based on the mode.
        if (settings.getRandomSampling().map(m -> m.matches(3, 2)).orElse(false))
        {
            // Random is offered only when the settings' random-sampling check passes; otherwise
            // the combo has three entries and index 3 never occurs.
            sourceCombo.add("Random");
            // select() sends no event, so the sort box and note are set here to what
            // SourceSelectionAction would set for Random.
            sourceCombo.select(3);
            mode = DocSelectionMode.RANDOM_DOCS;
            sortText.setEnabled(false);
            randomNote.setVisible(true);
        }
        else
        {
            // Defaults to First; limitText stays enabled because the mode is not ALL_DOCS.
            sourceCombo.select(1);
            mode = DocSelectionMode.FIRST_DOCS;
        }
    }

    /**
     * Opens a new report whose path is specified.
     * @param path The report file path
     * @return the report, if any
     */
    final Optional<RootDocument> openReport(final String path)
    {
        // Ignore if empty.
        if (TextUtils.trim(path).length() == 0)
            return Optional.empty();

        // Open the report and make sure it's compatible.
        try
        {
            // A blank path returns empty without a dialog. A failed load shows a dialog, logs the
            // error and also returns empty, so callers cannot tell the two cases apart. ofNullable
            // turns a null from load into empty.
            return Optional.ofNullable(RootDocument.load(new File(path).getAbsolutePath()));
        }
        catch (Exception e)
        {
            String errorMessage = "Could not open the report at '" + path
                    + "'. Make sure it is a valid analysis report.";
            Dialogs.showError(this.getShell(), "Unable to open existing report", errorMessage, e);
            Logger.error(e, errorMessage);
        }

        return Optional.empty();
    }

    /**
     * Determines which docs selection mode is selected in the UI.
     * @return the selected mode
     */
    final DocSelectionMode selectedMode()
    {
        // A selection index of -1 (nothing selected), or any index not listed, falls through to
        // ALL_DOCS.
        switch (sourceCombo.getSelectionIndex())
        {
            case 0:
                return DocSelectionMode.ALL_DOCS;

            case 1:
                return DocSelectionMode.FIRST_DOCS;

            case 2:
                return DocSelectionMode.LAST_DOCS;

            case 3:
                return DocSelectionMode.RANDOM_DOCS;
        }

        return DocSelectionMode.ALL_DOCS;
    }

    /**
     * Validates the data on the UI.
     * @return false if there are validation errors
     */
    boolean validate()
    {
        // Save before validating.
        query = queryText.getText();
        // Both values are stored before parsing, so getQuery and getSortOrder return the last
        // entered text even when validation fails.
        sortOrder = sortText.getText();

        // Validate the query.
        JsonParser parser = new JsonParser();
        try
        {
            // Parsing only checks the syntax; the parsed result is discarded.
            parser.parse(query);
        }
        catch (JsonParseException ex)
        {
            Dialogs.showError(getShell(), "Invalid Query", ex);
            queryText.setFocus();
            // Places the caret at the parse error position with nothing selected.
            queryText.setSelection(ex.getPosition(), ex.getPosition());
            return false;
        }

        // Validate the sort order.
        if (mode != DocSelectionMode.RANDOM_DOCS)
        {
            try
            {
                // Skipped in random mode, where the sort box is disabled; sortOrder is still
                // stored, unchecked.
                parser.parse(sortOrder);
            }
            catch (JsonParseException ex)
            {
                Dialogs.showError(getShell(), "Invalid Sort", ex);
                sortText.setFocus();
                sortText.setSelection(ex.getPosition(), ex.getPosition());
                return false;
            }
        }

        // Read the omit-elements option.
        omitElements = omitElementsCheck.getSelection();

        // See if we have an existing report.
        existingReport = openReport(reportPathText.getText());

        // Validate the limit.
        if (mode != DocSelectionMode.ALL_DOCS)
        {
            // Validate the value.
            try
            {
                // A report that fails to open shows an error but does not fail validation, leaving
                // existingReport empty. The limit is read only outside ALL_DOCS; in ALL_DOCS it
                // keeps its previous value, 100 at first.
                limit = Integer.parseInt(limitText.getText());
            }
            catch (NumberFormatException ex)
            {
                // Blank or non-numeric text, or values beyond int range such as 3000000000, fail
                // here and keep the previous limit.
                Dialogs.showError(this.getShell(), "Invalid Limit", "Invalid number of documents", ex);
                limitText.setFocus();
                return false;
            }

            // Make sure it's positive.
            if (limit <= 0)
            {
                // Zero and negative values are rejected.
                Dialogs.showError(this.getShell(), "Invalid Limit", "Invalid number of documents");
                limitText.setFocus();
                return false;
            }
            
            // The cap applies only to random sampling: 2000000 passes for First or Last but is
            // rejected for Random.
            if (limit > 1000000 && (mode == DocSelectionMode.RANDOM_DOCS))
            {
                Dialogs.showError(this.getShell(), "Invalid Limit", 
                        "For random sampling, the limit cannot exceed 1,000,000");
                limitText.setFocus();
                return false;
            }
        }

        // Done.
        return true;
    }

    /**
     * Resets the UI.
     */
    protected void onReset()
    {
    }

    /**
     * Returns the selected document selection mode.
     * @return the mode
     */
    public DocSelectionMode getMode()
    {
        // Reflects the combo as set in buildUi or by the last user selection.
        return mode;
    }

    /**
     * Returns the query used for report generation.
     * @return the query
     */
    public String getQuery()
    {
        return query;
    }

    /**
     * Returns the existing report, if any.
     * @return the report
     */
    public Optional getExistingReport()
    {
        // Null until validate first runs; after that it is either empty or the loaded report.
        return existingReport;
    }

    /**
     * Returns the sort order of documents.
     * @return the sort order
     */
    public String getSortOrder()
    {
        return sortOrder;
    }

    /**
     * Returns the maximum number of documents.
     * @return the limit
     */
    public int getLimit()
    {
        // Meaningful only when getMode is not ALL_DOCS, since validate does not read the box in
        // that mode.
        return limit;
    }

    /**
     * Determines the value of the "Omit individual array elements" option.
     * @return the value 
     */
    public boolean getOmitElements()
    {
        return omitElements;
    }

    /**
     * Determines whether existing items should be imported.
     * @return the value
     */
    public boolean isImportExisting()
    {
        return importExisting;
    }

    /**
     * The parent view.
     */
    private final AnalysisResultsPanel resultsPanel;
    
    /**
     * Indicates whether the options are valid.
     */
    protected boolean ready = false;

    /**
     * The maximum number of documents to generate the report.
     */
    private int limit = 100;

    /**
     * Determines if array elements are omitted.
     */
    private boolean omitElements = true;

    /**
     * The query to use for report generation.
     */
    protected String query = "";

    /**
     * The sort order of documents.
     */
    protected String sortOrder = "";

    /**
     * The mode for which documents will be analyzed.
     */
    DocSelectionMode mode;

    /**
     * Indicates whether existing items should be imported.
     */
    boolean importExisting = false;

    /**
     * The existing report, if any.
     */
    private Optional existingReport;

    /**
     * The query box.
     */
    protected Text queryText;

    /**
     * A text box used to input the limit.
     */
    protected Text limitText;

    /**
     * The text box with the sort order.
     */
    protected Text sortText;

    /**
     * The path to the report to import comments and settings from.
     */
    protected Text reportPathText;

    /**
     * The combo that allows the selection of documents.
     */
    protected Combo sourceCombo;
    
    /**
     * The checkbox that omits array elements for each document.
     */
    protected Button omitElementsCheck;
    
    /**
     * The checkbox that determines whether existing data will be imported.
     */
    protected Button importCheck;
    
    /**
     * The note that indicates if the random option is enabled 
     */
    Label randomNote;
}
