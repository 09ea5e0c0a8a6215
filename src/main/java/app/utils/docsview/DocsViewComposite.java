/*
 * Stacks three views of one document collection, a tree, a table and a JSON editor, in a single
 * container with a StackLayout, and shows one of them at a time. createViews or one of the init
 * methods must run first, because nearly every other method uses the views it builds. Document
 * changes always go to the tree and the table, but reach the JSON view only while it is on top;
 * the JSON view is rebuilt from the collection when it is switched to. Selection and focus queries
 * go to whichever view is on top, checked in the order tree, table, JSON.
 */
package app.utils.docsview;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.pmw.tinylog.Logger;

import app.utils.ValueFormatter;
import t3.utils.docsview.callback.DocsViewCallback;
import app.utils.document.ArrayDocument;
import app.utils.document.Document2;
import app.utils.document.DocumentCollection;
import app.utils.document.DocumentField;
import t3.utils.executable.ViewType;
import t3.utils.export2.DataFormat;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class DocsViewComposite extends Composite {

    protected Composite viewContainer = null;
    protected StackLayout stackLayout = null;
    protected DocsViewController controller;
    protected DocumentCollection document = null;
    protected DocumentTreeView treeView;
    protected DocumentTableView tableView;
    protected JsonViewComposite jsonView;
    protected FocusListener focusListener = null;
    protected ValueFormatter context;
    protected DocsViewCallback displaySettings;

    /**
     * The controller, formatter and callback are only stored here, and are handed to each view
     * when createViews builds it.
     */
    public DocsViewComposite(final Composite parent, final DocsViewController controller, ValueFormatter context,
                DocsViewCallback displaySettings) {
        super(parent, SWT.NONE);

        this.controller = controller;
        this.context = context;
        this.displaySettings = displaySettings;
    }

    public void createViews(boolean editable, ViewType type) {
        // One column with no spacing, margins or padding, so the view container fills the whole
        // composite.
        setLayout(GridLayoutBuilder.builder().numColumns(1).equalWidth(false).spacing(0, 0).margins(0, 0).padding(0, 0, 0, 0).create());

        viewContainer = new Composite(this, SWT.NONE);
        viewContainer.setLayoutData(LayoutDataBuilder.builder().padding(4, 4).span(1, 1).grab(true, true).create());
        stackLayout = new StackLayout();
        viewContainer.setLayout(stackLayout);

        // The create methods also set the tree and table fields themselves; the JSON view field is
        // set here from the return value.
        treeView = createTreeView(viewContainer, editable);
        tableView = createTableView(viewContainer, editable);
        jsonView = createJsonView(viewContainer);

        // Tags the tree and the JSON text widget with fixed identifier strings under a shared data
        // key.
        treeView.getTree().setData("@@_3T_COMPONENT_ID_@@", "COLLECTION_VIEW_RESULTS_TREE_VIEW_TREE");
        jsonView.getEditor().getViewer().getTextWidget()
                .setData("@@_3T_COMPONENT_ID_@@", "COLLECTION_VIEW_RESULTS_JSON_VIEW_EDITOR");

        switch (type) {
            case TABLE_VIEW:
                stackLayout.topControl = tableView;
                break;
            case JSON_VIEW:
                stackLayout.topControl = jsonView;
                break;
            // Any other view type falls into the TREE_VIEW case, so the tree is shown by default.
            default: // Fall-through on purpose
            case TREE_VIEW:
                stackLayout.topControl = treeView;
        }
    }

    /**
     * The views are built before the options are applied, because the sort flag and the JSON
     * format are set on the new views; the sorted flag goes to both the tree and the table.
     */
    public void initializeWith(boolean editable, ViewType type, boolean sorted, DataFormat format) {
        createViews(editable, type);
        treeView.reload(sorted);
        tableView.setAlphabetical(sorted);
        jsonView.setFormat(format);
        Logger.debug("init with " + format);
    }

    public void init(boolean editable) {
        createViews(editable, ViewType.TREE_VIEW);
    }

    public void init() {
        init(false);
    }

    protected DocumentTreeView createTreeView(Composite parent, boolean editable) {
        treeView = new DocumentTreeView(parent, controller, context, displaySettings, editable);
        return treeView;
    }

    protected DocumentTableView createTableView(Composite parent, boolean editable) {
        tableView = new DocumentTableView(parent, controller, context, displaySettings, editable);
        return tableView;
    }

    protected JsonViewComposite createJsonView(Composite parent) {
        JsonViewComposite view = new JsonViewComposite(parent, SWT.NONE, controller, context);
        return view;
    }

    public DocsViewController getController() {
        return controller;
    }

    public void setController(DocsViewController controller) {
        this.controller = controller;
    }

    public DocumentCollection getDocument() {
        return document;
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
        treeView.addTreeFocusListener(focusListener);
        tableView.setFocusListener(focusListener);
        jsonView.addTextFocusListener(focusListener);
    }

    public void setDocument(DocumentCollection inDocuments) {
        document = inDocuments;
        treeView.setDocument(document);
        // Only the first document decides the table mode: if it is an ArrayDocument, the table
        // shows that array's elements, and anything else makes the table show the whole collection
        // flat.
        if (document.getDocument(0) instanceof ArrayDocument) {
            // just the elements of the array
            tableView.showRoot((ArrayDocument) document.getDocument(0));
        }
        else {
            // otherwise show all as a flat file
            tableView.showFile(inDocuments);
        }

        // A hidden JSON view is not refreshed here; showJsonView refills it when it is brought to
        // the top.
        if (isJsonViewShown())
            jsonView.showDocuments(document, false);
    }

    public void refreshTableItem(DocumentField fld) {
        tableView.refreshField(fld);
    }

    public void replaceDocument(Document2 oldDoc, Document2 newDoc) {
        // The old document is found by its position in the collection. If it is absent, nothing is
        // changed and an error dialog is shown instead.
        int docIndex = document.indexOfDocument(oldDoc);

        if (docIndex < 0) {
            Dialogs.showError(getShell(), "Refresh error", "Failed to refresh document");
            return;
        }
        Logger.debug("Replacing document at " + docIndex);
        // The collection is updated first, so the views and the JSON refresh see the new document.
        document.setDocument(docIndex, newDoc);
        treeView.replaceDocument(oldDoc, newDoc);
        tableView.applyChange(newDoc);
        if (isJsonViewShown()) {
            jsonView.showDocumentAt(document, newDoc);
        }
    }

    public void updateItem(DocumentField fld) {
        treeView.updateItem(fld);
        tableView.refreshField(fld);
    }

    public void updateItemValue(DocumentField fld, EditType editType) {
        treeView.refreshItem(fld);
        tableView.onFieldChanged(fld, editType);
    }

    public DocumentTreeView getTreeView() {
        return treeView;
    }

    public DocumentTableView getTableView() {
        return tableView;
    }

    /** Shows the table view's documents again with its current options. */
    public void updateTableView() {
        tableView.reload();
    }

    public JsonViewComposite getJsonView() {
        return jsonView;
    }

    public boolean isTreeViewShown() {
        // A disposed view is never reported as shown, even if it is still the top control.
        if (treeView.isDisposed())
            return false;

        return stackLayout.topControl == treeView;
    }

    public boolean isTableViewShown() {
        if (tableView.isDisposed())
            return false;

        return stackLayout.topControl == tableView;
    }

    public boolean isJsonViewShown() {
        if (jsonView.isDisposed())
            return false;

        return stackLayout.topControl == jsonView;
    }

    public void showTreeView() {
        if (isTreeViewShown())
            return;

        // StackLayout only shows a new top control after the container is laid out again, so
        // layout(true) follows the change. The controller is then told the selection changed,
        // because the visible view now answers the selection queries.
        stackLayout.topControl = treeView;
        treeView.getTree().setFocus();
        viewContainer.layout(true);
        controller.selectionChanged();
    }

    public void showTableView() {
        if (isTableViewShown())
            return;

        stackLayout.topControl = tableView;
        viewContainer.layout(true);
        controller.selectionChanged();
    }

    public void showJsonView() {
        if (isJsonViewShown())
            return;

        // The JSON text is rebuilt from the current collection before it is shown, because updates
        // skip this view while it is hidden.
        jsonView.showDocuments(document, true);

        stackLayout.topControl = jsonView;
        viewContainer.layout(true);
        controller.selectionChanged();
    }

    public void notifyDocumentChanged(Document2 doc) {
        treeView.refreshAndSelect(doc);
        tableView.onDocumentChanged(doc);

        // With a null document the JSON view is still refilled, but nothing is scrolled into view.
        if (isJsonViewShown()) {
            jsonView.showDocuments(document, true);
            if (doc != null)
               jsonView.revealDocument(doc);
        }   
    }

    public DocumentField getSelectedItem() {
        // There is no JSON branch here, so this returns null while the JSON view is shown.
        if (isTreeViewShown())
            return treeView.getSelectedElement();
        if (isTableViewShown())
            return tableView.getSelectedField();
        return null;
    }

    /**
     * Each view answers with its own kind of list, so the element types differ from view to view;
     * when no view is shown, an empty list is returned.
     */
    public List getSelectedItems() {
        if (isTreeViewShown())
            return treeView.getSelectedDocuments();
        if (isTableViewShown())
            return tableView.getOpenFields();
        if (isJsonViewShown())
            return jsonView.getSelectedDocuments();
        return new ArrayList();
    }

    public DocumentField getFocusedItem() {
        if (isTreeViewShown())
            return treeView.getSelectedElement();
        if (isTableViewShown())
            return tableView.getFocusedField();
        if (isJsonViewShown())
            return jsonView.getSelectedDocument();
        return null;
    }

    public Document2 getSelectedDocument() {
        // The JSON view is asked directly because getSelectedItem has no JSON case; in the tree or
        // the table, the document is taken from the selected field.
        if (isJsonViewShown())
            return jsonView.getSelectedDocument();
        final DocumentField element = getSelectedItem();
        if (element != null)
            return element.getDocument();
        return null;
    }

    public List getSelectedNodes() {
        if (isTreeViewShown())
            return treeView.getDragItems();
        if (isTableViewShown())
            return tableView.getVisibleFields();
        if (isJsonViewShown())
            return jsonView.getSelectedChildren();
        return new ArrayList();
    }

    public List getSelectedRows() {
        if (isTreeViewShown())
            return treeView.getSelectedElements();
        if (isTableViewShown())
            return tableView.getEditableFields();
        if (isJsonViewShown())
            return jsonView.copySelectedDocuments();
        return new ArrayList();
    }

    public int getSelectionCount() {
        if (isTreeViewShown())
            return treeView.getSelectionCount();
        if (isTableViewShown())
            return tableView.getSelectionCount();
        if (isJsonViewShown())
            return jsonView.getSelectionCount();
        return 0;
    }

    public ColumnOptions getSelectionInfo() {
        if (isTreeViewShown())
            return treeView.computeSelectionState();
        if (isTableViewShown())
            return tableView.getColumnOptions();
        if (isJsonViewShown())
            return jsonView.getSelectionInfo();
        // When no view is shown, a fresh ColumnOptions built from the controller is returned.
        return new ColumnOptions(controller);
    }

    public void revealItem(DocumentField item) {
        // Nothing is revealed while the JSON view is shown.
        if (isTreeViewShown()) {
            treeView.selectItem(item);
        }
        else if (isTableViewShown()) {
            tableView.selectItem(item);
        } 
    }

    public void selectItems(DocumentField anchor, List docs) {
        // Only the tree can select a path of documents starting from the anchor; the other views
        // just reveal the anchor.
        if (isTreeViewShown()) {
            treeView.selectPath(anchor, docs);
        }
        else {
            revealItem(anchor);
        } 
    }

    public void applyFilter(String value) {
        tableView.rename(value);
    }

    public boolean isReady() {
        // Ready only when all three views report that they are ready.
        return treeView.isReady() && tableView.isReady() && jsonView.isReady();
    }

    public void focus() {
        if (isTreeViewShown()) {
            // The tree widget and the JSON editor are checked for disposal before they take focus.
            if (!SwtUtils.isDisposedOrNull(treeView.getTree()))
                treeView.getTree().setFocus();
        }
        else if (isTableViewShown()) {
            tableView.setFocus();
        }
        else if (isJsonViewShown()) {
            if (!SwtUtils.isDisposedOrNull(jsonView.getEditor()))
                jsonView.getEditor().setFocus();
        }
    }

}
