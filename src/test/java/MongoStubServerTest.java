import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoException;

import de.bwaldvogel.mongo.MongoServer;

/** The commands the stand-in adds to mongo-java-server, sent through the driver as the program sends them. */
class MongoStubServerTest {

    private static MongoServer server;
    private static MongoClient client;
    private static DB db;

    @BeforeAll
    static void start() {
        server = new MongoServer(new MongoStubServer.StubBackend());
        InetSocketAddress address = server.bind();
        client = new MongoClient(address.getHostString(), address.getPort());
        db = client.getDB("shop");
        db.getCollection("orders").insert(Arrays.asList(new BasicDBObject("item", "tea").append("qty", 2),
                new BasicDBObject("item", "cake").append("qty", 5), new BasicDBObject("item", "tea").append("qty", 3)));
    }

    @AfterAll
    static void stop() {
        client.close();
        server.shutdownNow();
    }

    private static CommandResult run(DB target, String command) {
        CommandResult result = target.command(BasicDBObject.parse(command));
        assertTrue(result.ok(), result.toString());
        return result;
    }

    @Test
    void currentOpListsRunningCommandsAndKillOpAnswers() {
        List<?> inprog = (List<?>) run(client.getDB("admin"), "{currentOp: 1, op: 'command'}").get("inprog");
        DBObject self = (DBObject) inprog.get(0);
        assertEquals("admin.$cmd", self.get("ns"));
        assertEquals("attempting to kill op", run(client.getDB("admin"), "{killOp: 1, op: " + self.get("opid") + "}").get("info"));
        assertFalse(client.getDB("admin").command(BasicDBObject.parse("{killOp: 1}")).ok());
    }

    @Test
    void systemVersionHoldsTheFeatureCompatibilityVersion() {
        DBObject found = client.getDB("admin").getCollection("system.version").findOne(new BasicDBObject("_id", "featureCompatibilityVersion"));
        String version = client.getDB("admin").command("buildInfo").getString("version");
        assertTrue(version.startsWith(found.get("version") + "."), found + " " + version);
    }

    @Test
    void usersAreListedAsCreated() {
        run(db, "{createUser: 'ann', pwd: 'x', roles: ['read']}");
        DBObject user = (DBObject) ((List<?>) run(db, "{usersInfo: 'ann', showPrivileges: true}").get("users")).get(0);
        assertEquals("shop", user.get("db"));
        DBObject privilege = (DBObject) ((List<?>) user.get("inheritedPrivileges")).get(0);
        assertTrue(((List<?>) privilege.get("actions")).contains("find"));
        run(db, "{dropUser: 'ann'}");
        assertTrue(((List<?>) run(db, "{usersInfo: 'ann'}").get("users")).isEmpty());
    }

    /** A privilege list and role command as the role privileges view builds them. */
    private static CommandResult roleCommand(String command, String role, String collection, String... actions) {
        BasicDBList privileges = new BasicDBList();
        privileges.add(new BasicDBObject("resource", new BasicDBObject("db", "shop").append("collection", collection))
                .append("actions", Arrays.asList(actions)));
        return db.command(new BasicDBObject(command, role).append("privileges", privileges));
    }

    private static List<?> privilegesOf(String role) {
        DBObject found = (DBObject) ((List<?>) db.command(new BasicDBObject("rolesInfo", role).append("showPrivileges", true)).get("roles")).get(0);
        return (List<?>) found.get("privileges");
    }

    @Test
    void rolePrivilegesAreGrantedAndRevoked() {
        run(db, "{createRole: 'clerk', privileges: [], roles: []}");
        assertTrue(privilegesOf("clerk").isEmpty());
        assertTrue(roleCommand("grantPrivilegesToRole", "clerk", "orders", "find", "insert").ok());
        assertTrue(roleCommand("revokePrivilegesFromRole", "clerk", "orders", "insert").ok());
        DBObject held = (DBObject) privilegesOf("clerk").get(0);
        assertEquals("orders", ((DBObject) held.get("resource")).get("collection"));
        assertEquals(List.of("find"), held.get("actions"));
        assertTrue(roleCommand("revokePrivilegesFromRole", "clerk", "orders", "find").ok());
        assertTrue(privilegesOf("clerk").isEmpty());
        assertFalse(roleCommand("grantPrivilegesToRole", "read", "", "insert").ok());
        assertTrue(((List<?>) ((DBObject) privilegesOf("read").get(0)).get("actions")).contains("find"));
    }

    @Test
    void collModStoresAndAppliesTheValidator() {
        db.createCollection("checked", new BasicDBObject());
        run(db, "{collMod: 'checked', validator: {qty: {$gt: 0}}, validationLevel: 'strict', validationAction: 'error'}");
        DBObject info = (DBObject) ((List<?>) ((DBObject) run(db, "{listCollections: 1, filter: {name: 'checked'}}").get("cursor")).get("firstBatch")).get(0);
        assertEquals("error", ((DBObject) info.get("options")).get("validationAction"));
        MongoException refused = assertThrows(MongoException.class, () -> db.getCollection("checked").insert(new BasicDBObject("qty", -1)));
        assertEquals(121, refused.getCode());
        db.getCollection("checked").insert(new BasicDBObject("qty", 1));
        assertEquals(1, db.getCollection("checked").count());
    }

    @Test
    void explainDescribesTheScanUsed() {
        DBObject plan = (DBObject) ((DBObject) db.getCollection("orders").find(new BasicDBObject("item", "tea")).explain().get("queryPlanner")).get("winningPlan");
        assertEquals("COLLSCAN", plan.get("stage"));
        db.getCollection("orders").createIndex(new BasicDBObject("qty", 1), new BasicDBObject("unique", true));
        plan = (DBObject) ((DBObject) db.getCollection("orders").find(new BasicDBObject("qty", 5)).explain().get("queryPlanner")).get("winningPlan");
        assertEquals("IXSCAN", ((DBObject) plan.get("inputStage")).get("stage"));
        CommandResult aggregate = run(db, "{aggregate: 'orders', pipeline: [{$match: {item: 'tea'}}, {$limit: 1}], explain: true}");
        assertEquals(2, ((List<?>) aggregate.get("stages")).size());
    }

    @Test
    void mapReduceRunsMapReduceAndFinalize() {
        CommandResult inline = run(db, "{mapReduce: 'orders', map: 'function() { emit(this.item, this.qty); }',"
                + " reduce: 'function(k, v) { return Array.sum(v); }', finalize: 'function(k, v) { return v * 10; }',"
                + " query: {qty: {$gt: 1}}, out: {inline: 1}}");
        DBObject tea = (DBObject) ((List<?>) inline.get("results")).get(0);
        assertEquals("tea", tea.get("_id"));
        assertEquals(50.0, tea.get("value"));
        run(db, "{mapReduce: 'orders', map: 'function() { emit(this.item, 1); }', reduce: 'function(k, v) { return Array.sum(v); }', out: 'counts'}");
        assertEquals(2.0, db.getCollection("counts").findOne(new BasicDBObject("_id", "tea")).get("value"));
    }
}
