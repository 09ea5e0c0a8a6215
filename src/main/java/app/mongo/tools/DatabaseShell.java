/*
 * Wraps a shell executable that is started without a database connection. Its connection arguments
 * are only the SSL options, without secrets, plus --norc and --nodb, and its options are passed as
 * separate tokens. The factories take the path and version from the default Executable or from a
 * given path; a null version makes ShellTool detect it by running the tool.
 */
package app.mongo.tools;

import java.util.ArrayList;
import java.util.List;

import app.utils.CommandArgument;
import app.utils.connman.ConnectionInfo;
import t3.utils.executable.Executable;
import t3.utils.executable.ExecutableException;

public class DatabaseShell extends ShellTool {

    public static DatabaseShell fromDefaultInstall() throws ToolException, ExecutableException {
        Executable instance = Executable.getDefault();
        return create(instance.getPath(), instance.getVersionString());
    }

    public static DatabaseShell fromPath(String toolPath) throws ToolException {
        return create(toolPath, null);
    }

    public static DatabaseShell create(String toolPath, String versionString) throws ToolException {
        return new DatabaseShell(toolPath, versionString);
    }

    protected DatabaseShell(String toolPath, String versionString) throws ToolException {
        super(toolPath, versionString);
    }

    @Override
    protected List formatArgs(List options) {
        return ArgumentFactory.flattenOptions(options);
    }

    @Override
    protected List connectionArgs(ConnectionInfo info) {
        List result = new ArrayList<>(ArgumentFactory.sslArguments(this, info, false));
        // These are plain CommandArguments, so they are not checked against the tool's supported
        // options.
        result.add(new CommandArgument("--norc"));
        result.add(new CommandArgument("--nodb"));
        return result;
    }
}
