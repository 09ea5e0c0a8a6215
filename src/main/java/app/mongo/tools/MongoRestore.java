/*
 * Wraps the mongorestore executable and turns its log lines into RestoreListener callbacks. It
 * shares MongoDump's factory and argument scheme: option=value joining, with SSL and then auth
 * connection arguments. Unlike MongoDump, it adds no major-version check of its own. parseLine is
 * static and tries RestorePatterns in a fixed order, so the first pattern that matches decides the
 * callback.
 */
package app.mongo.tools;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.utils.connman.ConnectionInfo;
import app.utils.docsview.LogLevel;
import t3.utils.executable.Executable;
import t3.utils.executable.ExecutableException;

public class MongoRestore extends TunnelingTool {

    public static final MongoRestore forDefaultExecutable() throws ExecutableException {
        final Executable exe = Executable.mongoRestore();
        return MongoRestore.create(exe.getPath(), exe.getVersionString());
    }

    public static MongoRestore create(String path, String version) throws ToolException {
        return new MongoRestore(path, version);
    }

    public static MongoRestore forPath(String executablePath) throws ToolException {
        // The null version string is left for the superclass to handle.
        return MongoRestore.create(executablePath, null);
    }

    protected MongoRestore(String executablePath, String versionString) throws ToolException {
        super(executablePath, versionString);
    }

    @Override
    protected List formatArgs(List args) {
        return ArgumentFactory.joinOptions(args, "=");
    }

    @Override
    protected List connectionArgs(ConnectionInfo connectionInfo) {
        List res = new ArrayList();
        res.addAll(ArgumentFactory.sslArguments(this, connectionInfo, true));
        res.addAll(ArgumentFactory.authArguments(this, connectionInfo, true));
        return res;
    }

    public static void parseLine(String line, RestoreListener listener) {
        if(Strings.isNullOrEmpty(line)) {
            return;
        }

        Matcher m;

        m = RestorePatterns.PROGRESS_PATTERN.matcher(line);
        if(m.find()) {
            // Sizes with units, such as "1.5MB", are converted to a long by parseSize, so progress
            // is reported in the units parseSize returns rather than in documents.
            final long done = RestorePatterns.parseSize(m.group("done"), m.group("doneUnit"));
            final long total = RestorePatterns.parseSize(m.group("total"), m.group("totalUnit"));

            listener.onProgress(
                    m.group("db")
                    , m.group("collection")
                    , done
                    , total
            );

            return;
        }

        m = RestorePatterns.RESTORING_PATTERN.matcher(line);
        if(m.find()) {
            // The source group may be empty. For "restoring shop.orders from " the trimmed source
            // is "", and the message is just "Restoring".
            final String source = m.group("source").trim();
            listener.onMessage(
                    m.group("db")
                    , m.group("collection")
                    , "Restoring" + (source.isEmpty() ? "" : " from " + source)
            );
            return;
        }

        m = RestorePatterns.INDEXES_PATTERN.matcher(line);
        if(m.find()) {
            // For the index line, source is whatever follows "from metadata", often nothing.
            final String source = m.group("source").trim();

            listener.onMessage(
                    m.group("db")
                    , m.group("collection")
                    , "Restoring index" + (source.isEmpty() ? "" : " from " + source)
            );
            return;
        }

        m = RestorePatterns.READING_METADATA_PATTERN.matcher(line);
        if(m.find()) {
            final String source = m.group("source").trim();

            listener.onMessage(
                    m.group("db")
                    , m.group("collection")
                    , "Reading metadata" + (source.isEmpty() ? "" : " from " + source)
            );
            return;
        }

        m = RestorePatterns.ERROR_PATTERN.matcher(line);
        if(m.find()) {
            // db and collection are non-null only when the first alternative of errorMessage found
            // a "collection <namespace>" fragment. Otherwise the whole message text is reported
            // without a namespace.
            final String db = m.group("db");
            final String collection = m.group("collection");

            if(db != null && collection != null) {
                listener.onLevelMessage(
                        db, collection
                        , m.group("errorMessage")
                        , LogLevel.WARNING
                );
            } else {
                listener.onMessageWithLevel(m.group("message"), LogLevel.WARNING);
            }

            return;
        }

        m = RestorePatterns.FINISHED_PATTERN.matcher(line);
        if(m.find()) {
            // Long.parseLong is not wrapped here, so a NumberFormatException reaches the caller of
            // parseLine.
            listener.onCountedMessage(
                    m.group("db")
                    , m.group("collection")
                    , m.group("message")
                    , Long.parseLong(m.group("numOfDocs"))
            );

            return;
        }

        // FAILED is tried before ASSERTION. Either one ends the restore through fail with the
        // captured message.
        for(Pattern p : Arrays.asList(
                RestorePatterns.FAILED_PATTERN
                , RestorePatterns.ASSERTION_PATTERN
        )) {
            m = p.matcher(line);
            if(m.find()) {
                listener.fail(m.group("message"));
                return;
            }
        }

        listener.onUnrecognizedLine(line);
    }
}
