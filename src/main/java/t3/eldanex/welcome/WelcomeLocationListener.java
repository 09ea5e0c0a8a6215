package t3.eldanex.welcome;

import org.eclipse.swt.browser.LocationAdapter;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.program.Program;
import org.pmw.tinylog.Logger;

/**
 * Handles the navigation requests of the {@link RichWelcomeTab}'s browser.
 */
class WelcomeLocationListener extends LocationAdapter {
  /**
   * The {@link RichWelcomeTab} that is being worked with.
   */
  final RichWelcomeTab welcomePage;

  /**
   * Create a new {@link WelcomeLocationListener}.
   *
   * @param welcomePage The {@link RichWelcomeTab} that is being worked with.
   */
  WelcomeLocationListener(final RichWelcomeTab welcomePage) {
    super();
    this.welcomePage = welcomePage;
  }

  @Override
  public void changing(final LocationEvent event) {
    // only about:blank may be loaded inside the browser itself
    if (!event.location.equals("about:blank")) {
      event.doit = false;
    }
    Logger.debug("Browser: location listener: {0}", event);
    if (event.location.startsWith("http://")
        || event.location.startsWith("https://")) {
      try {
        // Web links open in the system's default program, outside the welcome page.
        Program.launch(event.location);
      } catch (final Exception cause) {
        Logger.error(cause, "Failed to open a link from the welcome page.");
      }
    }
    if (event.location.startsWith("three://")) {
      if (event.location.startsWith("three://connect/")) {
        welcomePage.handleWelcomeAction(event.location.substring("three://connect/"
            .length()));
      }
    }
  }
}
