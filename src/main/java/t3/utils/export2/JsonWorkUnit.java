/*
 * Wraps the JSON files selected on the JSON source page as one import source in mongo shell JSON
 * format. The list is captured once at construction. asList returns that same list, and appendTo
 * writes a header followed by each file's description, casting every element to OutputJob.
 */
package t3.utils.export2;

import java.util.List;

public class JsonWorkUnit implements ImportSource {

    private final List jsonFiles;
    final ImportWizard wizard;

    public JsonWorkUnit(ImportWizard wizard) {
        this.wizard = wizard;
        this.jsonFiles = wizard.jsonSourcePage.getSelectedSources();
    }

    @Override
    public final DataFormat getFormatter() {
        return DataFormat.JSON_MONGO_SHELL;
    }

    /**
     * @return the jsonFiles
     */
    public List getJsonFiles() {
        return jsonFiles;
    }

    @Override
    public List asList() {
        return getJsonFiles();
    }

    @Override
    public void appendTo(StringBuilder sb) {
        sb.append("JSON files:\n");
        getJsonFiles().forEach(e -> ((OutputJob) e).appendTo(sb));
    }
}
