/*
 * Tracks one unit of background work as a node in a tree of tasks. It records progress, status
 * lines and log entries, moves from pending to running to done or error, and reports each change
 * to a TaskHost for redrawing. As a DocsViewClient it also forwards most callbacks to an optional
 * delegate. Finishing a task notifies its parent, which counts finished children and completes
 * itself once as many have finished as it has registered. Menu actions are kept as callbacks and
 * turned into SWT menu items only when fillMenu runs.
 */
package t3.utils.progress;

import com.google.common.base.Strings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.pmw.tinylog.Logger;

import app.utils.Platform;
import app.utils.QueryResult;
import app.utils.ThrowableText;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;
import app.utils.docsview.EditType;
import app.utils.docsview.LogLevel;
import app.utils.document.Document2;
import app.utils.document.DocumentCollection;
import app.utils.document.DocumentField;
import app.utils.sides.DocumentPane;
import app.utils.gui.AcceleratorMenuItem;
import t3.utils.gui.preferences.ReportDialog;

public class ProgressTask implements DocsViewClient {
    /**
     * Option bits sit at bit 16 and above because the low eight bits of flags hold the index of
     * the default item line.
     */
    public static final int FLAG_SHOW_MENU = 1 << 16;
    public static final int FLAG_ADD_BLANK_ITEM = 1 << 17;

    public static final int FLAG_REPORT_CHILD_PROGRESS = 1 << 18;
    public static final int FLAG_SHORT_PROGRESS = 1 << 19;
    public static final int FLAG_INDETERMINATE = 1 << 20;
    public static final int FLAG_ADD_LOWER_ITEM = 1 << 21;
    public static final int FLAG_KEEP_AFTER_DONE = 1 << 22;
    /**
     * Both markers are negative so they cannot clash with a real target. getStatusText shows only
     * dots for TOTAL_UNKNOWN and a running count for COUNT_ONLY.
     */
    public static final int TOTAL_UNKNOWN =  -1;
    public static final int COUNT_ONLY =  -2;

    /**
     * Created with this task as owner, so entries added here also flow into the parent's log.
     */
    final MessageLog log = new MessageLog(this);

    private final TaskHost host;
    /**
     * Optional receiver of forwarded callbacks. After clearDelegate, each forwarding method falls
     * back to its local behaviour.
     */
    private DocsViewClient delegate = null;
    private TaskState state = TaskState.PENDING;
    String title;
    /**
     * Raw list of TaskLine objects, one per status line; readers cast each element.
     */
    ArrayList items = new ArrayList<>();
    private Function onApply;
    private Consumer onError;
    private String doneMessage = "";
    private String errorMessage = "";
    /**
     * The line picked by the low byte of flags, or the blank line when FLAG_ADD_BLANK_ITEM is set.
     */
    TaskLine defaultItem = null;
    TaskLine lowerItem = null;

    int flags;

    long progressValue = 0;
    long target = 0;

    List<ProgressTask> children = new ArrayList<>();
    ProgressTask parent = null;
    /**
     * Counts finish callbacks from children and is compared with children.size() to decide when
     * this task completes.
     */
    int completedChildren = 0;
    /**
     * A value of -1 means not yet started or not yet finished; getElapsedText depends on this.
     */
    long startTime = -1;
    long finishTime = -1;
    /**
     * The docs view this task is bound to; addTask and setDocsView both replace it.
     */
    private DocsView scope = null;
    private boolean visible = true;
    private boolean frozen = false;

    private final List<Consumer> menuActions = new ArrayList<>();

    /**
     * The task registers itself in the parent's children list at construction, so the parent's
     * child count grows before this child reports any progress.
     */
    ProgressTask(TaskHost host, ProgressTask parent, DocsViewClient delegate, Function onApply, Consumer onError, String title, int flags, String... items) {
        this(host, delegate, onApply, onError, title, flags, items);
        this.parent = parent;
        if(parent != null) {
            parent.children.add(this);
        }
    }

