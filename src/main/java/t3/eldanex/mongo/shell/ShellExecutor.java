package t3.eldanex.mongo.shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;
import java.util.function.Function;

import org.pmw.tinylog.Logger;

import app.mongo.tools.DatabaseShell;
import app.utils.EnvironmentElement;
import app.utils.NamedThread;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionInfo;
import app.mongo.tools.MongoProcess;
import t3.eldanex.shell.OutputSupplier;
import t3.eldanex.shell.ShellOutput;
import t3.eldanex.shell.ShellSession;
import t3.eldanex.shell.ShellStatus;
import t3.utils.executable.AppSettings;

/**
 * One mongo shell process for an IntelliShell tab. Commands run one at a time: each is written to
 * the shell's standard input followed by a line that prints an end marker with the current
 * database, its collections and the database's methods, and the output up to that marker is
 * handed to the command's callback; the progress consumer receives the output of connecting. When
 * the process ends, the exit action runs. The shell is found as the configured mongo shell
 * executable (Preferences, tool paths); the startup script chosen in Preferences runs once
 * connected.
 */
public class ShellExecutor implements ShellSession {

    /**
     * Any output line containing this text ends the command; text before it on that line is still
     * kept as output.
     */
    private static final String END_MARKER = "__END_OF_COMMAND_OUTPUT__";

    private final Connection3 connection;
    private final Consumer<ShellOutput> progressConsumer;
    private final MongoProcess process;
    private final Writer input;
    private final BufferedReader output;
    /**
     * Entries are {source, callback}. One thread takes them in order, so the outputs of two
     * commands never interleave.
     */
    private final BlockingQueue<Object[]> commands = new LinkedBlockingQueue<>();
    /** The shell environment for completion: the collections and methods of the current database under "root.db". */
    private final Map<String, Object> settings = new ConcurrentHashMap<>();
    /**
     * Reports "starting", not connected, until the connect command reaches its end marker.
     */
    private volatile ShellStatus status = new ShellStatus(false, null, null, null, "starting", null, null);
    private volatile boolean destroyed;

    public ShellExecutor(Connection3 connection, String databaseName, Consumer<ShellOutput> progressConsumer,
                         Runnable exitAction, String initScripts, OutputSupplier outputSupplier) throws Exception {
        this.connection = connection;
        this.progressConsumer = progressConsumer;
        ConnectionInfo info = connection.getConnectionInfo();
        this.process = DatabaseShell.fromDefaultInstall().run(info);
        this.input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        this.output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        if (exitAction != null) {
            process.addTerminationListener(exitAction);
        }
        // Present from the start, so completion finds an empty list before the first command ends.
        settings.put("root.db", new ArrayList<EnvironmentElement>());
        // Standard error is drained on its own thread, so a full error pipe cannot stall the shell
        // while the command thread waits on standard output.
        new NamedThread(this::drainErrors, "ShellExecutor::stderr").start();
        // Both threads start before any command is queued; the queue holds the connect script
        // until runCommands takes it.
        new NamedThread(this::runCommands, "ShellExecutor::commands").start();

        // A supplier, as for a direct shell on one replica set member, gives the address to use.
        Object member = outputSupplier == null ? null : outputSupplier.get();
        String address = member != null ? member.toString() : info.getServer() + ":" + info.getPort();
        AppSettings preferences = AppSettings.getInstance();
        // Connect, startup script and init scripts go as one command. Their output therefore
        // reaches progressConsumer together, after a single end marker.
        String startupScript = preferences.isMongorcEnabled()
                ? "\nload(" + quote(preferences.getMongorcPath()) + ");" : "";
        execute(connectScript(info, address, databaseName) + startupScript
                + (initScripts == null ? "" : "\n" + initScripts), out -> {
            if (progressConsumer != null) {
                progressConsumer.accept(out);
            }
            // The callback must return Void, hence null.
            return null;
        });
    }

    /** Connects the --nodb shell to the server of the connection and selects the database. */
    private static String connectScript(ConnectionInfo info, String address, String databaseName) {
        // Address "host:27017" and database "test" give: db = connect("host:27017/test");
        StringBuilder script = new StringBuilder("db = connect(")
                .append(quote(address + "/" + databaseName)).append(");");
        // Logs in only when authentication is required and a user name is set. A missing password
        // secret is sent as an empty string.
        if (info.isAuthenticationRequired() && info.getUserName() != null && !info.getUserName().isEmpty()) {
            String password = info.getPasswordSecret() == null ? "" : info.getPasswordSecret().getValue();
            script.append("\ndb.getSiblingDB(").append(quote(info.getAuthDatabase())).append(").auth(")
                    .append(quote(info.getUserName())).append(", ").append(quote(password)).append(");");
        }
        return script.toString();
    }

