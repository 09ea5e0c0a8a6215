/*
 * Base class for nodes that group one database's collections, views or system collections. Every
 * access to the child list holds the node's lock, and getChildren hands out a copy. A container
 * whose only child is a loading placeholder counts as not loaded. Subclasses give a key that,
 * together with the database name, picks the node's color from the connection's security settings.
 */
package t3.utils.navigator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Color;

import app.utils.connman.Connection3;

public abstract class ContainerNode extends DatabaseChildNode {
  protected final DatabaseNode parent;
  // the collections of the container, can be changed from multiple threads, so operations on it must
  // be synchronized
  protected final List nodes = new ArrayList();

  public ContainerNode(DatabaseNode parent) {
    this.parent = parent;
  }

  public DatabaseNode getParent() {
    return parent;
  }

  public String getDatabaseName() {
    // A container with no parent database reports an empty database name.
    if (parent == null) {
      return "";
    }
    return parent.getName();
  }

  synchronized void addChild(CollectionOrViewNode node) {
    nodes.add(node);
  }

  synchronized void removeChild(CollectionOrViewNode node) {
    nodes.remove(node);
  }

  public synchronized void clear() {
    nodes.clear();
  }

  /**
   * The copy lets callers iterate the children without holding the lock.
   */
  public synchronized List getChildren() {
    return new ArrayList(nodes);
  }

  public synchronized int getNumberOfChildren() {
    return nodes.size();
  }

  /**
   * Only a single child that is still loading gives false. An empty container gives true, and so
   * do two children even if one of them is loading.
   */
  public synchronized boolean hasRealChildren() {
    if ((nodes.size() == 1) && ((CollectionOrViewNode)nodes.get(0)).isLoading()) {
      return false;
    }
    return true;
  }

  /**
   * Checks names one at a time for an exact, case-sensitive match.
   */
  synchronized boolean contains(String name) {
    for (CollectionOrViewNode node : (List<CollectionOrViewNode>)nodes) {
      if (node.getName().equals(name)) {
        return true;
      }
    }
    return false;
  }

  public synchronized CollectionOrViewNode findChild(String name) {
    for (CollectionOrViewNode node : (List<CollectionOrViewNode>)nodes) {
      if (node.getName().equals(name)) {
        return node;
      }
    }
    return null;
  }

  @Override
  public DatabaseNode getDatabase() {
    return parent;
  }

  public abstract String getKey();

  @Override
  public Color getColor() {
    // With no connection, the inherited color is used.
    if (getConnection() == null) {
      return super.getColor();
    }
    return getConnection().getConnectionSecurity().getColor(getDatabaseName(), getKey());
  }

  @Override
  public void setColor(Color color) {
    Connection3 connection = getConnection();
    if (connection == null) {
      return;
    }
    connection.getConnectionSecurity().setColor(color, getDatabaseName(), getKey());
  }

  public abstract void loadChildren();

  @Override
  public TreeNode getParentNode() {
    return getParent();
  }
}
