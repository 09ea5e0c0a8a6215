package app.utils.connman;

import com.google.common.base.Strings;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.pmw.tinylog.Logger;

import app.utils.ThrowableText;
import app.utils.gui.ImageLoader;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SashPanel;

/**
 * Shows progress updates while connecting. It's a task progress "window".
 * The implementation consists of:
 * - A queue where task updates (by thread X) are stored.
 * - A single background thread (Thread Y) that removes updates from the queue and shows them in a table.
 */
public class ProgressTrackerDialog extends BaseDialog implements ProgressReporter {
    /**
     * Insertion-ordered sets run callbacks in registration order and skip duplicate registrations.
     */
    private final LinkedHashSet<CompletionCallback> disposeCallbacks = new LinkedHashSet<>();
    final LinkedHashSet<CancelCallback> cancelCallbacks = new LinkedHashSet<>();
    private boolean opened = false;
    private boolean autoOpen = true;
    private boolean cancelled = false;
    private boolean showDetails;
    private boolean closeWhenDone;
    private Image image;
    private String headline = "";
    private String message = "";
    private Button detailsButton;
    private Label messageLabel;
    SashPanel detailsPanel;
    private Table table;
    private Map errorTexts = new HashMap();
    private StackLayout stackLayout;
    // Indeterminate while working; replaced by a full determinate bar on the StackLayout when done or on error.
    private ProgressBar progressBar;

    private ProgressUpdateQueue updateQueue = new ProgressUpdateQueue();

    // Map of ProgressUpdate : TableItem
    private Map rowItems = Collections.synchronizedMap(new HashMap());

    // Where we'll remove messages from updateQueue and update widgets:
    private Thread processorThread = null;

    /**
     * Cleared on dispose so the processor loop ends after its next wake-up.
     */
    private boolean running = true;

