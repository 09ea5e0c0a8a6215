/*
 * A map whose get computes and stores missing values with a loader; every other Map method is
 * forwarded unchanged to the backing map.
 */
package app.utils;

import com.google.common.collect.ForwardingMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

public class LoadingMap extends ForwardingMap {

  private final Map backingMap;
  private final Function loader;

  public LoadingMap(Function loader) {
    this(new HashMap<>(), loader);
  }

  public LoadingMap(Map backingMap, Function loader) {
    this.backingMap = backingMap;
    this.loader = Objects.requireNonNull(loader);
  }

  public LoadingMap(Supplier<Map> backingMapSupplier, Function loader) {
    this(backingMapSupplier.get(), loader);
  }

  @Override
  public Object get(Object key) {
    // computeIfAbsent stores nothing when the loader returns null, so get returns null and tries
    // again next time; containsKey never loads.
    return delegate().computeIfAbsent(key, loader);
  }

  protected Map delegate() {
    return backingMap;
  }

}
