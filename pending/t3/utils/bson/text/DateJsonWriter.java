package t3.utils.bson.text;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

import app.utils.FieldNameMode;
import t3.utils.executable.AppSettings;
import t3.utils.time.DateFormats;

/**
 * Writes { "$date" : "<iso>" } using the configured time zone.
 */
class DateJsonWriter extends ValueWriter {

    private final DateTimeFormatter isoFormatter = DateFormats.createIsoFormatter();

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        writeText(sb, "{ \"$date\" : ");
        writeText(sb, "\"");
        // The time zone is read from AppSettings on each call, so a change to the setting shows up
        // in later output without rebuilding the writer.
        DateTime dt = DateFormats.toDateTime(value, AppSettings.instance().getTimeZone());
        writeText(sb, this.isoFormatter.print(dt));
        writeText(sb, "\"");
        writeText(sb, " }");
    }

}
