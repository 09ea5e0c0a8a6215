/*
 * Pairs a theme node with its widget's runtime class and the parent context, forming an upward
 * chain that matchers walk.
 */
package app.utils.gui.theming;

public class NodeContext {

  private final ThemeNode node;

  private final Class type;

  private final NodeContext parent;


  public NodeContext(Object widget, ThemeNode node, NodeContext parent) {
    this.type = widget.getClass();
    this.node = node;
    this.parent = parent;
  }


  public NodeContext getParentNode() {
    return parent;
  }


  public ThemeNode getNode() {
    return node;
  }


  public Class getType() {
    return type;
  }
}
