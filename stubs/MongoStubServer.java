/*
 * Stand-in MongoDB server for runs and tests of Nimbus Desk (no real MongoDB server can be had
 * here). It starts the in-memory server de.bwaldvogel:mongo-java-server on 127.0.0.1, port 27017
 * unless the first argument or the system property "mongo.stub.port" names another one, and
 * serves until the process is stopped. Data lives in memory only.
 *
 * StubBackend adds the commands the program sends that mongo-java-server lacks: currentOp and
 * killOp, usersInfo with createUser, updateUser and dropUser, rolesInfo with createRole, dropRole, grantPrivilegesToRole
 * and revokePrivilegesFromRole (roles and their privileges kept per database), collMod and create (validators
 * are stored, shown by listCollections and applied to inserts; create also keeps a collation), the filter of
 * listCollections, the operation counters and open connections of serverStatus, the admin database's
 * system.version (feature compatibility version), explain of find and aggregate, mapReduce (its
 * JavaScript runs in Rhino, org.mozilla:rhino), and writes to system.js (stored functions), which
 * mongo-java-server refuses as a system collection, and views (create with viewOn, listed as views,
 * find, count and aggregate run the view's pipeline on its source).
 *
 * Start (from the project root):
 *   mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/stub-cp.txt
 *   java -cp "$(cat target/stub-cp.txt)" stubs/MongoStubServer.java [port]
 */

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import de.bwaldvogel.mongo.MongoCollection;
import de.bwaldvogel.mongo.MongoDatabase;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.DefaultQueryMatcher;
import de.bwaldvogel.mongo.backend.Index;
import de.bwaldvogel.mongo.backend.IndexKey;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.exception.MongoServerError;
import io.netty.channel.Channel;

