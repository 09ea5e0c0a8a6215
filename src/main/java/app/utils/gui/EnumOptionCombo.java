package app.utils.gui;

import java.util.Arrays;
import java.util.function.Function;

import org.eclipse.swt.widgets.Composite;

/*
 * option combo offering the constants of an enum type.
 */
public class EnumOptionCombo<T> extends OptionCombo<T> {

  public EnumOptionCombo(Composite parent, Class enumType, Enum defaultValue, Function labelCallback) {
    // Constants appear in declaration order. A null default is not in the list, so the first
    // constant is selected.
    super(parent, Arrays.asList(enumType.getEnumConstants()), defaultValue, labelCallback);
  }
}
