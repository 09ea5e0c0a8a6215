package t3.eldanex.functionedit;

import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolder2Adapter;
import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;
import app.utils.gui.ImageLoader;
import t3.utils.editor.CodeEditor;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * The stored functions tab of one database: the list of the functions in system.js beside one
 * editor tab per opened function. Only one database operation runs at a time.
 */
public class DataManagerActions extends Composite {

    final Connection3 connection;
    final String database;
    final FunctionStore telemetry;

    /** The editor features of a function source: JavaScript highlighting, find and undo. */
    final int settings = CodeEditor.FEATURE_MEGASHELL | CodeEditor.FEATURE_FIND | CodeEditor.FEATURE_UNDO;

    /** Numbers the default names of new functions. */
    int newFunctionCount;

    final CTabFolder tabFolder;

    private final org.eclipse.swt.widgets.List functionList;
    private final Label statusLabel;
    private boolean busy;

    /**
     * Builds the layout and starts the first listing; the list fills in when the background read
     * returns.
     */
    public DataManagerActions(Composite parent, Connection3 connection, String database) {
        super(parent, SWT.NONE);
        this.connection = connection;
        this.database = database;
        // The store is bound to this display, so its callbacks come back on the UI thread.
        this.telemetry = new FunctionStore(getDisplay());

        setLayout(GridLayoutBuilder.gridLayout().create());
        final SashForm sash = new SashForm(this, SWT.HORIZONTAL);
        sash.setLayoutData(LayoutDataBuilder.layoutData().grab(true, true).create());

        final Composite left = new Composite(sash, SWT.NONE);
        left.setLayout(GridLayoutBuilder.gridLayout().create());
        final ToolBar toolBar = new ToolBar(left, SWT.FLAT);
        final ToolItem addItem = new ToolItem(toolBar, SWT.PUSH);
        addItem.setImage(ImageLoader.getImage("/t3/utils/fi/16x16/plus.png"));
        addItem.setToolTipText("Add a new function");
        addItem.addListener(SWT.Selection, e -> new FunctionEditor(this));
        final ToolItem refreshItem = new ToolItem(toolBar, SWT.PUSH);
        refreshItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_refresh.png"));
        refreshItem.setToolTipText("Refresh the list of functions");
        refreshItem.addListener(SWT.Selection, e -> refreshFunctions());

        functionList = new org.eclipse.swt.widgets.List(left, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
        functionList.setLayoutData(LayoutDataBuilder.layoutData().grab(true, true).create());
        functionList.addListener(SWT.DefaultSelection, e -> {
            // Double-click or Enter opens a function only when exactly one name is selected.
            if (functionList.getSelectionCount() == 1) {
                openFunction(functionList.getSelection()[0]);
            }
        });

        tabFolder = new CTabFolder(sash, SWT.BORDER);
        tabFolder.addCTabFolder2Listener(new CTabFolder2Adapter() {
            @Override
            public void close(CTabFolderEvent event) {
                // Setting doit to false keeps the tab open. Every tab's control is expected to be
                // a FunctionEditor.
                event.doit = ((FunctionEditor) ((CTabItem) event.item).getControl()).confirmClose();
            }
        });
        // The list gets a quarter of the width and the editors three quarters.
        sash.setWeights(new int[] {1, 3});

        statusLabel = new Label(this, SWT.NONE);
        statusLabel.setLayoutData(LayoutDataBuilder.layoutData().grab(true, false).create());

        // The list is filled once here; after that the refresh button reloads it.
        refreshFunctions();
    }

    /** Shows the editor of the stored function, loading it into a new tab when none is open. */
    void openFunction(String name) {
        // An open editor is matched by its saved name, so opening a function again activates that
        // tab instead of loading a second copy.
        for (CTabItem item : tabFolder.getItems()) {
            FunctionEditor editor = (FunctionEditor) item.getControl();
            if (name.equals(editor.savedName)) {
                editor.activate();
                return;
            }
        }
        // True means another operation still runs; the request is dropped after the user is told.
        if (tryBeginOperation("Loading function " + name)) {
            return;
        }
        telemetry.loadFunction(connection, database, name, source -> {
            // The operation ends before the disposed check, so busy is cleared even if this
            // composite is gone.
            endOperation();
            if (!isDisposed()) {
                new FunctionEditor(this, name, source);
            }
        }, this::showError);
    }

    /** Re-reads the function names of system.js into the list. */
    void refreshFunctions() {
        // Listing does not take the busy flag, so it can run beside a load or save.
        telemetry.listFunctions(connection, database, names -> {
            if (!functionList.isDisposed()) {
                functionList.setItems(names.toArray(new String[0]));
            }
        }, e -> Logger.error(e, "Unable to list the stored functions of " + database));
    }

    /**
     * Starts an operation shown in the status line. Returns true, starting nothing, while another
     * one still runs.
     */
    boolean tryBeginOperation(String message) {
        // The inverted result lets a caller write "if (tryBeginOperation(...)) return;".
        if (busy) {
            Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
            return true;
        }
        busy = true;
        statusLabel.setText(message + "...");
        return false;
    }

    void endOperation() {
        busy = false;
        // The label may already be disposed when a background result arrives after the tab has
        // closed.
        if (!statusLabel.isDisposed()) {
            statusLabel.setText("");
        }
    }

    /** Reports a failed operation and ends it. */
    void showError(Throwable e) {
        // Ending first clears busy even when the composite is gone and no dialog is shown.
        endOperation();
        Logger.error(e, "Stored function operation failed");
        if (!isDisposed()) {
            Dialogs.showError(getShell(), "JS Function", e);
        }
    }

    void showException(Exception e) {
        Dialogs.showException(getShell(), "JS Function", e);
    }

    void showWarning(String message, Throwable cause) {
        Dialogs.showWarning(getShell(), "JS Function", message, cause);
    }

    boolean confirmRemove(String name) {
        return Dialogs.openConfirm(getShell(), "Remove Function",
                "Remove the function " + name + " from the database " + database + "?");
    }

    /**
     * Asks, on the UI thread, whether a function that is already stored under the new name is
     * replaced: non-null for yes, null for no.
     */
    Supplier<String> createSupplier(String title) {
        // The supplier is called on the saving thread, so the dialog runs through syncExec and the
        // answer is waited for. syncExec also works when called on the UI thread itself.
        return () -> {
            // A one-element array lets the lambda set the answer; it stays null when the user
            // declines.
            final String[] answer = new String[1];
            getDisplay().syncExec(() -> {
                if (Dialogs.openConfirm(getShell(), title,
                        "A function of this name is already stored. Replace it?")) {
                    // The title serves only as a non-null marker for yes.
                    answer[0] = title;
                }
            });
            return answer[0];
        };
    }

    /** The other open editors of removed functions no longer match the database. */
    void notifyRemoved(List<String> names) {
        for (CTabItem item : tabFolder.getItems()) {
            FunctionEditor editor = (FunctionEditor) item.getControl();
            // Disposed editors are skipped; every other editor whose saved name was removed stops
            // accepting edits.
            if (!editor.isDisposed() && names.contains(editor.savedName)) {
                editor.disableEditing();
            }
        }
    }
}
