/*
 * Managed property store kept only in memory; write does nothing, so nothing reaches disk.
 */
package t3.utils.executable;

final class MemoryPropertyStore extends ManagedPropertyStore {
  MemoryPropertyStore(String nodeName, PropertyStore store) {
    super(nodeName, store);
  }

  @Override
  public void write() {
    // NO-OP, we're just memory.
  }
}
