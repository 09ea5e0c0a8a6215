/*
 * Collection node for system collections. It is always read-only, has no stats, no companion and
 * an empty bucket name. The name checks are exact and case-sensitive.
 */
package t3.utils.navigator;

public class SystemCollectionNode extends CollectionNode {

  public SystemCollectionNode(String name, SystemNode parent) {
    super(name, parent);

  }

  public boolean isSystemJs() {
    return name.equals("system.js");
  }

  public boolean isSystemUsers() {
    return name.equals("system.users");
  }

  public boolean isSystemRoles() {
    return name.equals("system.roles");
  }

  /**
   * Gives the same answer as isSystemJs.
   */
  public boolean isSystemJsAlias() {
    return isSystemJs();
  }

  @Override
  public boolean supportsStats() {
    return false;
  }

  @Override
  public String getBucketName() {
    return "";
  }

  @Override
  public boolean hasCompanion() {
    return false;
  }

  @Override
  public boolean isReadOnly() {
    return true;
  }
}
