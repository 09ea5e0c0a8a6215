/*
 * Carries the JSON export choices: the DataFormat variant, plus asArray and commaSeparated, which
 * JsonDocumentWriter reads to shape its output.
 */
package t3.utils.export.conflict;

import t3.utils.export2.DataFormat;
import t3.utils.export2.SqlFormatWriter;

public class JsonFormat implements SqlFormatWriter {

    public boolean commaSeparated;
    public boolean asArray;

    private DataFormat format;

    public JsonFormat(DataFormat format) {

        this.format = format;
    }

    public JsonFormat() {

        this(DataFormat.JSON_MONGO_SHELL);
    }

    @Override
    public DataFormat getFormatter() {

        return format;
    }

    @Override
    public void appendTo2(StringBuilder builder) {

        builder.append("Export format:\n\t");
        // Any format other than JSON_MONGOEXPORT is labelled as the shell format.
        builder.append(format == DataFormat.JSON_MONGOEXPORT ? "JSON Mongo Export Format" : "JSON Mongo Shell Format");

        // asArray is tested first because the writer already puts commas between array entries, so
        // only one line appears.
        if (asArray) {
            builder.append("\n\tas array\n");
        } else if (commaSeparated) {
            builder.append("\n\twith commas between documents\n");
        }
    }
    
}
