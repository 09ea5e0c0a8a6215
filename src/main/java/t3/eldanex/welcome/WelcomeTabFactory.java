package t3.eldanex.welcome;

import org.eclipse.swt.widgets.Composite;
import org.pmw.tinylog.Logger;

import t3.utils.executable.AppSettings;

/**
 * A simple factory class for all welcome page content.
 */
public class WelcomeTabFactory {

  /**
   * If the preferred welcome page failed to load, we will default to the
   * placeholder until the beginning of the next session.
   */
  private static boolean welcomeFailed = false;

  /**
   * Create a new welcome page tab.
   *
   * @param parent The parent into which the tab is to be placed.
   *
   * @return The new {@link WelcomeTab}.
   */
  public static WelcomeTab create(final Composite parent) {
    // Use the PlaceholderTab if the rich page is disabled or has failed.
    if (welcomeFailed || !AppSettings.getInstance().isWelcomePageEnabled()) {
      return new PlaceholderTab(parent);
    }

    // Attempt to create a RichWelcomeTab.
    try {
      return new RichWelcomeTab(parent);
    } catch (Throwable cause) {
      // The flag is static and never reset here, so after one failure every later tab this session
      // is a placeholder even while the setting stays enabled. Throwable also catches the SWTError
      // the rich tab rethrows.
      welcomeFailed = true;
      Logger.error(cause, "Unable to create welcome tab.");
      return new PlaceholderTab(parent);
    }
  }
}
