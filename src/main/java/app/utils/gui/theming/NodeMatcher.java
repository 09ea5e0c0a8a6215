package app.utils.gui.theming;

/**
 * Decides whether a rule of the theme applies to a node, given the node and its ancestors.
 */
interface NodeMatcher {
  /**
   * The context carries the node's ancestors, so rules with an ancestor can check them.
   */
  boolean matches(NodeContext context);
}
