/*
 * Writes a date as { "$date" : "..." }, using the formatter from getIsoMillisOffsetFormatter.
 */
package t3.utils.bson.text;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

import app.utils.FieldNameMode;
import t3.utils.executable.AppSettings;
import t3.utils.datetime.DateFormats;

class DateJsonWriter extends ValueWriter {

    private final DateTimeFormatter isoFormatter = DateFormats.getIsoMillisOffsetFormatter();

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        append(sb, "{ \"$date\" : ");
        append(sb, "\"");
        // The value is first converted with the application's configured time zone, so the printed
        // text depends on that setting.
        DateTime dt = DateFormats.toDateTime(value, AppSettings.instance().getTimeZone());
        append(sb, this.isoFormatter.print(dt));
        append(sb, "\"");
        append(sb, " }");
    }

}
