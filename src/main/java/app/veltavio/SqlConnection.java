/*
 * Open SQL connection that runs queries and statements built by its SqlBuilder, reports pending
 * statements and warnings, and exposes a completion future.
 */
package app.veltavio;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import app.utils.connman.CloseableConnection;
import veltavio.connman.SqlConnectionInfo;

public interface SqlConnection extends CloseableConnection {

    SqlConnectionInfo getConnectionConfig();

    @Override
    boolean isClosed();

    SqlBuilder getSqlBuilder();

    void execute(Query statement, List parameters);

    default void execute(Query query) {
        // Passes a fresh empty parameter list instead of a shared one.
        execute(query, Lists.newArrayList());
    }

    /**
     * Query failures are reported as SqlException, which is unchecked.
     */
    ResultCursor executeQuery(PreparedQuery query, List parameters) throws SqlException;

    /**
     * Executes the given statement.
     *
     * @param query statement to be executed.
     */
    void executeStatement(SqlText query);

    Set getPendingStatements();

    List getWarnings();

    CompletableFuture getCompletion();
}
