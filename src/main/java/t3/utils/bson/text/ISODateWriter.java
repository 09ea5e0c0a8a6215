/*
 * Writes a date in the shell form ISODate("..."). The value is converted with the application's
 * configured time zone before it is formatted.
 */
package t3.utils.bson.text;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

import app.utils.FieldNameMode;
import t3.utils.executable.AppSettings;
import t3.utils.datetime.DateFormats;

class ISODateWriter extends ValueWriter {

    /**
     * Created once per writer instance and reused for every value that writer prints.
     */
    private final DateTimeFormatter isoFormatter = DateFormats.getIsoMillisOffsetFormatter();

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        append(sb, "ISODate(\"");
        DateTime dt = DateFormats.toDateTime(value, AppSettings.instance().getTimeZone());
        append(sb, this.isoFormatter.print(dt));
        append(sb, "\")");
    }

}
