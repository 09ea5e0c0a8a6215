/*
 * Turns the CSV choices into a single import source. It combines the CSV format, taken from the
 * CSV page's source cache, with the file task that page builds.
 */
package t3.utils.export2;

import java.util.Collections;
import java.util.List;

import t3.utils.export.conflict.CsvFormat;

public class CsvWorkUnit extends CsvFormat implements ImportSource {

    private final OutputJob csvFile;
    final ImportWizard wizard;

    /**
     * Takes a snapshot of the wizard's CSV page state
     *
     * @param wizard The owning import wizard
     */
    public CsvWorkUnit(ImportWizard wizard) {
        // Both the format and the file task are read from the wizard's CSV page at construction
        // time, so that page must already exist.
        super(wizard.csvPage.getSourceCache());
        this.wizard = wizard;
        this.csvFile = wizard.csvPage.buildImportTask();
    }

    @Override
    public final DataFormat getFormatter() {
        return DataFormat.CSV;
    }

    /**
     * @return the csvFile
     */
    public OutputJob getCsvFile() {
        return csvFile;
    }

    @Override
    public List asList() {
        // The single file task is exposed as a one-element list.
        return Collections.singletonList(getCsvFile());
    }

    @Override
    public void appendTo(StringBuilder sb) {
        sb.append("CSV file:\n");
        csvFile.appendTo(sb);
        sb.append("\n");
        super.appendTo(sb);
    }
}
