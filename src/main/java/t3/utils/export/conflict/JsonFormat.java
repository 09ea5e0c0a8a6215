package t3.utils.export.conflict;

import t3.utils.export2.DataFormat2;
import t3.utils.export2.SqlFormatWriter;

/**
 * JSON export settings. asArray takes precedence over commaSeparated wherever both are checked.
 */
public class JsonFormat implements SqlFormatWriter {

    public boolean commaSeparated;
    public boolean asArray;

    private DataFormat2 format;

    public JsonFormat(DataFormat2 format) {

        this.format = format;
    }

    public JsonFormat() {

        // The default format is the Mongo shell variant.
        this(DataFormat2.JSON_MONGO_SHELL);
    }

    @Override
    public DataFormat2 getFormatter() {

        return format;
    }

    @Override
    public void appendTo2(StringBuilder builder) {

        builder.append("Export format:\n\t");
        // Any format other than JSON_MONGOEXPORT is labelled as shell format.
        builder.append(format == DataFormat2.JSON_MONGOEXPORT ? "JSON Mongo Export Format" : "JSON Mongo Shell Format");

        if (asArray) {
            builder.append("\n\tas array\n");
        } else if (commaSeparated) {
            builder.append("\n\twith commas between documents\n");
        }
    }
    
}
