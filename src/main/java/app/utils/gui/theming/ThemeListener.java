package app.utils.gui.theming;

/**
 * Told when the theme colour of the application changes.
 */
@FunctionalInterface
public interface ThemeListener {
  /**
   * ThemeAdapter reapplies the theme to every open shell from this call.
   */
  void update();
}
