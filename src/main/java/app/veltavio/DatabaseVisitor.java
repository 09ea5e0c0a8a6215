package app.veltavio;

/**
 * Visits an engine; versioned methods fall back to the base engine method unless they are
 * overridden.
 */
public interface DatabaseVisitor {

    Object visitMySql();

    default Object visitMySql57() {
        return visitMySql();
    }

    Object visitMsSql();

    default Object visitMsSql2016() {
        return visitMsSql();
    }

    Object visitOracle();

    default Object visitOracle12c() {
        return visitOracle();
    }

    Object visitPostgre();

    default Object visitPostgre92() {
        return visitPostgre();
    }
}
