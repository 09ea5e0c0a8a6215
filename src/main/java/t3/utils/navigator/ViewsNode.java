/*
 * Container for a database's views. It rebuilds its children from the connection's view list and
 * labels itself with the child count, or "(...)" while only a loading placeholder is present.
 */
package t3.utils.navigator;

import java.util.Iterator;
import java.util.List;

import app.utils.connman.Connection3;
import app.utils.connman.ViewInfo;

public class ViewsNode extends ContainerNode {
  public ViewsNode(DatabaseNode parent) {
    super(parent);
  }

  @Override
  public String getName() {
    String label = "Views";
    String text;
    if (hasRealChildren()) {
      text = label + " (" + getNumberOfChildren() + ")";
    } else {
      text = label + " (...)";
    }
    return text;
  }

  @Override
  public String getKey() {
    return "$Views";
  }

  @Override
  public synchronized void loadChildren() {
    // The children are cleared first, so a null connection or a null view list leaves the
    // container empty, and its label then reads "Views (0)".
    clear();
    Connection3 connection = getConnection();
    if (connection == null) {
      return;
    }
    List views = connection.getViews(getDatabaseName());
    if (null == views) return;
    for (Iterator iter = views.iterator(); iter.hasNext(); ) {
      ViewInfo vew = (ViewInfo) iter.next();
      new ViewNode(vew, this);
    }
  }

  /**
   * The children are not cleared here, so the placeholder makes the label "(...)" only when no
   * other views are present.
   */
  public synchronized void showLoadingPlaceholder() {
    new ViewNode("Loading...", this).setLoading(true);
  }
}