    /**
     * Backslashes are escaped before quotes, so the backslash added for a quote is not doubled.
     * a"b\ becomes "a\"b\\"; null becomes "".
     */
    private static String quote(String s) {
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    /** Runs the given JavaScript in the shell; the callback receives its output. */
    public void execute(String source, Function<ShellOutput, Void> callback) {
        // Only queues the command and returns at once. The callback runs later on the command
        // thread.
        commands.add(new Object[] { source, callback });
    }

    @Override
    public boolean isAllowed(String command) {
        // The command text is not inspected; only destroy and process exit make this false.
        return !destroyed && process.isAlive();
    }

    @Override
    public void register(String command, Function outputListener) {
        register(command, outputListener, false);
    }

    @Override
    public void register(String command, Function outputListener, boolean hasPrintingStatements) {
        // hasPrintingStatements is not used. The cast is unchecked, so the listener must accept a
        // ShellOutput.
        execute(command, (Function<ShellOutput, Void>) outputListener);
    }

    @Override
    public ShellStatus getStatus() {
        return status;
    }

    @Override
    public Map getSettings() {
        return settings;
    }

    @Override
    public void destroy() {
        // Set before killing the process, so the IOException from the closed streams is not logged
        // as a warning.
        destroyed = true;
        process.destroy();
    }

    private void runCommands() {
        try {
            // The flag is read only between commands; take() itself waits for the next command.
            while (!destroyed) {
                Object[] command = commands.take();
                ShellOutput result = runOne((String) command[0]);
                // The process has ended: this command's callback and every queued one never run,
                // and the thread stops.
                if (result == null) {
                    return;
                }
                ((Function<ShellOutput, Void>) command[1]).apply(result);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            if (!destroyed) {
                Logger.warn(e, "The shell process stopped answering");
            }
        }
    }

    /** Writes one command and reads its output up to the end marker; null when the process ended. */
    private ShellOutput runOne(String source) throws IOException {
        input.write(source);
        // This line prints, after the marker: the database name, then its collection names, then
        // the db object's public methods with "()". Every entry after the name is tab-separated. A
        // failing collection listing adds no collection entries.
        input.write("\nprint(\"" + END_MARKER + "\" + db.getName() + (function () { try { "
                + "return \"\\t\" + db.getCollectionNames().join(\"\\t\"); }"
                + " catch (e) { return \"\"; } })()"
                + " + Object.getOwnPropertyNames(Object.getPrototypeOf(db))"
                + ".filter(function (k) { return k[0] != \"_\" && k != \"constructor\""
                + " && typeof db[k] == \"function\"; })"
                + ".map(function (k) { return \"\\t\" + k + \"()\"; }).join(\"\"));\n");
        input.flush();
        StringBuilder text = new StringBuilder();
        int lines = 0;
        String line;
        // A null line means the shell's output has ended.
        while ((line = output.readLine()) != null) {
            int marker = line.indexOf(END_MARKER);
            if (marker >= 0) {
                text.append(line, 0, marker);
                // The suffix "test\tusers\tfind()" gives database "test", collection "users" and
                // function "find".
                String[] names = line.substring(marker + END_MARKER.length()).split("\t");
                String database = names[0];
                List<EnvironmentElement> collections = new ArrayList<>();
                for (int i = 1; i < names.length; i++) {
                    collections.add(names[i].endsWith("()")
                            ? new EnvironmentElement(names[i].substring(0, names[i].length() - 2), "function", "")
                            : new EnvironmentElement(names[i], "collection", ""));
                }
                // Replaced after every command, so completion follows a change of the current
                // database.
                settings.put("root.db", collections);
                status = new ShellStatus(true, connection.describe(), "mongo", null, "connected", database,
                        connection.getConnectionInfo().getUserName());
                // Counts only whole lines before the marker line.
                return new ShellOutput(text.toString(), lines, status);
            }
            text.append(line).append('\n');
            lines++;
        }
        // The session now reports "terminated" and is no longer connected.
        status = new ShellStatus(false, connection.describe(), "mongo", null, "terminated", null, null);
        return null;
    }

    /** Shell errors are shown as output of their own. */
    private void drainErrors() {
        try (BufferedReader errors = new BufferedReader(
                new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = errors.readLine()) != null) {
                if (progressConsumer != null) {
                    // Each error line becomes an output of its own with the current status.
                    // Without a progress consumer, lines are still read and then dropped.
                    progressConsumer.accept(new ShellOutput(line, 1, status));
                }
            }
        } catch (IOException e) {
            Logger.debug(e, "Shell error stream closed");
        }
    }
}
