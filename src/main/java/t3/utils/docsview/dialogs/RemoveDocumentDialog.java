/*
 * Dialog that chooses which documents to remove. There are three radio buttons for the scope and
 * an editable multi-line query text. The setters store the search filter, the selection query and
 * the scope, and each one recomputes query from the current scope, so they can be called in any
 * order before open. Picking a radio replaces the query text with that scope's query. okPressed
 * saves the trimmed text, which getQuery returns afterwards.
 */
package t3.utils.docsview.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks which documents to remove: those that match the search query, the selected ones, or all.
 * The chosen scope fills the editable query; getQuery returns the query as finally edited, and
 * an empty query means every document.
 */
public class RemoveDocumentDialog extends Dialog {
    protected final Object owner;
    protected String filter = "";
    /**
     * The query for the current scope until OK, then the text as the user left it.
     */
    protected String query = "";
    protected SearchScope scope = SearchScope.ALL;
    protected Text queryText;
    private String selectionQuery = "";

    public RemoveDocumentDialog(Shell parent, Object owner) {
        super(parent);
        this.owner = owner;
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    /** The query of the current search, used for the SEARCH_QUERY scope. */
    public void setFilter(String filter) {
        this.filter = filter == null ? "" : filter;
        // Example: with scope SEARCH_QUERY, setFilter("x") makes query "x". Under the other
        // scopes, query is unchanged.
        this.query = queryFor(scope);
    }

    /** The query that matches the selected documents, used for the SELECTION scope. */
    public void setQuery(String query) {
        this.selectionQuery = query == null ? "" : query;
        this.query = queryFor(scope);
    }

    public void setScope(SearchScope scope) {
        this.scope = scope;
        // This overwrites any query set earlier with the one derived from the new scope.
        this.query = queryFor(scope);
    }

    public String getQuery() {
        return query;
    }

    protected String getTitle() {
        return "Remove Documents";
    }

    /**
     * ALL falls to the default branch and gives the empty query, which stands for every document.
     */
    protected String queryFor(SearchScope scope) {
        switch (scope) {
            case SEARCH_QUERY:
                return filter;
            case SELECTION:
                return selectionQuery;
            default:
                return "";
        }
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(getTitle());
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        addScopeButton(area, "Documents matching the current search query", SearchScope.SEARCH_QUERY);
        // The selection choice is only offered when a non-empty selection query was set.
        addScopeButton(area, "Selected documents", SearchScope.SELECTION).setEnabled(!selectionQuery.isEmpty());
        addScopeButton(area, "All documents", SearchScope.ALL);
        new Label(area, SWT.NONE).setText("Query:");
        queryText = new Text(area, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        data.widthHint = 480;
        data.heightHint = 100;
        queryText.setLayoutData(data);
        queryText.setText(query);
        return area;
    }

    private Button addScopeButton(Composite parent, String label, SearchScope buttonScope) {
        Button button = new Button(parent, SWT.RADIO);
        button.setText(label);
        // Only the radio for the scope current at open starts selected.
        button.setSelection(scope == buttonScope);
        button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // SWT also reports a selection event to the radio being deselected, and this check
                // ignores that one. Switching scope discards any edits made to the query text.
                if (button.getSelection()) {
                    setScope(buttonScope);
                    queryText.setText(query);
                }
            }
        });
        return button;
    }

    @Override
    protected void okPressed() {
        // Trimmed, so text of only whitespace becomes the empty query, meaning every document.
        query = queryText.getText().trim();
        super.okPressed();
    }
}
