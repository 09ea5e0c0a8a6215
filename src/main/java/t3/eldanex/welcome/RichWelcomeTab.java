package t3.eldanex.welcome;

import com.google.common.html.HtmlEscapers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

import t3.eldanex.actions.QueryPanelHost;
import app.utils.Platform;
import app.utils.connman.ConnectionInfo;
import t3.utils.executable.AppSettings;
import t3.utils.feeds.BlogPost;
import t3.utils.feeds.Feeds;
import t3.utils.json.Escaping;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;
import t3.utils.telemetry.Telemetry;

/**
 * A full-featured {@link WelcomeTab}.
 */
public class RichWelcomeTab extends WelcomeTab {
  static {
    // Both feeds are prefetched once when the class loads, so the cache may already hold them when
    // a page is built; lookups below fall back to empty lists.
    Feeds.prefetch(Feeds.tutorialFeed());
    Feeds.prefetch(Feeds.blogFeed());
  }

  /**
   * The {@link Browser} that is showing the welcome page.
   */
  private final Browser browser;

  @Override
  public boolean setFocus() {
    // Focus is passed on to the browser while it is alive so keys reach the page; true is returned
    // either way.
    super.setFocus();
    if (!SwtUtils.isDisposed(this.browser)) {
      this.browser.setFocus();
    }
    return true;
  }

