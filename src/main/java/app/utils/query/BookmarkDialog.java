/*
 * A resizable dialog whose table is filled from QueryBookmark.getAll, skipping unnamed entries.
 * Each row keeps its bookmark as item data, which both Remove and OK read back through
 * getTableSelection. okPressed records that selection before the dialog closes, so
 * getSelectedBookmark returns it afterwards. It returns null when the dialog was cancelled or
 * nothing was selected.
 */
package app.utils.query;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Bookmark manager: lists the saved bookmarks, removes the selected one, and returns the one chosen
 * with OK (or a double-click).
 */
public class BookmarkDialog extends Dialog {

    private Table table;
    /**
     * Only okPressed sets this, so it stays null after Cancel.
     */
    private QueryBookmark selectedBookmark = null;

    public BookmarkDialog(Shell parentShell) {
        super(parentShell);
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText("Bookmark Manager");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        // Two columns: the table fills the left cell and the Remove button sits at the top of the
        // right one.
        area.setLayout(new GridLayout(2, false));

        table = new Table(area, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
        table.setHeaderVisible(true);
        GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true);
        tableData.widthHint = 560;
        tableData.heightHint = 260;
        table.setLayoutData(tableData);
        for (String title : new String[] { "Name", "Collection", "Query" }) {
            TableColumn column = new TableColumn(table, SWT.NONE);
            column.setText(title);
            // Query gets 280 pixels and the other two get 130 each, 540 in all against the 560
            // width hint.
            column.setWidth(title.equals("Query") ? 280 : 130);
        }
        fillTable();
        // DefaultSelection (double-click or Enter on a row) goes through okPressed, so the
        // selection is recorded as with the OK button.
        table.addListener(SWT.DefaultSelection, event -> okPressed());

        Button removeButton = new Button(area, SWT.PUSH);
        removeButton.setText("Remove");
        removeButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
        removeButton.addListener(SWT.Selection, event -> {
            QueryBookmark bookmark = getTableSelection();
            if (bookmark != null) {
                QueryBookmark.remove(bookmark);
                // The bookmark is first removed from the store, then the table is rebuilt so that
                // its row disappears.
                fillTable();
            }
        });
        return area;
    }

    private void fillTable() {
        // Clearing first lets the table be refilled after a removal without duplicating rows.
        table.removeAll();
        List<QueryBookmark> all = QueryBookmark.getAll();
        for (QueryBookmark bookmark : all) {
            // Only named entries are bookmarks; the rest is query history.
            if (bookmark.name == null || bookmark.name.isEmpty()) {
                continue;
            }
            TableItem item = new TableItem(table, SWT.NONE);
            // The second column joins database and collection, e.g. "shop" and "orders" show as
            // "shop.orders".
            item.setText(new String[] { bookmark.name, bookmark.database + "." + bookmark.collection, bookmark.query });
            item.setData(bookmark);
        }
    }

    private QueryBookmark getTableSelection() {
        TableItem[] selection = table.getSelection();
        // With SWT.SINGLE at most one item is selected. An empty selection gives null, which the
        // Remove and OK paths both accept.
        return selection.length == 0 ? null : (QueryBookmark) selection[0].getData();
    }

    @Override
    protected void okPressed() {
        // This must run before super.okPressed, which closes the dialog and disposes the table.
        selectedBookmark = getTableSelection();
        super.okPressed();
    }

    public QueryBookmark getSelectedBookmark() {
        return selectedBookmark;
    }
}
