/*
 * Runs an external tool process built by a CommandBuilder and reads its standard output line by
 * line on the calling thread. Each line goes to a subclass's onLine, and the outcome is mirrored
 * onto a parent ProgressTask and named child ProgressTasks. A lock on the started flag orders run,
 * cancel and addTask. run builds the process only once and cancel kills it. Whichever of cancel or
 * end of output sets finished first decides whether the children get a Cancelled error or are
 * completed. Every ProgressTask update is queued and delivered through the parent's
 * asyncExecOnUiThread.
 */
package app.utils.importer;

import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.pmw.tinylog.Logger;

import app.mongo.tools.CommandBuilder;
import app.mongo.tools.MongoProcess;
import app.mongo.tools.ToolException;
import app.utils.docsview.LogLevel;
import app.utils.docsview.TaskProgress;
import t3.utils.progress.ProgressTask;

public abstract class ProcessTask implements Runnable, TaskProgress {

    protected final AtomicBoolean started = new AtomicBoolean(false);

    protected final AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * Starts at 1; subclasses may overwrite it, as ImportProcessTask does with the child count.
     * progress is raised from subclass code.
     */
    protected final AtomicLong total = new AtomicLong(1);

    protected final AtomicLong progress = new AtomicLong(0);

    protected final ProgressTask parentOperation;
    protected final Map<String, ProgressTask> childOperations;

    /**
     * Termination listeners given to addTask; guarded by the started lock and attached to the
     * process when run builds it.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Static, so one queue is shared by every ProcessTask instance; see asyncExecOnUiThread.
     */
    private static final Queue<Runnable> pendingUiActions = new ConcurrentLinkedDeque<>();

    private MongoProcess process = null;

    protected final CommandBuilder builder;

    public ProcessTask(CommandBuilder builder, ProgressTask parentOperation,
            Map<String, ProgressTask> childOperations) {
        super();

        this.builder = Objects.requireNonNull(builder, "builder");
        this.parentOperation = Objects.requireNonNull(parentOperation, "parent operation");
        this.childOperations = childOperations != null ? childOperations : Collections.emptyMap();
    }

    public void addTask(Runnable task) {

        // Under the lock a task is attached exactly once: before the build it is only stored, and
        // after the build it is also attached to the live process.
        synchronized (started) {

            pendingTasks.add(task);

            if (process != null) {
                process.addTerminationListener(task);
            }
        }
    }

    @Override
    public boolean hasStarted() {
        return started.get();
    }

    @Override
    public boolean isBusy() {

        // True from start until output reading has ended or the task was cancelled.
        return started.get() && !finished.get();
    }

    @Override
    public void cancel() {

        synchronized (started) {

            // A cancel after a normal end, or a second cancel, does nothing.
            if (finished.get()) {

                return;
            }

            if (started.get()) {

                if (process != null) {

                    process.destroy();
                    process.forceDestroy();
                }
            }

            finished.set(true);
        }

        // Errors are posted outside the lock, and the children and the parent all receive the same
        // Cancelled exception.
        Exception e = new Exception("Cancelled");
        this.childOperations.values().forEach(operation -> this.asyncExecOnUiThread(() -> operation.reportError("", e)));

        this.asyncExecOnUiThread(() -> this.parentOperation.reportError("", e));
    }

    protected abstract void onLine(String line);

    @Override
    public void run() {

        synchronized (started) {

            // run is single-use: a second call, or a call after cancel, returns at once.
            if (finished.get() || started.get()) {

                return;
            }

            try {
                process = builder.build();
                pendingTasks.forEach(task -> process.addTerminationListener(task));
                started.set(true);
            } catch (ToolException ie) {
                Logger.error(ie);
                // On build failure started and finished both stay false, and the parent and
                // children receive the error.
                fail("Could not start process", ie.getMessage());

                return;
            }
        }

        // Reading blocks this thread until the process closes its output; an IOException ends
        // reading the same way end of stream does.
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));

        while (true) {
            String line;
            try {
                line = reader.readLine();
            } catch (IOException e) {

                Logger.error(e);
                break;
            }

            if (line == null) {

                break;
            }

            this.onLine(expandTabs(line));
        }

        synchronized (started) {

            // If cancel already set finished, done() is skipped, so a cancelled task is not also
            // reported as complete.
            if (finished.get()) {

                return;
            }

            finished.set(true);
        }

        done();
    }

    protected String expandTabs(String line) {
        return line.replace("\t", "    ");
    }

    @Override
    public long getProgressTotal() {
        return total.get();
    }

    @Override
    public long getProgressCurrent() {
        return progress.get();
    }

    protected void fail(String message, String error) {
        Exception e = new Exception(error);
        this.asyncExecOnUiThread(() -> this.parentOperation.reportError(message, e));
        this.childOperations.values().forEach(operation -> this.asyncExecOnUiThread(() -> operation.reportError(message, e)));
    }

    protected void done() {
        this.asyncExecOnUiThread(this.parentOperation::complete);
        this.childOperations.values().forEach(operation -> this.asyncExecOnUiThread(operation::complete));
    }

    protected void logMessage(String msg, LogLevel level) {
        this.asyncExecOnUiThread(() -> this.parentOperation.log(msg, 0, level));
    }

    /**
     * Child operations are keyed by qualifyName, e.g. qualifyName("shop", "orders") gives
     * "shop.orders"; an unknown name is logged as an error and proc is not run.
     */
    protected void forOperation(String name, Consumer<ProgressTask> proc) {
        ProgressTask operation = this.childOperations.get(name);
        if (operation == null) {
            Logger.error(new NullPointerException("operation not found: " + name), "Operation {0} will NOT be ran",
                    name);
            return;
        }

        this.asyncExecOnUiThread(() -> proc.accept(operation));
    }

    public static String userRolesCollection(String database) {

        return database + ".$userRoles";
    }

    public static String oplogCollection() {

        return ".$oplog";
    }

    public static String qualifyName(String database, String collection) {

        return database + "." + collection;
    }

    /**
     * Each call queues its action and asks the parent to run a drain on the UI thread. The first
     * drain to run performs every queued action in FIFO order, including those of other instances,
     * so later drains may find nothing. NoSuchElementException covers the queue being emptied
     * between the isEmpty check and remove.
     */
    protected void asyncExecOnUiThread(Runnable action) {

        pendingUiActions.offer(action);

        this.parentOperation.asyncExecOnUiThread(() -> {
            try {
                while (!pendingUiActions.isEmpty()) {
                    pendingUiActions.remove().run();
                }
            } catch (NoSuchElementException nse) {
            }
        });
    }

    /**
     * Trims the name and maps null to empty; a name starting with ".$" loses that prefix and is
     * capitalized, so ".$oplog" gives "Oplog", while "admin.$userRoles" does not match and is only
     * trimmed.
     */
    public static String toDisplayName(String name) {

        String fixed = Strings.nullToEmpty(name).trim();
        if (fixed.startsWith(".$")) {

            return StringUtils.capitalize(fixed.substring(2));
        }
        return fixed;
    }
}
