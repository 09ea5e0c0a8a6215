/*
 * Answers the questions a JAAS Kerberos login asks, using a static username and password shared by
 * every handler and thread, and falling back to blocking SWT dialogs. handle works through the
 * callbacks in order. Text messages are shown in a dialog and logged. The name is whatever
 * setUsername last stored. The password comes from the cache or, if that is missing or empty, from
 * a prompt whose result is then cached. Confirmations go to ConfirmationDialog. clearPassword
 * overwrites the cached characters and drops them.
 */
package t3.utils.connman.kerberos;

import com.google.common.base.Strings;

import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.ConfirmationCallback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

import app.utils.StudioApp;
import t3.utils.gui.preferences.PasswordDialog;

public class KerberosCallbackHandler implements CallbackHandler {

   /**
    * Shared by all instances, and held only around the password branch of handle.
    */
   private static final Object LOCK = new Object();
   private static String username = null;
   private static char[] password = null;

   public static void cachePassword(char[] pass) {
      Logger.debug("On thread ID {0} setting password", getID());
      // Overwrites the old array before dropping it. copyOf keeps the cache separate from the
      // caller's array, so the caller can wipe its own copy without clearing the cache.
      if (password != null) Arrays.fill(password, '0');
      if (pass == null)
         password = null;
      else password = Arrays.copyOf(pass, pass.length);
   }

   public static void setUsername(String name) {
      Logger.debug("On thread ID {0} username={1}", getID(), name);
      username = name;
   }

   protected static String getUsername() {
      Logger.debug("Username: {0}", username);
      return username;
   }

   protected static char[] getCachedPassword() {
      // Logs only whether a password is set, never its characters.
      Logger.debug("Password char array: {0}", password == null ? null : "[hidden]");
      return password;
   }

   public static void clearPassword() {
      Logger.debug("On Thread ID {0} : Deleting passwords from memory", getID());
      if (password != null) Arrays.fill(password, '0');
      password = null;
   }

   private static String getID() {
      // Produces text such as "12 (main)".
      return String.format("%d (%s)", Thread.currentThread().getId(), Thread.currentThread().getName());
   }

   @Override
   public void handle(final Callback[] callbacks)
      throws IOException, UnsupportedCallbackException {
      Logger.debug("On thread ID {0} with callbacks {1}", getID(), Arrays.asList(callbacks).stream()
         .map(cb -> cb.getClass().toString()).collect(Collectors.toList()));
      // Callbacks are answered in array order. An unsupported callback throws only after the
      // earlier ones have been answered.
      for (int i = 0; i < callbacks.length; i++) {
         if (callbacks[i] instanceof TextOutputCallback) {
            TextOutputCallback callback = (TextOutputCallback) callbacks[i];
            String msg = "";
            // INFORMATION adds no prefix, and an unknown message type throws before any dialog is
            // shown.
            switch (callback.getMessageType()) {
               case TextOutputCallback.INFORMATION:
                  msg = "";
                  break;
               case TextOutputCallback.WARNING:
                  msg = "Warning: ";
                  break;
               case TextOutputCallback.ERROR:
                  msg = "Error: ";
                  break;
               default:
                  throw new UnsupportedCallbackException(callbacks[i],
                     "Unrecognized message type");
            }
            String text = callback.getMessage();
            // A null message leaves only the prefix; for example, ERROR with no text shows "Error:
            // ".
            if (text != null)
               msg += text;
            final String fmsg = msg;
            // syncExec blocks this thread until the user dismisses the dialog on the UI thread.
            // fmsg exists because the lambda needs an effectively final value.
            Display.getDefault().syncExec(() -> {
               MessageDialog.openInformation(
                  Display.getDefault().getActiveShell(),
                  "Kerberos Authentication", fmsg);
            });
            Logger.error(fmsg);
         } else if (callbacks[i] instanceof NameCallback) {
            NameCallback callback = (NameCallback) callbacks[i];
            // A missing username is handed to the callback as "" rather than null.
            String userName = Strings.nullToEmpty(getUsername());
            callback.setName(userName);
            Logger.debug("On Thread ID {0} handled the username request and set to {1}", getID(), userName);
         } else if (callbacks[i] instanceof PasswordCallback) {
            final PasswordCallback callback = (PasswordCallback) callbacks[i];
            // Prompting while holding LOCK serialises password requests. If two threads ask at
            // once, the second waits, then finds the password the first one cached and shows no
            // second prompt.
            synchronized (LOCK) {
               char[] pass = getCachedPassword();
               // An empty cached array counts as absent and leads to a prompt.
               if (pass != null && pass.length > 0) {
                  callback.setPassword(pass);
                  Logger.debug("On Thread ID {0} handled the password request, returned cached password.", getID());
               } else {
                  final String userName = getUsername();
                  Display.getDefault().syncExec(() -> {
                     PasswordDialog dlg = null;
                     try {
                        String userLine = "";
                        // The "User:" line appears only when a username is known.
                        if (!Strings.isNullOrEmpty(userName)) {
                           userLine = String.format("%nUser: %s%n", userName);
                        }

                        dlg = new PasswordDialog(Display.getDefault().getActiveShell(),
                           "Kerberos (GSSAPI) Authentication: Password",
                           String.format("Please provide the password to connect to your MongoDB:%n%n"
                              + "%s will obtain the Kerberos Service Ticket from your local KDC.%n%s"
                              + "%nPassword (it will not be stored):", StudioApp.getName(), userLine),
                           "",
                           null);
                        // If the user cancels, the callback gets no password and the cache is left
                        // unchanged.
                        if (Window.OK == dlg.open()) {
                           // The password is cached first so later requests reuse it. Because
                           // cachePassword copies the array, clearing the dialog in finally does
                           // not wipe the cache.
                           KerberosCallbackHandler.cachePassword(dlg.getPassword());
                           callback.setPassword(dlg.getPassword());
                        }
                     } catch (Exception e) {
                        Logger.error(e, "Failed to prompt for credentials");
                     } finally {
                        if (null != dlg) dlg.clearPassword();
                     }

                  });
                  Logger.debug("On Thread ID {0} handled the password request by asking the user for the password", getID());
               }
            }
         } else if (callbacks[i] instanceof ConfirmationCallback) {
            final ConfirmationCallback callback = (ConfirmationCallback) callbacks[i];
            try {
               Display.getDefault().syncExec(() -> {
                  // The callback's default option becomes the default button index. The dialog
                  // writes the chosen index back into the callback.
                  ConfirmationDialog dialog = new ConfirmationDialog(this, Display.getDefault().getActiveShell(), "Confirm", null,
                     callback.getPrompt(), MessageDialog.CONFIRM, callback.getOptions(), callback.getDefaultOption(), callback);
                  dialog.open();
               });
            } catch (Throwable t) {
               Logger.error(t, "Error asking user confirmation through UI MessageDialog on Thread ID {0}", getID());
            }
         } else {
            // Tells the login module that this type of callback cannot be answered here.
            throw new UnsupportedCallbackException(callbacks[i],
               "Unrecognized Callback");
         }
      }
   }
}
