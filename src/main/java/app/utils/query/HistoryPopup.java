/*
 * Builds a resizable popup shell for searching a SearchModelBase, with a query text field above a
 * results table and a code-editor preview split by a sash. The static instance tracks the popup
 * opened last, and show closes the previous one through its model. Widgets and model talk through
 * listeners: typing sets the model's query, the model pushes results to fillTable, and table
 * events call syncSelection. Selection and close events then update the preview, the empty label
 * and the shell. Model events run through a dispatcher that posts them to the UI thread and drops
 * them once the shell is disposed.
 */
package app.utils.query;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.Platform;
import app.utils.TextUtils;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SashPanel;
import t3.utils.swt.SwtUtils;
import t3.utils.editor.CodeEditor;

/**
 * Builds and manages the history search popup window.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class HistoryPopup {

    // Shared with the listener classes, which use it to select, activate and close.
    final SearchModelBase model;

    // --- Static State ---

    private static Optional<Font>  boldFont = Optional.empty();

    // The popup opened by the latest show call; each call replaces it, so at most one is tracked.
    private static HistoryPopup instance;

    // --- Lifecycle ---

    /**
     * Shows the popup, closing any existing instance first.
     *
     * @param parent the parent shell
     * @param model  the domain model for search
     */
    public static void show(Shell parent, SearchModelBase model) {
        if (instance != null) {
            // close goes through the old model's dispatcher, which posts to the UI thread, so the
            // old shell closes when that task runs, not before the new popup is built.
            instance.model.close();
            instance = null;
        }
        instance = new HistoryPopup(parent, model);
    }

    private HistoryPopup(Shell p, SearchModelBase model) {
        this.model = model;

        // Reloads the model's data and clears any earlier selection before widgets exist, so the
        // first results and preview start from no selection.
        this.model.refresh();
        this.model.setSelected(null);
        buildShell(p);
    }

    // --- Shell Construction ---

    private void buildShell(Shell p) {
        String settingsName = HistoryPopup.class.getSimpleName();
        Shell  popup        = new Shell(p, SWT.RESIZE);
        // Deliver model events on the UI thread, only while the popup is alive
        model.setDispatcher(task -> Display.getDefault().asyncExec(() -> {
            // Drops events queued before the shell closed, such as late search results, whose
            // listeners would otherwise touch disposed widgets.
            if (! popup.isDisposed()) {
                ((Runnable) task).run();
            }
        }));
        popup.setText(settingsName);
        // Default 640x480 size, scaled for the display; a saved size restored below can override
        // it.
        popup.setSize(SwtUtils.scaledWidth(640), SwtUtils.scaledHeight(480));
        popup.setLayout(GridLayoutBuilder.builder().numColumns(1).create());
        popup.setMinimumSize(SwtUtils.scaledWidth(400), SwtUtils.scaledHeight(200));

        buildHeader(popup);
        // The query field must exist before the table, because buildTable attaches the table's key
        // handler to the field as well.
        Text    f1 = buildQueryField(popup);

        // Content area: Results Table + Preview
        SashPanel contentArea = new SashPanel(popup, SWT.VERTICAL);
        applyFillBoth(contentArea);

        buildTable(f1, contentArea);
        buildResultsSection(contentArea);

        // Post-build positioning & listeners
        var monitor = SwtUtils.findMonitor(popup);
        // Places the shell first, then applies the saved bounds and sash under keys built from the
        // class name, for example "HistoryPopup_SizeLoc_". If the restored bounds do not fit the
        // monitor found above, the default placement is applied again.
        SwtUtils.positionShell(popup);
        SwtUtils.restoreSize(popup, settingsName + "_SizeLoc_");
        SwtUtils.restoreSash(popup, settingsName + "_Sash_", contentArea);
        if (! SwtUtils.fitsOn(popup, monitor)) {
            SwtUtils.positionShell(popup);
        }
        // Registered after positioning, so the popup closes itself once it loses activation.
        addDeactivateCloser(popup);

        // Any model close, whether from the close button, an activation or a newer show call,
        // reaches this listener, which closes the shell.
        model.addListener(new PopupCloseListener(this, popup));

        popup.open();
    }

    private Text buildQueryField(Shell popup) {
        Text f1 = new Text(popup, SWT.BORDER);
        // The model's query is shown fully selected and focused, so typing replaces it at once.
        String s = TextUtils.formatForDisplay(model.getQueryString());
        f1.setText(s);
        f1.setSelection(0, s.length());
        f1.forceFocus();
        // Every edit pushes the text into the model, which fires queryChanged and so starts a new
        // search.
        f1.addModifyListener(e -> model.setQueryString(f1.getText()));
        applyFillHorizontal(f1);
        return f1;
    }

    private void buildResultsSection(Composite composite) {

        CodeEditor f2 = new CodeEditor(composite, SWT.NONE, 33);
        model.addListener(new FieldRefreshListener(this, f2));

        // Fills the preview once now, since no selection event has reached this editor yet.
        refreshField(f2);

    }

    // Shows the model's field text for the current selection, or empties the editor when nothing
    // is selected.
    void refreshField(CodeEditor f2) {
        var val = model.getSelected();
        if (val != null) {
            f2.setText(model.getFieldText(val));
        } else {
            f2.setText("");
        }
    }

    private void buildHeader(Shell popup) {
        Composite header = new Composite(popup, SWT.NONE);
        header.setLayout(GridLayoutBuilder.builder().numColumns(3).equalWidth(false).create());
        // A size-all cursor over the header; the tool bar resets it to the arrow cursor so the
        // close button looks clickable.
        header.setCursor(new Cursor(header.getDisplay(), SWT.CURSOR_SIZEALL));
        applyFillHorizontal(header);

        Label lbl = new Label(header, SWT.NONE);
        lbl.setText(model.getDialogTitle());
        lbl.setLayoutData(LayoutDataBuilder.builder().grab(true, false).align(SWT.LEFT, SWT.CENTER).create());

        Label msg = new Label(header, SWT.NONE);
        msg.setText("No matches found.");
        msg.setLayoutData(LayoutDataBuilder.builder().grab(true, false).align(SWT.RIGHT, SWT.CENTER).create());

        ToolBar toolBar = new ToolBar(header, SWT.FLAT);
        toolBar.setLayoutData(LayoutDataBuilder.builder().grab(false, false).align(SWT.RIGHT, SWT.CENTER).create());
        toolBar.setCursor(new Cursor(header.getDisplay(), SWT.CURSOR_ARROW));
        ToolItem item = new ToolItem(toolBar, SWT.PUSH);
        item.setImage(ImageLoader.getImage("/t3/utils/other/close-3t-2.png"));
        item.addSelectionListener(new CloseButtonListener(this));
        // The bold font is created once and cached in a static field, so every popup shares it.
        var font = getBoldFont(lbl.getFont());
        lbl.setFont(font);

        SwtUtils.fillParent(header, popup);
        SwtUtils.fillParent(lbl, popup);

        model.addListener(new EmptyLabelListener(this, msg));
    }

    // Builds the bold font from the first font it is given; later calls return the cached font
    // whatever font they pass.
    private static Font getBoldFont(Font font) {
        if (boldFont.isPresent()) {
            return boldFont.get();
        }
        boldFont = Optional.of(FontDescriptor.createFrom(font).setStyle(SWT.BOLD).createFont(Display.getDefault()));
        return boldFont.get();
    }

    private static void addDeactivateCloser(Shell popup) {
        popup.addShellListener(new DeactivateCloser(popup));
    }

    private static void applyFillHorizontal(Control c) {
        c.setLayoutData(LayoutDataBuilder.builder().grab(true, false).align(SWT.FILL, SWT.CENTER).create());
    }

    private static void applyFillBoth(Control c) {
        c.setLayoutData(LayoutDataBuilder.builder().grab(true, true).align(SWT.FILL, SWT.FILL).create());
    }

    // --- Result Table ---

    private void buildTable(Text f1, Composite composite) {
        Composite  comp  = new Composite(composite, SWT.NONE);
        Table      t1    = new Table(comp, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.RESIZE);
        TableColumn col1 = new TableColumn(t1, SWT.NONE);
        TableColumnLayout tl = new TableColumnLayout();
        // The single column has weight 1 and so spans the full table width; the false flag makes
        // it not resizable by the user.
        tl.setColumnData(col1, new ColumnWeightData(1, false));
        comp.setLayout(tl);
        if (Platform.isWindows()) {
            t1.setLinesVisible(false);
        } else {
            t1.setLinesVisible(true);
        }
        // Selection, mouse and key events all end in syncSelection, so the model follows the table
        // however the row changes.
        t1.addSelectionListener(new TableSelectionListener(this, t1));
        t1.addMouseListener(new TableMouseListener(this, t1));
        t1.setToolTipText("");
        t1.addKeyListener(createKeyHandler(t1));
        // The same key handler on the query field lets Up and Down move through the results and
        // Enter activate while focus stays in the text.
        f1.addKeyListener(createKeyHandler(t1));

        model.addListener(new ResultsListener(this, t1));
        // Fires an initial query change so results for the prefilled query load without waiting
        // for an edit.
        model.fireQueryChanged();
    }

    // Makes the model's selection match the table. If a row is selected, its data is pushed only
    // when it differs by identity from the model's, which avoids a redundant selectionChanged
    // event. An empty table clears the selection. Otherwise the first row is selected and used, so
    // with 3 rows and none selected, row 0's data becomes the model's selection.
    void syncSelection(Table t1) {
        var val = getSelectedData(t1);
        if (val != null) {
            if (val != model.getSelected()) {
                model.setSelected(val);
            }
            return;
        }
        if (t1.getItemCount() == 0) {
            model.setSelected(null);
            return;
        }
        t1.setSelection(0);
        model.setSelected(getSelectedData(t1));
    }

    private static Object getSelectedData(Table t1) {
        // Returns the data of a selected row, or null when none is selected.
        return Arrays.stream(t1.getSelection()).map(i -> i.getData()).findAny().orElse(null);
    }

    // Reuses existing rows by overwriting their label and data, adds rows only beyond the current
    // count, then trims surplus rows. With 5 existing rows and 3 results, rows 0 to 2 are
    // overwritten, then row 4 and row 3 are removed.
    void fillTable(List v, Table t1) {
        TableItem item;
        int size = v.size();
        int count = t1.getItemCount();
        int i;
        for (i = 0; i < v.size(); i ++) {
            if (i < count) {
                item = t1.getItem(i);
            } else {
                item = new TableItem(t1, SWT.NONE);
            }

            Object query = v.get(i);
            item.setText(0, model.getItemLabel(query));
            item.setData(query);
        }

        // Removing from the end keeps the lower indices valid while the loop runs.
        for (i = t1.getItemCount() - 1; i >= size; i --) {
            t1.remove(i);
        }

        // The first row is selected after every refill, so the preview shows the top result; with
        // no rows, syncSelection clears the model's selection.
        t1.setSelection(0);
        syncSelection(t1);
    }

    private KeyAdapter createKeyHandler(Table t1) {
        return new TableKeyListener(this, t1);
    }

}
