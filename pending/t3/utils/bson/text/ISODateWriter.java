package t3.utils.bson.text;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

import app.utils.FieldNameMode;
import t3.utils.executable.AppSettings;
import t3.utils.time.DateFormats;

/**
 * Prints the date in ISO form, in the application's configured time zone.
 */
class ISODateWriter extends ValueWriter {

    private final DateTimeFormatter isoFormatter = DateFormats.createIsoFormatter();

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        writeText(sb, "ISODate(\"");
        // The zone is read on every call, so a change to the setting affects later output.
        DateTime dt = DateFormats.toDateTime(value, AppSettings.instance().getTimeZone());
        writeText(sb, this.isoFormatter.print(dt));
        writeText(sb, "\")");
    }

}
