/*
 * Decides whether a node context matches a widget class and an ancestor class. Either class may be
 * null, and a null class skips its check, so two nulls match every context.
 */
package app.utils.gui.theming;

class ClassNodeMatcher implements NodeMatcher {
  final Class widgetClass;
  final Class ancestorClass;
  final Theme theme;


  ClassNodeMatcher(Theme theme, Class widgetClass, Class ancestorClass) {
    this.theme = theme;
    this.widgetClass = widgetClass;
    this.ancestorClass = ancestorClass;
  }


  @Override
  public boolean matches(NodeContext context) {
    if (widgetClass != null) {
      if (!widgetClass.isAssignableFrom(context.getType())) {
        return false;
      }
    }
    // The search starts at the parent, so the node itself never satisfies the ancestor class. It
    // climbs until a type matches or the chain ends.
    if (ancestorClass != null) {
      NodeContext ancestor = context.getParentNode();
      while (
        ancestor != null &&
          !ancestorClass.isAssignableFrom(ancestor.getType())) {

        ancestor = ancestor.getParentNode();
      }
      if (ancestor == null) {
        return false;
      }
    }
    return true;
  }
}
