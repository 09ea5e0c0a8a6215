/*
 * Runs Analyse Schema on four known documents in an in-memory MongoDB and checks the field tree it
 * produces: the type shares of each field, narrowing by query and limit, array positions, charts,
 * and a save and reload round trip. The server, its data and one app connection are set up once
 * for all tests. analyse runs a SchemaAnalysis and catches its result through a listener, and
 * explored turns a node of that result into a query through AnalysisService and counts the
 * documents the query matches. The expected numbers follow from the values inserted in start.
 */
package schema.analysis.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import fieldstats.ArrayField;
import fieldstats.FieldName;
import fieldstats.DocumentField;
import fieldstats.ObjectScope;
import fieldstats.RootDocument;
import fieldstats.ValueStatistics;
import schema.analysis.AnalysisService;
import t3.schema.AnalysisSettings;
import t3.schema.DocSelectionMode;
import t3.schema.fieldstats.charts.ChartSink;
import t3.schema.fieldstats.charts.DistributionChart;
import t3.schema.fieldstats.charts.GroupChart;
import t3.schema.fieldstats.charts.SeriesChart;
import t3.schema.fieldstats.charts.TitledChart;
import t3.schema.fieldstats.charts.ValueChart;

/** Analyse Schema on a collection whose field types are known: types and their shares. */
class SchemaAnalysisTest {
    /**
     * Shared by all tests, started in start and stopped in stop.
     */
    private static MongoServer server;
    private static Connection3 connection;

