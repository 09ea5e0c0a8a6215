package app.mongo.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mongodb.MongoClient;
import com.mongodb.client.MongoCollection;

import app.platform.DefaultSystemInfo;
import app.platform.ServiceLocator;
import app.platform.SystemInfo;
import app.utils.CommandArgument;
import app.utils.connman.ConnectionInfo;
import app.utils.docsview.LogLevel;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.executable.AppSettings;
import t3.utils.executable.Executable;
import t3.utils.executable.ExecutableVersion;

/**
 * BSON export and import: mongodump and mongorestore (the stand-ins in stubs/, chosen as user paths
 * in the tool preferences) dump a collection to a folder and restore it into another database,
 * their output read through the program's line parsers.
 */
class MongoDumpRestoreTest {

    @Test
    void dumpsACollectionAndRestoresItIntoAnotherDatabase(@TempDir Path home) throws Exception {
        SystemInfo original = ServiceLocator.getSystemInfo();
        ServiceLocator.setSystemInfo(new DefaultSystemInfo() {
            @Override
            public File getHomeDirectory() {
                return home.toFile();
            }
        });
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            client.getDatabase("shop").getCollection("orders").insertMany(Arrays.asList(
                    new Document("item", "tea").append("qty", 2), new Document("item", "cake").append("qty", 5)));
            client.getDatabase("shop").getCollection("orders").createIndex(new Document("item", 1));
            AppSettings.init();
            Executable.of(Executable.DUMP, Paths.get("stubs/mongodump").toAbsolutePath().toString(), ExecutableVersion.AUTO).save(true);
            Executable.of(Executable.RESTORE, Paths.get("stubs/mongorestore").toAbsolutePath().toString(), ExecutableVersion.AUTO).save(true);
            ConnectionInfo info = new ConnectionInfo();
            info.setServerDescription(new ServerDescription2("127.0.0.1", address.getPort()));
            Path dump = home.resolve("dump");

            List<String> dumped = new ArrayList<>();
            MongoProcess dumpProcess = MongoDump.forDefaultExecutable().createCommandBuilder(info)
                    .addOption(new CommandArgument("--db", "shop")).addOption(new CommandArgument("--collection", "orders"))
                    .addOption(new CommandArgument("--out", dump.toString())).build();
            readLines(dumpProcess).forEach(line -> MongoDump.parseLine(line, new DumpListener() {
                public void onMessage(String database, String collection, String message) {
                    dumped.add(message);
                }
                public void onProgress(String database, String collection, long done, long total) {
                    dumped.add("progress " + done + "/" + total);
                }
                public void fail(String message) {
                    dumped.add("failed " + message);
                }
                public void onCountedMessage(String database, String collection, String message, long numOfDocuments) {
                    dumped.add(database + "." + collection + " " + numOfDocuments);
                }
                public void onUnrecognizedLine(String trimmedLine) {
                    dumped.add("unrecognized " + trimmedLine);
                }
                public void onUsersAndRolesDump(String database) {
                    dumped.add("users " + database);
                }
                public void onDocumentCount(String database, String collection, long numOfDocuments) {
                    dumped.add("count " + numOfDocuments);
                }
            }));
            assertTrue(dumped.containsAll(Arrays.asList("progress 2/2", "shop.orders 2")), dumped.toString());
            assertEquals(4, dumped.size(), dumped.toString());

            List<String> restored = new ArrayList<>();
            MongoProcess restoreProcess = MongoRestore.forDefaultExecutable().createCommandBuilder(info)
                    .addOption(new CommandArgument("--db", "copy")).addRawOption(dump.resolve("shop").toString()).build();
            readLines(restoreProcess).forEach(line -> MongoRestore.parseLine(line, new RestoreListener() {
                public void onLevelMessage(String dbName, String collectionName, String message, LogLevel level) {
                    restored.add(dbName + "." + collectionName + " " + message);
                }
                public void onProgress(String db, String collection, long done, long total) {
                    restored.add("progress " + (done == total));
                }
                public void fail(String message) {
                    restored.add("failed " + message);
                }
                public void onCountedMessage(String dbName, String nsName, String message, long numOfDocs) {
                    restored.add(dbName + "." + nsName + " " + numOfDocs);
                }
                public void onMessageWithLevel(String line, LogLevel level) {
                    restored.add(level + " " + line);
                }
            }));
            assertTrue(restored.containsAll(Arrays.asList("progress true", "copy.orders 2", "copy.orders Restoring index")),
                    restored.toString());
            assertEquals(5, restored.size(), restored.toString());
            MongoCollection<Document> copy = client.getDatabase("copy").getCollection("orders");
            assertEquals(2, copy.countDocuments(new Document("item", new Document("$in", Arrays.asList("tea", "cake")))));
            assertEquals(2, copy.listIndexes().into(new ArrayList<>()).size());
        } finally {
            server.shutdownNow();
            ServiceLocator.setSystemInfo(original);
        }
    }

    private static List<String> readLines(MongoProcess process) throws Exception {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        }
        return lines;
    }
}
