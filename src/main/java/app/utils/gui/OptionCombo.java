/*
 * A read-only drop-down composite over a fixed copy of the options, with labels produced by a
 * caller-supplied function. selectedIndex holds the current choice and is shared with
 * SelectionForwarder. On user changes that forwarder updates the index and calls fireSelected,
 * which notifies the consumers registered through addListener. setSelected moves the selection
 * from code without calling fireSelected.
 */
package app.utils.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class OptionCombo<T>
    extends Composite
{

  final Combo combo;

  /**
   * An unmodifiable copy means later changes to the caller's list can't shift the indices shared
   * with the combo.
   */
  private final List options;

  int selectedIndex;

  private final List listeners = new ArrayList();

  public OptionCombo(Composite parent, List theOptions, Object defaultValue, Function labelCallback)
  {
    super(parent, SWT.NONE);

    // An empty list is rejected because selectedIndex falls back to 0, and that index must exist.
    if (theOptions.isEmpty())
      throw new IllegalArgumentException("options cannot be empty");

    options = Collections.unmodifiableList(new ArrayList(theOptions));

    setLayout(GridLayoutBuilder.swtDefaults().create());

    combo = new Combo(this, SWT.READ_ONLY | SWT.DROP_DOWN | SWT.SIMPLE);
    combo.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, true).create());

    // Labels are added in option order, so combo index i always matches options.get(i). The label
    // function must return a String.
    options.stream().map(labelCallback).forEach(label -> combo.add((String) label));
    try {
      // A default that isn't in the list gives -1 and falls back to the first option, so for
      // options [A, B] with default C, A is selected.
      selectedIndex = options.indexOf(defaultValue);
      if (selectedIndex < 0) {
        // Invalid default option.
        selectedIndex = 0;
      }
    }
    catch (NullPointerException e) {
      // Fall back to the first option.
      selectedIndex = 0;
    }
    combo.select(selectedIndex);

    combo.addSelectionListener(new SelectionForwarder(this));
  }

  @SuppressWarnings("unchecked")
  public T getSelected()
  {
    return (T) options.get(selectedIndex);
  }

  public void setSelected(T obj)
  {
    int index = options.indexOf(obj);
    if (index < 0) {
      throw new IllegalArgumentException("item not found");
    }

    // Selecting the option that is already selected changes nothing.
    if (index != this.selectedIndex && index >= 0) {
      this.selectedIndex = index;
      this.combo.select(this.selectedIndex);
    }
  }

  final void fireSelected(final Object theSelected)
  {
    this.listeners.forEach((Consumer<Consumer>) callable -> {
      callable.accept(theSelected);
    });
  }

  public void addListener(Consumer<T> optionCallable)
  {
    this.listeners.add(optionCallable);
  }

}
