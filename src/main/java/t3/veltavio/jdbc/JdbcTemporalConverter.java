/*
 * Turns JDBC Timestamp, Date and Time values into Instants, and gives an empty Optional for null
 * or any other type.
 */
package t3.veltavio.jdbc;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Optional;

class JdbcTemporalConverter extends AbstractJdbcConverter
{
    @Override
    protected Optional<Instant> toInstant(Object i)
    {
        Instant r;
        if (i == null) {
            return Optional.empty();
        } else if (i instanceof Timestamp) {
            // A Timestamp's wall-clock fields are read as UTC whatever the JVM zone, so a value
            // showing 10:00:00 becomes 10:00:00Z.
            r = ((Timestamp) i).toLocalDateTime()
                    .atOffset(ZoneOffset.UTC)
                    .toInstant();
        } else if (i instanceof Date) {
            // Date and Time keep their epoch milliseconds unchanged.
            r = Instant.ofEpochMilli(((Date) i).getTime());
        } else if (i instanceof Time) {
            r = Instant.ofEpochMilli(((Time) i).getTime());
        } else {
            return Optional.empty();
        }
        return Optional.of(r);
    }

}