  /**
   * Create a new {@link RichWelcomeTab}.
   *
   * @param parent The parent into which this {@link RichWelcomeTab} is to be
   *          placed.
   */
  public RichWelcomeTab(final Composite parent) {
    super(parent, SWT.NONE);
    this.setLayout(GridLayoutBuilder.fillDefaults().create());
    try {
      // If no browser can be created, this half-built composite is disposed before rethrowing, so
      // the factory's placeholder fallback does not leave it in the parent.
      browser = new Browser(this, SWT.NONE);
    } catch (SWTError cause) {
      Logger.error(cause, "Failed to initialize the Browser");
      dispose();
      throw cause;
    }
    browser.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true)
        .create());
    // Script is needed for the page to call executeOnLoad and to run the update calls pushed into
    // it.
    browser.setJavascriptEnabled(true);
    browser.addMenuDetectListener(new NoContextMenuListener(this));

    // When the welcome page loads, it calls back to receive its data.
    new ExecuteOnLoadFunction(this, browser, "executeOnLoad");
    // All navigation goes through this listener, which keeps the browser on about:blank and turns
    // links into actions.
    browser.addLocationListener(new WelcomeLocationListener(this));
  }

  @Override
  public void setModel(final QueryPanelHost model) {
    super.setModel(model);
    // The model is stored before this check because the page callbacks read it through getModel.
    if (model == null || SwtUtils.isDisposed(this.browser)) {
      return;
    }
    // buildWelcomePage returns an empty string when the template cannot be read, and that empty
    // page is set.
    final String content = buildWelcomePage();
    if (content != null) {
      browser.setText(content);
    }
  }

  /**
   * This private method builds the full welcome page. This involves some
   * character substitution where the template file has special markers. Those
   * markers are replaced with tab headers and tabs built from the tutorial
   * entries.
   *
   * @return is the String that contains the full welcome page content.
   */
  private String buildWelcomePage() {
    try {
      // The tutorial cache entry is taken to hold one HTML string per tab; a missing entry gives
      // no tabs.
      final List<String> entries = (List<String>) Feeds.cache
          .lookup(Feeds.tutorialFeed()).orElse(new ArrayList<>());

      final InputStream template;
      // Windows 7 gets its own template, detected by the platform name ending in "7".
      if (Platform.isWindows() && Platform.getFullName().endsWith("7")) {
        template = RichWelcomeTab.class
            .getResourceAsStream("/t3/eldanex/welcome/win7/index.html");
      } else {
        template = RichWelcomeTab.class
            .getResourceAsStream("/t3/eldanex/welcome/index.html");
      }

      final String result = IOUtils.toString(template, StandardCharsets.UTF_8);
      final StringBuilder tabHeaders = new StringBuilder();
      final StringBuilder tabContent = new StringBuilder();
      for (int i = 0; i < entries.size(); i++) {
        // Tabs are numbered from 1: entry 0 becomes header "T1" linking to "#tab1" and panel
        // "tab1", and only that first pair is marked active.
        final String d = "" + (i + 1);
        tabHeaders.append("<li role=\"presentation\"");
        if (i == 0) {
          tabHeaders.append("class=\"active\"");
        }
        tabHeaders.append("><a href=\"#tab");
        tabHeaders.append(d);
        tabHeaders.append("\" aria-controls=\"tab");
        tabHeaders.append(d);
        tabHeaders.append("\" role=\"tab\" data-toggle=\"tab\">T");
        tabHeaders.append(d);
        tabHeaders.append("</a></li>");
        tabContent.append("<div role=\"tabpanel\" class=\"tab-pane");
        if (i == 0) {
          tabContent.append(" active");
        }
        tabContent.append("\" id=\"tab");
        tabContent.append(d);
        tabContent.append("\">");
        // Entries go into the page as raw HTML, without escaping.
        tabContent.append(entries.get(i));
        tabContent.append("</div>");
      }
      // Every occurrence of each marker is replaced; with no entries both become empty.
      return result
          .replace("{{WELCOME_TAB_HEADERS}}", tabHeaders.toString())
          .replace("{{WELCOME_TABS}}",
              tabContent.toString());
    } catch (final IOException cause) {
      Logger.error(cause, "Unable to initialize welcome page.");
    }
    return "";
  }

  /**
   * This private method instructs the welcome page to update it's blog posts.
   */
  final void pushBlogPosts() {
    try {
      final List<BlogPost> entries = (List<BlogPost>) Feeds.cache
          .lookup(Feeds.blogFeed()).orElse(new ArrayList<>());
      final StringBuilder request = new StringBuilder();
      request.append("updateBlogPosts([");
      for (final BlogPost entry : entries) {
        // Title and date are escaped for the single-quoted JavaScript string and then
        // HTML-escaped; the URL gets only the JavaScript escape.
        final String rawTitle = Escaping.JAVASCRIPT.escape(entry.title);
        final String title = HtmlEscapers.htmlEscaper().escape(rawTitle);
        final String rawDate = Escaping.JAVASCRIPT.escape(entry.dateString);
        final String date = HtmlEscapers.htmlEscaper().escape(rawDate);
        // A null URL is formatted by %s as the text null, giving url:'null'.
        final String url = entry.url == null ? null
            : Escaping.JAVASCRIPT.escape(entry.url);
        request.append(String.format(
            "{title:'%s', url:'%s', dateString:'%s'},", title, url,
            date));
      }
      // Drops the comma after the last object; with no entries the script is updateBlogPosts([]);.
      if (entries.size() > 0) {
        request.setLength(request.length() - 1);
      }
      request.append("]);");
      evaluateLater(request.toString());
    } catch (final Exception cause) {
      Logger.error(cause, "Could not parse blog feed.");
    }
  }

  /**
   * This private method instructs the welcome page to update it's recent
   * connections.
   */
  final void pushRecentConnections() {
    // Needs a model; setModel loads the page, and with it this callback, only once one is set.
    final Collection<ConnectionInfo> connections = this.getModel()
        .getConnections();
    final StringBuilder request = new StringBuilder();
    request.append("updateRecentConnection([");
    for (final ConnectionInfo connection : connections) {
      final String rawDescription = Escaping.JAVASCRIPT
          .escape(connection.toLongString());
      final String description = HtmlEscapers.htmlEscaper()
          .escape(rawDescription);
      final Color color = connection.getColorStore().getColor();
      // Connections without a stored color are shown in black.
      final String c = color == null ? "rgb(0,0,0)"
          : "rgb(" + color.getRed() + "," + color.getGreen() + ","
              + color.getBlue() + ")";
      // For a red connection this appends {guid:'<id>', description:'<text>',
      // color:'rgb(255,0,0)'},; the id goes in without escaping.
      request.append(String.format(
          "{guid:'%s', description:'%s', color:'%s'},", connection.getId()
              .toString(),
          description, c));
    }
    // Same trailing-comma trim as the blog posts.
    if (connections.size() > 0) {
      request.setLength(request.length() - 1);
    }
    request.append("]);");
    // Run after the page's callback returns: evaluating inside it waits on the page and times out.
    evaluateLater(request.toString());
  }

  /**
   * Evaluates the script in the page on the UI thread, once the current event is done, unless the
   * browser is gone by then.
   */
  private void evaluateLater(final String script) {
    // The disposed check runs again inside because the tab may close before the queued script
    // runs. Any Throwable, script errors included, disables the rich page.
    Display.getDefault().asyncExec(() -> {
      try {
        if (SwtUtils.isDisposed(this.browser)) {
          return;
        }
        this.browser.evaluate(script);
      } catch (final Throwable cause) {
        reportBrowserFailure(cause);
      }
    });
  }

  /**
   * This private method reports the situation in which the {@link #browser}'s
   * content has run into problems. When this happens, the rich welcome page is
   * disabled in the {@link AppSettings} and the user is informed.
   */
  private void reportBrowserFailure(final Throwable cause) {
    Logger.error(cause, "interaction with the browser component has failed.");
    // Disabling the setting makes later WelcomeTabFactory.create calls return the placeholder;
    // this tab itself is not replaced.
    AppSettings.getInstance().disableWelcomePage();
    MessageDialog
        .openInformation(
            getShell(),
            "The Rich-Content Welcome Page will be disabled",
            "The Rich-Content Welcome Page has failed to load and will be disabled.\n\n"
                + "You can re-enable it by updating your \"Online\" settings in the \"Properties\" window.");
  }

  /**
   * This private method interprets the passed-in {@code act} as an action on
   * the current {@link #getModel()}.
   *
   * @param act the action to perform on the model
   */
  final void handleWelcomeAction(final String act) {
    // "new" and "clear" are reserved; anything else must be a UUID string and is logged and
    // ignored otherwise.
    if (act.equals("new")) {
      this.getModel().connect();
      return;
    }
    if (act.equals("clear")) {
      this.getModel().clearResults();
      // The list is pushed again so the page shows the cleared state.
      this.pushRecentConnections();
      return;
    }
    try {
      // Telemetry is logged before parsing, so a malformed target is still counted.
      Telemetry.INSTANCE.logOpenedConnectionFromWelcomePage();
      this.getModel().connectTo(UUID.fromString(act));
    } catch (final IllegalArgumentException cause) {
      Logger.error(cause, "Failed to parse the connection target.");
    }
  }

  @Override
  public void refresh() {
    // Only recent connections are re-sent; tutorials and blog posts stay as first loaded.
    this.pushRecentConnections();
  }
}