    ProgressTask(TaskHost host, DocsViewClient delegate, Function onApply, Consumer onError, String title, int flags, String... items) {
        this.host = host;
        this.delegate = delegate;
        this.onApply = onApply;
        this.onError = onError;
        this.title = title;
        this.flags = flags;
        // For example, flags FLAG_SHOW_MENU | 2 makes the third given item the default. With fewer
        // than three items, no default is chosen here.
        int defaultIndex = flags & 0xFF;
        for(int i = 0; i < items.length; i++) {
            TaskLine line = new TaskLine(this, this, items[i]);
            this.items.add(line);
            if(i == defaultIndex) {
                defaultItem = line;
            }
        }

        // The blank line replaces any default picked above and is appended after the given items.
        if((flags & FLAG_ADD_BLANK_ITEM) > 0) {
            defaultItem = new TaskLine(this, this, "");
            this.items.add(defaultItem);
        }

        // The lower line is appended last, after any blank line.
        if(hasLowerItemFlag()) {
            this.lowerItem = new TaskLine(this, this, "");
            this.items.add(this.lowerItem);
        }

        // Every task gets a status-log menu entry that is enabled only while the log has entries.
        // The dialog is opened through asyncExecOnUiThread, which hands it to the delegate or to
        // the host's display.
        addMenuItem("Show status log...", () ->
            asyncExecOnUiThread(() ->
                ReportDialog.open(host.getControl().getShell(), "Report", formatLog(LogLevel.NORMAL),
                        ReportDialog.options()
                            .icon(log.getSeverityIcon())
                            .title("Status Log"))),
                () -> !log.isEmpty());
    }

