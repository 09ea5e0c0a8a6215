/*
 * Tells the connection dialog which field descriptors apply to each database kind. Host-style
 * kinds get name, host, user name, password and database, while Oracle swaps user name for schema
 * and database for service name. The dialog shows and saves only the editors whose descriptor is
 * in the returned list.
 */
package veltavio.connman;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.veltavio.DatabaseVisitor;

final class FieldSetVisitor implements DatabaseVisitor<List> {

    /**
     * Both lists are built once per visitor and returned unmodifiable, so callers share them but
     * cannot change them; their order does not matter because the dialog only tests membership.
     */
    private final List hostFields = Collections.unmodifiableList(Arrays.asList(SqlConnectionDialog.NAME_FIELD,
            SqlConnectionDialog.HOST_FIELD, SqlConnectionDialog.USERNAME_FIELD, SqlConnectionDialog.PASSWORD_FIELD,
            SqlConnectionDialog.DATABASE_FIELD));
    private final List serviceFields = Collections.unmodifiableList(Arrays.asList(SqlConnectionDialog.NAME_FIELD,
            SqlConnectionDialog.HOST_FIELD, SqlConnectionDialog.SCHEMA_FIELD, SqlConnectionDialog.PASSWORD_FIELD,
            SqlConnectionDialog.SERVICE_NAME_FIELD));

    @Override
    public List visitMySql() {
        return hostFields;
    }

    @Override
    public List visitMsSql() {
        return hostFields;
    }

    @Override
    public List visitOracle() {
        return serviceFields;
    }

    @Override
    public List visitPostgre() {
        return hostFields;
    }
}
