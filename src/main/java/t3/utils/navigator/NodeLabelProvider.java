/*
 * Label provider for tree rows. Text and image come from the search view's filter state, not from
 * the node directly, while the color is read from the node itself. Each typed method casts the
 * element, so only TreeNode elements may be passed.
 */
package t3.utils.navigator;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

import t3.utils.pagedtable.CellLabelProvider;

class NodeLabelProvider extends CellLabelProvider {

    private final ConnectionTreeSearch view;

    NodeLabelProvider(ConnectionTreeSearch view) {
        this.view = view;
    }

    @Override
    public String getText(Object element) {
        return getNodeText((TreeNode) element);
    }

    public String getNodeText(TreeNode node) {
        return view.filterState.getText(node);
    }

    @Override
    public Color getForeground(Object element) {
        return getNodeColor((TreeNode) element);
    }

    public Color getNodeColor(TreeNode node) {
        return node.getColor();
    }

    @Override
    public Image getImage(Object element) {
        return getNodeImage((TreeNode) element);
    }

    public Image getNodeImage(TreeNode node) {
        return view.filterState.getImage(node);
    }

}
