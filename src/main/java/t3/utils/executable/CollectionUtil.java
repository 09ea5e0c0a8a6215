package t3.utils.executable;

import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

public class CollectionUtil {

  /**
   * Returns a view of {@code items} without the keys of {@code excludedItems}.
   */
  public static <T> Set<T> excludeKeys(Set<T> items, Map<T, ?> excludedItems) {
    // Removing the intersection is the same as removing the map keys; the result is a live view
    // that changes with both inputs.
    return Sets.difference(items, Sets.intersection(items, excludedItems.keySet()));
  }
}
