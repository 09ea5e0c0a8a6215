/*
 * Converts Timestamps and timestamp strings to Instants, reading strings in UTC with millisecond
 * precision; any other type gives an empty Optional.
 */
package t3.veltavio.jdbc;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Optional;
import java.util.TimeZone;

class UtcTimestampConverter extends AbstractJdbcConverter
{

    @Override
    protected Optional<Instant> toInstant(Object i)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        Instant r;
        if (i instanceof String) {
            try {
                // Digits past the third fraction digit are cut, so .123456 becomes .123; shorter
                // fractions pass through unchanged, and an unparsable string gives an empty
                // Optional.
                r = format.parse(((String) i).replaceFirst("(\\.\\d{3})\\d+$", "$1")).toInstant();
            }
            catch (ParseException e) {
                return Optional.empty();
            }
        } else if (i instanceof Timestamp) {
            // A Timestamp keeps its own instant rather than having its wall clock reread as UTC.
            r = ((Timestamp) i).toInstant();
        } else {
            return Optional.empty();
        }
        return Optional.of(r);
    }
}
