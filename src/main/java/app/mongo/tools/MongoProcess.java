/*
 * Starts an external tool process and notifies registered callbacks once it exits. The constructor
 * starts the process, keeps an immutable copy of the command, and starts a watcher thread that
 * blocks in waitFor and then runs every listener queued so far. The terminationListeners list is
 * the state shared between that watcher and callers of addTerminationListener, and it is guarded
 * by synchronizing on the list.
 */
package app.mongo.tools;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.pmw.tinylog.Logger;

import app.utils.NamedThread;

public class MongoProcess {
    private final ShellTool tool;

    /**
     * Guarded by its own monitor and written only while the process is alive.
     */
    protected final List terminationListeners = new ArrayList();
    protected final List command;
    protected final Process process;
    private final NamedThread terminationWatcher;

    MongoProcess(ShellTool tool, ProcessBuilder b) throws ToolException {
        this.tool = tool;

        try {
            this.process = b.start();
        } catch(IOException e) {
            throw new ToolException("Error starting " + getToolPath() + ": " + e.getMessage(), e);
        }

        // Copied after start so that later changes to the builder do not affect what is logged or
        // returned by getCommand.
        this.command = ImmutableList.copyOf(b.command());

        this.terminationWatcher = new NamedThread(
                this::notifyTermination
                , getClass().getSimpleName()
                + "::terminationListener:"
                + command.get(0).toString()
        );

        // Started only after process and command are set, because the watcher thread reads both.
        terminationWatcher.start();

        Logger.debug("Started mongo tool:\n{0}\n", String.join("\n\t", b.command()));
    }

    public void destroy() {
        process.destroy();
    }

    public boolean isAlive() {
        return process.isAlive();
    }

    public void addTerminationListener(Runnable callback) {
        synchronized(terminationListeners) {
            // Because the check and the add share the lock with notifyTermination, a callback is
            // either queued before the watcher runs the list or, if the process has already
            // exited, run once on its own thread.
            if(process.isAlive()) {
                terminationListeners.add(callback);
            } else {
                new NamedThread(callback, "::terminationListener_alreadyDead").start();
            }
        }
    }

    private void notifyTermination() {
        boolean finished = false;

        while(!finished) {
            int exitValue = 0;
            try {
                exitValue = process.waitFor();

            } catch(InterruptedException e) {
                // An interrupt does not end the watch. The loop calls waitFor again until the exit
                // code is obtained.
                continue;
            }

            Logger.debug("Process {0} with exit code {1}", command, exitValue);

            synchronized(terminationListeners) {
                terminationListeners.forEach((Consumer<Runnable>) l ->
                {
                    // Each callback is isolated, so an exception from one is logged and the rest
                    // still run.
                    try {
                        l.run();
                    } catch(Throwable e) {
                        Logger.warn(e);
                    }
                });
            }

            finished = true;
        }
    }

    public InputStream getInputStream() {
        return process.getInputStream();
    }

    public OutputStream getOutputStream() {
        return process.getOutputStream();
    }

    public InputStream getErrorStream() {
        return process.getErrorStream();
    }

    public List getCommand() {
        return command;
    }

    public void forceDestroy() {
        this.process.destroyForcibly();
    }

    public Path getToolPath() {
        return tool.getPath();
    }
}
