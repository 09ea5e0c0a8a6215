package app.utils.gui.theming;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Applies a theme again to every open shell when the theme colour changes.
 */
public class ThemeAdapter implements ThemeListener {
  private final Theme theme;

  private ThemeAdapter(Theme theme) {
    this.theme = theme;
  }

  public static void install(Theme theme) {
    ThemeManager.addListener(new ThemeAdapter(theme));
  }

  @Override
  public void update() {
    Display display = Display.getDefault();
    // update may run on any thread; asyncExec moves the walk to the UI thread, after update
    // returns.
    display.asyncExec(() -> {
      for (Shell shell : display.getShells()) {
        theme.applyToTree(shell);
      }
    });
  }
}
