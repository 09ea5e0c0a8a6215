/*
 * Builds a wizard page that configures a CSV import and previews the result. Option controls at
 * the top write into the shared CsvFormat, a NatTable on the left lists the named columns with
 * their type and flag, and a code editor on the right shows the rendered JSON one document at a
 * time. refresh drives the whole pipeline: it samples up to previewRows raw rows through a
 * HeaderCheckingCsvReader, sizes the per-column arrays in CsvFormat to the header count, drops
 * columns with empty names, infers a type per column, rebuilds the table and renders the preview.
 * setCsvSource must run before refresh, or refresh falls back to an empty source. Included columns
 * are kept as pairs of name and original column index, so edits made in the compacted table are
 * written back to the right positions in CsvFormat.
 */
package t3.utils.export2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.text.IDocument;
import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.data.IDataProvider;
import org.eclipse.nebula.widgets.nattable.edit.config.DefaultEditBindings;
import org.eclipse.nebula.widgets.nattable.edit.config.DefaultEditConfiguration;
import org.eclipse.nebula.widgets.nattable.export.config.DefaultExportBindings;
import org.eclipse.nebula.widgets.nattable.grid.GridRegion;
import org.eclipse.nebula.widgets.nattable.grid.cell.AlternatingRowConfigLabelAccumulator;
import org.eclipse.nebula.widgets.nattable.grid.data.DefaultColumnHeaderDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.layer.ColumnHeaderLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.DefaultColumnHeaderDataLayer;
import org.eclipse.nebula.widgets.nattable.hover.HoverLayer;
import org.eclipse.nebula.widgets.nattable.layer.CompositeLayer;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.layer.cell.AggregateConfigLabelAccumulator;
import org.eclipse.nebula.widgets.nattable.layer.cell.ColumnOverrideLabelAccumulator;
import org.eclipse.nebula.widgets.nattable.layer.command.ConfigureScalingCommand;
import org.eclipse.nebula.widgets.nattable.print.config.DefaultPrintBindings;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.selection.SelectionModel;
import org.eclipse.nebula.widgets.nattable.selection.config.DefaultSelectionLayerConfiguration;
import org.eclipse.nebula.widgets.nattable.style.theme.ThemeConfiguration;
import org.eclipse.nebula.widgets.nattable.viewport.ViewportLayer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import app.utils.ValueFormatter;
import app.utils.document.FieldType;
import t3.utils.editor.CodeEditor;
import t3.utils.export.conflict.CsvFormat;
import t3.utils.export.conflict.DisplayMode;
import t3.utils.executable.ManagedPropertyStore;
import app.utils.gui.LayoutHelper;
import app.utils.gui.ImageLoader;
import t3.utils.gui.wizard.BasePage;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.p.AlternatingRowPainter;
import t3.utils.table.GridConfiguration;
import t3.utils.p.GridLinePainter;
import t3.utils.p.GridThemeConfiguration;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SashPanel;
import t3.utils.swt.SwtUtils;

public class CsvImportPage2 extends BasePage {

    /**
     * showDocument replaces this editor's document text with the selected preview entry.
     */
    private CodeEditor documentViewer;

    /**
     * JSON texts of the rendered preview documents, indexed by currentDocIndex; null until the
     * first refreshPreview, which replaces the list on each call.
     */
    private List previewTexts = null;

    /**
     * Shared import settings: the option listeners, setFieldTypes and setEmptyFlags write into it
     * directly, and tryAdvance saves it.
     */
    final CsvFormat csvFormat;

    /**
     * Reader for the current source; null until setCsvSource, and in that case refresh substitutes
     * an empty source.
     */
    private HeaderCheckingCsvReader importer = null;

    /**
     * Upper bound on rows sampled for type inference and on documents rendered. inferFieldTypes
     * lowers it to the row count actually read, so a read that returns 40 rows leaves it at 40 for
     * every later refresh.
     */
    int previewRows = 100;

    /**
     * createTable sets the layout of this container and fills it; each rebuild disposes the old
     * table inside it.
     */
    private Composite tableHost;

    private NatTable table;

    /**
     * Turns each read document into preview text through its resolver.
     */
    private final ValueFormatter jsonFormatter;

    /**
     * Copy of csvFormat.headerNames taken in prepareFieldState, in original column order and
     * including empty names; countTypeMatches and inferFieldTypes index columns by it.
     */
    List headers;

    /**
     * Zero-based index of the shown preview document; the initial -1 means nothing has been chosen
     * yet, and showDocument turns it into 0.
     */
    private int currentDocIndex = -1;

