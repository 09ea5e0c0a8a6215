package t3.eldanex.welcome;

import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;

/**
 * Suppresses the context menu of the {@link RichWelcomeTab}'s browser.
 */
class NoContextMenuListener implements MenuDetectListener {
  /**
   * The {@link RichWelcomeTab} that is being worked with.
   */
  final RichWelcomeTab welcomePage;

  /**
   * Create a new {@link NoContextMenuListener}.
   *
   * @param welcomePage The {@link RichWelcomeTab} that is being worked with.
   */
  NoContextMenuListener(final RichWelcomeTab welcomePage) {
    this.welcomePage = welcomePage;
  }

  @Override
  public void menuDetected(final MenuDetectEvent event) {
    // Clearing doit cancels the menu, so the browser's own right-click menu does not open over the
    // welcome page.
    event.doit = false;
  }
}