    @BeforeAll
    static void start() throws Exception {
        // Points user.home at a fresh temp directory, so anything resolved against the home
        // directory during these tests starts empty.
        System.setProperty("user.home", Files.createTempDirectory("schema-home").toString());
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            com.mongodb.DBCollection items = client.getDB("shop").getCollection("items");
            // qty is Int32 in a and c, a String in b and a Double in d, which gives shares of 0.5,
            // 0.25 and 0.25. tags appears only in a and sub only in c, and ok is true three times
            // and false once.
            items.insert(new BasicDBObject("name", "a").append("qty", 1).append("tags", Arrays.asList("x", "y")).append("ok", true).append("on", new Date(0)));
            items.insert(new BasicDBObject("name", "b").append("qty", "two").append("ok", true).append("on", new Date(86400000)));
            items.insert(new BasicDBObject("name", "c").append("qty", 3).append("sub", new BasicDBObject("k", 1)).append("ok", false).append("on", new Date(0)));
            items.insert(new BasicDBObject("name", "d").append("qty", 4.5).append("ok", true).append("on", new Date(0)));
        }
        connection = connect("schema", address);
    }

    @AfterAll
    static void stop() throws Exception {
        connection.close();
        server.shutdownNow();
    }

    /**
     * Same as the full overload, with array elements analysed per position.
     */
    private static RootDocument analyse(String query, DocSelectionMode mode, int limit) {
        return analyse(query, mode, limit, false);
    }

    private static RootDocument analyse(String query, DocSelectionMode mode, int limit, boolean omitArrayElements) {
        // One-slot arrays let the anonymous listener store its result and message. They are read
        // right after run() returns.
        RootDocument[] result = new RootDocument[1];
        String[] failure = new String[1];
        AnalysisSettings settings = new AnalysisSettings(connection, "schema", "shop", "items", false);
        new SchemaAnalysis(settings, Optional.empty(), query, "{}", mode, limit, omitArrayElements, new AnalysisListener() {
            public void onResult(RootDocument r) { result[0] = r; }
            public void onResultWithMessage(RootDocument r, String message) { result[0] = r; }
            public void onFailure(RootDocument r, String message, Throwable t) { failure[0] = message; }
        }).run();
        // Any failure message fails the test before a null result could be returned.
        assertNull(failure[0]);
        return result[0];
    }

    /**
     * Maps each type name of the top-level field with that name to its probability. The map is
     * empty if no such field exists.
     */
    private static Map<String, Double> typeShares(RootDocument root, String field) {
        Map<String, Double> shares = new HashMap<>();
        for (FieldName item : root.root.getObjectScope().getFields()) {
            if (item.getName().equals(field)) {
                for (DocumentField type : item.getFields()) {
                    shares.put(type.getName(), type.getProbability());
                }
            }
        }
        return shares;
    }

    /**
     * Picks the child type node with the given name, and throws NoSuchElementException if the
     * field never had that type.
     */
    private static DocumentField type(FieldName field, String type) {
        return field.getFields().stream().filter(f -> f.getName().equals(type)).findFirst().get();
    }

    /** Explore documents from the result tree: the query the analysis service hands to the collection tab matches them. */
    private static long explored(RootDocument root, java.util.function.Consumer<AnalysisService> explore) {
        // Holds the query JSON that the result sink receives.
        String[] query = new String[1];
        AnalysisService service = new AnalysisService(null);
        service.setResultSink((report, json) -> query[0] = json);
        explore.accept(service);
        // Counts on the live collection, so the query has to match the same documents the analysed
        // node stands for.
        try (MongoClient client = new MongoClient(server.getLocalAddress().getHostString(), server.getLocalAddress().getPort())) {
            return client.getDB("shop").getCollection("items").count(BasicDBObject.parse(query[0]));
        }
    }

    /**
     * The top-level field with that name, or NoSuchElementException if it is absent.
     */
    private static FieldName field(RootDocument root, String name) {
        return root.root.getObjectScope().getFields().stream().filter(f -> f.getName().equals(name)).findFirst().get();
    }

    @Test
    void allDocumentsGiveEachFieldItsTypesAndShares() {
        // ALL_DOCS with limit 0 analyses all four documents.
        RootDocument root = analyse("{}", DocSelectionMode.ALL_DOCS, 0);
        assertEquals(Map.of("Int32", 0.5, "String", 0.25, "Double", 0.25), typeShares(root, "qty"));
        assertEquals(Map.of("String", 1.0), typeShares(root, "name"));
        assertEquals(Map.of("Array", 1.0), typeShares(root, "tags"));
        assertEquals(Map.of("Object", 1.0), typeShares(root, "sub"));
    }

    @Test
    void aQueryAndALimitNarrowTheDocuments() {
        // Of the two matching documents, c (qty 3) and d (qty 4.5), only one is analysed, and its
        // qty is Int32, so the share is 1.0.
        RootDocument root = analyse("{\"qty\": {\"$gte\": 3}}", DocSelectionMode.FIRST_DOCS, 1);
        assertEquals(Map.of("Int32", 1.0), typeShares(root, "qty"));
        assertNotNull(root.getQuery());
    }

    @Test
    void exploringAFieldATypeAnElementTypeOrAMissingFieldFindsItsDocuments() {
        RootDocument root = analyse("{}", DocSelectionMode.ALL_DOCS, 0);
        FieldName qty = field(root, "qty");
        // qty is in all four documents, its Int32 type in a and c (2), and sub is missing from a,
        // b and d (3).
        assertEquals(4, explored(root, s -> s.publishResult(root, qty, Optional.empty())));
        assertEquals(2, explored(root, s -> s.publishResult(root, type(qty, "Int32"), Optional.empty())));
        assertEquals(3, explored(root, s -> s.publishMissingField(root, field(root, "sub"))));
        ArrayField tags = (ArrayField) type(field(root, "tags"), "Array");
        // tags exists only in a, so the array, its String elements and sub.k as Int32 each match
        // one document.
        assertEquals(1, explored(root, s -> s.publishResult(root, tags, Optional.empty())));
        assertEquals(1, explored(root, s -> s.publishResult(root, type(tags.getElement(), "String"), Optional.empty())));
        FieldName subK = ((ObjectScope) type(field(root, "sub"), "Object")).getFields().iterator().next();
        assertEquals(1, explored(root, s -> s.publishResult(root, type(subK, "Int32"), Optional.empty())));
    }

    @Test
    void exploringStaysInsideTheAnalysedQuery() {
        // The query excludes a, leaving b, c and d. Only c has an Int32 qty, and b and d lack sub,
        // so the explore queries keep the analysed filter.
        RootDocument root = analyse("{\"name\": {\"$ne\": \"a\"}}", DocSelectionMode.ALL_DOCS, 0);
        assertEquals(1, explored(root, s -> s.publishResult(root, type(field(root, "qty"), "Int32"), Optional.empty())));
        assertEquals(2, explored(root, s -> s.publishMissingField(root, field(root, "sub"))));
    }

    @Test
    void arrayElementsGetAnEntryForEachPositionUnlessOmitted() {
        // The tags array ["x","y"] gets an entry per position, [0] and [1], and each is present in
        // every analysed array.
        ArrayField tags = (ArrayField) type(field(analyse("{}", DocSelectionMode.ALL_DOCS, 0), "tags"), "Array");
        assertEquals(Arrays.asList("[0]", "[1]"), Arrays.asList(tags.getEntries().get(0).getName(), tags.getEntries().get(1).getName()));
        assertEquals(1.0, tags.getEntry(1).getParentProbability());
        assertEquals(1.0, type(tags.getEntry(1), "String").getProbability());
        // With omitArrayElements set, the entries list holds only the aggregate element node.
        ArrayField omitted = (ArrayField) type(field(analyse("{}", DocSelectionMode.ALL_DOCS, 0, true), "tags"), "Array");
        assertEquals(Arrays.asList(omitted.getElement()), omitted.getEntries());
        assertEquals("String", omitted.getElement().getFields().iterator().next().getName());
    }

    /** The titles of the charts the field's values get, with the groups of a group chart. */
    private static String charts(DocumentField field) {
        // Concatenates chart titles in visit order. A group chart adds its groups map, and a
        // series chart adds the label of its first point.
        StringBuilder titles = new StringBuilder();
        field.visit(new ChartSink() {
            public void visitTitled(TitledChart chart) { titles.append(chart.getTitle()); }
            public void visitGroup(GroupChart chart) { titles.append(chart.getTitle()).append(chart.getGroups()); }
            public void visitValue(ValueChart chart) { titles.append(chart.getTitle()); }
            public void visitDistribution(DistributionChart chart) { titles.append(chart.getTitle()); }
            public void visitSeries(SeriesChart chart) { titles.append(chart.getTitle()).append(chart.getPoints().isEmpty() ? "" : " " + chart.labelOf(0)); }
        });
        return titles.toString();
    }

    @Test
    void eachTypeOfValuesGetsItsChart() {
        RootDocument root = analyse("{}", DocSelectionMode.ALL_DOCS, 0);
        // Int32 gets a distribution and String a most-frequent list. Bool counts true 3 against
        // false 1, and Date labels its first point with Date(0) in the default date format. An
        // Object gets no chart, so the string is empty.
        assertEquals("Value distribution", charts(type(field(root, "qty"), "Int32")));
        assertEquals("Most frequent values", charts(type(field(root, "qty"), "String")));
        assertEquals("True and false values{true=3, false=1}", charts(type(field(root, "ok"), "Bool")));
        assertEquals("Values over time " + java.text.DateFormat.getDateInstance().format(new Date(0)), charts(type(field(root, "on"), "Date")));
        assertEquals("", charts(type(field(root, "sub"), "Object")));
    }

    @Test
    void aSavedReportOpensWithItsFieldsSharesAndComments() throws Exception {
        RootDocument root = analyse("{}", DocSelectionMode.ALL_DOCS, 0);
        // a report never saved has no file name, so the save dialog suggests one
        assertEquals("", root.getFile());
        field(root, "qty").setComment("checked");
        // A temp file with the report extension to save to and load back from.
        String file = Files.createTempFile("report", ".3tse").toString();
        root.saveTo(file);
        RootDocument opened = RootDocument.load(file);
        assertEquals("items", opened.getCollection());
        assertEquals(typeShares(root, "qty"), typeShares(opened, "qty"));
        assertEquals("checked", field(opened, "qty").getComment());
        // the fields keep their order, and the numbers their range (the values themselves are not saved)
        assertEquals(names(root), names(opened));
        // The qty Int32 values were 1 and 3, so the reloaded range is 1.0 to 3.0.
        assertEquals(1.0, type(field(opened, "qty"), "Int32").getStatistics().getMinValue());
        assertEquals(3.0, type(field(opened, "qty"), "Int32").getStatistics().getMaxValue());
        ValueStatistics none = type(field(opened, "name"), "String").getStatistics();
        // For a String type with no numeric values, the reloaded range has its minimum above its
        // maximum.
        assertTrue(none.getMinValue() > none.getMaxValue());
    }

    private static List<String> names(RootDocument root) {
        return root.root.getObjectScope().getFields().stream().map(FieldName::getName).collect(Collectors.toList());
    }
}
