/*
 * Runs one statement through ShellExecutor end to end: an in-memory server holds one order,
 * AppSettings is pointed at the stubs/mongo executable and an enabled rc file that defines rc, and
 * a connection comes from MongoConnector. Settings are written before the executor is built, and
 * execute hands the output to a callback that completes a future the test waits on. The executor's
 * settings then hold the completion entries for the shell's database.
 */
package t3.eldanex.mongo.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mongodb.MongoClient;

import app.platform.DefaultSystemInfo;
import app.platform.ServiceLocator;
import app.platform.SystemInfo;
import app.utils.EnvironmentElement;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.ProgressUpdateQueue;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import t3.eldanex.shell.ShellOutput;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.executable.AppSettings;
import t3.utils.executable.Executable;
import t3.utils.executable.ExecutableVersion;

/**
 * IntelliShell: a statement runs in the mongo shell process (stubs/mongo, chosen as a user path in
 * the tool preferences) on the connection's database, and its output comes back as its text; the
 * shell's collections are offered for completion.
 */
class ShellExecutorTest {

    @Test
    void runsAStatementInTheShellOfTheConnection(@TempDir Path home) throws Exception {
        // The system info in place is kept and restored in finally, so later tests get the home
        // directory it gives.
        SystemInfo original = ServiceLocator.getSystemInfo();
        ServiceLocator.setSystemInfo(new DefaultSystemInfo() {
            @Override
            public File getHomeDirectory() {
                return home.toFile();
            }
        });
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        ShellExecutor shell = null;
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            client.getDatabase("shop").getCollection("orders").insertOne(new Document("item", "tea").append("qty", 2));
            AppSettings.init();
            // The relative stub path is resolved against the working directory before it is saved
            // as the shell executable.
            Executable.of(Executable.SHELL, Paths.get("stubs/mongo").toAbsolutePath().toString(), ExecutableVersion.AUTO).save(true);
            // The rc file defines rc = 42; enabling it means the statement can use rc only if the
            // rc file was loaded.
            AppSettings.getInstance().setMongorcPath(Files.writeString(home.resolve("mongorc.js"), "var rc = 42;").toString());
            AppSettings.getInstance().setMongorcEnabled(true);
            ConnectionInfo info = new ConnectionInfo();
            info.setServerDescription(new ServerDescription2("127.0.0.1", address.getPort()));
            try (Connection3 connection = new MongoConnector().connect(info, new ProgressUpdateQueue(), null)) {
                shell = new ShellExecutor(connection, "shop", null, null, null, null);
                CompletableFuture<ShellOutput> result = new CompletableFuture<>();
                // Worked result: the tea order has qty 2, plus rc 42, gives 44.
                shell.execute("db.orders.findOne({item: \"tea\"}).qty + rc", output -> {
                    result.complete(output);
                    return null;
                });
                // Waits at most 60 seconds; the callback returns null.
                ShellOutput output = result.get(60, TimeUnit.SECONDS);

                assertEquals("44", output.getText().trim());
                // the completion environment lists the collections of the shell's database
                assertEquals("orders", ((List<EnvironmentElement>) shell.getSettings().get("root.db")).get(0).getName());
                // Besides collections, root.db offers shell methods, such as getName typed as a
                // function.
                assertTrue(((List<EnvironmentElement>) shell.getSettings().get("root.db")).stream()
                        .anyMatch(e -> "getName".equals(e.getName()) && "function".equals(e.getType())));
            }
        } finally {
            // shell is null when a step failed before the executor was built.
            if (shell != null) {
                shell.destroy();
            }
            server.shutdownNow();
            ServiceLocator.setSystemInfo(original);
        }
    }
}
