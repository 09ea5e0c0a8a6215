/*
 * Container for a database's system collections. It rebuilds its children from the connection's
 * cached names and shows either the child count or "(...)" while only a loading placeholder is
 * present.
 */
package t3.utils.navigator;

import java.util.Iterator;
import java.util.List;

import app.utils.connman.Connection3;

public class SystemNode extends ContainerNode {
  public SystemNode(DatabaseNode parent) {
    super(parent);
  }

  @Override
  public String getName() {
    String label = "System";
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
    return "$System";
  }

  @Override
  public synchronized void loadChildren() {
    // The children are cleared first, so when the connection or the cached list is null the
    // container stays empty; with no children, hasRealChildren is true and the label reads "System
    // (0)".
    clear();
    Connection3 connection = getConnection();
    if (connection == null) {
      return;
    }
    List names = connection.getCachedSystemCollectionNames(getDatabaseName());
    if (null == names) return;
    for (Iterator iter = names.iterator(); iter.hasNext(); ) {
      String s =(String) iter.next();
      // Each system collection starts with its own loading child.
      new SystemCollectionNode(s, this).addLoadingNode();
    }
  }

  /**
   * The placeholder is added next to any existing children; only when it is the sole child does
   * the label show "(...)".
   */
  public synchronized void showLoadingPlaceholder() {
    new SystemCollectionNode("Loading...", this).setLoading(true);
  }
}
