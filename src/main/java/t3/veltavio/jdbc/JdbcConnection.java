/*
 * Wraps one JDBC Connection as an SqlConnection. Database metadata is read once at construction
 * and then used to list table types and tables. Plain statements and queries each run on a freshly
 * created JDBC Statement. Every raw result column is turned into an SqlValue through the
 * ValueBridge, and rows are filled by mapping each column index to a Column. A two-thread pool
 * runs the asynchronous calls, and close() tears down the pool, then the connection, then the
 * registered hooks.
 */
package t3.veltavio.jdbc;

import com.google.common.base.Strings;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.SneakyThrows;

import org.pmw.tinylog.Logger;

import app.veltavio.PreparedQuery;
import app.veltavio.Query;
import app.veltavio.ResultCursor;
import app.veltavio.SqlBuilder;
import app.veltavio.SqlConnection;
import app.veltavio.SqlException;
import app.veltavio.SqlText;
import app.veltavio.TableMeta;
import veltavio.connman.SqlConnectionInfo;
import t3.veltavio.schema.Column;
import t3.veltavio.schema.ColumnType;
import t3.veltavio.schema.JdbcType;
import t3.veltavio.schema.Row;
import t3.veltavio.schema.SqlValue;
import t3.veltavio.schema.TableSchema;
import app.utils.Async;
import app.utils.NamedThread;

class JdbcConnection implements SqlConnection {

  /**
   * Two-thread pool named after the host; runAsync work runs here, and close() stops it with
   * shutdownNow, which interrupts running tasks.
   */
  protected final ExecutorService executor;
  private final SqlConnectionInfo connectionInfo;
  private final List closeHooks = new ArrayList();
  private final Connection connection;
  /**
   * Null when getMetaData failed in the constructor; the metadata-based listings then return empty
   * collections instead of throwing.
   */
  final DatabaseMetaData metaData;
  private final ValueBridge converter;
  private final Supplier statementSupplier;

  protected JdbcConnection(SqlConnectionInfo connectionId, Connection connection, Supplier statementBuilder, ValueBridge converter) {
    this.connectionInfo = Objects.requireNonNull(connectionId, "SQL Connection Info");
    this.statementSupplier = Objects.requireNonNull(statementBuilder, "SQL statement builder supplier");
    this.connection = Objects.requireNonNull(connection, "JDBC Connection");
    this.converter = Objects.requireNonNull(converter, "SQL JDBC converter");
    // A local is assigned in both branches so that the final field is set exactly once.
    DatabaseMetaData metaData;
    try {
      metaData = connection.getMetaData();
      Logger.info("Connected to {0} {1}  (v{2}.{3})", metaData.getDatabaseProductName(), metaData.getDatabaseProductVersion(), metaData.getDatabaseMajorVersion(), metaData.getDatabaseMinorVersion());

    } catch (SQLException ex) {
      Logger.error(ex, "Failed to get database metadata from connection");
      metaData = null;
    }
    this.metaData = metaData;
    executor = Executors.newFixedThreadPool(2, NamedThread.newThreadFactory("SqlConnection_" + connectionId.getHost().toAddress()));
  }

  protected String getSchemaName(TableMeta table) {
    return table.getSchemaName();
  }

  protected CompletableFuture runAsync(Supplier supplier) {
    return Async.supplyAsync(supplier, executor);
  }

  @Override
  public SqlConnectionInfo getConnectionConfig() {
    return connectionInfo;
  }

  @Override
  public SqlBuilder getSqlBuilder() {
    // Each call asks the supplier again, so whether builders are shared depends on the supplier.
    return (SqlBuilder) statementSupplier.get();
  }

  @Override
  public Set getPendingStatements() {
    if (metaData == null) {
      return Collections.emptySet();
    }
    // Each row of getTableTypes carries the type name in its first column; it is converted as TEXT
    // and stringified, and duplicates collapse in the set. The try block closes the stream.
    try (Stream<ColumnValue[]> tables = new ResultSetIterator(metaData.getTableTypes()).stream()) {
      return tables.map(c -> c[0])
          .map(c -> (SqlValue) c.convertWith(ColumnType.TEXT, converter::createValue))
          .map(SqlValue::getValue)
          .map(Object::toString)
          .collect(Collectors.toSet());
    } catch (SQLException ex) {
      Logger.error(ex, "Unable to get table types");
      return Collections.emptySet();
    }

  }

  @Override
  public List getWarnings() {
    if (metaData == null) {
      return Collections.emptyList();
    }
    // A null catalog, a null schema and the pattern "%" with null types ask the driver for every
    // table; each row becomes a TableMetadata bound to this connection.
    try (Stream<ColumnValue[]> tables = new ResultSetIterator(metaData.getTables(null, null, "%", null)).stream()) {
      return tables.map(c -> new TableMetadata(this, c)).collect(Collectors.toList());
    } catch (SQLException ex) {
      Logger.error(ex, "Failed to get tables");
      return Collections.emptyList();
    }
  }

  @Override
  public CompletableFuture getCompletion() {
    // Runs the table listing on the executor; the future completes with the same list that
    // getWarnings returns.
    return runAsync(this::getWarnings);
  }

  @Override
  public void execute(Query query, List params) {
    executeStatement(query.buildWithParams(params));
  }

  @Override
  public ResultCursor executeQuery(PreparedQuery query, List params) throws SqlException {
    // Result columns are resolved by their integer index through query.getParameter.
    return new MappedResultIterator(this, runQuery(query.buildWithParams(params)), query.getColumns(), i -> query.getParameter((Integer) i));
  }

