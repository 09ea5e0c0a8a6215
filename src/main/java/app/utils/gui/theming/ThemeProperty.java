/*
 * Reads and writes one named, optionally empty value on a widget; create builds one from a getter
 * and a setter.
 */
package app.utils.gui.theming;

import com.google.common.base.Function;

import java.util.Optional;
import java.util.function.BiConsumer;

public interface ThemeProperty {


  void apply(Object widget, Optional value);


  Optional evaluate(Object widget);


  String getName();


  static ThemeProperty create(String name, Function getter, BiConsumer setter) {
    return new SimpleThemeProperty(setter, getter, name);
  }


}
