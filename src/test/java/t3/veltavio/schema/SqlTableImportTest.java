/*
 * Imports a six-column products table from a MariaDB or PostgreSQL server into an in-memory
 * MongoServer and checks the documents that result. For each database type the test probes the
 * port and skips if nothing answers. It then recreates and fills the table over plain JDBC and
 * loads table and column metadata through the app's SqlConnection. Two columns are renamed, one to
 * a dotted path, and price is retyped to string. A SqlImporter then writes into database shop,
 * into a collection named after the DatabaseType constant. Setup forces the default time zone to
 * UTC and redirects user.home.
 */
package t3.veltavio.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeTrue;
import static t3.testsupport.SwtDriver.connect;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import app.utils.ProtectedString;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import app.utils.document.FieldType;
import app.utils.importer.ImportCallback;
import app.utils.importer.SqlImporter;
import app.veltavio.DatabaseType;
import app.veltavio.SqlConnection;
import app.veltavio.TableMeta;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.executable.PropertyStore;
import t3.utils.export2.InsertionMode;
import t3.utils.export2.SqlLiveTableImportSource;
import t3.utils.export2.SqlTableSource;

/**
 * Imports a MariaDB and a PostgreSQL table into MongoDB the way the import wizard's SQL pages hand
 * it on. The servers are the ones .ci/sql-servers starts (user, password and database nimbus); a
 * test is skipped when its server is not running.
 */
class SqlTableImportTest {
    private static MongoServer server;
    private static Connection3 mongo;

    @BeforeAll
    static void start() throws Exception {
        // The redirect keeps any settings written during the import in a temp directory.
        System.setProperty("user.home", Files.createTempDirectory("sql-home").toString());
        // TIMESTAMP columns hold no zone: rows are written and read in UTC.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        // Uses the shared test helper to open a Connection3 named sql to the in-memory server.
        mongo = connect("sql", address);
    }

    @AfterAll
    static void stop() throws Exception {
        mongo.close();
        server.shutdownNow();
    }

    @Test
    void importsMariaDbTable() throws Exception {
        // MariaDB runs on 53306 and takes DOUBLE; PostgreSQL runs on 55432 and needs DOUBLE
        // PRECISION for the same double column.
        importTable(DatabaseType.MYSQL, 53306, "DOUBLE");
    }

    @Test
    void importsPostgresTable() throws Exception {
        importTable(DatabaseType.POSTGRE, 55432, "DOUBLE PRECISION");
    }

