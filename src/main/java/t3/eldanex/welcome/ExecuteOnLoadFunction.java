package t3.eldanex.welcome;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;

/**
 * The JavaScript function the welcome page calls once it has loaded; it pushes
 * the recent connections and blog posts into the page.
 */
class ExecuteOnLoadFunction extends BrowserFunction {
  /**
   * The {@link RichWelcomeTab} that is being worked with.
   */
  final RichWelcomeTab welcomePage;

  /**
   * Create a new {@link ExecuteOnLoadFunction}.
   *
   * @param welcomePage The {@link RichWelcomeTab} that is being worked with.
   * @param browser the {@link Browser} that uses this {@link BrowserFunction}.
   * @param name the name of the function (exposed as a JavaScript function).
   */
  ExecuteOnLoadFunction(final RichWelcomeTab welcomePage,
      final Browser browser, final String name) {
    super(browser, name);
    this.welcomePage = welcomePage;
  }

  @Override
  public Object function(final Object[] arguments) {
    // Page arguments are ignored. Both pushes only queue their scripts, so this returns to the
    // page before either runs; null gives the script no value.
    this.welcomePage.pushRecentConnections();
    this.welcomePage.pushBlogPosts();
    return null;
  }
}
