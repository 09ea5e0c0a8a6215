/*
 * Extends TreeViewer so every expand and collapse first tells the controller about the item's
 * Document2, ObjectNode or ArrayField, then runs the normal JFace handling. On Windows, with
 * autoExpand on and the reflective method available, it then reads the live modifier state and, if
 * Alt is held, applies the action to the whole subtree. It reads the owner's tree, autoExpand flag
 * and setInputStateMethod.
 */
package app.utils.docsview;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.pmw.tinylog.Logger;

import app.utils.Platform;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.ObjectNode;

class ExpandingTreeViewer extends TreeViewer {
    final DocsViewController treeListener;

    final DocumentTreeView owner;

    ExpandingTreeViewer(DocumentTreeView owner, Tree tree, DocsViewController treeListener) {
        super(tree);
        this.owner = owner;
        this.treeListener = treeListener;
    }

    @Override
    protected void handleTreeExpand(TreeEvent event) {
        // The controller is called before super, so its work is done before the default expand
        // handling; items of any other type get only the default handling.
        if (event.item instanceof TreeItem) {
            TreeItem ti = (TreeItem) event.item;
            if (ti.getData() instanceof Document2) {
                treeListener.addDocumentToTree((Document2) ti.getData(), ExpandingTreeViewer.this);
            } else if (ti.getData() instanceof ObjectNode) {
                treeListener.addValueToTree((ObjectNode) ti.getData(), ExpandingTreeViewer.this);
            } else if (ti.getData() instanceof ArrayField) {
                treeListener.addFieldToTree((ArrayField) ti.getData(), ExpandingTreeViewer.this);
            }
        }
        super.handleTreeExpand(event);

        // With Alt held, expand the whole subtree
        if (Platform.isWindows() && owner.autoExpand && null != owner.setInputStateMethod) {
            try {
                Event event2 = new Event();
                owner.setInputStateMethod.invoke(owner.tree, event2, -1);
                if ((event2.stateMask & SWT.ALT) != 0) {
                    owner.treeViewer.expandToLevel(event.item.getData(), TreeViewer.ALL_LEVELS);
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                Logger.error(e,"Failed to call setInputState on a Widget to expand all tree items");
            }
        }
    }

    @Override
    protected void handleTreeCollapse(TreeEvent event) {
        // Mirrors handleTreeExpand: the controller hears of the collapse before the default
        // collapse handling runs.
        if (event.item instanceof TreeItem) {
            TreeItem ti = (TreeItem) event.item;
            if (ti.getData() instanceof Document2) {
                treeListener.removeDocumentFromTree((Document2) ti.getData(), ExpandingTreeViewer.this);

            } else if (ti.getData() instanceof ObjectNode) {
                treeListener.removeValueFromTree((ObjectNode) ti.getData(), ExpandingTreeViewer.this);

            } else if (ti.getData() instanceof ArrayField) {
                treeListener.removeFieldFromTree((ArrayField) ti.getData(), ExpandingTreeViewer.this);

            }
        }
        super.handleTreeCollapse(event);

        // With Alt held, collapse the whole subtree
        if (Platform.isWindows() && owner.autoExpand && null != owner.setInputStateMethod) {
            try {
                Event event2 = new Event();
                owner.setInputStateMethod.invoke(owner.tree, event2, -1);
                if ((event2.stateMask & SWT.ALT) != 0) {
                    owner.treeViewer.collapseToLevel(event.item.getData(), TreeViewer.ALL_LEVELS);
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                Logger.error(e,"Failed to call setInputState on a Widget to expand all tree items");
            }
        }
    }
}