    private static void importTable(DatabaseType type, int port, String doubleType) throws Exception {
        // An empty try-with-resources only checks that the port answers, and the socket closes at
        // once. A failed connect turns into a skipped test through assumeTrue(false) rather than a
        // failure.
        try (Socket probe = new Socket("localhost", port)) {
        } catch (Exception e) {
            assumeTrue(false, type + " server on port " + port + " is not running");
        }
        // The app's connection is used for the import; a separate raw JDBC connection to the same
        // database is opened below only to set up the table.
        veltavio.connman.SqlConnectionInfo info = new veltavio.connman.SqlConnectionInfo("sql", type, "nimbus", "nimbus");
        info.setServerDescription(new ServerDescription2("localhost", port));
        info.setPasswordStore(new ProtectedString("nimbus".toCharArray()));
        try (SqlConnection sql = (SqlConnection) info.openConnection()) {
            // The URL scheme is chosen by type: jdbc:postgresql for PostgreSQL, otherwise
            // jdbc:mariadb.
            java.sql.Connection jdbc = java.sql.DriverManager.getConnection(
                    (type == DatabaseType.POSTGRE ? "jdbc:postgresql" : "jdbc:mariadb") + "://localhost:" + port + "/nimbus",
                    "nimbus", "nimbus");
            // Dropping first lets a rerun start from an empty table.
            jdbc.createStatement().execute("DROP TABLE IF EXISTS products");
            jdbc.createStatement().execute("CREATE TABLE products (id INT NOT NULL PRIMARY KEY, name VARCHAR(40), price "
                    + doubleType + ", active BOOLEAN, added TIMESTAMP, city VARCHAR(40))");
            try (PreparedStatement insert = jdbc.prepareStatement("INSERT INTO products VALUES (?, ?, ?, ?, ?, ?)")) {
                // 86400000 ms is one day after the epoch (1970-01-02T00:00Z) and the second row is
                // two days. With the UTC default these instants are written and read back
                // unchanged; row 2 leaves city null.
                Object[][] rows = { { 1, "tea", 2.5, true, new Timestamp(86400000L), "Berlin" },
                        { 2, "coffee", 4.25, false, new Timestamp(2 * 86400000L), null } };
                for (Object[] row : rows) {
                    for (int i = 0; i < row.length; i++) {
                        // JDBC parameters are 1-based, hence i + 1.
                        insert.setObject(i + 1, row[i]);
                    }
                    insert.executeUpdate();
                }
            }
            jdbc.close();

            // The source page lists the tables, the mapping page loads the columns of the chosen one.
            TableMeta table = ((List<TableMeta>) sql.getCompletion().get()).stream()
                    .filter(t -> t.getName().equalsIgnoreCase("products")).findFirst().get();
            // The columns load asynchronously; get blocks until they arrive.
            TableSchema columns = (TableSchema) table.getColumnsAsync().get();
            // A HashMap-backed store keeps the column mapping in memory only.
            ManagedPropertyStore store = ManagedPropertyStore.wrap(PropertyStore.ofMap(new java.util.HashMap<>()));
            ColumnModel model = new ColumnModel(sql, columns, store);
            // getElements returns plain objects, so each is cast to ColumnEntry.
            List<ColumnEntry> entries = java.util.Arrays.stream(model.getElements()).map(e -> (ColumnEntry) e)
                    .collect(Collectors.toList());
            entries.stream().filter(e -> e.getName().equals("name")).findFirst().get().setFieldName("title");
            // The dotted field name makes city a field of a nested address document, as the checks
            // at the end show.
            entries.stream().filter(e -> e.getName().equals("city")).findFirst().get().setFieldName("address.city");
            // Retyping price to STRING turns 2.5 into the text "2.5".
            entries.stream().filter(e -> e.getName().equals("price")).findFirst().get().setFieldType(FieldType.STRING);

            // The target collection is named by type.name(), for example MYSQL, inside database
            // shop, and existing documents are overwritten.
            SqlLiveTableImportSource source = new SqlLiveTableImportSource(null, "shop", type.name(),
                    InsertionMode.OVERWRITE_EXISTING, SqlTableSource.fromTable(table), model.buildSchema(entries),
                    new SqlOptions());
            // A one-element array lets the anonymous callback record an error for the check after
            // run.
            Exception[] error = new Exception[1];
            new SqlImporter(mongo, source, new ImportCallback() {
                public void onDocument(Document2 doc) {}
                public void onMessage(String message) {}
                public void onError(Exception e) { error[0] = e; }
                public void done() {}
            }).run();
            // run has returned on this thread, so any reported error is already recorded here.
            assertNull(error[0]);
        }

        // Reads back through the Mongo connection's own driver client, from the collection the
        // source named.
        DBCollection target = ((MongoClient) mongo.getClient()).getDB("shop").getCollection(type.name());
        assertEquals(2, target.count());
        // The id primary key is expected to become _id, so each row is fetched by its id value.
        DBObject tea = target.findOne(new BasicDBObject("_id", 1));
        assertEquals("tea", tea.get("title"));
        assertEquals("2.5", tea.get("price"));
        assertEquals(true, tea.get("active"));
        // The TIMESTAMP comes back as a Date with the same millisecond value that was inserted.
        assertEquals(new Date(86400000L), tea.get("added"));
        assertEquals("Berlin", ((DBObject) tea.get("address")).get("city"));
        DBObject coffee = target.findOne(new BasicDBObject("_id", 2));
        assertEquals(false, coffee.get("active"));
        // Even with a null city the address subdocument has to exist, or the cast and get would
        // fail; its city is null or absent.
        assertNull(((DBObject) coffee.get("address")).get("city"));
    }
}
