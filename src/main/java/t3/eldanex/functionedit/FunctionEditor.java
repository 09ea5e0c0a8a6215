/*
 * Provides one closable tab for editing a stored JS function, with a name field, a code editor and
 * a toolbar holding save, reload and remove buttons. Source text passes through
 * ShellJsonParser.parseString when it is loaded and again before it is saved, and a parse error
 * stops that step. Save, reload and remove go through owner: tryBeginOperation guards the step,
 * owner.telemetry does the database call with success and error callbacks, and endOperation
 * releases the guard. The dirty flag is set by the document and name listeners and cleared after a
 * successful save or reload, and it drives the "* " tab marker and the close prompt. savedName
 * holds the name last stored, so saving under a changed name saves a new function.
 */
package t3.eldanex.functionedit;

import java.util.Arrays;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.ClosePrompt;
import app.utils.NamedThread;
import t3.utils.cursor.walk.QueryParser;
import t3.utils.editor.CodeEditor;
import app.utils.gui.ImageLoader;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.json.JsonParseException;
import t3.utils.json.ShellJsonParser;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.ui.NameValidator;
import t3.utils.swt.SwtUtils;

public class FunctionEditor extends Composite implements ClosePrompt {

    protected Text nameText;
    /**
     * Parsed view of the saved source, used only for the argument list in the tab tooltip;
     * refreshDetails replaces it after each successful save.
     */
    QueryParser details = new QueryParser("");
    protected CTabItem tabItem;
    /**
     * Name the function is stored under, or null for a function never saved; save compares the
     * trimmed name field against it to decide whether to save as new.
     */
    protected String savedName;

    protected CodeEditor sourceEditor;

    /**
     * One instance of each key listener is shared by the name field and the code editor, as wired
     * in the constructor.
     */
    protected final KeyListener saveKeyListener  = new SaveKeyListener(this);
    protected final KeyListener enterKeyListener = new EnterKeyListener(this);
    protected final KeyListener reloadKeyListener = new ReloadKeyListener(this);

    protected ToolItem reloadItem, deleteItem;

    /**
     * True while the tab holds edits not stored in the database; change it through setDirty so the
     * tab label stays in step.
     */
    protected boolean dirty;
    
    final DataManagerActions owner;

    /**
     * A null name opens a new function with a template source; otherwise name and source describe
     * a stored function.
     */
    public FunctionEditor(DataManagerActions owner, final String name, final String source) {
        super(owner.tabFolder, SWT.NONE);
        this.owner = owner;
        
        setLayout(GridLayoutBuilder.gridLayout().create());
        setLayoutData(LayoutDataBuilder.layoutData().grab(true, true).create());
        
        createEditor(this);
        
        this.tabItem = SwtUtils.createTabItem(owner.tabFolder, SWT.NONE);
        tabItem.setShowClose(true);
        tabItem.setControl(this);
        
        this.savedName = name;
        // A new function starts dirty, so closing its tab prompts to save.
        this.dirty = (name == null); 
        String text = source != null ? source : "function () {\n\treturn;\n}";
        // Label the tab before loading a long source
        if (text.length() > 1000)
            updateTabLabel();
        loadSource(text);
        updateTabLabel();
        
        // The document listener is added only after loadSource, so loading the initial text does
        // not mark the tab dirty.
        sourceEditor.getDocument().addDocumentListener(new DocumentChangeListener(this, owner));
        sourceEditor.setDefaultMode(owner.settings);
        sourceEditor.getViewer().getTextWidget().addKeyListener(saveKeyListener);
        sourceEditor.getViewer().getTextWidget().addKeyListener(reloadKeyListener);
        
        // Each new tab takes a numbered default name; for example, with newFunctionCount at 3 it
        // becomes new_func_3 and the counter moves to 4 for the next tab.
        if (name == null) {
            setFunctionName("new_func_" + owner.newFunctionCount);
            owner.newFunctionCount++;
        } else {
            setFunctionName(name);
        }
        
        // Name listeners are added after the initial setFunctionName, so filling in the name does
        // not mark the tab dirty either.
        nameText.addModifyListener(new NameModifyListener(this, owner));
        nameText.addKeyListener(saveKeyListener);
        nameText.addKeyListener(enterKeyListener);
        nameText.addKeyListener(reloadKeyListener);

        // Reload and remove need a stored function, so for a new one they stay disabled until its
        // first successful save.
        deleteItem.setEnabled(name != null);
        reloadItem.setEnabled(name != null);

        activate();
    }
    
