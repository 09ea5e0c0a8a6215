/*
 * Produces engine-specific SQL: callers set the target database and columns, then create raw
 * statements, queries, prepared queries and filter conditions, and quote text, identifiers and
 * values.
 */
package app.veltavio;

import java.util.List;
import java.util.Optional;

import t3.veltavio.schema.SqlValue;
import t3.veltavio.schema.TableSchema;

public interface SqlBuilder {

    void useDatabase(String databaseName);

    void setColumns(TableSchema columns);

    SqlText rawStatement(String statement);

    Query createQuery(String query, List<String> parameters);

    PreparedQuery createPreparedQuery(String query, List<String> parameters, List<String> parameterDefaults,
            int limit);

    default PreparedQuery createPreparedQuery(String query, List<String> parameters,
            List<String> parameterDefaults) {
        // Passes -1 as the limit when the caller gives none.
        return createPreparedQuery(query, parameters, parameterDefaults, -1);
    }

    SqlText createCondition(String filter, boolean validate);

    String quote(String text);

    String escapeIdentifier(String identifier);

    String toSqlValue(SqlValue value);

    /**
     * Engines offer no optional feature statement unless they override this.
     */
    default Optional<SqlText> getOptionalFeature() {
        return Optional.empty();
    }
}
