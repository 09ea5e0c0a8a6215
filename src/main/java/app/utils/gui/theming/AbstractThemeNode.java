package app.utils.gui.theming;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/**
 * A base class for theme nodes. Collects pending property values and writes them to the
 * target when the changes are applied.
 */
public abstract class AbstractThemeNode implements ThemeNode {

  protected final Object target;

  /**
   * pendingValues holds values staged since the last apply, and appliedValues holds those written
   * by it.
   */
  private final Map pendingValues = new HashMap();
  private final Map appliedValues = new HashMap();


  public AbstractThemeNode(Object target) {
    this.target = target;
  }


  protected abstract Optional readProperty(String key);


  protected abstract void writeProperty(String key, Optional value);


  @Override
  public final void removeValue(String key) {
    pendingValues.remove(key);

  }


  @Override
  public final void setValue(String key, Integer value) {
    pendingValues.put(key, Optional.ofNullable(value));
  }


  @Override
  public final void applyChanges() {
    // Remove properties not included in this set.
    ((List) appliedValues.keySet().stream().collect(Collectors.toList())).forEach(key -> {
      // A key that was not restaged is reset with an empty write, so the target returns to its
      // default.
      if (!pendingValues.containsKey(key)) {
        // Remove property.
        appliedValues.remove(key);
        writeProperty((String) key, Optional.empty());
      }
    });
    pendingValues.forEach((key, value) -> {
      appliedValues.put(key, value);
    });
    pendingValues.clear();
    // Every applied value is rewritten on each apply, not just the changed ones.
    appliedValues.forEach((BiConsumer<String, Optional>) (key, value) -> {
      writeProperty(key, value);
    });
    onApplied();
  }


  public void onApplied() {}
}
