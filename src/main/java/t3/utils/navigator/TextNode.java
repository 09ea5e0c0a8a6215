/*
 * Parentless navigator node that only shows a fixed text name.
 */
package t3.utils.navigator;

public class TextNode extends TreeNode {
    private String name;

    public TextNode(String name) {
        this.name = name;
    }

    @Override
    public TreeNode getParentNode() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }
}
