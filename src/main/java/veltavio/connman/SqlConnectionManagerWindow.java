/*
 * A connection manager dialog for SQL connections that keeps the JdbcConnectionManager it is
 * given. It returns that same manager to the base window through getConnectionManager. Its
 * constructor also sets the dialog's title, the key used for its bounds and its shell style, and
 * makes open() block.
 */
package veltavio.connman;

import org.eclipse.swt.widgets.Shell;

import app.utils.connman.ConnectionManagerBase;
import app.utils.connman.ConnectionManagerWindow;
import app.utils.connman.JdbcConnectionManager;

public class SqlConnectionManagerWindow extends ConnectionManagerWindow {
   private final JdbcConnectionManager settingsProvider;

   public SqlConnectionManagerWindow(Shell parentShell, JdbcConnectionManager settingsProvider) {
      super(parentShell, false);
      this.settingsProvider = settingsProvider;
      // With blocking on, a JFace Window's open() returns only after the window is closed.
      this.setBlockOnOpen(true);
      this.setShellStyle(65648);
      this.setTitle("SQL Connection Manager");
      this.setBoundsKey("SQLConnectionManagerWindow_");
   }

   protected JdbcConnectionManager getSettingsProvider() {
      return this.settingsProvider;
   }

   /**
    * The base window gets its manager through this method, which hands back the instance passed to
    * the constructor.
    */
   @Override
   protected ConnectionManagerBase getConnectionManager() {
      return this.getSettingsProvider();
   }
}