    public ProgressTrackerDialog(Shell shell, boolean showTable) {
        super(shell);
        this.showDetails = showTable;
        // Hidden details mean nothing is left to read at the end, so the dialog closes itself.
        this.closeWhenDone = !showTable; // If the details are hidden then auto-close. Otherwise, let the user see the results then press "OK"
        setBlockOnOpen(true);
        setShellStyle(SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
        setTitle("Connecting");
        this.image = ImageLoader.getImage("/t3/utils/fc/connman/16x16/database_server.png");
        this.message = "Connecting...";
        // This is registered first, so the cancelled flag is set before any callback added later
        // runs.
        addCancelCallback(new CancelCallback() {
            @Override
            public void run() {
                cancelled = true;
            }
        });
    }

    public ProgressTrackerDialog(Shell shell) {
        this(shell, false);
    }

    @Override
    public void create() {
        super.create();

        getShell().addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event event) {
                if (event.detail == SWT.TRAVERSE_ESCAPE) {
                    Logger.debug("Escape pressed");
                    // Escape runs the cancel callbacks, the same as the Cancel button.
                    cancelCallbacks.forEach(Runnable::run);
                }
            }
        });
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setHeader(String headline, String message) {
        setHeadline(headline);
        setMessage(message);
    }

    public void setHeadline(String headline) {
        this.headline = Strings.nullToEmpty(headline);
    }

    public void setMessage(String message) {
        this.message = Strings.nullToEmpty(message);
    }

    public void showConnecting(Connection2 connection) {
        String name = connection.getName();
        setHeader("Connecting to:", name);
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        parent.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(GridData.FILL, GridData.CENTER)
                .grab(true, false)
                .create()
        );
        detailsButton = createButton(parent, 3, "Show details", true);
        detailsButton.addSelectionListener(new ToggleDetailsListener(this));

        // Needs both detailsButton and detailsPanel, so it relies on createDialogArea having
        // already built the details panel.
        setDetailsVisible(showDetails);

        final Label spacerLabel = new Label(parent, SWT.NONE);
        spacerLabel.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(GridData.FILL, GridData.CENTER)
                .grab(true, false)
                .create()
        );
        GridLayout layout = (GridLayout) (parent.getLayout());
        layout.numColumns += 1;
        layout.makeColumnsEqualWidth = false;

        Button okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        okButton.setEnabled(false);
        Button cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
        cancelButton.addSelectionListener(new CancelListener(this));
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite c = (Composite) super.createDialogArea(parent);
        c.setLayoutData(LayoutDataBuilder.swtDefaults() //
                .hint(500, -1)
                .grab(true, true)
                .create()
        );
        c.setLayout(GridLayoutBuilder.swtDefaults() //
                .spacing(10, 10)
                .margins(10, 10)
                .create()
        );
        c.addDisposeListener(e -> {
            Logger.debug("Disposing/Closing");

            // Dispose callbacks run before the processor thread is stopped.
            disposeCallbacks.forEach(Runnable::run);

            if (processorThread != null && processorThread.isAlive()) {
                running = false;
                processorThread.interrupt();
            }
        });

        Composite labelGroup = new Composite(c, SWT.NONE);
        labelGroup.setLayoutData(LayoutDataBuilder.swtDefaults() //
                .grab(true, false)
                .create()
        );
        labelGroup.setLayout(GridLayoutBuilder.swtDefaults().margins(10, 10).numColumns(2).create());

        if (!headline.isEmpty()) {
            final Label headlineLabel = new Label(labelGroup, SWT.NONE);
            headlineLabel.setLayoutData(LayoutDataBuilder.swtDefaults().span(2, 1).grab(true, false).create());
            headlineLabel.setText(headline);
        }

        final Label iconLabel = new Label(labelGroup, SWT.NONE);
        iconLabel.setImage(image);
        iconLabel.setLayoutData(LayoutDataBuilder.swtDefaults().align(GridData.BEGINNING, GridData.BEGINNING).create());
        // This local label hides the field; the field used for per-update text is created in
        // createDetailsPanel.
        Label messageLabel = new Label(labelGroup, SWT.NONE);
        messageLabel.setText(message);

        Composite progressGroup = new Composite(c, SWT.NONE);
        progressGroup.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, false).create());
        progressGroup.setLayout(GridLayoutBuilder.swtDefaults().margins(10, 10).create());

        Composite progressLayoutArea = new Composite(progressGroup, SWT.NONE);
        progressLayoutArea.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, false).create());
        stackLayout = new StackLayout();
        progressLayoutArea.setLayout(stackLayout);
        progressBar = new ProgressBar(progressLayoutArea, SWT.INDETERMINATE);
        // The indeterminate bar is on top until resetProgressBar replaces it.
        stackLayout.topControl = progressBar;

        createDetailsPanel(c);

        c.layout();

        return c;
    }

    protected void createDetailsPanel(Composite parent) {
        messageLabel = new Label(parent, SWT.NONE);
        messageLabel.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, false).create());

        detailsPanel = new SashPanel(parent, SWT.VERTICAL);
        detailsPanel.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, true).hint(700, 300).create());
        detailsPanel.setLayout(GridLayoutBuilder.swtDefaults().margins(0, 0).create());

        Composite c2 = new Composite(detailsPanel, SWT.NONE);
        c2.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, true).hint(500, 220).create());

        table = new Table(c2, SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        TableColumn tableColumn = new TableColumn(table, SWT.NONE);
        tableColumn.setText("Operation");
        TableColumn tableColumn_2 = new TableColumn(table, SWT.NONE);
        tableColumn_2.setText("Status");

        TableColumnLayout layout = new TableColumnLayout();
        c2.setLayout(layout);
        // Splits the width 75/25 between Operation and Status.
        layout.setColumnData(tableColumn, new ColumnWeightData(75));
        layout.setColumnData(tableColumn_2, new ColumnWeightData(25));
    }

    protected void setDetailsVisible(boolean show) {
        if (show) {
            detailsButton.setText("Hide details");
        } else {
            detailsButton.setText("Show details");
        }
        ((GridData) detailsPanel.getLayoutData()).exclude = !show;
        detailsPanel.setVisible(show);

        ((GridData) messageLabel.getLayoutData()).exclude = show;
        messageLabel.setVisible(!show);

        detailsPanel.getParent().layout(true, true);
        packShell();
    }

    @Override
    public int open() {
        // A second open is refused with -1, which also stops the auto-open in setStatus from
        // running more than once.
        if (opened) {
            Logger.warn("Already open or opening");
            return -1;
        } else {
            opened = true;
        }
        if (processorThread != null) {
            Logger.warn("Thread already exists");
        }
        // The processor starts before super.open because a blocking open does not return until the
        // dialog closes.
        processorThread = new ProgressProcessorThread(this, this::processUpdates, "ProgressTrackerDialog.ProgressProcessor");
        processorThread.start();
        int retval = super.open();
        // Wakes the processor from take() once the dialog is closed.
        if (processorThread != null) {
            processorThread.interrupt();
        }
        return retval;
    }

    // Note that processUpdates is called from Thread Y:
    private void processUpdates() {
        // The returned shell is not used.
        getShell();
        do {
            try {
                final ProgressUpdate update = (ProgressUpdate) updateQueue.getQueue().take();
                // Only a close-request update stops the loop and closes the dialog. Interrupts are
                // swallowed, so the loop exits otherwise only when running is false or an
                // SWTException occurs.
                if (update.closeRequested) {
                    // We're done
                    Display.getDefault().syncExec(this::close);
                    break;
                }
                // Widgets must be touched on the UI thread; syncExec also makes the processor wait
                // until each update is drawn.
                Display.getDefault().syncExec(() -> showUpdate(update));
            } catch (SWTException e) {
                break;
            } catch (InterruptedException e1) {
                // Continue
            }
        } while (running);

        processorThread = null;
    }

    private void showUpdate(ProgressUpdate update) {
        // Set the status in the table:
        if (table.isDisposed()) {
            // Ignore updates after the dialog is closed.
            return;
        }
        // Updates are keyed by identity, so the repeated update object for a task reuses its row.
        // Example: setStatus("A") then logMessage("A", true, ...) gives one row that changes from
        // "In progress" to "OK".
        TableItem item = (TableItem) rowItems.get(update);
        if (item == null) {
            item = new TableItem(table, SWT.NONE);
            rowItems.put(update, item);
        }
        item.setText(0, update.task);
        // A null succeeded means still running. notApplicable wins over the success flag, so the
        // row shows "n/a" either way.
        if (update.succeeded == null) {
            item.setForeground(1, getShell().getDisplay().getSystemColor(SWT.COLOR_DARK_BLUE));
            item.setText(1, "In progress");
        } else if (update.succeeded) {
            if (update.notApplicable) {
                item.setForeground(1, getShell().getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
                item.setText(1, "n/a");
            } else {
                item.setForeground(1, getShell().getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
                item.setText(1, "OK");
            }
        } else if (update.notApplicable) {
            item.setForeground(1, getShell().getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
            item.setText(1, "n/a");
        } else {
            item.setForeground(1, getShell().getDisplay().getSystemColor(SWT.COLOR_RED));
            item.setText(1, "Failed");
        }
        table.setSelection(item);

        messageLabel.setText(update.task + (update.succeeded == Boolean.FALSE ? "  FAILED" : "  ..."));
        if (update.error != null && !update.notApplicable) {

            Logger.error(update.error, "Update is {0}", update);

            // Each failed update gets one error box; later updates for the same update object
            // reuse it.
            Text errorText = (Text) errorTexts.get(update);
            if (errorText == null) {
                errorText = new Text(detailsPanel, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
                errorText.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, false).create());

                // Give the error element a little more space:
                final int[] weights = detailsPanel.getWeights();
                // Doubles the weight of the newest pane. Example: weights [1,1] become [1,2].
                weights[weights.length - 1] *= 2;
                detailsPanel.setWeights(weights);
                errorTexts.put(update, errorText);
            }
            if (update.error instanceof ConnectionException) {
                errorText.setText(((ConnectionException) update.error).getMessage());
            } else {
                errorText.setText(ThrowableText.format("", update.error));
            }

            // Switch to determinate so the user can see the error and cancel if they want:
            resetProgressBar();
        }

        packShell();
    }

    @Override
    public void setStatus(String title) {
        // Checked once here and again on the UI thread, since opened may change between the two
        // checks.
        if (autoOpen && !opened) {
            Display.getDefault().asyncExec(() -> {
                if (autoOpen && !opened) {
                    // Open the dialog after the first update is logged so it's not empty:
                    setBlockOnOpen(false);
                    open();
                }
            });
        }
        updateQueue.setStatus(title);
    }

    @Override
    public void logMessage(String title, boolean succeeded, Throwable error, boolean notApplicable) {
        updateQueue.logMessage(title, succeeded, error, notApplicable);
    }

    @Override
    public String getTitle() {
        return updateQueue.getTitle();
    }

    @Override
    public void done() {
        // The queue's done() does nothing, and no close-request update is queued here, so the
        // processor loop keeps running until the dialog is disposed.
        updateQueue.done();

        Display.getDefault().asyncExec(() -> {
            if (getShell() == null || getShell().isDisposed()) {
                return;
            }
            if (closeWhenDone) {
                close();
            } else {
                // Enable the "OK" button:
                getButton(IDialogConstants.OK_ID).setEnabled(true);
                // switch to determinate mode:
                resetProgressBar();
            }
        });
    }

    private void resetProgressBar() {
        // The new bar is created before the old one is disposed, because its parent is read from
        // the old bar.
        progressBar = new ProgressBar(progressBar.getParent(), SWT.SMOOTH);
        stackLayout.topControl.dispose();
        stackLayout.topControl = progressBar;
        progressBar.setSelection(progressBar.getMaximum());
    }

    /**
     * By default, if we're not showing the details then the dialog closes automatically.
     * This method's for if we want it closed automatically even when showing details.
     *
     * @param closeWhenDone true to auto-close, false to require clicking ok
     */
    public void setCloseWhenDone(boolean closeWhenDone) {
        this.closeWhenDone = closeWhenDone;
    }

    public void addDisposeCallback(CompletionCallback callback) {
        this.disposeCallbacks.add(callback);
    }

    public void addCancelCallback(CancelCallback callback) {
        this.cancelCallbacks.add(callback);
    }
}