    public FunctionEditor(DataManagerActions owner) {
        this(owner, null, null);
    }

    public void activate() {
        owner.tabFolder.setSelection(tabItem);
    }

    protected void createEditor(final Composite parent) {
        final Composite content = new Composite(parent, SWT.NONE);
        content.setLayout(GridLayoutBuilder.gridLayout().create());
        content.setLayoutData(LayoutDataBuilder.layoutData().grab(true, true).create());
        createHeader(content);
        sourceEditor = new CodeEditor(content, SWT.NONE, 25);
        sourceEditor.setLayoutData(LayoutDataBuilder.layoutData().grab(true, true).create());
    }
    
    /**
     * Three columns: the label, the name field stretched to take the spare width, and a
     * right-aligned toolbar.
     */
    protected void createHeader(final Composite parent) {
        final Composite toolbar = new Composite(parent, SWT.NONE);
        toolbar.setLayout(GridLayoutBuilder.gridLayout().numColumns(3).create());
        toolbar.setLayoutData(LayoutDataBuilder.layoutData().minSize(0, 10).grab(true, false).create());
        
        Label label = new Label(toolbar, SWT.NONE);
        label.setText("Function name: ");
        
        nameText = new Text(toolbar, SWT.BORDER);
        nameText.setLayoutData(LayoutDataBuilder.layoutDataWide().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
        
        final Composite gridToolbar = new Composite(toolbar, SWT.NONE);
        gridToolbar.setLayout(GridLayoutBuilder.gridLayout().create());
        gridToolbar.setLayoutData(LayoutDataBuilder.layoutData().align(SWT.RIGHT, SWT.FILL).create());
        final ToolBar db = new ToolBar(gridToolbar, SWT.NONE);
        
        ToolItem saveItem = new ToolItem(db, SWT.PUSH);
        saveItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/save.png"));
        saveItem.setToolTipText("Save to database (" + SwtUtils.formatShortcut(SWT.MOD1 + 'S') + ")");
        saveItem.addSelectionListener(new SaveSelectionListener(this));
        
        reloadItem = new ToolItem(db, SWT.PUSH);
        reloadItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_refresh.png"));
        reloadItem.setToolTipText("Reload this function from the database (" + SwtUtils.formatShortcut(SWT.MOD1 + SWT.SHIFT + 'R') + ")");
        reloadItem.addSelectionListener(new ReloadSelectionListener(this));
        
        new ToolItem(db, SWT.SEPARATOR);
        
        deleteItem = new ToolItem(db, SWT.PUSH);
        deleteItem.setImage(ImageLoader.getImage("/t3/utils/fi/16x16/minus.png"));
        deleteItem.setToolTipText("Remove this function from the database.");
        deleteItem.addSelectionListener(new RemoveSelectionListener(this));
    }

    /**
     * Replaces the editor contents with the stored version of savedName; does nothing for an
     * unsaved function or when tryBeginOperation returns true.
     */
    public void reload() {
        if (savedName != null) {
            if (owner.tryBeginOperation("Loading function " + savedName))
                return;
            
            owner.telemetry.loadFunction(owner.connection, owner.database,
                    savedName,
                    s -> {
                        // The operation is ended and the owner's list refreshed even if this tab
                        // was closed meanwhile; the widgets are touched only after the disposal
                        // check.
                        owner.endOperation();
                        owner.refreshFunctions();
                        if (isDisposed())
                            return;
                        loadSource(s);
                        // Restores savedName into the name field, discarding any unsaved rename.
                        setFunctionName(savedName);
                        setDirty(false);
                        updateTabLabel();
                    },
                    e -> {
                        // On failure the tab is marked dirty and reload and remove are switched
                        // off through disableEditing.
                        owner.showError(e);
                        if (!isDisposed())
                            disableEditing();
                    });
        }
    }

    /**
     * Deletes the stored function once owner.confirmRemove approves; on success it shows a
     * message, disposes the tab and reports the single name to owner.notifyRemoved.
     */
    public void remove() {
        if (savedName != null && owner.confirmRemove(savedName)) {
            if (owner.tryBeginOperation("Removing " + savedName))
                return;
            
            owner.telemetry.removeFunction(owner.connection, owner.database, savedName,
                    () -> {
                        owner.endOperation();
                        setDirty(true);
                        owner.refreshFunctions();
                        Dialogs.showMessage(getShell(), "Success", String.format(
                            "The following function has been successfully removed from the database:%n%n%s", savedName),
                            SWT.ICON_INFORMATION, this.getClass() + "success_delete", "OK", true);
                        tabItem.dispose();
                        owner.notifyRemoved(Arrays.asList(savedName));
                    },
                    owner::showError);
        }
    }
    
    /**
     * Saves asynchronously under the trimmed name field; a name different from savedName,
     * including any name while savedName is null, saves as new and passes a supplier from
     * owner.createSupplier.
     */
    public void save() {
        String functionName = getFunctionName();
        final boolean asNew = !functionName.equals(savedName);
        
        String error = new NameValidator().isValid(functionName);
        if (error != null) {
            owner.showWarning(error, null);
            return;
        }

        String message;
        // For example, savedName "calc" with the field holding "calc2" gives "Saving calc as
        // calc2", while a never-saved "calc2" gives "Saving calc2".
        if (asNew && savedName != null)
            message = "Saving " + savedName + " as " + functionName;
        else
            message = "Saving " + functionName;
        if (owner.tryBeginOperation(message))
            return;
        
        Supplier<String> lockSupp = null;
        if (asNew)
            lockSupp = owner.createSupplier("Save function");
        
        String functionSource = getCleanSource();
        // The operation was already begun above, so a source that fails to parse must end it
        // before returning.
        if (functionSource == null) {
            owner.endOperation();
            return;
        }
        
        owner.telemetry.saveFunction(owner.connection, 
                owner.database,
                functionName,
                functionSource,
                lockSupp,
                success -> {
                    // Runs for both outcomes; editor state changes only for a successful save to a
                    // tab that is still open.
                    owner.endOperation();
                    owner.refreshFunctions();

                    if (success && !isDisposed()) {
                        savedName = functionName;
                        setDirty(false);
                        // Sources over 5000 characters are parsed on a background thread, shorter
                        // ones on the calling thread.
                        refreshDetails(functionSource, functionSource.length() > 5000);
                        deleteItem.setEnabled(true);
                        reloadItem.setEnabled(true);

                        Dialogs.showMessage(getShell(), "Save", String.format(
                            "The following function has been successfully saved to database:%n%n%s", savedName), 
                            SWT.ICON_INFORMATION, this.getClass() + "save_success", "OK", true);
                    }
                },
                owner::showError);
    }
    
    /**
     * Synchronous save used by confirmClose; returns false on an invalid name, a source that fails
     * to parse, an IllegalArgumentException or an unsuccessful save, and unlike save it does not
     * call tryBeginOperation.
     */
    public boolean trySave() {
        String functionName = getFunctionName();
        final boolean asNew = !functionName.equals(savedName);
        
        String error = new NameValidator().isValid(functionName);
        if (error != null) {
            owner.showWarning(error, null);
            return false;
        }

        Supplier<String> lockSupp = null;
        if (asNew)
            lockSupp = owner.createSupplier("Save function");
        
        String functionSource = getCleanSource();
        if (functionSource == null)
            return false;

        boolean result;
        try {
            result =  owner.telemetry.saveFunctionSync(owner.connection, 
                    owner.database,
                    functionName,
                    functionSource,
                    lockSupp);
        } catch (IllegalArgumentException e) {
            owner.showException(e);
            return false;
        }
        if (result) {
            savedName = functionName;
            setDirty(false);
            refreshDetails(functionSource, functionSource.length() > 5000);
            deleteItem.setEnabled(true);
            reloadItem.setEnabled(true);
            
            Dialogs.showMessage(getShell(), "Save", String.format(
                "The following function has been successfully saved to database:%n%n%s", savedName), 
                SWT.ICON_INFORMATION, this.getClass() + "save_success", "OK", true);
        }

        return result;
    }
    
    private String getSource() {
        return sourceEditor.getText();
    }
    
    private void setSource(String s) {
        sourceEditor.setText(s);
    }
    
    /**
     * Returns null when parsing fails, after the error has been shown; callers treat null as a
     * reason to stop.
     */
    private String getCleanSource() {
        return unescapeJson(getSource());
    }
    
    /**
     * On a parse error the error is shown and the editor keeps its current text.
     */
    public void loadSource(final String source) {
        String parsed = unescapeJson(source);
        if (parsed != null)
            setSource(parsed);
    }

    /**
     * Trimmed, so leading or trailing spaces never become part of a saved name.
     */
    final String getFunctionName() {
        return nameText.getText().trim();
    }

    private void setFunctionName(String name) {
        nameText.setText(name);
    }
    
    /**
     * Reports a JsonParseException through owner.showException and returns null instead of
     * throwing it.
     */
    private String unescapeJson(String s) {
        try {
            return newParser().parseString(s);
        } catch (JsonParseException e) {
            owner.showException(e);
            return null;
        }
    }
    
    /** Parses the details of the function code, in a background thread if async is set */
    protected void refreshDetails(final String functionCode, final boolean async) {
        // With async false, run executes this body on the calling thread; the label update is
        // still posted through asyncExec.
        Thread t = new NamedThread(() -> {
            synchronized (details) {
                details = new QueryParser(functionCode);
                if (details.isValid()) {
                    // Posted to the display thread because this body may run on the background
                    // thread, where SWT widgets must not be touched.
                    getDisplay().asyncExec(() -> {
                        updateTabLabel();
                    });
                }
            }
        }, "StoredJSManager::refreshDetails");
        if (async)
            t.start();
        else
            t.run();
    }

    /**
     * The tab text is the dirty marker plus savedName, for example "* calc" or "<new>"; the
     * tooltip adds the argument list.
     */
    protected void updateTabLabel() {
        if (isDisposed())
            return;

        StringBuilder label  = new StringBuilder();
        if (dirty)
            label.append("* ");

        if (savedName == null)
            label.append("<new>");
        else
            label.append(savedName);
        
        tabItem.setText(label.toString());

        // Argument names only go into the tooltip
        if (details != null && details.isValid()) {
            // Example: fields a and b give " (a, b)"; alpha, beta and gamma join to 18 characters,
            // over 15, and give " (...3 args...)".
            String args = String.join(", ", details.getFields());
            if (args.isEmpty())
                args = "no args";
            else if (args.length() > 15)
                args = "..." + details.getFields().size() + " args...";
            
            label.append(" (" + args + ")");
        }

        if (dirty)
            tabItem.setToolTipText(label.toString() + " - changes not saved");
        else
            tabItem.setToolTipText(label.toString());
    }

    /**
     * Only a real change rebuilds the label, so each keystroke after the first costs nothing here.
     */
    public void setDirty(boolean d) {
        if (d != dirty) {
            dirty = d;
            updateTabLabel();
        }
    }

    /**
     * Used after a failed reload: marks the tab dirty and switches off reload and remove.
     */
    public void disableEditing() {
        setDirty(true);
        reloadItem.setEnabled(false);
        deleteItem.setEnabled(false);
    }

    private ShellJsonParser newParser() {
        return new ShellJsonParser();
    }

    /**
     * Returns true when the tab may close: it is clean, the user declines to save, or trySave
     * stores it; cancelling the prompt returns false.
     */
    @Override
    public boolean confirmClose() {
        if (!dirty)
            return true;
        
        // Brings this tab to the front so the prompt clearly refers to it.
        activate();
        Boolean save = Dialogs.askConfirm(getShell(), "JS Function", "The function contains unsaved changes.\n\nWould you like to save the changes now?");
        if (save == null)
            return false;

        if (!save)
            return true;
        
        return trySave();        
    }
}
