/*
 * Enumerates the supported SQL engines. Each constant pairs a display name, a supplier of its
 * connection builder, a JSON-type flag, a JDBC driver class name and a default port. Each engine
 * appears in a base form and a versioned form, and only the versioned forms mark JSON types as
 * supported. Callers create builders through the stored supplier, list the engines whose driver
 * loads on the classpath, parse names back to constants, and dispatch per engine through visit.
 */
package app.veltavio;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import t3.veltavio.jdbc.MssqlDatabase;
import t3.veltavio.jdbc.MysqlDatabase;
import t3.veltavio.jdbc.OracleDatabase;
import t3.veltavio.jdbc.PostgresDatabase;

public enum DatabaseType {

    MYSQL("MySQL Server",
            MysqlDatabase::forMysql, false, "org.mariadb.jdbc.Driver", 3306),
    MYSQL_5_7("MySQL Server 5.7 (or higher)",
            MysqlDatabase::forMysql57, true, "org.mariadb.jdbc.Driver", 3306),
    MSSQL("Microsoft SQL Server",
            MssqlDatabase::forMssql, false, "net.sourceforge.jtds.jdbc.Driver", 1433),
    MSSQL_2016("Microsoft SQL Server 2016 (or higher)",
            MssqlDatabase::forMssql2016, true, "net.sourceforge.jtds.jdbc.Driver", 1433),
    ORACLE("Oracle Database",
            OracleDatabase::forOracle, false, "oracle.jdbc.driver.OracleDriver", 1521),
    ORACLE_12C("Oracle Database 12c (or higher)",
            OracleDatabase::forOracle12c, true, "oracle.jdbc.driver.OracleDriver", 1521),
    POSTGRE("PostgreSQL",
            PostgresDatabase::forPostgres, false, "org.postgresql.Driver", 5432),
    POSTGRE_9_2("PostgreSQL 9.2 (or higher)",
            PostgresDatabase::forPostgres92, true, "org.postgresql.Driver", 5432);

    private final String displayName;

    private final Supplier sqlConnectionBuilderSupplier;

    private final boolean jsonTypeSupported;

    private final String driverClassName;

    private final int defaultPort;


    DatabaseType(String displayName,
            Supplier sqlConnectionBuilder, boolean jsonTypeSupported, String driver,
            int defaultPort) {
        this.displayName = displayName;
        this.sqlConnectionBuilderSupplier = sqlConnectionBuilder;
        this.jsonTypeSupported = jsonTypeSupported;
        driverClassName = driver;
        this.defaultPort = defaultPort;
    }


    public ConnectionBuilder createConnectionBuilder() {
        // The raw supplier is invoked on every call, and its result is cast, so a supplier
        // returning anything other than a ConnectionBuilder fails here with ClassCastException.
        return (ConnectionBuilder) sqlConnectionBuilderSupplier.get();
    }

    public SqlBuilder createStatementBuilder() {
        // Creates a connection builder only to ask it for a statement builder; createConnection is
        // not called here.
        return createConnectionBuilder().createStatementBuilder();
    }


    public boolean isJsonTypeSupported() {
        return jsonTypeSupported;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Class.forName loads and initializes the driver by name; it throws ClassNotFoundException
     * when the driver is not on the classpath.
     */
    public Class getDriverClass() throws ClassNotFoundException, ClassCastException {
        return Class.forName(driverClassName);
    }

    public int getDefaultPort() {
        return defaultPort;
    }

    /**
     * Keeps the engines whose driver class loads, in declaration order, and returns them as an
     * unmodifiable list. Any Throwable, linkage errors included, counts as unavailable. Both forms
     * of an engine share a driver name, so they are kept or dropped together.
     */
    public static List getJdbcSupportedFormats() {
        return Collections.unmodifiableList(Stream.of(DatabaseType.values())
                .filter(database -> {
                    try {
                        database.getDriverClass();
                        return true;
                    } catch (Throwable th) {
                        return false;
                    }
                }).collect(Collectors.toList()));
    }

    /**
     * Compares against the constant name while ignoring case, so "oracle_12c" gives ORACLE_12C but
     * a display name such as "PostgreSQL" does not match. Null or unknown input falls back to
     * MYSQL instead of failing.
     */
    public static DatabaseType fromString(String name) {
        for (DatabaseType engine : values()) {
            if (engine.toString().equalsIgnoreCase(name)) {
                return engine;
            }
        }
        return DatabaseType.MYSQL;
    }

    /**
     * Calls the visitor method named after this constant; the default branch is reached only by a
     * constant that has no case here.
     */
    public Object visit(DatabaseVisitor visitor) {
        switch (this) {
            case MYSQL:
                return visitor.visitMySql();
            case MYSQL_5_7:
                return visitor.visitMySql57();
            case MSSQL:
                return visitor.visitMsSql();
            case MSSQL_2016:
                return visitor.visitMsSql2016();
            case ORACLE:
                return visitor.visitOracle();
            case ORACLE_12C:
                return visitor.visitOracle12c();
            case POSTGRE:
                return visitor.visitPostgre();
            case POSTGRE_9_2:
                return visitor.visitPostgre92();
            default:
                throw new IllegalArgumentException("Unhandled SQL format.");
        }
    }
}