    private Label docNumberLabel = null;

    /**
     * Created in createImportOptionsPanel; prepareFieldState changes its text when columns are
     * dropped, so the panel must exist before refresh runs.
     */
    private Label importHintLabel;

    /**
     * Pairs of header name and original column index, one for each non-empty header; empty until
     * the first refresh, and the table and preview show only these columns.
     */
    List includedFields = Collections.emptyList();

    /**
     * Used for body rows, header rows and AlternatingRowPainter alike.
     */
    private static final int DEFAULT_ROW_HEIGHT = 18;

    private static final int DEFAULT_COLUMN_WIDTH = 100;

    public static String COLUMN_ONE_LABEL = "ColumnOneLabel";

    public static String COLUMN_TWO_LABEL = "ColumnTwoLabel";

    public static String COLUMN_THREE_LABEL = "ColumnThreeLabel";

    public static String EXCLUDED_LABEL = "ExcludedLabel";

    public static String INCLUDED_LABEL = "IncludedLabel";

    public static String NOT_EDITABLE_LABEL = "NotEditable";

    /**
     * The new reader takes effect on the next refresh, which reads headers and rows from it again.
     */
    public void setCsvSource(TextSource source) throws IOException {
        this.importer = new HeaderCheckingCsvReader(source, csvFormat);
    }

    public CsvImportPage2(CsvFormat csvFormat, String title,
                          ValueFormatter jsonFormatter, ManagedPropertyStore context
                          ) {
        super(title, context);
        this.csvFormat = csvFormat;
        this.jsonFormatter = jsonFormatter;
    }

    /**
     * Builds the option controls from the current csvFormat values, so settings changed
     * beforehand, such as the trim flags in createContent, show up as the initial check states.
     * The three radio buttons share one inner composite, which makes SWT treat them as a single
     * exclusive group; each checkbox is followed by its hint label in the host grid.
     */
    private void addOptionButtons(Composite composite) {

        //first line
        Composite emptyStringsComp = new Composite(composite, SWT.NONE);
        // The inner two-column grid pairs each radio button with the hint label created after it.
        final GridLayout layout = GridLayoutBuilder.builder().numColumns(2).create();
        emptyStringsComp.setLayout(layout);
        emptyStringsComp.setLayoutData(LayoutDataBuilder.gridData().grab(true, true).span(2,3).align(SWT.FILL, SWT.FILL).create());

        Button b = new Button(emptyStringsComp, SWT.RADIO);
        b.setText("Import empty fields as Null");
        // Only the radio button that matches csvFormat.emptyFieldStrategy starts selected.
        b.setSelection(this.csvFormat.emptyFieldStrategy == DisplayMode.MAKE_NULL);
        b.addSelectionListener(new DisplayModeListener(this, DisplayMode.MAKE_NULL));

        LayoutHelper.hintLabel(emptyStringsComp, "Choose this option to include empty values with the value Null.", 200)
                .setLayoutData(LayoutDataBuilder.labelData().create());

        b = new Button(emptyStringsComp, SWT.RADIO);
        b.setText("Import empty fields as empty strings");
        b.setSelection(this.csvFormat.emptyFieldStrategy == DisplayMode.MAKE_EMPTY_STRING);
        b.addSelectionListener(new DisplayModeListener(this, DisplayMode.MAKE_EMPTY_STRING));

        LayoutHelper.hintLabel(emptyStringsComp, "Choose this option to include empty values as empty strings.", 200)
                .setLayoutData(LayoutDataBuilder.labelData().create());

        b = new Button(emptyStringsComp, SWT.RADIO);
        b.setText("Don't include empty fields");
        b.setSelection(this.csvFormat.emptyFieldStrategy == DisplayMode.EXCLUDE);
        b.addSelectionListener(new DisplayModeListener(this, DisplayMode.EXCLUDE));

        LayoutHelper.hintLabel(emptyStringsComp, "Choose this option to exclude empty values.", 200)
                .setLayoutData(LayoutDataBuilder.labelData().create());

        //checkbox 2
        b = new Button(composite, SWT.CHECK);
        b.setText("Escape control characters in strings (with \\)");
        b.setSelection(this.csvFormat.escapeControlChars);
        b.addSelectionListener(new EscapeSelectionListener(this, b));
        b.setLayoutData(LayoutDataBuilder.gridData().grab(true, true).create());

        // The delimiter is concatenated into the text once, here; a later change of the delimiter
        // does not update this hint.
        LayoutHelper.hintLabel(composite, "Control characters \\r, \\n, delimiter (" + this.csvFormat.delimiter +
                ") escape (\\) will be prepended with \\", 200)
                .setLayoutData(LayoutDataBuilder.labelData().grab(true, true).create());

        b = new Button(composite, SWT.CHECK);
        b.setText("Trim leading spaces");
        b.setSelection(this.csvFormat.trimLeadingSpaces);
        b.addSelectionListener(new RefreshToggleListener(this, b));
        b.setLayoutData(LayoutDataBuilder.gridData().grab(true, true).create());

        LayoutHelper.hintLabel(composite, "Ignore spaces at the beginning of the fields.", 200)
                .setLayoutData(LayoutDataBuilder.labelData().grab(true, true).create());

        Button noNestedFields = new Button(composite, SWT.CHECK);
        noNestedFields.setText("Don't infer document structure");
        noNestedFields.setSelection(this.csvFormat.noNestedFields);
        noNestedFields.addSelectionListener(new PreviewToggleListener(this, noNestedFields));
        noNestedFields.setLayoutData(LayoutDataBuilder.gridData().grab(true, true).create());

        LayoutHelper.hintLabel(composite, "By default dots (.) in header names are interpreted as embedded documents. Choose this option to replace all dots with underscore (" +
                "_" +
                ") and make all documents flat.", 200)
                .setLayoutData(LayoutDataBuilder.labelData().grab(true, true).create());

        b = new Button(composite, SWT.CHECK);
        b.setText("Trim trailing spaces");
        b.setSelection(this.csvFormat.trimTrailingSpaces);
        b.addSelectionListener(new ReloadToggleListener(this, b));
        b.setLayoutData(LayoutDataBuilder.gridData().grab(true, true).create());

        LayoutHelper.hintLabel(composite, "Ignore spaces at the end of the fields.", 200)
                .setLayoutData(LayoutDataBuilder.labelData().grab(true, true).create());

        b = new Button(composite, SWT.CHECK);
        b.setText("Don't detect arrays");
        // Starts unchecked regardless of csvFormat, unlike the other options.
        b.setSelection(false);
        b.addSelectionListener(new ApplyToggleListener(this, b));
        b.setLayoutData(LayoutDataBuilder.gridData().grab(true, true).create());

        LayoutHelper.hintLabel(composite,
                "Header names such as arr.0 , arr.1, arr.2 etc. are detected as part of an array arr: [ ... ]. " +
                        "Choose this option to disable array detection.", 400)
                .setLayoutData(LayoutDataBuilder.labelData().grab(true, true).create());
    }

