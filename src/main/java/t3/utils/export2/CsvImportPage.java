/*
 * Builds a wizard page for importing delimited text, with a delimiter group, an options group
 * (text qualifier, skipped lines, header flag) and a preview table. Each control's listener writes
 * its setting into the shared csvFormat and calls refresh, which resets the row count to 100 and
 * rebuilds the preview through the reader created by setSource. setSource must run before the
 * first refresh, or loadPreview only logs an error and leaves the table empty. tryAdvance saves
 * csvFormat once the base page lets the wizard move on.
 */
package t3.utils.export2;

import java.io.IOException;
import java.util.List;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.pmw.tinylog.Logger;

import t3.utils.export.conflict.CsvFormat;
import t3.utils.executable.ManagedPropertyStore;
import app.utils.gui.LayoutHelper;
import t3.utils.gui.wizard.BasePage;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class CsvImportPage extends BasePage {

    private Table previewTable;
    private Composite previewContainer;
    /**
     * This is the upper bound asked of the reader, and loadPreview lowers it to the number of rows
     * actually read so the label shows the true count.
     */
    private int previewRows = 100; // number of rows shown in the preview table
    /**
     * Holds the column titles from the reader, plus blank or Field_i names appended by loadPreview
     * when a row has more fields than the header.
     */
    private List headers;
    /**
     * Stays null until setSource is called, and loadPreview returns early while it is null.
     */
    private HeaderCheckingCsvReader csvImport = null;

    /**
     * The listeners change this settings object in place, and the reader is built from it.
     */
    CsvFormat csvFormat;

    /**
     * Holds the character last typed in the "Other" field; csvFormat.delimiter is the value the
     * parser actually uses.
     */
    char delimiter = ',';

    private Label previewLabel = null;

    /**
     * Creates the reader from the source and the current csvFormat, and may throw IOException from
     * that reader.
     */
    public void setSource(DataSource source) throws IOException {
        this.csvImport = new HeaderCheckingCsvReader(source, csvFormat);
    }

    public CsvImportPage(CsvFormat settings, String propName, ManagedPropertyStore store) {
        super(propName, store);
        csvFormat = settings;
    }

    @Override
    protected GridLayoutBuilder createLayout() {
        return GridLayoutBuilder.builder()
                .numColumns(1)
                .equalWidth(true)
                .margins(10, 10)
                .spacing(10, 10);
    }

    @Override
    protected void createContent(Composite parent) {


        // The page asks for a width of 1000 and a minimum of 1000 by 175, while the height hint of
        // -1 leaves the height to the layout.
        parent.setLayoutData(LayoutDataBuilder.builder().alignment(SWT.FILL, SWT.FILL)
                .grab(true, true).minSize(1000, 175).hint(1000, -1).create());

        Composite options = new Composite(parent, SWT.NONE);
        options.setLayoutData(LayoutDataBuilder.builder().alignment(SWT.FILL, SWT.FILL).grab(true, false).create());
        // Two columns place the delimiter group and the options group side by side.
        options.setLayout(LayoutHelper.gridLayout(2));

        createDelimiterGroup(options);

        createOptionsGroup(options);

        Label line = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
        line.setLayoutData(LayoutDataBuilder.builder().alignment(SWT.FILL, SWT.CENTER).grab(true, false).create());

        createPreviewArea(parent);

        // The page is complete from the start because no setting is validated here.
        setPageComplete(true);
    }

    /**
     * The table is the only child of previewContainer because loadPreview puts a TableColumnLayout
     * on that container, and that layout manages a single table.
     */
    protected void createPreviewArea(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(LayoutDataBuilder.builder().grab(true, true).create());
        composite.setLayout(LayoutHelper.gridLayout(1));

        previewLabel = new Label(composite, SWT.NONE);
        previewLabel.setLayoutData(LayoutDataBuilder.builder().grab(true, false).create());
        previewLabel.setText("Preview of the first " + previewRows + " rows:");

        previewContainer = new Composite(composite, SWT.NONE);
        previewContainer.setLayoutData(LayoutDataBuilder.builder().hint(600, 400).grab(true, true).create());
        previewTable = new Table(previewContainer, SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        previewTable.setHeaderVisible(true);
        previewTable.setLinesVisible(true);
    }

    private void updatePreviewLabel(int numRows){
        previewLabel.setText("Preview of the first " + numRows + " rows:   ");
    }

    @Override
    public void refresh() {
        // The bound goes back to 100 because an earlier, shorter read may have lowered
        // previewRows, and a new delimiter can change the row count.
        previewRows = 100;
        updatePreviewLabel(previewRows);
        loadPreview(previewRows);
    }

    /**
     * Reopens the reader, reads up to the given number of raw rows and rebuilds every column and
     * row of the table. If the first read throws a RuntimeException, the reader restarts after the
     * header, records the exception and reads again, and an error dialog then shows the stored
     * exception. An IOException is only logged. The finally block restores drawing, lays the table
     * out and closes the reader on every path, so each preview starts from a fresh reopen.
     */
    private void loadPreview(int previewRows1) {
        if (csvImport == null) {
            Logger.error("csvImport has not been initialized. Did you call setCsvSource(.) ?");
            return;
        }

        try {
            // Clears any header names left from the previous read before reopening.
            csvFormat.headerNames = null;
            csvImport.reopenChecked();
            List<List<String>> data;
            try{
                data = csvImport.readRawRows(previewRows1);

            }catch (RuntimeException rte){
                csvImport.restartAfterHeader();
                csvImport.setThrowable(rte);
                data = csvImport.readRawRows(previewRows1);
            }
            if (csvImport.isParseError()) {
                Logger.debug(csvImport.getThrowable());
                Dialogs.showError(getShell(), "Parse Error", "Every row will be parsed as one column.", csvImport.getThrowable());
            }
            // For example, if 100 rows are requested and the file yields 37, the field and the
            // label both become 37.
            if (data.size() < previewRows){
                previewRows = data.size();
                updatePreviewLabel(previewRows);
            }
            // Drawing is switched off during the rebuild, and the finally block switches it back
            // on even when an IOException occurs.
            previewTable.setRedraw(false);

            // clean previous table
            while(previewTable.getColumnCount() > 0)
                previewTable.getColumns()[0].dispose();

            this.headers = csvImport.getHeaders();

            TableColumnLayout layout = new TableColumnLayout();
            previewTable.removeAll();
            // Each header column gets weight 1, so the columns share the width equally.
            for  (int i =0; i != headers.size(); i++){
                TableColumn col = new TableColumn(previewTable, SWT.NONE);
                col.setText((String) headers.get(i));
                layout.setColumnData(col, new ColumnWeightData(1));
            }
            for  (int rowIndex =0; rowIndex != data.size(); rowIndex++){
                TableItem item = new TableItem(previewTable, SWT.NONE);
                for (int i =0; i != data.get(rowIndex).size(); i++){
                    // A row wider than the known columns gets new columns. For example, with 3
                    // headers and a 5-field row, columns 3 and 4 are added, named Field_3 and
                    // Field_4 when noHeader is set and blank otherwise. headers grows with them so
                    // the pack loop below reaches every column.
                    if (i >= previewTable.getColumnCount()){
                        TableColumn col = new TableColumn(previewTable, SWT.NONE);
                        String colName = csvFormat.noHeader ? "Field_"+i : "";
                        col.setText(colName);
                        headers.add(colName);
                        layout.setColumnData(col, new ColumnWeightData(1));
                    }
                    item.setText(i, data.get(rowIndex).get(i));
                }
            }


            // headers.size() equals the column count here because each added column was also
            // appended to headers.
            for  (int i =0; i != headers.size(); i++) {
                previewTable.getColumn(i).pack();
            }

            // The layout is installed only after all columns have their weight data.
            previewContainer.setLayout(layout);

        } catch (IOException e) {
            Logger.error(e);
        } finally{
            previewTable.setRedraw(true);
            previewTable.pack();
            previewTable.getParent().redraw();
            // The parent is laid out again after the current event has been handled, once the new
            // column sizes are known.
            this.previewTable.getDisplay().asyncExec(() -> previewTable.getParent().layout(true, true));
            csvImport.close();
        }
    }


    private void createDelimiterGroup(Composite topComposite)
    {
        Group delimiterGroup = new Group(topComposite, SWT.SHADOW_NONE);
        delimiterGroup.setText("Choose delimiters");
        delimiterGroup.setLayoutData(LayoutDataBuilder.builder().alignment(SWT.FILL, SWT.FILL).grab(true, false).create());
        delimiterGroup.setLayout(GridLayoutBuilder.builder().numColumns(3).equalWidth(false).spacing(20, 5).create());

        // keys and values are parallel arrays. "&&" makes SWT show a single ampersand instead of
        // treating it as a mnemonic marker.
        final char[] keys = new char[] { ',', ';', '\t', ' ', '.', '&' };
        final String[] values = new String[] { "Comma (,)", "Semicolon (;)", "TAB (\\t)", "Space ( )",
                "Dot (.)", "Ampersand (&&)" };
        assert keys.length == values.length;

        for(int i=0;i!=keys.length;i++) {
            Button b = new Button(delimiterGroup, SWT.RADIO);
            b.setLayoutData(
                    LayoutDataBuilder.builder().grab(false, true).alignment(SWT.LEFT, SWT.FILL).create());

            final int index = i;
            b.setText(values[i]);
            // Each listener keeps its own index into keys, so the button sets its own delimiter.
            b.addSelectionListener(new DelimiterSelectListener(this, b, keys, index));
            // Comma is shown as selected by default; this only sets the button and does not change
            // csvFormat.
            if(i==0)
                b.setSelection(true);
        }

        Button otherButton = new Button(delimiterGroup, SWT.RADIO);
        otherButton.setText("Other:");
        otherButton.setLayoutData(
                LayoutDataBuilder.builder().grab(false, true).alignment(SWT.LEFT, SWT.FILL).create());

        final Text otherText = new Text(delimiterGroup, SWT.BORDER);
        otherText.setLayoutData(LayoutDataBuilder.builder().alignment(SWT.LEFT, SWT.CENTER).grab(false, false).create());
        // Only the first character is used as the delimiter, so the field accepts one character.
        otherText.setTextLimit(1);

        otherText.addModifyListener(new OtherDelimiterListener(this, otherButton, otherText));
        otherButton.addSelectionListener(new OtherDelimiterSelectListener(this, otherText, otherButton));

        // filler label
        new Label(delimiterGroup, SWT.NONE)
                .setLayoutData(LayoutDataBuilder.builder().grab(false, true).alignment(SWT.LEFT, SWT.FILL).create());
    }

    private void createOptionsGroup(Composite topComposite)
    {
        Group optionsGroup = new Group(topComposite, SWT.SHADOW_NONE);
        optionsGroup.setText("Options");
        optionsGroup.setLayoutData(LayoutDataBuilder.builder().alignment(SWT.FILL, SWT.FILL).grab(true, false).create());
        optionsGroup.setLayout(GridLayoutBuilder.builder().numColumns(3).equalWidth(false).spacing(20, 5).create());

        Label quoteLabel = new Label(optionsGroup, SWT.NONE);
        quoteLabel.setText("Text qualifier:");

        final Text quoteText = new Text(optionsGroup, SWT.BORDER);
        quoteText.setLayoutData(LayoutDataBuilder.builder().alignment(SWT.FILL, SWT.CENTER).grab(true, false).create());
        // The text is set before the listener is added, so filling in the initial qualifier causes
        // no refresh.
        quoteText.setText(csvFormat.encapsulator + "");

        quoteText.addModifyListener(new QualifierListener(this, quoteText));
        ToolBar quoteHint = LayoutHelper.addHint(optionsGroup,
                "All symbols between the text qualifiers will be parsed as one field.", 200);
        quoteHint.setEnabled(true);

        Label headerSkipLabel = new Label(optionsGroup, SWT.NONE);
        headerSkipLabel.setText("Skip first <n> lines :");

        final Spinner spinner = new Spinner(optionsGroup, SWT.BORDER);
        spinner.setMinimum(0);
        spinner.setMaximum(1000);
        spinner.setSelection(0);
        spinner.setIncrement(1);
        spinner.setPageIncrement(10);

        // The listener is added after setSelection(0), so setting the initial value does not
        // reload the preview.
        spinner.addModifyListener(new SkipLinesListener(this, spinner));
        ToolBar spinnerHint = LayoutHelper.addHint(optionsGroup,
                "Skips the first <n> lines from the beginning of the file.\n"
                        + "Usually this is set if the file contains a preamble or leading comments.", 200);
        spinnerHint.setEnabled(true);

        final Composite headerContainer = new Composite(optionsGroup, SWT.NONE);
        headerContainer.setLayoutData(LayoutDataBuilder.builder().alignment(SWT.LEFT, SWT.FILL)
                .grab(true, false).span(2, 1).create());
        headerContainer.setLayout(GridLayoutBuilder.builder().numColumns(2).create());

        Button headerCheck = new Button(headerContainer, SWT.CHECK);
        headerCheck.setText("File contains header with field names ");
        // The box starts checked, but csvFormat.noHeader is written only when the user toggles it.
        headerCheck.setSelection(true);
        headerCheck.setLayoutData(LayoutDataBuilder.builder().alignment(SWT.FILL, SWT.FILL)
                .grab(true, false).create());
        headerCheck.addSelectionListener(new HeaderCheckListener(this, headerCheck));

        ToolBar checkHint = LayoutHelper.addHint(optionsGroup,
                "If the file does not have a header, field names will be generated as field_0, field_1, field_2, etc.",
                200);
        checkHint.setEnabled(true);
    }

    /**
     * Saves csvFormat only when the base page allowed the advance and a format object exists.
     */
    @Override
    public boolean tryAdvance(){
        final boolean advanced = super.tryAdvance();
        if (advanced && csvFormat != null)
            csvFormat.save();
        return advanced;
    }
}
