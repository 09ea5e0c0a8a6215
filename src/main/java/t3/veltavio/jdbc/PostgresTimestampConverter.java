/*
 * Converts only Timestamps to Instants; null and every other type give an empty Optional.
 */
package t3.veltavio.jdbc;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Optional;

class PostgresTimestampConverter extends AbstractJdbcConverter
{
    @Override
    protected Optional<Instant> toInstant(Object i)
    {
        if (i instanceof Timestamp) {
            // Wall-clock fields are taken as UTC, so a value showing 10:00:00 becomes 10:00:00Z
            // whatever the JVM zone.
            return Optional.of(((Timestamp) i).toLocalDateTime()
                    .atOffset(ZoneOffset.UTC)
                    .toInstant());
        }
        return Optional.empty();
    }

}
