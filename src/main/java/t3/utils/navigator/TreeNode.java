/*
 * Base of every navigator node: subclasses supply a name and a parent, and the connection and
 * color are found by walking up the parent chain.
 */
package t3.utils.navigator;

import org.eclipse.swt.graphics.Color;

import app.utils.connman.Connection3;

public abstract class TreeNode {
    private Color color = null;

    public abstract TreeNode getParentNode();

    public Connection3 getConnection() {
        // Needs a non-null parent unless a subclass overrides this.
        return getParentNode().getConnection();
    }

    public Color getColor() {
        // A node with no color of its own takes its parent's; a root with none returns null.
        if ((color == null) && (getParentNode() != null)) {
            return ((TreeNode) getParentNode()).getColor();
        }
        return color;
    }

    public void setColor(Color newColor) {
        color = newColor;
    }

    public abstract String getName();

    public String getToolTipText() {
        return null;
    }

    @Override
    public String toString() {
        return getName();
    }
}
