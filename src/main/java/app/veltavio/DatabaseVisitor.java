/*
 * Visitor with one method per database type; versioned methods default to their base engine's
 * method, so only four need implementing.
 */
package app.veltavio;

public interface DatabaseVisitor<T> {

    T visitMySql();

    default T visitMySql57() {
        return visitMySql();
    }

    T visitMsSql();

    default T visitMsSql2016() {
        return visitMsSql();
    }

    T visitOracle();

    default T visitOracle12c() {
        return visitOracle();
    }

    T visitPostgre();

    default T visitPostgre92() {
        return visitPostgre();
    }
}
