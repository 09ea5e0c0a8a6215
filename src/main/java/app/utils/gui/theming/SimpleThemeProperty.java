/*
 * Adapts a setter and getter pair to the ThemeProperty interface under a fixed name.
 */
package app.utils.gui.theming;

import com.google.common.base.Function;

import java.util.Optional;
import java.util.function.BiConsumer;

final class SimpleThemeProperty implements ThemeProperty {

  final BiConsumer setter;

  final Function getter;

  final String propertyName;


  SimpleThemeProperty(BiConsumer setter, Function getter, String propertyName) {
    this.setter = setter;
    this.getter = getter;
    this.propertyName = propertyName;
  }


  @Override
  public void apply(Object widget, Optional value) {
    // An empty value reaches the setter as null.
    setter.accept(widget, value.orElse(null));
  }


  @Override
  public Optional evaluate(Object widget) {
    // A null from the getter becomes an empty Optional.
    return Optional.ofNullable(getter.apply(widget));
  }


  @Override
  public String getName() {
    return propertyName;
  }
}
