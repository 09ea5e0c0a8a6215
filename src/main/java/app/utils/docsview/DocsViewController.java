/*
 * Declares the operations a docs view expects from whatever drives it: loading state, expand and
 * collapse, clipboard actions, editing, refreshing, filtering, mode queries, and tree updates for
 * documents, values and array fields. It extends Writable, so each controller also reports whether
 * it is read-only. Every default method here either does nothing or forwards to another operation,
 * so an implementer only has to supply the abstract ones.
 */
package app.utils.docsview;

import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;

import app.utils.document.ArrayField;
import app.utils.document.FieldType;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;

public interface DocsViewController extends Writable {
    public default void onActivate() { } // nothing to do

    void showLoading();

    void hideLoading();

    void expandAllNodes();

    void collapseAllNodes();

    void copySelection();

    void pasteSelection();

    void copySelectionAs(CopyMode selection);

    /** Copies the selection in the given mode; the same as copySelectionAs. */
    public default void copyToClipboard(CopyMode mode) {
        copySelectionAs(mode);
    }

    void copySelectedDocuments();

    void duplicateSelection();

    void insertItem();

    void cutSelection();

    void refresh();

    void refreshLayout();

    void reloadData();

    /**
     * Ignores offset and limit and simply reloads the data; an implementation has to override this
     * to make use of the range.
     */
    public default void onRangeChanged(int offset, int limit) {
        reloadData();
    }

    void selectAll();

    void revealSelection(); // Add Element to the array the table view shows

    void clearFilter();

    void selectionChanged();

    boolean isTreeMode();

    boolean isTableMode();

    boolean isJsonMode();

    void addDocumentToTree(Document2 doc, TreeViewer viewer);

    void addValueToTree(ObjectNode node, TreeViewer viewer);

    void addFieldToTree(ArrayField node, TreeViewer viewer);

    void removeDocumentFromTree(Document2 doc, TreeViewer viewer);

    void removeValueFromTree(ObjectNode node, TreeViewer viewer);

    void removeFieldFromTree(ArrayField node, TreeViewer viewer);

    void addFieldValue(DocumentField uiNode, List path, int index, String keyName, FieldType valueType,
            Object value, DocumentScope scope);

    void setFieldValue(DocumentField fld, FieldType valueType, Object value);

    void renameField(DocumentField uiField, String updatedName);

    /**
     * setEditable, setExpanded and onFocusGained default to no-ops, so views can call them on any
     * controller.
     */
    public default void setEditable(boolean isEditable) {
      // by default, do nothing.
    }

    public default void setExpanded(boolean isExpanded) {
      // by default, do nothing.
    }

    public default void onFocusGained() {
       // by default, do nothing.
    }

}
