/*
 * Tooltip provider that prefers a tree node's own tooltip text, falling back to the inherited
 * tooltip when that is null.
 */
package t3.utils.navigator;

public class ToolTipLabelProvider extends TreeLabelProvider {

    @Override
    public String getToolTipText(Object element) {
        String toolTip = null;
        if (element instanceof TreeNode) {
            toolTip = ((TreeNode) element).getToolTipText();
        }
        if (toolTip != null) return toolTip;
        return super.getToolTipText(element);
    }
}
