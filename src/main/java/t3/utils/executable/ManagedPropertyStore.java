package t3.utils.executable;

import org.eclipse.swt.widgets.Button;

import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.pmw.tinylog.Logger;

import app.utils.PropertyVisitor;
import app.utils.TextUtils;
import t3.utils.progress.TaskExecutor;

/**
 * Property store that is aware of persistence. The property store lives until the instance
 * gets GC'ed. Users of this class must {@link #write()} when they want to persist the store to
 * disk, possibly because of a change.
 */
public abstract class ManagedPropertyStore extends PropertyStore {
  /**
   * name of the node.
   */
  private final String nodeName;
  private final PropertyStore store;

  ManagedPropertyStore(String nodeName, PropertyStore store) {
    Preconditions.checkNotNull(store);
    this.store = store;
    this.nodeName = TextUtils.normalizeName(nodeName);
  }

  /**
   * cacheWeight bounds the summed key and value lengths as measured by KeyWeigher; entries over
   * the limit may be evicted.
   */
  public static ManagedPropertyStore loadCached(int cacheWeight, File file) {
    return load(PropertyStore.ofOrderedCache(createCache(cacheWeight)), PropertyFormat.xmlFile(), file, true);
  }

  public static ManagedPropertyStore loadInMemory(File file) {
    return load(PropertyStore.ofMap(Maps.newHashMap()), PropertyFormat.xmlFile(), file, true);
  }

  public static ManagedPropertyStore wrap(PropertyStore store) {
    return new MemoryPropertyStore("", store);
  }

  /**
   * Note: this overwrites the backing store!
   */
  @SneakyThrows
  public static ManagedPropertyStore load(PropertyStore backingStore, PropertyFormat format,
                                          File file, boolean writeAsync) {
    final var executor = new TaskExecutor();
    final var out = new FilePropertyStore("", backingStore, format, backingStore, file, writeAsync, executor);

    // Clears the wrapper, and therefore the backing store, even when the file is missing or
    // unreadable.
    out.clear();
    if (!file.exists()) {
      Logger.debug("first time reading {0}: file does not exist", file);
    } else if (!file.canRead()) {
      Logger.error("No read access to {0}", file);
    } else {
      // Clear and load run as one action on the store. A parse error is only logged and may leave
      // a partial load.
      backingStore.runAction(() -> {
        backingStore.clear();
        try (var in = new FileInputStream(file)) {
          format.load(backingStore, in);
        } catch (Exception ex) {
          Logger.warn(ex, "Cannot read XML from {0}", file);
        }
      });
    }
    return out;
  }

  static void writeAtomically(File target, byte[] data) throws IOException {
    // The temp file is in the system temp directory; on another file system the atomic move fails,
    // and the fallback is not atomic.
    final var tempFile = Files.createTempFile("t3", "buffer");
    Files.write(tempFile, data);

    try {
      Files.move(tempFile, target.toPath(), StandardCopyOption.ATOMIC_MOVE);
    } catch (AtomicMoveNotSupportedException ex) {
      // Atomic moves are not supported everywhere, so fall back to a regular move.
      Files.move(tempFile, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }

  public static ManagedPropertyStore createEmpty() {
    return new EmptyPropertyStore("", PropertyStore.empty());
  }

  public static Cache createCache(int maxCacheWeight) {
    return CacheBuilder.newBuilder()
      .maximumWeight(maxCacheWeight)
      .weigher(new KeyWeigher())
      .build();
  }

  @Override
  public Map toMap() {
    return store.toMap();
  }

  private static Pattern backslashPattern = Pattern.compile("\\\\");

  private String escapeKey(String key) {
    // Backslashes in the key are doubled, and the result is "<node>\<key> " with a trailing space.
    // For example node "a" and key "b\c" give "a\b\\c ".
    return nodeName + "\\" + backslashPattern.matcher(key).replaceAll("\\\\") + " ";
  }

  /** Binds the check state of the button to the property, see {@link #bindButton}. */
  public void bind(Button button, String key) {
    bindButton(button, key);
  }

  public ManagedPropertyStore subNode(String nodeName) {
    // Child nodes share the same backing store and nest their prefix inside this node's escaped
    // key.
    return new DelegatingStore(this, escapeKey(nodeName), store);
  }

  @Override
  public void setProperty(String key, String value) {
    store.setProperty(escapeKey(key), value);
  }

  @Override
  public String getProperty(String key) {
    return store.getProperty(escapeKey(key));
  }

  @Override
  public void remove(String key) {
    store.remove(escapeKey(key));
  }

  @Override
  void clear() {
    store.clear();
  }

  /**
   * Tell the store that settings are dirty and should be synchronized with the backing storage.
   */
  public abstract void write();

  @Override
  public Object runSynchronized(PropertyVisitor action) throws Throwable {
    return store.runSynchronized(action);
  }
}
