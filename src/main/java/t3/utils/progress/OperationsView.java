package t3.utils.progress;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;
import t3.utils.swt.SwtUtils;

/**
 * Runs the bookkeeping of background operations and lists them in a table with their status and
 * elapsed time. A right click on a row offers the menu items of its task.
 */
public class OperationsView implements TaskHost {

    private static final String[] COLUMNS = { "Operation", "Status", "Elapsed" };
    private static final int[] COLUMN_CHARS = { 40, 30, 10 };

    private final Table table;
    private final Map<ProgressTask, TableItem> rows = new HashMap<>();
    private final Set<ProgressTask> tasks = ConcurrentHashMap.newKeySet();
    /** Stops the background work of a task, given the token its controller runs it under. */
    private Predicate<DocsView> canceller = view -> false;

    public OperationsView(Composite parent) {
        table = new Table(parent, SWT.FULL_SELECTION | SWT.SINGLE | SWT.V_SCROLL);
        table.setHeaderVisible(true);
        for (int i = 0; i < COLUMNS.length; i++) {
            TableColumn column = new TableColumn(table, SWT.LEFT);
            column.setText(COLUMNS[i]);
            column.setWidth(SwtUtils.widthForChars(COLUMN_CHARS[i]));
        }
        Menu menu = new Menu(table);
        menu.addListener(SWT.Show, e -> {
            for (MenuItem item : menu.getItems()) {
                item.dispose();
            }
            TableItem[] selection = table.getSelection();
            if (selection.length == 1) {
                ProgressTask task = (ProgressTask) selection[0].getData();
                if (!task.isDone() && task.getTaskView() != null) {
                    MenuItem cancel = new MenuItem(menu, SWT.PUSH);
                    cancel.setText("Cancel");
                    cancel.addListener(SWT.Selection, event -> canceller.test(task.getTaskView()));
                }
                task.fillMenu(menu);
            }
        });
        table.setMenu(menu);
    }

    public void setCanceller(Predicate<DocsView> canceller) {
        this.canceller = canceller;
    }

    /** Creates a task that reports to the client and shows up in this view. */
    public ProgressTask createTask(DocsViewClient client, Function onApply, Consumer onError, String title, int flags, String... items) {
        ProgressTask task = new ProgressTask(this, client, onApply, onError, title, flags, items);
        tasks.add(task);
        taskChanged(task);
        return task;
    }

    /**
     * Called once the task's work has been handed to the background. The task stays listed while it
     * runs; one that is already done leaves the list unless it asked to stay listed.
     */
    public void finishTask(ProgressTask task) {
        if (task == null) {
            return;
        }
        if (task.shouldRemainListed()) {
            taskChanged(task);
            return;
        }
        tasks.remove(task);
        runOnUi(() -> {
            TableItem row = rows.remove(task);
            if (row != null && !row.isDisposed()) {
                row.dispose();
            }
        });
    }

    /** Empties the list of the operations that have ended; running ones stay listed. */
    public void clear() {
        tasks.removeIf(ProgressTask::isDone);
        runOnUi(() -> rows.entrySet().removeIf(entry -> {
            if (!entry.getKey().isDone()) {
                return false;
            }
            entry.getValue().dispose();
            return true;
        }));
    }

    /** Detaches the client from its running tasks, so they no longer call it back. */
    public void unregister(DocsViewClient client) {
        for (ProgressTask task : tasks) {
            if (task.getDelegate() == client) {
                task.clearDelegate();
            }
        }
    }

    @Override
    public Control getControl() {
        return table;
    }

    @Override
    public void taskChanged(ProgressTask task) {
        runOnUi(() -> {
            if (!task.isVisible()) {
                return;
            }
            TableItem row = rows.get(task);
            if (row == null || row.isDisposed()) {
                row = new TableItem(table, SWT.NONE, 0);
                row.setData(task);
                rows.put(task, row);
                table.showItem(row);
            }
            row.setText(new String[] { task.title, task.getStatusText(), task.getElapsedText() });
        });
    }

    private void runOnUi(Runnable runnable) {
        if (table.isDisposed()) {
            return;
        }
        table.getDisplay().asyncExec(() -> {
            if (!table.isDisposed()) {
                runnable.run();
            }
        });
    }
}