    @Override
    protected GridLayoutBuilder createLayout() {
        return GridLayoutBuilder.pageBuilder().numColumns(3).equalWidth(true).margins(10, 10)
                .spacing(10, 10);
    }

    @Override
    protected void createContent(Composite parentComp) {
        // Scales the 800 by 600 minimum to the display DPI through SwtUtils.
        getShell().setMinimumSize(SwtUtils.dpiWidth(800), SwtUtils.dpiHeight(600));

        parentComp.setLayoutData(LayoutDataBuilder.labelData().align(SWT.FILL, SWT.FILL).grab(true, true).hint(600, 175).create());


        // Both trims are forced on each time the content is built, overriding saved values. This
        // must come before addOptionButtons, because the checkboxes read their initial state from
        // csvFormat.
        csvFormat.trimLeadingSpaces = true;
        csvFormat.trimTrailingSpaces = true;

        Composite topComp = new Composite(parentComp, SWT.NONE);
        topComp.setLayoutData(LayoutDataBuilder.gridData().span(3, 1).grab(true, false).create());
        topComp.setLayout(LayoutHelper.gridLayout(6));
        addOptionButtons(topComp);

        new Label(parentComp, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(LayoutDataBuilder.gridData().align(SWT.FILL,SWT.CENTER).grab(true, false)
                .span(3, 1).minSize(-1,16).create());
        SashPanel hSplitPanel = new SashPanel(parentComp, SWT.HORIZONTAL);
        hSplitPanel.setLayoutData(LayoutDataBuilder.gridData().align(SWT.FILL,SWT.FILL).grab(true, true)
                .span(3, 1).create());
        // Creating the options panel also creates tableHost and importHintLabel, which refresh
        // depends on.
        createImportOptionsPanel(hSplitPanel);
        createJsonPreview(hSplitPanel);
        // The page counts as complete from the start; nothing on it blocks finishing.
        setPageComplete(true);
        // Re-lays out the whole parent tree so the newly added children get their sizes.
        parentComp.getParent().layout(true, true);
    }

    /**
     * Restarts the reader and makes a trial read of up to previewRows rows. The rows are
     * discarded, since later steps rewind and read again. A RuntimeException from the read does
     * not escape: the reader is put back after the header and keeps the error, so the page can
     * still be built from the headers that were read.
     */
    private void loadPreview() throws IOException {
        // headerNames is captured before init and written back at the end, so whatever init or the
        // read put into it is replaced by the list held before.
        List<String> headers = csvFormat.headerNames;
        this.importer.init();
        try {
            this.importer.readRawRows(previewRows);
        } catch (RuntimeException e) {
            this.importer.restartAfterHeader();
            this.importer.setThrowable(e);
        }
        this.csvFormat.headerNames = headers;
    }

    @Override
    public void refresh() {
        try {
            if (this.importer == null) {
                // A missing setCsvSource is logged as an error rather than thrown, and the empty
                // text source lets the rest of refresh run.
                Logger.error(new NullPointerException("csvImporter has not been initialized. Did you call setCsvSource(.)? Will set to empty"));
                this.setCsvSource(new StringTextSource(""));
            }
            loadPreview();
            prepareFieldState();
            inferFieldTypes();
        } catch (IOException e) {
            Logger.error(e);
            Dialogs.showError(getShell(), "Error", e);
        }
        rebuildTable();
        refreshPreview(previewRows);
    }

    /**
     * Works out the per-column state for the current headers. Each of arrayFlags, fieldTypes and
     * nestedFlags is recreated with defaults when it is missing or its length differs from the
     * header count, so adding or removing a column discards every earlier per-column choice.
     * Headers with empty names are then left out of includedFields.
     */
    private void prepareFieldState() throws IOException {

        this.importer.rewind();
        assert csvFormat.headerNames != null;
        headers = new ArrayList<>(csvFormat.headerNames);

        // rebuild arrays if needed
        if(csvFormat.arrayFlags == null || csvFormat.arrayFlags.length != headers.size()) {
            csvFormat.arrayFlags = new Boolean[headers.size()];
            Arrays.fill(csvFormat.arrayFlags, false);
        }
        if(csvFormat.fieldTypes == null || csvFormat.fieldTypes.length != headers.size()) {
            csvFormat.fieldTypes = new FieldType[headers.size()];
            Arrays.fill(csvFormat.fieldTypes, FieldType.STRING);
        }
        if(csvFormat.nestedFlags == null || csvFormat.nestedFlags.length != csvFormat.headerNames.size()) {
            csvFormat.nestedFlags = new Boolean[headers.size()];
            Arrays.fill(csvFormat.nestedFlags, false);
        }

        // Uses the reader's own header list, not csvFormat.headerNames. When this returns null,
        // includedFields keeps its previous value; otherwise nestedFlags is replaced by the
        // empty-name markers.
        Pair splitQuery = splitEmptyHeaders(this.importer.getHeaders());

        if (splitQuery != null) {
            includedFields = (List) splitQuery.getFirst();
            csvFormat.nestedFlags = (Boolean[]) splitQuery.getSecond();
        }

        // A size difference here shows that columns were dropped, which the label then reports.
        if(includedFields.size() != csvFormat.headerNames.size()) {
            importHintLabel.setText("Import fields. Columns without name ignored.");
        }

    }


    /**
     * Splits a header list into named and empty columns: each non-empty name becomes a Pair of
     * name and original index, and the Boolean array marks empty names with true. For example,
     * ["id", "", "name"] yields [(id,0), (name,2)] and [false, true, false]. Returns null for a
     * null list.
     */
    private Pair splitEmptyHeaders(List hs) {
        if (hs == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        Boolean[] nested = new Boolean[hs.size()];
        Arrays.fill(nested, false);
        for (int i = 0; i < hs.size(); i++) {
            if (((String) hs.get(i)).isEmpty()) {
                nested[i] = true;
            } else {
                list.add(new Pair(hs.get(i), i));
            }
        }
        return new Pair(list, nested);
    }


    /**
     * Builds the left side: a hint label above tableHost, which stays empty until rebuildTable
     * places the NatTable in it.
     */
    private void createImportOptionsPanel(Composite hParent) {
        Composite vLeft = new Composite(hParent, SWT.NONE);

        vLeft.setLayoutData(LayoutDataBuilder.gridData().align(SWT.FILL,SWT.FILL).grab(true, true).create());

        vLeft.setLayout(LayoutHelper.gridLayout(1));

        importHintLabel = new Label(vLeft, SWT.LEFT);
        importHintLabel.setText("Import options");

        importHintLabel.setLayoutData(LayoutDataBuilder.gridData().align(SWT.FILL, SWT.FILL).grab(true, false).create());

        tableHost = new Composite(vLeft, SWT.NONE);

        tableHost.setLayoutData(LayoutDataBuilder.gridData().grab(true, true).padding(0, 5).create());

    }

    /**
     * Replaces the table with a fresh one built from includedFields. The full-length arrayFlags
     * and fieldTypes are compacted through each pair's original index, so with included fields
     * [(a,0), (b,2)] the table's two rows get the entries at positions 0 and 2.
     */
    private void rebuildTable() {
        // Disposing first keeps tableHost from collecting one more table on every refresh.
        if (table != null) table.dispose();
        Boolean[] flags = new Boolean[includedFields.size()];
        FieldType[] types = new FieldType[includedFields.size()];
        ArrayList newHeaders = new ArrayList<>();
        for (int i = 0; i < includedFields.size(); i++) {
            Pair query = (Pair) includedFields.get(i);
            int oldIndex = (int) query.getSecond();
            flags[i] = this.csvFormat.arrayFlags[oldIndex];
            types[i] = this.csvFormat.fieldTypes[oldIndex];
            newHeaders.add(query.getFirst());
        }
        table = createTable(tableHost, newHeaders, types, flags);
    }


    // matches, non-matches
    final Pair countTypeMatches(int col) throws IOException {
        // Re-reads up to previewRows rows and checks column col against csvFormat.fieldTypes[col].
        // A cell counts as a match when parsing it as that type yields the same type, or when it
        // is empty. Rows too short to have column col are skipped.
        importer.rewind();
        List sampleRows = importer.readRawRows(previewRows);
        // This check comes after the read, so the reader has already advanced even when null is
        // returned.
        if (csvFormat.fieldTypes == null || headers == null || csvFormat.fieldTypes.length != headers.size()) {
            return null;
        }
        int matches = 0;
        int nonmatches = 0;
        for (int i = 0; i < sampleRows.size(); i++) {
            List row = (List) sampleRows.get(i);
            // col indexes the full header list, so it refers to original column positions, not to
            // rows of the compacted table.
            if (col < headers.size() && col < row.size()) {
                String entryValue = (String) row.get(col);
                assert col < csvFormat.fieldTypes.length;
                FieldType expectedType = csvFormat.fieldTypes[col];
                Object detectedType = CsvReaderBase.parseTypedValue(expectedType, entryValue).getFirst();
                if (expectedType.equals(detectedType) || entryValue.isEmpty()) {
                    matches++;
                } else {
                    nonmatches++;
                }
            }
        }
        return new Pair(matches, nonmatches);
    }

    /**
     * Replaces every entry of csvFormat.fieldTypes with a type detected from sample values, so
     * types chosen earlier are overwritten on each refresh. The sampled rows are turned
     * column-wise first: one list per header collects that column's cells.
     */
    private void inferFieldTypes() throws IOException {
        this.importer.rewind();
        List sampleData = this.importer.readRawRows(previewRows);
        // When a read of 100 returns 12 rows, previewRows becomes 12, which also limits the
        // rendered documents and forward navigation.
        if (sampleData.size() != this.previewRows) {
            this.previewRows = sampleData.size();
        }
        if (csvFormat.fieldTypes == null || csvFormat.fieldTypes.length != headers.size()) {
            csvFormat.fieldTypes = new FieldType[headers.size()];
            Arrays.fill(csvFormat.fieldTypes, FieldType.STRING);
        }

        ArrayList flatData = new ArrayList(headers.size());
        for (int i = 0; i < headers.size(); i++) {
            flatData.add(new ArrayList(previewRows));
        }
        for (int i = 0; i < sampleData.size(); i++) {
            List row = (List) sampleData.get(i);
            // A short row adds cells only to its first columns, and cells past the header count
            // are dropped. With three headers, the row [1, 2] feeds columns 0 and 1 only, so
            // columns can end up with different sample counts.
            for (int j = 0; j < headers.size() && j < row.size(); j++) {
                ((ArrayList) flatData.get(j)).add(row.get(j));
            }
        }
        for (int i = 0; i < headers.size(); i++) {
            csvFormat.fieldTypes[i] = CsvReaderBase.detectFieldType(
                    (String[]) ((ArrayList) flatData.get(i)).toArray(
                            new String[((ArrayList) flatData.get(i)).size()])
            );
        }
    }


    /**
     * Builds the right side: a title row with previous and next buttons around docNumberLabel, and
     * beneath it the CodeEditor, which shows previewTexts one document at a time.
     */
    private void createJsonPreview(Composite hParent) {

        Composite vRight = new Composite(hParent, SWT.NONE);
        vRight.setLayoutData(LayoutDataBuilder.gridData().align(SWT.FILL,SWT.FILL).grab(true, true).create());
        vRight.setLayout(LayoutHelper.gridLayout(1));

        Composite previewLabelWrapper = new Composite(vRight, SWT.NONE);
        previewLabelWrapper.setLayoutData(LayoutDataBuilder.gridData().align(SWT.FILL,SWT.FILL).grab(true, false).create());
        previewLabelWrapper.setLayout(LayoutHelper.gridLayout(5));

        Label previewLabel = new Label(previewLabelWrapper, SWT.LEFT);
        previewLabel.setText("JSON output preview");
        previewLabel.setLayoutData(LayoutDataBuilder.gridData().align(SWT.FILL,SWT.FILL).grab(true, false).create());

        Label docNumberLabelText = new Label(previewLabelWrapper, SWT.RIGHT);
        docNumberLabelText.setText("Document number: ");
        docNumberLabelText.setLayoutData(LayoutDataBuilder.gridData().align(SWT.FILL,SWT.FILL).grab(true, false).create());

        // Stepping back stops at the first document; showDocument runs either way so the label is
        // refreshed.
        createNavButton(previewLabelWrapper, true, () -> {
            if (this.currentDocIndex > 0) {
                this.currentDocIndex--;
            }
            this.showDocument();
            return null;
        });

        this.docNumberLabel = new Label(previewLabelWrapper, 9);

        this.docNumberLabel.setLayoutData(LayoutDataBuilder.gridData().align(SWT.FILL,SWT.CENTER).create());
        this.docNumberLabel.setText("WWW");
        this.docNumberLabel.setAlignment(SWT.CENTER);

        // Forward is bounded by previewRows rather than by the size of previewTexts. If fewer
        // documents were rendered, showDocument sends the out-of-range index back to the first
        // document.
        createNavButton(previewLabelWrapper, false, () -> {
            if (this.currentDocIndex < this.previewRows - 1) {
                this.currentDocIndex++;
            }
            this.showDocument();
            return null;
        });


        this.documentViewer = new CodeEditor(vRight,
                SWT.BORDER, 41, null);
        this.documentViewer.setLayoutData(LayoutDataBuilder.gridData().grab(true, true).create());


    }

    /**
     * @param limit maximum number of documents to render in the preview
     */
    final void refreshPreview(int limit) {
        // Renders up to limit documents from the included columns into previewTexts and shows the
        // current one. If nested fields are on and the names cannot form valid JSON, the user is
        // told, noNestedFields is switched on in the reader's settings, and the reader is reopened
        // before rendering. The reader is closed afterwards, and the next read goes through rewind
        // or init first.
        List headers = (List) this.includedFields.stream().map(pair -> ((Pair) pair).getFirst()).collect(Collectors.toList());
        try {
            if (!this.importer.settings.noNestedFields && !HeaderCheckingCsvReader.isValidHeaderList(headers)) {
                Dialogs.openInformation(this.getShell(), "Warning", "Field names do not correspond to a valid JSON," +
                        " therefore we make all documents flat and replace dots with underscore");
                this.importer.settings.noNestedFields = true;
                this.importer.reopenChecked();
            }
            previewTexts = new ArrayList<>();
            this.importer.rewind();
        } catch (IOException e) {
            Logger.error(e);
        }
        // Each document is resolved through the jsonFormatter's resolver into its text form.
        this.importer.readDocuments(limit).forEach(g -> previewTexts.add(jsonFormatter.getResolver().resolve(g).text));
        showDocument();
        this.importer.close();
    }

    /**
     * Shows the previewTexts entry at currentDocIndex in the editor and its 1-based number in
     * docNumberLabel. An index outside the list, including the initial -1, is reset to 0, so with
     * 5 texts and index 7, document 1 is shown. With no texts, both the editor and the label are
     * cleared; before the editor or the texts exist, it only clears the label.
     */
    private void showDocument() {
        this.docNumberLabel.setText("");
        if (documentViewer == null || previewTexts == null) {
            return;
        }
        IDocument doc = documentViewer.getDocument();
        Integer docNo = 1;
        if (this.currentDocIndex >= 0 && this.currentDocIndex < this.previewTexts.size()) {
            docNo = currentDocIndex + 1;
        } else {
            this.currentDocIndex = docNo - 1;
        }

        if (previewTexts.size() > 0) {
            doc.set((String) previewTexts.get(this.currentDocIndex));
            this.docNumberLabel.setText(docNo.toString());
        } else {
            doc.set("");
            this.docNumberLabel.setText("");
        }
    }


    /**
     * Each button sits in its own flat ToolBar, which takes one right-aligned cell of the title
     * row's grid. The image depends on the direction, and the click is handed to the supplier
     * through SupplierSelectionListener.
     */
    private static void createNavButton(Composite hostPanel, boolean backward, Supplier action) {
        ToolBar tb = new ToolBar(hostPanel, SWT.FLAT);
        tb.setLayoutData(LayoutDataBuilder.gridData().align(SWT.RIGHT, SWT.CENTER).create());
        final ToolItem item = new ToolItem(tb, SWT.PUSH);
        if (backward) {
            item.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/arrow_left_tz.png"));
        } else {
            item.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/arrow_right_tz.png"));
        }
        item.addSelectionListener(new SupplierSelectionListener(action));
    }

    @Override
    public boolean tryAdvance() {
        boolean advance = super.tryAdvance();
        if (advance) {
            if (csvFormat != null) {
                this.csvFormat.save();
            }
        }
        return advance;
    }


    /**
     * Renames the header at index when the index is in range and ignores any other index.
     * fieldNames is pointed at the same list object as headerNames, so later changes to either
     * list show in both.
     */
    void setHeader(CsvFormat settings, int index, String value) {
        if (index < settings.headerNames.size()) {
            settings.headerNames.set(index, value);
            settings.fieldNames = settings.headerNames;
        }
    }

    /**
     * Writes flags back to their original column positions through the stored indices. It does
     * nothing on a length mismatch, null settings or an arrayFlags array that is too short. Writes
     * use csvFormat even though the checks are made on settings.
     */
    void setEmptyFlags(CsvFormat settings, Boolean[] flags, List headers) {
        if (flags.length != headers.size()) {
            return;
        }
        if (settings == null || settings.arrayFlags == null
                || settings.arrayFlags.length < flags.length) {
            return;
        }
        for (int i = 0; i < flags.length; i++) {
            Boolean flag = flags[i];
            Pair query = (Pair) headers.get(i);
            int oldIndex = (int) query.getSecond();
            if (oldIndex < csvFormat.arrayFlags.length) {
                csvFormat.arrayFlags[oldIndex] = flag;
            }
        }
    }

    /**
     * Maps types from the compacted table back to the original columns through each pair's stored
     * index: with headers [(a,0), (b,2)], types[1] lands in fieldTypes[2]. Mismatched lengths,
     * null settings, or a missing or too short settings.fieldTypes skip the whole call, and an
     * index beyond csvFormat.fieldTypes skips that one write.
     */
    void setFieldTypes(CsvFormat settings, FieldType[] types, List headers) {
        if (types.length != headers.size()) {
            return;
        }
        if (settings == null || settings.fieldTypes == null
                || settings.fieldTypes.length < types.length) {
            return;
        }
        for (int i = 0; i < types.length; i++) {
            FieldType fieldType = types[i];
            Pair query = (Pair) headers.get(i);
            int oldIndex = (int) query.getSecond();
            if (oldIndex < csvFormat.fieldTypes.length) {
                csvFormat.fieldTypes[oldIndex] = fieldType;
            }
        }
    }

    /**
     * Builds a three-column NatTable with one row per included field from parallel header, type
     * and flag arrays; when their lengths differ, it returns null without touching parent. The
     * body stack is data, hover, single-selection and viewport layers, and a one-by-two
     * CompositeLayer places the column header above it. Because the NatTable is created without
     * auto-configuration, every configuration is added first and configure is called once, before
     * the theme and painter are set.
     */
    private NatTable createTable(Composite parent, ArrayList headers, FieldType[] types, Boolean[] empty) {
        if (headers.size() != types.length || types.length != empty.length) {
            return null;
        }
        parent.setLayout(GridLayoutBuilder.builder().create());
        MappingDataProvider dataProvider = new MappingDataProvider(this,headers, types, empty);
        final DataLayer bodyDataLayer = new DataLayer(dataProvider);
        bodyDataLayer.setDefaultRowHeight(DEFAULT_ROW_HEIGHT);
        bodyDataLayer.setDefaultColumnWidth(DEFAULT_COLUMN_WIDTH);
        HoverLayer hoverLayer = new HoverLayer(bodyDataLayer);

        final SelectionLayer selectionLayer = new SelectionLayer(hoverLayer, false);
        SelectionModel selModel = new SelectionModel(selectionLayer);
        selModel.setMultipleSelectionAllowed(false);
        selectionLayer.setSelectionModel(selModel);
        selectionLayer.addConfiguration(new DefaultSelectionLayerConfiguration());
        selectionLayer.setLayerPainter(new GridLinePainter());

        final ViewportLayer viewportLayer = new ViewportLayer(selectionLayer);
        // Labels from the per-column overrides, the flag-based coloring and the alternating rows
        // are combined, so one cell can carry several labels at once for styling and editing
        // rules.
        BooleanLabelAccumulator coloring = new BooleanLabelAccumulator(this, empty);
        final ColumnOverrideLabelAccumulator columnLabelAccumulator = new ColumnOverrideLabelAccumulator(bodyDataLayer);

        AggregateConfigLabelAccumulator accumulator = new AggregateConfigLabelAccumulator();
        accumulator.add(columnLabelAccumulator);
        accumulator.add(coloring);
        accumulator.add(new AlternatingRowConfigLabelAccumulator(bodyDataLayer));

        bodyDataLayer.setConfigLabelAccumulator(accumulator);

        final IDataProvider columnHeaderDataProvider =
                new DefaultColumnHeaderDataProvider(new String[]{"Field Name", "Type", "Include"});

        final DataLayer columnHeaderDataLayer =
                new DefaultColumnHeaderDataLayer(columnHeaderDataProvider);
        columnHeaderDataLayer.setDefaultRowHeight(DEFAULT_ROW_HEIGHT);
        HoverLayer roverLayer2 = new HoverLayer(columnHeaderDataLayer, false);

        ColumnHeaderLayer colHeaderLayer = new ColumnHeaderLayer(
                roverLayer2, viewportLayer, selectionLayer, false);
        colHeaderLayer.addConfiguration(new HeaderConfiguration(this,roverLayer2));

        CompositeLayer compositeGridLayer = new CompositeLayer(1, 2);
        compositeGridLayer.setChildLayer(GridRegion.COLUMN_HEADER, colHeaderLayer, 0, 0);
        compositeGridLayer.setChildLayer(GridRegion.BODY,
                viewportLayer,
                0, 1);
        compositeGridLayer.addConfiguration(new DefaultExportBindings());
        compositeGridLayer.addConfiguration(new DefaultPrintBindings());
        compositeGridLayer.addConfiguration(new DefaultEditBindings());
        compositeGridLayer.addConfiguration(new DefaultEditConfiguration());

        NatTable nattable = new NatTable(parent, 537987840, compositeGridLayer, false);
        GridConfiguration sharedConfiguration = new GridConfiguration();
        nattable.addConfiguration(sharedConfiguration);
        EditorConfiguration editorConfiguration = new EditorConfiguration(this);
        nattable.addConfiguration(editorConfiguration);
        nattable.doCommand(new ConfigureScalingCommand(
                new HorizontalDpiConverter(this), new VerticalDpiConverter(this)));
        nattable.configure();
        nattable.setLayoutData(LayoutDataBuilder.gridData().grab(true, true).create());
        nattable.getParent().redraw();
        // The layout pass is deferred to the UI event loop so it runs after the new table is in
        // place.
        nattable.getDisplay().asyncExec(() -> {
            nattable.getParent().layout(true, true);
        });
        ThemeConfiguration darkTheme = new GridThemeConfiguration();
        darkTheme.addThemeExtension(new GrayNormalStyleExtension(this));
        darkTheme.addThemeExtension(new NonEditableThemeExtension(this));
        nattable.setTheme(darkTheme);
        nattable.setLayerPainter(new AlternatingRowPainter(nattable, DEFAULT_ROW_HEIGHT));
        // Fills the space outside the cells with the column header background.
        nattable.setBackground(new GridThemeConfiguration().getColumnHeaderBackgroundColor());
        registerColumnLabels(columnLabelAccumulator);

        return nattable;

    }

    /**
     * Gives columns 0, 1 and 2 (name, type, include) their own labels, so configurations keyed on
     * COLUMN_ONE_LABEL and the others can treat each column differently.
     */
    private void registerColumnLabels(ColumnOverrideLabelAccumulator labelAccumulator) {
        labelAccumulator.registerColumnOverrides(0, COLUMN_ONE_LABEL);
        labelAccumulator.registerColumnOverrides(1, COLUMN_TWO_LABEL);
        labelAccumulator.registerColumnOverrides(2, COLUMN_THREE_LABEL);
    }

}
