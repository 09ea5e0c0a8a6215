/*
 * Managed property store whose write ignores every change, so nothing is persisted.
 */
package t3.utils.executable;

final class EmptyPropertyStore extends ManagedPropertyStore {
  EmptyPropertyStore(String nodeName, PropertyStore store) {
    super(nodeName, store);
  }

  @Override
  public void write() {
    // NO-OP
  }
}
