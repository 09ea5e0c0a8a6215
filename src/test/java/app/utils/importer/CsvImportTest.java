/*
 * Runs CancellableMongoImporter on CSV strings, configured as the import wizard would configure
 * it, against an in-memory MongoServer, and then reads back the stored documents. importCsv builds
 * an importer for shop and a collection, records only the error its listener receives, runs the
 * import and returns that error, or null when none was reported. The tests cover dotted headers
 * that become nested objects and arrays, per-column field types and the EXCLUDE handling of empty
 * fields. They also cover empty array elements and what each insertion mode does with a duplicate
 * _id. Each test uses its own collection on the shared server.
 */
package app.utils.importer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.document.FieldType;
import app.utils.QueryResult;
import t3.utils.retrieve.RetrieverListener;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import t3.utils.export.conflict.CsvFormat;
import t3.utils.export.conflict.DisplayMode;
import t3.utils.export2.InsertionMode;
import t3.utils.export2.StringTextSource;

/** Import CSV text into a collection, as the import wizard's CSV pages configure it. */
class CsvImportTest {
    private static MongoServer server;
    private static Connection3 connection;

    @BeforeAll
    static void start() throws Exception {
        // A fresh temp directory as user.home keeps anything the application stores under the
        // user's home out of the real one.
        System.setProperty("user.home", Files.createTempDirectory("csv-home").toString());
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        connection = connect("csv", address);
    }

    @AfterAll
    static void stop() throws Exception {
        connection.close();
        server.shutdownNow();
    }

    /**
     * A one-element array lets the anonymous listener store the error. The error is read as soon
     * as run() returns, so this relies on run() finishing the import, listener calls included, on
     * the calling thread.
     */
    private static Throwable importCsv(String csv, CsvFormat format, String collection, InsertionMode mode) throws Exception {
        Throwable[] error = new Throwable[1];
        CancellableMongoImporter importer = new CancellableMongoImporter(new StringTextSource(csv), format,
                connection, "shop", collection, mode);
        importer.setListener(new RetrieverListener() {
            public void onCompleted(QueryResult result) {}
            public void onStopped(QueryResult result) {}
            // The fallback flag is ignored; any reported error counts as a failure.
            public void onError(QueryResult result, Throwable throwable, boolean fallback) { error[0] = throwable; }
        });
        importer.run();
        return error[0];
    }

    @Test
    void importsTypedNestedAndArrayColumns() throws Exception {
        CsvFormat format = new CsvFormat();
        format.emptyFieldStrategy = DisplayMode.EXCLUDE;
        // The types apply to the columns in header order: _id and qty as int, and the address and
        // tags columns as strings.
        format.fieldTypes = new FieldType[] { FieldType.NUMBER_INT, FieldType.STRING, FieldType.STRING, FieldType.STRING, FieldType.NUMBER_INT };
        // Row 1 becomes {_id: 1, address: {city: Berlin}, tags: [a, b], qty: 3}. Row 2 has an
        // empty tags.1 and an empty qty, and EXCLUDE leaves both out.
        String csv = "_id,address.city,tags.0,tags.1,qty\n1,Berlin,a,b,3\n2,Paris,c,,\n";
        assertNull(importCsv(csv, format, "orders", InsertionMode.OVERWRITE_EXISTING));

        DBCollection orders = ((MongoClient) connection.getClient()).getDB("shop").getCollection("orders");
        assertEquals(2, orders.count());
        DBObject first = orders.findOne(new BasicDBObject("_id", 1));
        assertEquals("Berlin", ((DBObject) first.get("address")).get("city"));
        assertEquals(List.of("a", "b"), first.get("tags"));
        // The value must equal Integer 3, so qty is stored as an int and not as a double or a
        // string.
        assertEquals(3, first.get("qty"));
        DBObject second = orders.findOne(new BasicDBObject("_id", 2));
        assertTrue(!second.containsField("qty"), "an empty field is left out under EXCLUDE");
    }

    @Test
    void emptyObjectsAreLeftOutOfEveryArrayColumn() throws Exception {
        CsvFormat format = new CsvFormat();
        format.emptyFieldStrategy = DisplayMode.EXCLUDE;
        // Row 1 has a tea line and a late note, each followed by an empty element. Row 2 has only
        // a cake line and no notes at all. Every empty element is expected to be dropped.
        String csv = "_id,lines.0.item,lines.1.item,notes.0.text,notes.1.text\n1,tea,,late,\n2,cake,,,\n";
        assertNull(importCsv(csv, format, "baskets", InsertionMode.OVERWRITE_EXISTING));

        // findOne without a query is expected to return row 1, the first one inserted; row 2 would
        // have no non-empty note to count.
        DBObject basket = ((MongoClient) connection.getClient()).getDB("shop").getCollection("baskets").findOne();
        assertEquals(1, ((List) basket.get("lines")).size());
        assertEquals(1, ((List) basket.get("notes")).size());
        // a row without any notes still loses the empty element of its lines
        DBObject second = ((MongoClient) connection.getClient()).getDB("shop").getCollection("baskets").findOne(new BasicDBObject("_id", "2"));
        assertEquals(1, ((List) second.get("lines")).size());
    }

    @Test
    void duplicateIdsFollowTheInsertionMode() throws Exception {
        // The steps run in order on the same people collection, and each one starts from what the
        // step before it left: k1 named first.
        String csv = "_id,name\nk1,first\n";
        assertNull(importCsv(csv, new CsvFormat(), "people", InsertionMode.OVERWRITE_EXISTING));
        DBCollection people = ((MongoClient) connection.getClient()).getDB("shop").getCollection("people");

        // SKIP leaves the existing k1 untouched and reports no error.
        assertNull(importCsv("_id,name\nk1,second\n", new CsvFormat(), "people", InsertionMode.SKIP));
        assertEquals("first", people.findOne(new BasicDBObject("_id", "k1")).get("name"));

        // OVERWRITE_EXISTING replaces k1, so its name becomes third.
        assertNull(importCsv("_id,name\nk1,third\n", new CsvFormat(), "people", InsertionMode.OVERWRITE_EXISTING));
        assertEquals("third", people.findOne(new BasicDBObject("_id", "k1")).get("name"));

        // ABORT reports an error on the duplicate key, and the collection still holds only the
        // single k1.
        assertTrue(importCsv("_id,name\nk1,fourth\n", new CsvFormat(), "people", InsertionMode.ABORT) != null);
        assertEquals(1, people.count());
    }
}
