/*
 * SQL query that renders with parameters; build renders with an empty list.
 */
package app.veltavio;

import java.util.Collections;
import java.util.List;

public interface Query {

    SqlText buildWithParams(List parameters);

    default SqlText build() {
        return buildWithParams(Collections.emptyList());
    }

    String toSqlString();
}
