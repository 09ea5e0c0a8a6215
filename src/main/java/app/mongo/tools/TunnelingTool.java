/*
 * Runs its tool with host and port arguments for every server of the connection, opening SSH
 * tunnels first when the connection uses them, and closes those tunnels when the process ends.
 */
package app.mongo.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.math3.util.Pair;

import app.utils.connman.ConnectionInfo;

/**
 * Base class for tools that are given host and port arguments, through SSH tunnels where the connection uses them.
 *
 */
public abstract class TunnelingTool extends ShellTool {

    protected TunnelingTool(String toolPath, String versionString) throws ToolException {
        super(toolPath, versionString);
    }

    @Override
    public MongoProcess runWithArgs(ConnectionInfo info, List arguments) throws ToolException {
        List allArguments = new ArrayList(arguments.size() + 2);
        Pair context = ArgumentFactory.openTunnels(this, info, false);
        // The host arguments go before the caller's; super.runWithArgs then puts the connection
        // arguments in front of both.
        allArguments.addAll((Collection) context.getSecond());
        allArguments.addAll(arguments);

        // If starting the process throws, the finally block closes the tunnels at once; on
        // success, closing is left to the termination listener.
        boolean success = false;
        try {
            MongoProcess process = super.runWithArgs(info, allArguments);
            process.addTerminationListener((Runnable) context.getFirst());
            success = true;
            return process;
        }
        finally {
            if (!success) {
                ((Runnable) context.getFirst()).run();
            }
        }
    }
}
