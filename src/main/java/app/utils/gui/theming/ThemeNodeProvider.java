/*
 * Supplies the theme node for an object, or empty when it has none.
 */
package app.utils.gui.theming;

import java.util.Optional;

public interface ThemeNodeProvider {
  public Optional findNode(Object object);
}
