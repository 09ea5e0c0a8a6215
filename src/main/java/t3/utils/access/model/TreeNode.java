package t3.utils.access.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A privilege of a role: the resource it applies to, with the actions it grants as children.
 */
public class TreeNode {

  /**
   * The resource of a privilege: a whole database, or one collection of it.
   */
  public static class Resource {
    private final String database;
    private final String collection;

    public Resource(final String database, final String collection) {
      this.database = database;
      this.collection = collection;
    }

    public String getDatabase() {
      return database;
    }

    public String getCollection() {
      return collection;
    }

    public boolean isDatabase() {
      // A null or empty collection means the privilege covers the whole database.
      return collection == null || collection.isEmpty();
    }

    public boolean isCollection() {
      return !isDatabase();
    }

    @Override
    public String toString() {
      // A null or empty database reads as "(all databases)": Resource(null, "users") prints "(all
      // databases).users".
      String db = database == null || database.isEmpty() ? "(all databases)" : database;
      return isDatabase() ? db : db + "." + collection;
    }
  }

  private final Resource resource;
  private final List<NamedItem> actions = new ArrayList<>();

  public TreeNode(final Resource resource) {
    this.resource = resource;
  }

  public Resource getResource() {
    return resource;
  }

  public List<NamedItem> getActions() {
    // The live list, not a copy; actions are added through it.
    return actions;
  }

  @Override
  public String toString() {
    return resource.toString();
  }
}