public class MongoStubServer {

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mongo.stub.port", 27017);
        MongoServer server = new MongoServer(new StubBackend());
        // Each connection is served on one of the worker threads, and a long command (a mapReduce)
        // holds its thread; many workers let currentOp and killOp from another connection through.
        server.bind(new java.net.InetSocketAddress("127.0.0.1", port), 1, 256);
        Runtime.getRuntime().addShutdownHook(new Thread(server::shutdownNow));
        System.out.println("MongoDB stand-in listening on " + server.getConnectionString());
        Thread.currentThread().join();
    }

    /** The in-memory backend with the commands that mongo-java-server lacks. */
    public static class StubBackend extends MemoryBackend {

        private static final int INTERRUPTED = 11601;
        private final AtomicInteger nextOpId = new AtomicInteger(1);
        private final Map<Integer, Operation> operations = new ConcurrentHashMap<>();
        /** Users by database, then by name. */
        private final Map<String, Map<String, Document>> users = new ConcurrentHashMap<>();
        /** User-defined roles by database, then by name. */
        private final Map<String, Map<String, Document>> roles = new ConcurrentHashMap<>();
        /** collMod options (validator, validationLevel, validationAction) and the collation of create, by namespace. */
        private final Map<String, Document> validation = new ConcurrentHashMap<>();
        /** Views (viewOn, pipeline) by namespace; each also stands as an empty collection of its name. */
        private final Map<String, Document> views = new ConcurrentHashMap<>();
        /** The operations served, by their name in serverStatus' opcounters; insert counts documents. */
        private final Map<String, AtomicLong> opcounters = new LinkedHashMap<>();
        /** The open client connections, as serverStatus counts them. */
        private final Set<Channel> connections = ConcurrentHashMap.newKeySet();

        {
            for (String name : List.of("insert", "query", "update", "delete", "getmore", "command")) {
                opcounters.put(name, new AtomicLong());
            }
        }

        /** A command in progress, as currentOp lists it. */
        private static final class Operation {
            final int opId;
            final String ns;
            final Document command;
            final String client;
            final long started = System.nanoTime();
            volatile boolean killed;

            Operation(int opId, String ns, Document command, String client) {
                this.opId = opId;
                this.ns = ns;
                this.command = command;
                this.client = client;
            }

            Document describe() {
                long micros = (System.nanoTime() - started) / 1000;
                return new Document("opid", opId).append("active", true).append("op", "command")
                        .append("ns", ns).append("command", command).append("client", client)
                        .append("microsecs_running", micros).append("secs_running", micros / 1_000_000)
                        .append("killPending", killed);
            }
        }

        @Override
        public Document handleCommand(Channel channel, String databaseName, String command, Document query) {
            Operation operation = new Operation(nextOpId.getAndIncrement(), databaseName + ".$cmd", query,
                    channel == null ? "" : String.valueOf(channel.remoteAddress()));
            operations.put(operation.opId, operation);
            if (channel != null) {
                connections.add(channel);
            }
            String counted = "find".equalsIgnoreCase(command) ? "query" : command.toLowerCase();
            opcounters.getOrDefault(counted, opcounters.get("command")).addAndGet("insert".equals(counted)
                    && query.get("documents") instanceof List ? ((List<?>) query.get("documents")).size() : 1);
            try {
                switch (command.toLowerCase()) {
                    case "currentop":
                        return currentOp(query);
                    case "killop":
                        return killOp(query);
                    case "usersinfo":
                        return usersInfo(databaseName, query);
                    case "createuser":
                        return createUser(databaseName, query);
                    case "dropuser":
                        return dropUser(databaseName, query);
                    case "updateuser":
                        return updateUser(databaseName, query);
                    case "droprole":
                        return dropRole(databaseName, query);
                    case "rolesinfo":
                        return rolesInfo(databaseName, query);
                    case "createrole":
                        return createRole(databaseName, query);
                    case "grantprivilegestorole":
                        return changePrivileges(databaseName, query, (String) query.get("grantPrivilegesToRole"), true);
                    case "revokeprivilegesfromrole":
                        return changePrivileges(databaseName, query, (String) query.get("revokePrivilegesFromRole"), false);
                    case "collmod":
                        return collMod(databaseName, query);
                    case "explain":
                        return explain(databaseName, (Document) query.get("explain"));
                    case "aggregate":
                        if (Boolean.TRUE.equals(query.get("explain"))) {
                            return explainAggregate(databaseName, query);
                        }
                        if (views.containsKey(databaseName + "." + query.get("aggregate"))) {
                            return super.handleCommand(channel, databaseName, command, onViewSource(databaseName, query, "aggregate",
                                    (List<?>) query.get("pipeline")));
                        }
                        break;
                    case "insert":
                        if (STORED_FUNCTIONS.equals(query.get("insert"))) {
                            return writeStoredFunctions(databaseName, query);
                        }
                        // An insert under a view's name goes into the empty collection that stands
                        // for the view, whereas a MongoDB server refuses writes to a view.
                        return validatedInsert(channel, databaseName, command, query);
                    case "update":
                    case "delete":
                        if (STORED_FUNCTIONS.equals(query.get(command))) {
                            return writeStoredFunctions(databaseName, query);
                        }
                        // Updates reach the backend without being checked against the stored
                        // validator, whereas a MongoDB server also validates updated documents.
                        break;
                    case "find":
                        if ("admin".equals(databaseName) && "system.version".equals(query.get("find"))) {
                            return systemVersion(channel, query);
                        }
                        if (views.containsKey(databaseName + "." + query.get("find"))) {
                            return findOnView(channel, databaseName, query);
                        }
                        break;
                    case "count":
                        if (views.containsKey(databaseName + "." + query.get("count"))) {
                            return countOnView(channel, databaseName, query);
                        }
                        break;
                    case "create":
                        if (query.get("viewOn") != null) {
                            // The view is known before its collection is listed, and forgotten if the create is refused.
                            String view = databaseName + "." + query.get("create");
                            boolean added = views.putIfAbsent(view, new Document("viewOn", query.get("viewOn"))
                                    .append("pipeline", query.getOrDefault("pipeline", new ArrayList<>()))) == null;
                            try {
                                return super.handleCommand(channel, databaseName, command, new Document("create", query.get("create")));
                            } catch (RuntimeException e) {
                                if (added) {
                                    views.remove(view);
                                }
                                throw e;
                            }
                        }
                        if (query.containsKey("validator") || query.containsKey("collation")) {
                            Document result = super.handleCommand(channel, databaseName, command, query);
                            collMod(databaseName, new Document(query).append("collMod", query.get("create")));
                            return result;
                        }
                        break;
                    case "drop":
                        views.remove(databaseName + "." + query.get("drop"));
                        break;
                    case "listcollections":
                        return withValidation(databaseName, query, super.handleCommand(channel, databaseName, command, query));
                    case "mapreduce":
                        return mapReduce(databaseName, query, operation);
                    case "serverstatus": {
                        Document counters = new Document();
                        opcounters.forEach((name, count) -> counters.append(name, count.get()));
                        // Only the current count is given, and a channel is counted only once it
                        // has sent a command; a MongoDB server also reports available and
                        // totalCreated and counts a connection when it is accepted.
                        return super.handleCommand(channel, databaseName, command, query).append("opcounters", counters)
                                .append("connections", new Document("current", connections.size()));
                    }
                    case "collstats": {
                        // A server names the per-index sizes indexSizes and sums them in totalIndexSize.
                        Document stats = super.handleCommand(channel, databaseName, command, query);
                        Object sizes = stats.remove("indexSize");
                        if (sizes instanceof Document) {
                            stats.put("indexSizes", sizes);
                            stats.put("totalIndexSize", ((Document) sizes).values().stream().mapToLong(v -> ((Number) v).longValue()).sum());
                        }
                        return stats;
                    }
                    default:
                        break;
                }
                return super.handleCommand(channel, databaseName, command, query);
            } finally {
                operations.remove(operation.opId);
            }
        }

        @Override
        public void handleClose(Channel channel) {
            connections.remove(channel);
            super.handleClose(channel);
        }

        /** The stored JavaScript functions, which mongo-java-server refuses to write as a system collection. */
        private static final String STORED_FUNCTIONS = "system.js";

        /** insert, update (whole documents, with upsert) and delete on a database's system.js. */
        private Document writeStoredFunctions(String databaseName, Document query) {
            MongoDatabase database = resolveDatabase(databaseName);
            MongoCollection<?> functions = database.resolveCollection(STORED_FUNCTIONS, false);
            if (functions == null) {
                functions = database.createCollectionOrThrowIfExists(STORED_FUNCTIONS);
            }
            int n = 0;
            int modified = 0;
            if (query.containsKey("insert")) {
                for (Object doc : (List<?>) query.get("documents")) {
                    functions.addDocument((Document) doc);
                    n++;
                }
                return ok(new Document("n", n));
            }
            if (query.containsKey("update")) {
                for (Object entry : (List<?>) query.get("updates")) {
                    Document update = (Document) entry;
                    List<Document> matched = new ArrayList<>();
                    functions.handleQuery((Document) update.get("q")).forEach(matched::add);
                    if (matched.isEmpty() && !Boolean.TRUE.equals(update.get("upsert"))) {
                        continue;
                    }
                    // Every matched document is removed and one replacement added, and operators
                    // such as $set are stored as written rather than applied; a MongoDB server
                    // applies update operators and, without multi, changes only the first match.
                    matched.forEach(functions::removeDocument);
                    Document replacement = new Document((Document) update.get("u"));
                    if (!replacement.containsKey("_id")) {
                        // An upsert whose filter has no _id gives the new document a null _id,
                        // whereas a MongoDB server generates an ObjectId.
                        replacement.put("_id", ((Document) update.get("q")).get("_id"));
                    }
                    functions.addDocument(replacement);
                    n++;
                    modified += matched.isEmpty() ? 0 : 1;
                }
                return ok(new Document("n", n).append("nModified", modified));
            }
            // The limit of each delete is not read, so every match is removed, whereas a MongoDB
            // server removes one document when limit is 1.
            for (Object entry : (List<?>) query.get("deletes")) {
                List<Document> matched = new ArrayList<>();
                functions.handleQuery((Document) ((Document) entry).get("q")).forEach(matched::add);
                matched.forEach(functions::removeDocument);
                n += matched.size();
            }
            return ok(new Document("n", n));
        }

        private static Document ok(Document result) {
            return result.append("ok", 1.0);
        }

        /** Lists the commands in progress; the fields beside currentOp filter them. */
        private Document currentOp(Document query) {
            Document filter = new Document(query);
            filter.remove("currentOp");
            filter.remove("$all");
            filter.remove("$db");
            DefaultQueryMatcher matcher = new DefaultQueryMatcher();
            List<Document> inProgress = operations.values().stream().map(Operation::describe)
                    .filter(op -> matcher.matches(op, filter)).collect(Collectors.toList());
            return ok(new Document("inprog", inProgress));
        }

        /**
         * The admin database's system.version collection, which holds the feature compatibility
         * version: the major.minor of the version the server reports.
         */
        private Document systemVersion(Channel channel, Document query) {
            String version = String.valueOf(super.handleCommand(channel, "admin", "buildInfo", new Document("buildInfo", 1)).get("version"));
            Document document = new Document("_id", "featureCompatibilityVersion")
                    .append("version", version.substring(0, version.lastIndexOf('.')));
            Document filter = query.get("filter") instanceof Document ? (Document) query.get("filter") : new Document();
            List<Document> batch = new ArrayList<>();
            if (new DefaultQueryMatcher().matches(document, filter)) {
                batch.add(document);
            }
            return ok(new Document("cursor", new Document("id", 0L).append("ns", "admin.system.version").append("firstBatch", batch)));
        }

        /** Marks the operation as killed; a running mapReduce stops at its next document. */
        private Document killOp(Document query) {
            Object op = query.get("op");
            if (!(op instanceof Number)) {
                throw new MongoServerError(2, "BadValue", "Did not provide \"op\" field");
            }
            Operation operation = operations.get(((Number) op).intValue());
            if (operation != null) {
                // Only mapReduce checks this mark, so any other command runs to its end, whereas a
                // MongoDB server also interrupts other kinds of operation.
                operation.killed = true;
            }
            return ok(new Document("info", "attempting to kill op"));
        }

        private Map<String, Document> usersOf(String database) {
            return users.computeIfAbsent(database, db -> new ConcurrentHashMap<>());
        }

        private Document createUser(String database, Document query) {
            String name = (String) query.get("createUser");
            if (usersOf(database).containsKey(name)) {
                throw new MongoServerError(51003, "Location51003", "User \"" + name + "@" + database + "\" already exists");
            }
            List<Document> roles = new ArrayList<>();
            for (Object role : (Collection<?>) query.getOrDefault("roles", new ArrayList<>())) {
                roles.add(role instanceof Document ? (Document) role : new Document("role", role).append("db", database));
            }
            // pwd, customData and mechanisms are not read, so no credentials exist to authenticate
            // with, unlike a MongoDB server, which stores them for the user.
            usersOf(database).put(name, new Document("_id", database + "." + name).append("user", name)
                    .append("db", database).append("roles", roles));
            return ok(new Document());
        }

        private Document dropUser(String database, Document query) {
            String name = (String) query.get("dropUser");
            if (usersOf(database).remove(name) == null) {
                throw new MongoServerError(11, "UserNotFound", "User '" + name + "@" + database + "' not found");
            }
            return ok(new Document());
        }

        /** Replaces the roles of a user when the command names them; the password is not kept. */
        private Document updateUser(String database, Document query) {
            String name = (String) query.get("updateUser");
            Document user = usersOf(database).get(name);
            if (user == null) {
                throw new MongoServerError(11, "UserNotFound", "User '" + name + "@" + database + "' not found");
            }
            if (query.containsKey("roles")) {
                List<Document> roles = new ArrayList<>();
                for (Object role : (Collection<?>) query.get("roles")) {
                    roles.add(role instanceof Document ? (Document) role : new Document("role", role).append("db", database));
                }
                user.put("roles", roles);
            }
            return ok(new Document());
        }

        /** Lists one user, several, or all of the database; showPrivileges adds what their roles grant. */
        private Document usersInfo(String database, Document query) {
            Object wanted = query.get("usersInfo");
            List<Document> found = new ArrayList<>();
            for (Document user : usersOf(database).values()) {
                // A document's db is not read, so the lookup stays in the current database, and
                // forAllDBs is ignored; a MongoDB server looks in the named database and can list
                // the users of every database.
                boolean match = wanted instanceof Number
                        || (wanted instanceof String && wanted.equals(user.get("user")))
                        || (wanted instanceof Document && user.get("user").equals(((Document) wanted).get("user")))
                        || (wanted instanceof List && ((List<?>) wanted).contains(user.get("user")));
                if (match) {
                    Document copy = user.cloneDeeply();
                    if (Boolean.TRUE.equals(query.get("showPrivileges"))) {
                        List<Document> privileges = new ArrayList<>();
                        // Privileges come only from the built-in action lists, so a user-defined
                        // role yields an entry with no actions, and roles granted to roles are not
                        // followed as a MongoDB server follows them.
                        for (Object role : (List<?>) user.get("roles")) {
                            Document r = (Document) role;
                            privileges.add(new Document("resource", new Document("db", r.get("db")).append("collection", ""))
                                    .append("actions", actionsOf((String) r.get("role"))));
                        }
                        copy.append("inheritedRoles", user.get("roles")).append("inheritedPrivileges", privileges);
                    }
                    found.add(copy);
                }
            }
            return ok(new Document("users", found));
        }

        private Map<String, Document> rolesOf(String database) {
            return roles.computeIfAbsent(database, db -> new ConcurrentHashMap<>());
        }

        private Document createRole(String database, Document query) {
            String name = (String) query.get("createRole");
            if (!actionsOf(name).isEmpty() || rolesOf(database).containsKey(name)) {
                throw new MongoServerError(51002, "Location51002", "Role \"" + name + "@" + database + "\" already exists");
            }
            Document role = new Document("_id", database + "." + name).append("role", name).append("db", database)
                    .append("isBuiltin", false).append("roles", query.getOrDefault("roles", new ArrayList<>()))
                    .append("privileges", new ArrayList<>());
            rolesOf(database).put(name, role);
            changePrivileges(database, query, name, true);
            return ok(new Document());
        }

        private Document dropRole(String database, Document query) {
            String name = (String) query.get("dropRole");
            if (rolesOf(database).remove(name) == null) {
                throw new MongoServerError(31, "RoleNotFound", "Could not find role: " + name + "@" + database);
            }
            return ok(new Document());
        }

        /** Grants or revokes the actions of each privilege on its resource. */
        private Document changePrivileges(String database, Document query, String name, boolean grant) {
            Document role = rolesOf(database).get(name);
            if (role == null) {
                throw actionsOf(name).isEmpty()
                        ? new MongoServerError(31, "RoleNotFound", "Could not find role: " + name + "@" + database)
                        : new MongoServerError(70, "InvalidRoleModification", "Cannot change privileges of built-in role: " + name);
            }
            @SuppressWarnings("unchecked")
            List<Document> privileges = (List<Document>) role.get("privileges");
            for (Object item : (Collection<?>) query.getOrDefault("privileges", new ArrayList<>())) {
                Document change = (Document) item;
                Document held = privileges.stream().filter(p -> p.get("resource").equals(change.get("resource"))).findFirst().orElse(null);
                if (held == null && grant) {
                    held = new Document("resource", change.get("resource")).append("actions", new ArrayList<>());
                    privileges.add(held);
                }
                if (held != null) {
                    @SuppressWarnings("unchecked")
                    List<Object> actions = (List<Object>) held.get("actions");
                    for (Object action : (Collection<?>) change.get("actions")) {
                        actions.remove(action);
                        if (grant) {
                            actions.add(action);
                        }
                    }
                    if (actions.isEmpty()) {
                        privileges.remove(held);
                    }
                }
            }
            return ok(new Document());
        }

        /** Lists one role, several, or all of the database, built-in ones by name; showPrivileges adds their privileges. */
        private Document rolesInfo(String database, Document query) {
            Object wanted = query.get("rolesInfo");
            List<Object> names = wanted instanceof List ? new ArrayList<>((List<?>) wanted) : new ArrayList<>(List.of(wanted));
            List<Document> found = new ArrayList<>();
            for (Object entry : names) {
                Object name = entry instanceof Document ? ((Document) entry).get("role") : entry;
                String db = entry instanceof Document && ((Document) entry).get("db") != null ? (String) ((Document) entry).get("db") : database;
                List<Document> matching = new ArrayList<>();
                // A number lists only user-defined roles, since showBuiltinRoles is never read; on
                // a MongoDB server that option adds the built-in roles.
                if (name instanceof Number) {
                    matching.addAll(rolesOf(db).values());
                } else if (rolesOf(db).containsKey(name)) {
                    matching.add(rolesOf(db).get(name));
                } else if (!actionsOf(String.valueOf(name)).isEmpty()) {
                    matching.add(new Document("_id", db + "." + name).append("role", name).append("db", db).append("isBuiltin", true)
                            .append("roles", new ArrayList<>()).append("privileges", List.of(new Document("resource",
                                    new Document("db", db).append("collection", "")).append("actions", actionsOf((String) name)))));
                }
                for (Document role : matching) {
                    Document copy = role.cloneDeeply();
                    if (!Boolean.TRUE.equals(query.get("showPrivileges"))) {
                        copy.remove("privileges");
                    }
                    found.add(copy);
                }
            }
            return ok(new Document("roles", found));
        }

        /** The actions of the built-in database roles. */
        private static List<String> actionsOf(String role) {
            List<String> actions = new ArrayList<>();
            // dbOwner and root get only the readWrite actions here, whereas on a MongoDB server
            // dbOwner also holds dbAdmin and userAdmin and root reaches every database and the
            // cluster. Built-in roles missing from this switch, such as clusterAdmin, give no
            // actions, so createRole accepts their names.
            switch (role) {
                case "root":
                case "dbOwner":
                case "readWrite":
                    actions.addAll(List.of("insert", "remove", "update", "createCollection", "dropCollection"));
                    // also reads
                case "read":
                    actions.addAll(List.of("find", "listCollections", "listIndexes", "collStats", "dbStats"));
                    break;
                case "dbAdmin":
                    actions.addAll(List.of("collMod", "createIndex", "dropIndex", "reIndex", "validate"));
                    break;
                case "userAdmin":
                    actions.addAll(List.of("createUser", "dropUser", "viewUser", "grantRole", "revokeRole"));
                    break;
                default:
                    break;
            }
            return actions;
        }

        private MongoCollection<?> collection(String database, String name) {
            MongoDatabase db = resolveDatabase(database);
            MongoCollection<?> collection = db.resolveCollection(name, false);
            if (collection == null) {
                throw new MongoServerError(26, "NamespaceNotFound", "ns does not exist: " + database + "." + name);
            }
            return collection;
        }

        /** Stores the validator, level and action (and, from create, the collation) of a collection. */
        private Document collMod(String database, Document query) {
            String name = (String) query.get("collMod");
            collection(database, name);
            Document options = validation.computeIfAbsent(database + "." + name, ns -> new Document());
            // The collation is only stored and shown by listCollections, so queries here still
            // compare without it; on a MongoDB server it becomes the collection's default
            // collation.
            for (String key : List.of("validator", "validationLevel", "validationAction", "collation")) {
                if (query.containsKey(key)) {
                    options.put(key, query.get(key));
                }
            }
            return ok(new Document());
        }

        /** The command run on the source of a view: the view's pipeline, then the given stages. */
        private Document onViewSource(String database, Document query, String command, List<?> stages) {
            Document view = views.get(database + "." + query.get(command));
            List<Object> pipeline = new ArrayList<>((List<?>) view.get("pipeline"));
            pipeline.addAll(stages);
            String source = (String) view.get("viewOn");
            if (views.containsKey(database + "." + source)) {
                return onViewSource(database, new Document("aggregate", source), "aggregate", pipeline);
            }
            return new Document("aggregate", source).append("pipeline", pipeline)
                    .append("cursor", query.get("cursor") instanceof Document ? query.get("cursor") : new Document());
        }

        /** find on a view: its filter, sort, skip, limit and projection as stages after the view's pipeline. */
        private Document findOnView(Channel channel, String database, Document query) {
            List<Document> stages = new ArrayList<>();
            if (query.get("filter") instanceof Document) {
                stages.add(new Document("$match", query.get("filter")));
            }
            if (query.get("sort") instanceof Document && !((Document) query.get("sort")).isEmpty()) {
                stages.add(new Document("$sort", query.get("sort")));
            }
            if (query.get("skip") instanceof Number && ((Number) query.get("skip")).intValue() > 0) {
                stages.add(new Document("$skip", query.get("skip")));
            }
            if (query.get("limit") instanceof Number && ((Number) query.get("limit")).intValue() != 0) {
                stages.add(new Document("$limit", Math.abs(((Number) query.get("limit")).intValue())));
            }
            if (query.get("projection") instanceof Document && !((Document) query.get("projection")).isEmpty()) {
                stages.add(new Document("$project", query.get("projection")));
            }
            Document aggregate = onViewSource(database, query, "find", stages);
            if (query.get("batchSize") instanceof Number) {
                aggregate.put("cursor", new Document("batchSize", query.get("batchSize")));
            }
            return super.handleCommand(channel, database, "aggregate", aggregate);
        }

        private Document countOnView(Channel channel, String database, Document query) {
            List<Document> stages = new ArrayList<>();
            if (query.get("query") instanceof Document) {
                stages.add(new Document("$match", query.get("query")));
            }
            stages.add(new Document("$count", "n"));
            Document result = super.handleCommand(channel, database, "aggregate", onViewSource(database, query, "count", stages));
            List<?> batch = (List<?>) ((Document) result.get("cursor")).get("firstBatch");
            return ok(new Document("n", batch.isEmpty() ? 0 : ((Document) batch.get(0)).get("n")));
        }

        /** Shows the stored validation options in the listCollections answer, and applies its filter. */
        private Document withValidation(String database, Document query, Document result) {
            Object cursor = result.get("cursor");
            if (cursor instanceof Document) {
                List<?> batch = (List<?>) ((Document) cursor).get("firstBatch");
                if (query.get("filter") instanceof Document) {
                    DefaultQueryMatcher matcher = new DefaultQueryMatcher();
                    batch.removeIf(entry -> !matcher.matches((Document) entry, (Document) query.get("filter")));
                }
                for (Object entry : batch) {
                    Document info = (Document) entry;
                    Document view = views.get(database + "." + info.get("name"));
                    if (view != null) {
                        info.put("type", "view");
                        info.put("options", view.clone());
                        info.put("info", new Document("readOnly", true));
                        info.remove("idIndex");
                    }
                    Document options = validation.get(database + "." + info.get("name"));
                    if (options != null) {
                        Document shown = info.get("options") instanceof Document ? (Document) info.get("options") : new Document();
                        shown.putAll(options);
                        info.put("options", shown);
                    }
                }
            }
            return result;
        }

        /**
         * Inserts the documents that pass the collection's validator; with validationAction
         * "error" a failing document is refused (an ordered insert stops there). An insert with
         * bypassDocumentValidation skips the check.
         */
        private Document validatedInsert(Channel channel, String database, String command, Document query) {
            // With validationAction "warn", documents are inserted unchecked and nothing is
            // logged, whereas a MongoDB server logs each failing document.
            Document options = validation.get(database + "." + query.get("insert"));
            if (options == null || options.get("validator") == null || "off".equals(options.get("validationLevel"))
                    || "warn".equals(options.get("validationAction"))
                    || Boolean.TRUE.equals(query.get("bypassDocumentValidation"))) {
                return super.handleCommand(channel, database, command, query);
            }
            DefaultQueryMatcher matcher = new DefaultQueryMatcher();
            List<?> documents = (List<?>) query.get("documents");
            List<Object> accepted = new ArrayList<>();
            List<Document> writeErrors = new ArrayList<>();
            boolean ordered = !Boolean.FALSE.equals(query.get("ordered"));
            for (int i = 0; i < documents.size(); i++) {
                if (matcher.matches((Document) documents.get(i), (Document) options.get("validator"))) {
                    accepted.add(documents.get(i));
                } else {
                    writeErrors.add(new Document("index", i).append("code", 121).append("errmsg", "Document failed validation"));
                    if (ordered) {
                        break;
                    }
                }
            }
            Document passing = new Document(query);
            passing.put("documents", accepted);
            Document result = accepted.isEmpty() ? ok(new Document("n", 0)) : super.handleCommand(channel, database, command, passing);
            if (!writeErrors.isEmpty()) {
                result.put("writeErrors", writeErrors);
            }
            return result;
        }

        /** The plan of a find: an index scan when a filter field leads an index, else a collection scan. */
        private Document queryPlanner(String database, String name, Document filter) {
            MongoCollection<?> collection = collection(database, name);
            Document plan = new Document("stage", "COLLSCAN").append("filter", filter).append("direction", "forward");
            long examined = collection.count();
            // The first index whose leading key appears in the filter wins without any plans being
            // compared, so rejectedPlans stays empty. totalDocsExamined is the collection's size
            // for a scan and the number returned for an index scan, rather than the counts a
            // MongoDB server measures.
            for (Index<?> index : collection.getIndexes()) {
                List<IndexKey> keys = index.getKeys();
                if (!keys.isEmpty() && filter.containsKey(keys.get(0).getKey())) {
                    Document keyPattern = new Document();
                    keys.forEach(key -> keyPattern.put(key.getKey(), key.isAscending() ? 1 : -1));
                    plan = new Document("stage", "FETCH").append("inputStage", new Document("stage", "IXSCAN")
                            .append("keyPattern", keyPattern).append("indexName", index.getName()));
                    examined = -1;
                    break;
                }
            }
            long started = System.nanoTime();
            long returned = collection.handleQueryAsStream(filter).count();
            Document stats = new Document("executionSuccess", true).append("nReturned", returned)
                    .append("executionTimeMillis", (System.nanoTime() - started) / 1_000_000)
                    .append("totalDocsExamined", examined < 0 ? returned : examined);
            return new Document("queryPlanner", new Document("plannerVersion", 1).append("namespace", database + "." + name)
                    .append("indexFilterSet", false).append("parsedQuery", filter).append("winningPlan", plan)
                    .append("rejectedPlans", new ArrayList<>())).append("executionStats", stats);
        }

        private Document explain(String database, Document explained) {
            // Only find can be explained and the verbosity is not read, so executionStats always
            // comes back; a MongoDB server also explains other commands and leaves executionStats
            // out at queryPlanner verbosity.
            if (explained == null || !explained.containsKey("find")) {
                throw new MongoServerError(2, "BadValue", "explain supports find and aggregate");
            }
            Document filter = explained.get("filter") instanceof Document ? (Document) explained.get("filter") : new Document();
            return ok(queryPlanner(database, (String) explained.get("find"), filter));
        }

        /** The stages of an aggregation; a leading $match is described as the find it becomes. */
        private Document explainAggregate(String database, Document query) {
            List<?> pipeline = (List<?>) query.get("pipeline");
            Document filter = new Document();
            int first = 0;
            if (!pipeline.isEmpty() && ((Document) pipeline.get(0)).containsKey("$match")) {
                filter = (Document) ((Document) pipeline.get(0)).get("$match");
                first = 1;
            }
            List<Object> stages = new ArrayList<>();
            stages.add(new Document("$cursor", queryPlanner(database, (String) query.get("aggregate"), filter)));
            stages.addAll(pipeline.subList(first, pipeline.size()));
            return ok(new Document("stages", stages));
        }

        /** Runs map, reduce and finalize over the selected documents and returns or writes the result. */
        private Document mapReduce(String database, Document query, Operation operation) {
            String name = (String) query.get("mapReduce");
            if (name == null) {
                name = (String) query.get("mapreduce");
            }
            MongoCollection<?> source = collection(database, name);
            Document filter = query.get("query") instanceof Document ? (Document) query.get("query") : new Document();
            List<Document> selected = source.handleQueryAsStream(filter).collect(Collectors.toList());
            if (query.get("sort") instanceof Document) {
                Document sort = (Document) query.get("sort");
                selected.sort((a, b) -> {
                    for (String key : sort.keySet()) {
                        int c = compare(a.get(key), b.get(key)) * (((Number) sort.get(key)).intValue() < 0 ? -1 : 1);
                        if (c != 0) {
                            return c;
                        }
                    }
                    return 0;
                });
            }
            if (query.get("limit") instanceof Number && ((Number) query.get("limit")).intValue() > 0) {
                selected = selected.subList(0, Math.min(selected.size(), ((Number) query.get("limit")).intValue()));
            }
            Map<Object, List<Object>> emitted = new LinkedHashMap<>();
            List<Document> results = new ArrayList<>();
            int reduced = 0;
            Context cx = Context.enter();
            try {
                ScriptableObject scope = cx.initStandardObjects();
                cx.evaluateString(scope, "Array.sum = function(a) { var s = 0; for (var i = 0; i < a.length; i++) s += a[i]; return s; };"
                        + "Array.avg = function(a) { return a.length ? Array.sum(a) / a.length : null; };", "prelude", 1, null);
                if (query.get("scope") instanceof Document) {
                    ((Document) query.get("scope")).forEach((key, value) -> ScriptableObject.putProperty(scope, key, toJs(cx, scope, value)));
                }
                ScriptableObject.putProperty(scope, "emit", new org.mozilla.javascript.BaseFunction() {
                    @Override
                    public Object call(Context c, Scriptable s, Scriptable thisObj, Object[] args) {
                        emitted.computeIfAbsent(fromJs(args[0]), k -> new ArrayList<>()).add(fromJs(args.length > 1 ? args[1] : null));
                        return org.mozilla.javascript.Undefined.instance;
                    }
                });
                Function map = cx.compileFunction(scope, String.valueOf(query.get("map")), "map", 1, null);
                Function reduce = cx.compileFunction(scope, String.valueOf(query.get("reduce")), "reduce", 1, null);
                Function finalize = query.get("finalize") instanceof String
                        ? cx.compileFunction(scope, (String) query.get("finalize"), "finalize", 1, null) : null;
                for (Document document : selected) {
                    if (operation.killed) {
                        throw new MongoServerError(INTERRUPTED, "Interrupted", "operation was interrupted");
                    }
                    map.call(cx, scope, (Scriptable) toJs(cx, scope, document), new Object[0]);
                }
                // Output "reduce": a key already in the output collection is reduced with its value there.
                Document out = query.get("out") instanceof Document ? (Document) query.get("out") : new Document();
                MongoCollection<?> reduceInto = out.get("reduce") instanceof String ? resolveDatabase(
                        out.get("db") instanceof String ? (String) out.get("db") : database)
                        .resolveCollection((String) out.get("reduce"), false) : null;
                for (Map.Entry<Object, List<Object>> entry : emitted.entrySet()) {
                    List<Object> values = new ArrayList<>(entry.getValue());
                    if (reduceInto != null) {
                        reduceInto.handleQueryAsStream(new Document("_id", entry.getKey())).findFirst()
                                .ifPresent(existing -> values.add(existing.get("value")));
                    }
                    Object key = toJs(cx, scope, entry.getKey());
                    Object value;
                    if (values.size() == 1) {
                        value = toJs(cx, scope, values.get(0));
                    } else {
                        value = reduce.call(cx, scope, scope, new Object[] {key, toJs(cx, scope, values)});
                        reduced++;
                    }
                    if (finalize != null) {
                        value = finalize.call(cx, scope, scope, new Object[] {key, value});
                    }
                    results.add(new Document("_id", entry.getKey()).append("value", fromJs(value)));
                }
            } finally {
                Context.exit();
            }
            Document counts = new Document("input", selected.size())
                    .append("emit", emitted.values().stream().mapToInt(List::size).sum()).append("reduce", reduced).append("output", results.size());
            return ok(writeOut(database, query.get("out"), results).append("counts", counts));
        }

        /** Returns the results inline, or replaces, merges or reduces them into the output collection. */
        private Document writeOut(String database, Object out, List<Document> results) {
            if (out instanceof Document && ((Document) out).containsKey("inline")) {
                return new Document("results", results);
            }
            String action = "replace";
            String target;
            String targetDb = database;
            if (out instanceof String) {
                target = (String) out;
            } else {
                Document spec = (Document) out;
                action = spec.containsKey("merge") ? "merge" : spec.containsKey("reduce") ? "reduce" : "replace";
                target = (String) spec.get(action);
                if (spec.get("db") instanceof String) {
                    targetDb = (String) spec.get("db");
                }
            }
            MongoDatabase db = resolveDatabase(targetDb);
            MongoCollection<?> collection = db.resolveCollection(target, false);
            if (collection == null) {
                collection = db.createCollectionOrThrowIfExists(target);
            } else if ("replace".equals(action)) {
                collection.deleteDocuments(new Document(), 0);
            }
            for (Document result : results) {
                collection.deleteDocuments(new Document("_id", result.get("_id")), 1);
                collection.addDocument(result.cloneDeeply());
            }
            return new Document("result", out instanceof Document && ((Document) out).get("db") instanceof String
                    ? new Document("db", targetDb).append("collection", target) : target);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static int compare(Object a, Object b) {
            if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) {
                return ((Comparable) a).compareTo(b);
            }
            return String.valueOf(a).compareTo(String.valueOf(b));
        }

        private static Object toJs(Context cx, Scriptable scope, Object value) {
            if (value instanceof Map) {
                Scriptable object = cx.newObject(scope);
                ((Map<?, ?>) value).forEach((key, item) -> ScriptableObject.putProperty(object, String.valueOf(key), toJs(cx, scope, item)));
                return object;
            }
            if (value instanceof List) {
                List<?> list = (List<?>) value;
                Object[] items = new Object[list.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = toJs(cx, scope, list.get(i));
                }
                return cx.newArray(scope, items);
            }
            if (value instanceof Number && !(value instanceof Double)) {
                return ((Number) value).doubleValue();
            }
            return value == null || value instanceof String || value instanceof Boolean || value instanceof Double
                    ? value : Context.javaToJS(value, scope);
        }

        private static Object fromJs(Object value) {
            if (value instanceof NativeJavaObject) {
                return ((NativeJavaObject) value).unwrap();
            }
            if (value instanceof NativeArray) {
                List<Object> list = new ArrayList<>();
                for (Object item : (NativeArray) value) {
                    list.add(fromJs(item));
                }
                return list;
            }
            if (value instanceof NativeObject) {
                Document document = new Document();
                ((NativeObject) value).forEach((key, item) -> document.put(String.valueOf(key), fromJs(item)));
                return document;
            }
            if (value instanceof CharSequence) {
                return value.toString();
            }
            return value == org.mozilla.javascript.Undefined.instance ? null : value;
        }
    }
}
