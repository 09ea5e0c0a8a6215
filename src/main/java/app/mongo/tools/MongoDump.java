/*
 * Wraps the mongodump executable and turns its log lines into DumpListener callbacks. Factories
 * resolve the executable path and version string and hand them to TunnelingTool, which parses the
 * version. Arguments are joined as option=value, and connection arguments are SSL first, then
 * auth. parseLine is static and stateless, so it can be called for each output line from any
 * reader.
 */
package app.mongo.tools;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pmw.tinylog.Logger;

import app.utils.PropertyCodec;
import app.utils.connman.ConnectionInfo;
import t3.utils.executable.Executable;
import t3.utils.executable.ExecutableException;

public class MongoDump extends TunnelingTool {
    public static final PropertyCodec<Integer, Integer, Integer> MIN_VERSION = new PropertyCodec<>(3, 0, 0);

    protected MongoDump(String executablePath, String versionString) throws ToolException {
        super(executablePath, versionString);

        // Major versions below 3 are rejected here, before any other use of the tool.
        if(version.first < 3) {
            throw new ToolException("mongodump executable version is not supported: " + version.first);
        }

        // Marks this tool as leaving the local database out of full exports. The flag is read
        // elsewhere through properties.
        properties.put("isLocalExcludedFromFullExport", true);
    }

    public static MongoDump forDefaultExecutable() throws ExecutableException {
        final Executable exe = Executable.mongoDump();
        return MongoDump.create(exe.getPath(), exe.getVersionString());
    }

    public static MongoDump create(String executablePath, String versionString) throws ToolException {
        return new MongoDump(executablePath, versionString);
    }

    public static MongoDump forPath(String executablePath) throws ToolException {
        // A null version string is passed on, leaving version detection to the superclass.
        return MongoDump.create(executablePath, null);
    }

    @Override
    protected boolean isVersionSupported() throws ToolException {
        if(MIN_VERSION.first < version.first) {
            return true;
        } else if(MIN_VERSION.first > version.first) {
            return false;
        }

        if(MIN_VERSION.second < version.second) {
            return true;
        } else if(MIN_VERSION.second > version.second) {
            return false;
        }

        if(MIN_VERSION.third < version.third) {
            return true;
        } else if(MIN_VERSION.third > version.third) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected List formatArgs(List args) {
        return ArgumentFactory.joinOptions(args, "=");
    }

    @Override
    protected List connectionArgs(ConnectionInfo connectionInfo) {
        // SSL arguments come before authentication arguments in the result.
        List res = new ArrayList();
        res.addAll(ArgumentFactory.sslArguments(this, connectionInfo, true));
        res.addAll(ArgumentFactory.authArguments(this, connectionInfo, true));
        return res;
    }

    public static void parseLine(String line, DumpListener listener) {
        Logger.debug("Parsing line = |{0}|", line);

        // Null and empty lines produce no callback at all, not even onUnrecognizedLine.
        if(Strings.isNullOrEmpty(line)) {
            return;
        }

        // Progress lines are the most frequent, so they are tested first.
        Matcher m = DumpPatterns.PROGRESS_PATTERN.matcher(line);
        if(m.find()) {
            try {
                listener.onProgress(
                        m.group("db")
                        , m.group("collection")
                        , Long.parseLong(m.group("done"))
                        , Long.parseLong(m.group("total"))
                );

                return;
            } catch(NumberFormatException e) {
                Logger.warn(e);
            }
        }

        // FAILURE_PATTERN and UNEXPECTED_ERROR_PATTERN come from PatternBase. Both end the dump
        // through listener.fail.
        m = DumpPatterns.FAILURE_PATTERN.matcher(line);
        if(m.find()) {
            listener.fail(m.group("error"));
            return;
        }

        m = DumpPatterns.UNEXPECTED_ERROR_PATTERN.matcher(line);
        if(m.find()) {
            listener.fail("Unexpected error");
            return;
        }

        m = DumpPatterns.USERS_ROLES_PATTERN.matcher(line);
        if(m.find()) {
            listener.onUsersAndRolesDump(m.group("db"));
            return;
        }

        // Unlike the other cases, this forwards only the count, not the matched text.
        m = DumpPatterns.REPAIR_CURSOR_PATTERN.matcher(line);
        if(m.find()) {
            try {
                listener.onDocumentCount(
                        m.group("db")
                        , m.group("collection")
                        , Long.parseLong(m.group("numOfDocs"))
                );

                return;
            } catch(NumberFormatException e) {
                Logger.warn(e);
            }
        }

        m = DumpPatterns.DONE_DUMPING_PATTERN.matcher(line);
        if(m.find()) {
            try {
                listener.onCountedMessage(
                        m.group("db")
                        , m.group("collection")
                        , m.group("message")
                        , Long.parseLong(m.group("numOfDocs"))
                );

                return;
            } catch(NumberFormatException e) {
                Logger.warn(e);
            }
        }

        // Order matters: the repair and metadata forms are tried before the plain "writing ... to"
        // form.
        for(Pattern p : Arrays.asList(
                DumpPatterns.REPAIR_WRITING_PATTERN
                , DumpPatterns.WRITING_METADATA_PATTERN
                , DumpPatterns.WRITING_PATTERN
        )) {
            m = p.matcher(line);
            if(m.find()) {
                listener.onMessage(m.group("db"), m.group("collection"), m.group("message"));
                return;
            }
        }


        // Reached when nothing matched, or when a numeric group failed to parse in every pattern
        // that matched.
        listener.onUnrecognizedLine(line);
    }
}
