/*
 * Tree node for a database view. Both constructors register the node with its views container, and
 * the tooltip names the source the view is defined on, when that is known.
 */
package t3.utils.navigator;

import app.utils.connman.ViewInfo;

public class ViewNode extends CollectionOrViewNode {
  protected final ViewInfo view;

  public ViewNode(ViewInfo view, ViewsNode parent) {
    super(view.name, parent);
    this.view = view;
    parent.addChild(this);
  }

  /**
   * Builds a view description that holds only the name, which is used for placeholders such as
   * "Loading...".
   */
  public ViewNode(String name, ViewsNode parent) {
    super(name, parent);
    this.view = new ViewInfo();
    view.name = name;
    parent.addChild(this);
  }

  public ViewInfo getView() {
    return view;
  }

  @Override
  public String getToolTipText() {
    String text = "view on: ";
    if (view.viewOn != null) {
      text = text + view.viewOn;
    }
    return text;
  }
}