  @Override
  public final void executeStatement(SqlText text) {
    // try-with-resources closes the Statement whether or not execution fails; a SQLException is
    // rethrown as SqlException carrying the untrimmed SQL.
    try (Statement stmt = connection.createStatement()) {
      stmt.execute(trimSql(text.toSqlString()));
    } catch (SQLException ex) {
      throw new SqlException("SQL statement", text.toSqlString(), ex);
    }
  }

  /**
   * Only one trailing semicolon is removed after trimming, e.g. "  SELECT 1;; " becomes "SELECT
   * 1;", and "SELECT 1 ;" keeps its inner space.
   */
  private String trimSql(String sql) {
    String s = sql.trim();
    if (s.endsWith(";")) {
      s = s.substring(0, s.length() - 1);
    }
    return s;
  }

  /**
   * On success the Statement is not closed here but handed to the ResultSetIterator together with
   * its ResultSet.
   */
  private final ResultSetIterator runQuery(SqlText sql) throws SqlException {
    Statement statement = null;
    try {
      statement = connection.createStatement();
      return new ResultSetIterator(statement, statement.executeQuery(trimSql(sql.toSqlString())));
    } catch (Exception ex) {
      if (statement != null) {
        try {
          statement.close();
        } catch (SQLException ex1) {
          Logger.warn(ex1);
        }
      }
      throw new SqlException("SQL query", sql.toSqlString(), ex);
    }
  }

  /**
   * Hooks accumulate in a list, so adding the same runnable twice runs it twice; returns this for
   * chaining.
   */
  public JdbcConnection onClose(ThrowingRunnable onClose) {
    closeHooks.add(onClose);
    return this;
  }

  @Override
  @SneakyThrows
  public final void close() {
    // The pool is stopped first, then the JDBC connection, then hooks run in the order they were
    // added; @SneakyThrows lets a checked exception escape, and a throw skips the remaining steps.
    executor.shutdownNow();
    connection.close();
    for (Object c : closeHooks) {
      ((ThrowingRunnable) c).run();
    }
  }

  @Override
  public boolean isClosed() {
    try {
      return connection.isClosed();
    } catch (SQLException ex) {
      Logger.warn(ex);
      // A failing check is reported as closed.
      return true;
    }
  }

  protected final Row readRowInto(TableSchema schema, ColumnValue[] cols, Function<Integer, Column> colFact) {
    Row row = new Row(schema);
    return readRowInto(row, cols, colFact);
  }

  /**
   * cols and colFact must agree by index: cols[i] is converted to the SQL type of colFact(i) and
   * stored under that column's name.
   */
  protected Row readRowInto(Row row, ColumnValue[] cols, Function colFact) {
    for (int i = 0; i < cols.length; i++) {
      Column c = (Column) colFact.apply(i);
      row.setValue(c.getName(), (SqlValue) cols[i].convertWith(c.getSqlType(), converter::createValue));
    }

    return row;
  }

  /**
   * For example, BIGINT and ROWID map to INT64, both interval types to INT32, and ARRAY, REF or
   * STRUCT to JSON.
   */
  protected ColumnType mapSqlType(JdbcType jdbcType, String typeName) {
    switch (jdbcType) {
      case NUMERIC:
      case FLOAT:
      case DOUBLE:
      case BINARY_DOUBLE:
      case DECIMAL:
      case BINARY_FLOAT:
      case REAL:
        return ColumnType.DOUBLE;
      case BIGINT:
        return ColumnType.INT64;
      case INTEGER:
      case INTERVAL_DAY_TO_SECOND:
      case INTERVAL_YEAR_TO_MONTH:
      case SMALLINT:
      case TINYINT:
        return ColumnType.INT32;
      case BFILE:
      case BINARY:
      case VARBINARY:
      case BLOB:
      case LONGVARBINARY:
        return ColumnType.BYTES;
      case BIT:
      case BOOLEAN:
        return ColumnType.BOOL;
      case CLOB:
      case LONGNVARCHAR:
      case LONGVARCHAR:
      case NCHAR:
      case NCLOB:
      case NVARCHAR:
      case CHAR:
      case VARCHAR:
        return ColumnType.TEXT;
      case ARRAY:
      case REF:
      case REF_CURSOR:
      case SQLXML:
      case STRUCT:
        return ColumnType.JSON;
      case DATE:
      case TIME:
      case TIME_WITH_TIMEZONE:
      case TIMESTAMP:
      case TIMESTAMP_WITH_LOCAL_TIMEZONE:
      case TIMESTAMP_WITH_TIMEZONE:
        return ColumnType.TIMESTAMP;
      case ROWID:
        return ColumnType.INT64;
      default:
        // Unlisted JDBC types fall back on the lowercased driver type name, with null read as
        // empty: "uuid" anywhere in it gives BYTES, "json" (e.g. "jsonb") gives JSON, and anything
        // else, xml included, gives TEXT.
        String tn = Strings.nullToEmpty(typeName).toLowerCase();
        if (tn.contains("uuid")) {
          return ColumnType.BYTES;
        } else if (tn.contains("json")) {
          return ColumnType.JSON;
        } else if (tn.contains("xml")) {
          return ColumnType.TEXT;
        }
        return ColumnType.TEXT;
    }
  }

  @Override
  public String toString() {
    return String.format("SqlConnection %s/%s", connectionInfo.getId(), connection);
  }
}
