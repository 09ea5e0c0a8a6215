package t3.utils.access.model;

/**
 * An action granted by a privilege, shown under the resource it applies to.
 */
public class NamedItem {
  private final String name;
  private final String description;

  public NamedItem(final String name, final String description) {
    this.name = name;
    this.description = description;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public String toString() {
    // The tree labels an action by its name only; the description is not part of it.
    return name;
  }
}
