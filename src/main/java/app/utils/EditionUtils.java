/*
 * Picks and orders Edition values by one fixed ranking: ENTERPRISE, then PRO, then CORE.
 */
package app.utils;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class EditionUtils {

  public static Optional<Edition> highestEdition(Set editions) {
    // Checks from the highest rank down, so the first hit wins; an empty set gives
    // Optional.empty().
    if (editions.contains(Edition.ENTERPRISE)) return Optional.of(Edition.ENTERPRISE);
    if (editions.contains(Edition.PRO)) return Optional.of(Edition.PRO);
    if (editions.contains(Edition.CORE)) return Optional.of(Edition.CORE);
    return Optional.empty();
  }

  public static List<Edition> allEditions() {
    return filterEditions(Lists.newArrayList(Edition.ENTERPRISE, Edition.PRO, Edition.CORE));
  }

  public static List<Edition> filterEditions(Collection available) {
    List<Edition> result = new ArrayList<>();
    // Output follows this fixed order whatever the input's order, and each edition appears at most
    // once even if the input repeats it.
    for (Edition e : new Edition[] {Edition.ENTERPRISE, Edition.PRO, Edition.CORE} ) {
      if (available.contains(e)) {
        result.add(e);
      }
    }
    return result;
  }



}