    public String formatLog(LogLevel level) {
        // Keeps the entries at or above the given level and formats one line each, in insertion
        // order.
        return String.join("\n", log.stream()
                .filter(e -> e.severity.severity >= level.severity)
                .map(LogEntry::formatLine)
                .collect(Collectors.toList()));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    boolean hasShowMenuFlag() {
        return (flags & FLAG_SHOW_MENU) > 0;
    }

    boolean hasShortProgressFlag() {
        return (flags & FLAG_SHORT_PROGRESS) > 0;
    }

    boolean hasLowerItemFlag() {
        return (flags & FLAG_ADD_LOWER_ITEM) > 0;
    }

    boolean shouldRemainListed() {
        // Returns true while running, and after completion only when FLAG_KEEP_AFTER_DONE is
        // set.
        return !isDone() || ((flags & FLAG_KEEP_AFTER_DONE) > 0);
    }

    boolean isIndeterminate() {
        return (flags & FLAG_INDETERMINATE) > 0;
    }

    public boolean isDone() {
        // Both DONE and ERROR count as finished, so later completion or failure calls only add log
        // entries.
        return state == TaskState.DONE || state == TaskState.ERROR;
    }

    public void clearDelegate() {
        delegate = null;
    }

    public DocsViewClient getDelegate() {
        return delegate;
    }

    public TaskState getState() {
        return state;
    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * Checks descendants only; this task's own state is not considered. The recursion goes as deep
     * as the tree.
     */
    public boolean hasErrorInSubtree() {
        for(ProgressTask child : children) {
            if(child.state == TaskState.ERROR || child.hasErrorInSubtree()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks this task's log first, then recurses into the children.
     */
    public boolean hasProblems() {
        switch(log.getMaxSeverity()) {
            case ERROR:
            case WARNING:
                return true;
        }

        return children.stream().anyMatch(ProgressTask::hasProblems);
    }

    /**
     * With FLAG_REPORT_CHILD_PROGRESS the parent's progress is finished children out of all
     * children; for example 2 of 5 shows 40%.
     */
    void onChildStarted(ProgressTask child) {
        if((flags & FLAG_REPORT_CHILD_PROGRESS) > 0) {
            updateProgress(completedChildren, children.size());
        }
    }

    /**
     * For example, with three children the third finish call completes this task through onUpdate.
     * onUpdate returns early if the task is already done.
     */
    void onChildFinished(ProgressTask child) {
        ++completedChildren;
        if((flags & FLAG_REPORT_CHILD_PROGRESS) > 0) {
            updateProgress(completedChildren, children.size());
        }
        if(completedChildren >= children.size()) {
            onUpdate();
        }
    }

    public void setOnApply(Function onApply) {
        this.onApply = onApply;
    }

    public void setOnError(Consumer onError) {
        this.onError = onError;
    }

    @Override
    public DocsView getTaskView() {
        return scope;
    }

    @Override
    public void addTask(DocsView task) {
        scope = task;
    }

    public void setDocsView(DocsView view) {
        addTask(view);
    }

    /**
     * A view is active only if it is the stored scope and, when a delegate exists, the delegate
     * also reports it active.
     */
    @Override
    public boolean isTaskActive(DocsView view) {
        boolean active = view.equals(scope);
        if(delegate != null) {
            active = active && delegate.isTaskActive(view);
        }
        return active;
    }

    @Override
    public void onUpdate() {
        // The entry is logged before the done check, so repeated calls still try to log it, though
        // the set keeps only one equal entry.
        log.addEntry(new LogEntry("Done", LogLevel.NORMAL));

        if (isDone()) {
            return;
        }

        // State becomes DONE before updateProgress runs, so the PENDING branch there is skipped. A
        // task that finishes without any earlier progress therefore never calls
        // parent.onChildStarted. updateProgress(target, target) fills the bar completely.
        state = TaskState.DONE;
        finishTime = System.currentTimeMillis();
        updateProgress(target, target);

        if (onApply != null) {
            // onApply receives an empty string here, whereas onNotice passes the notice details.
            onApply.apply("");
        }

        if (delegate != null) {
            delegate.onUpdate();
        }

        // The parent is told last, after the callbacks and the delegate, so its own completion
        // follows this task's.
        if(parent != null) {
            parent.onChildFinished(this);
        }
    }

    @Override
    public void onMessage(String tag, String details) {
        onNotice(tag, details, false);
    }

    @Override
    public void onNotice(String tag, String details, boolean allowPropagation) {
        // Notices are always logged at NORMAL level, even after the task is done.
        log.addEntry(new LogEntry(details, LogLevel.NORMAL));

        if (isDone()) {
            return;
        }

        state = TaskState.DONE;
        finishTime = System.currentTimeMillis();
        // doneMessage becomes the status text shown for the finished task.
        doneMessage = details;
        updateProgress(target, target);

        if (onApply != null) {
            onApply.apply(details);
        }

        if (delegate != null) {
            delegate.onNotice(tag, details, allowPropagation);
        }

        if(parent != null) {
            parent.onChildFinished(this);
        }
    }

    @Override
    public void onFailure(String message, Throwable e) {
        // details is null when the throwable has no message, and getStatusText then shows an empty
        // status.
        String details = e.getMessage();

        // The full throwable text is logged at ERROR level, which raises the log's maximum
        // severity and so changes the status-log icon.
        log.addEntry(new LogEntry(ThrowableText.format("", e), LogLevel.ERROR));

        if (isDone()) {
            return;
        }

        state = TaskState.ERROR;
        finishTime = System.currentTimeMillis();
        errorMessage = details;
        // Unlike completion, failure does not call updateProgress, so the progress values stay as
        // last reported.
        host.taskChanged(this);

        if (onError != null) {
            onError.accept(e);
        }

        if (delegate != null) {
            delegate.onFailure(message, e);
        }

        if(parent != null) {
            parent.onChildFinished(this);
        }
    }

    @Override
    public void updateProgress(long progress, long target) {

        // The first progress report moves a pending task to running and starts its clock; only
        // then does the parent learn that the task has started.
        if (state == TaskState.PENDING) {
            state = TaskState.RUNNING;
            startTime = System.currentTimeMillis();
            if(parent != null) {
                parent.onChildStarted(this);
            }
        }

        if(delegate != null) {
            delegate.updateProgress(progress, target);
        }

        // The values are stored after the delegate call and before the host is told, so the host
        // reads the new values.
        this.progressValue = progress;
        this.target = target;
        host.taskChanged(this);
    }



    /**
     * Starts at 3 so that the first getStatusText call wraps it to 0 dots.
     */
    private int spinnerFrame = 3;

    /**
     * Chooses the text by state. Finished tasks show their message on a single line, and pending
     * or indeterminate tasks animate dots. Other running tasks show a percentage, a count or only
     * dots, depending on the target.
     */
    String getStatusText() {

        // Cycle the trailing dots from none to three on each call.
        spinnerFrame++;
        if(spinnerFrame > 3) {
            spinnerFrame = 0;
        }

        if (state == TaskState.DONE) {
            return !Strings.isNullOrEmpty(doneMessage)
                    ? doneMessage.replaceAll("\n", " ")
                    : "done";
        } else if (state == TaskState.PENDING) {
            return String.format("%s  %s", "pending", Strings.repeat(".", spinnerFrame));
        } else if (state == TaskState.ERROR)  {
            return !Strings.isNullOrEmpty(errorMessage)
                    ? errorMessage.replaceAll("\n", " ")
                    : "";
        }

        String text;
        if (isIndeterminate()) {
            text = String.format("%s  %s", "running", Strings.repeat(".", spinnerFrame));
        } else {
            // Negative progress takes priority over all of the target checks below.
            if (progressValue < 0 && !items.isEmpty()) {
                // No count yet, only a worker's placeholder: the first line holds its own message.
                text = String.format("%s  %s", ((TaskLine) items.get(0)).text, Strings.repeat(".", spinnerFrame));
            } else if (target > 0) {
                // For example, 30 of 120 gives 25. The ratio is truncated, and progress beyond the
                // target is capped at 100.
                int pct = (int) (100 * ((double) progressValue / (double) target));

                pct = Math.min(100, pct);

                // The short form drops the counts, so it shows '25%' with dots instead of '25% (30
                // / 120)'.
                if (hasShortProgressFlag()) {
                    text = String.format("%d%%  %s", pct, Strings.repeat(".", spinnerFrame));
                } else {
                    text = String.format("%d%% (%d / %d)", pct, progressValue, target);
                }
            } else if (target == TOTAL_UNKNOWN) {
                text = Strings.repeat(".", spinnerFrame);
            } else if (target == COUNT_ONLY) {
                text = String.format("%d %s", progressValue, Strings.repeat(".", spinnerFrame));
            } else {
                // Covers a target of 0 and any negative target other than the two marker
                // constants.
                text = Strings.repeat(".", spinnerFrame);
            }
        }

        return text;
    }

    private String formatTwoDigits(long s) {
        // Pads single digits, so 7 becomes '07'; larger values print as they are, so 120 hours
        // stays '120'.
        return s < 10 ? String.format("0%d", s) : String.format("%d", s);
    }

    public String getElapsedText() {
        // A running task measures up to now, and a finished one up to its finish time.
        long endTime = finishTime != -1 ? finishTime : System.currentTimeMillis();
        long elapsedSeconds = (endTime - startTime) / 1000;
        // A task that never started shows zero rather than a difference from -1.
        if(startTime == -1) {
            elapsedSeconds = 0;
        }
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
        // Under an hour, only minutes and seconds appear.
        long hours = elapsedSeconds / 3600;
        long minutes = (elapsedSeconds % 3600) / 60;
        long seconds = elapsedSeconds % 60;

        String time;
        String s = formatTwoDigits(seconds);
        String m = formatTwoDigits(minutes);
        String h = formatTwoDigits(hours);

        String prefix = "Elapsed";
        // Only DONE shows 'Total'; a failed task keeps 'Elapsed' even though its clock has
        // stopped.
        if(state == TaskState.DONE) {
            prefix = "Total";
        }

        if (hours > 0) {
            time = String.format("%s time: %s:%s:%s", prefix, h, m, s);
        } else {
            time = String.format("%s time: %s:%s", prefix, m, s);
        }

        return time;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onLeveledMessage(String message, int arg, LogLevel level) {
        // Every leveled message is logged. It also replaces the text of the line at index arg when
        // that line exists.
        log.addEntry(new LogEntry(message, level));

        if(arg < items.size()) {
            ((TaskLine)items.get(arg)).text = message;
        }
        host.taskChanged(this);

        if (delegate != null) {
            delegate.onLeveledMessage(message, arg, level);
        }
    }

    @Override
    public boolean isDisposed() {
        // Without a delegate the task never reports itself as disposed.
        if (delegate != null) {
            return delegate.isDisposed();
        } else {
            return false;
        }
    }

    @Override
    public void asyncExecOnUiThread(Runnable runnable) {
        // Without a delegate, the runnable is queued on the display of the host's control.
        if (delegate != null) {
            delegate.asyncExecOnUiThread(runnable);
        } else {
            host.getControl().getDisplay().asyncExec(runnable);
        }
    }

    @Override
    public void showError(String message, String details, Throwable throwable) {
        // Errors and warnings reach the user only through a delegate; without one, nothing is
        // shown.
        if (delegate != null) {
            delegate.showError(message, details, throwable);
        }
    }

    @Override
    public void showWarning(String message, String details) {
        if (delegate != null) {
            delegate.showWarning(message, details);
        }
    }

    /**
     * These document and result events have no local effect and only pass on to the delegate when
     * one is set.
     */
    @Override
    public void onDocumentChanged(DocumentField target) {
        if (delegate != null) {
            delegate.onDocumentChanged(target);
        }
    }

    @Override
    public void onEdit(DocumentField target, EditType editType) {
        if (delegate != null) {
            delegate.onEdit(target, editType);
        }
    }

    @Override
    public void onDocumentRemoved(DocumentField target) {
        if (delegate != null) {
            delegate.onDocumentRemoved(target);
        }
    }

    @Override
    public void onFieldError(DocumentField target, Object arg, Throwable throwable) {
        if (delegate != null) {
            delegate.onFieldError(target, arg, throwable);
        }
    }

    @Override
    public void onFieldFailure(DocumentField target, String result, Throwable throwable) {
        if (delegate != null) {
            delegate.onFieldFailure(target, result, throwable);
        }
    }

    @Override
    public void onParentChanged(Document2 theEditedRelation) {
        if (delegate != null) {
            delegate.onParentChanged(theEditedRelation);
        }
    }

    @Override
    public void refresh() {
        if (delegate != null) {
            delegate.refresh();
        }
    }

    @Override
    public void onParentMoved(Document2 parent, Document2 newParent) {
        if (delegate != null) {
            delegate.onParentMoved(parent, newParent);
        }
    }

    @Override
    public void onResult(QueryResult result, boolean isDone) {
        if (delegate != null) {
            delegate.onResult(result, isDone);
        }
    }

    @Override
    public void onDocumentDeleted(Document2 document) {
        if (delegate != null) {
            delegate.onDocumentDeleted(document);
        }
    }

    @Override
    public DocumentCollection getDocumentModel() {
        // Without a delegate an empty collection is returned rather than null.
        if (delegate != null) {
            return delegate.getDocumentModel();
        } else {
            return DocumentCollection.createEmpty();
        }
    }

    @Override
    public DocumentPane getChangeLog() {
        // Unlike getDocumentModel, a missing delegate yields null here.
        if (delegate != null) {
            return delegate.getChangeLog();
        } else {
            return null;
        }
    }

    public boolean isFrozen() {
        return frozen;
    }

    /**
     * Returns this so the call can be chained. The frozen flag is set only here and read through
     * isFrozen.
     */
    public ProgressTask freeze() {
        this.frozen = true;
        return this;
    }

    public void addMenuAction(Consumer consumer) {
        if(consumer != null) {
            menuActions.add(consumer);
        }
    }

    void fillMenu(Menu parent) {
        // A separator comes before the actions only when at least one is registered. Each action
        // then adds its own items to the given menu in registration order.
        if(menuActions.size() > 0) {
            new MenuItem(parent, SWT.SEPARATOR);
        }

        menuActions.forEach(action -> action.accept(parent));
    }

    /**
     * Nothing is registered for a null action. The enabler is read each time the menu is built
     * rather than when the item is added, and a null enabler means always enabled.
     */
    public void addMenuItem(String label, Runnable action, Supplier enabler) {
        if(action == null) {
            return;
        }

        addMenuAction((Consumer<Menu>) parent -> {
            AcceleratorMenuItem item = new AcceleratorMenuItem(parent, SWT.PUSH);
            item.setText(label);
            item.refreshAppearance();
            item.addSelectionListener(new MenuSelectionListener(this, action));

            item.setEnabled(enabler == null || (Boolean) enabler.get());
        });
    }

    public void addMenuItem(String label, Runnable action) {
        // By default an item becomes enabled only after the task has finished.
        addMenuItem(label, action, this::isDone);
    }

    /** Marks the task done, as {@link #onUpdate()} does. */
    public void complete() {
        onUpdate();
    }

    public void log(String message, int line, LogLevel level) {
        onLeveledMessage(message, line, level);
    }

    /** Shows the message on the given line of the task and logs it. */
    public void setStatus(String message, int line) {
        onLeveledMessage(message, line, LogLevel.NORMAL);
    }

    /**
     * Both reportError and setError go through onFailure, so only the first failure or completion
     * changes the state.
     */
    public void reportError(String message, Exception e) {
        onFailure(message, e);
    }

    public void setError(String message, Exception e) {
        onFailure(message, e);
    }

    /** Offers to show the written file in the file manager once the task is done. */
    public void setResultPath(Path path) {
        revealInFileManager(path);
    }

    /**
     * The label depends on the platform, and the default enabler keeps the item disabled until the
     * task is done. When createRevealAction returns null, addMenuItem adds nothing.
     */
    public void revealInFileManager(Path path) {
        addMenuItem(
                Platform.isMac()
                        ? "Reveal in Finder..."
                        : "Open in File Explorer...",
                createRevealAction(path));
    }

    public static Runnable createRevealAction(Path path) {
        try {
            // A directory path is opened itself, while a file or missing path uses its parent
            // directory. A path without a parent throws here, and the catch below handles it.
            String directory = path.toFile().isDirectory() && !path.toFile().isFile()
                    ? path.toString()
                    : path.normalize().getParent().toString();

            return () -> {
                Logger.debug("Reveal in Finder: {0}", path);

                String[] executable = null;

                if(Platform.isMac()) {
                    // On macOS, 'open -R' selects the item in Finder.
                    executable = new String[]{"open", "-R", path.toAbsolutePath().toString()};
                }
                else if(Platform.isWindows()) {
                    // explorer.exe with /select opens the folder with the file selected.
                    executable = new String[]{String.format("explorer.exe /select,%s", path.toAbsolutePath().toString())};
                }

                // On other platforms, and when starting the command fails, the directory is
                // launched through SWT's Program instead.
                if(executable != null && executable.length > 0) {
                    try {
                        Runtime.getRuntime().exec(executable);
                    }
                    catch(Exception e) {
                        // Fall back to opening the containing directory.
                        Program.launch(directory);
                    }
                }
                else {
                    Program.launch(directory);
                }
            };
        }
        catch(Exception e) {
            Logger.warn(e);
        }

        // Reached only when computing the directory threw; callers then get null.
        return null;
    }
}
