/*
 * A JFace message dialog that answers a JAAS ConfirmationCallback: the button the user presses is
 * written into the callback as its selected index, and the dialog then closes.
 */
package t3.utils.connman.kerberos;

import javax.security.auth.callback.ConfirmationCallback;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

class ConfirmationDialog extends MessageDialog {
   final ConfirmationCallback callback;
   final KerberosCallbackHandler handler;

   ConfirmationDialog(KerberosCallbackHandler _handler, Shell parentShell,
                      String dialogTitle, Image dialogTitleImage,
                      String dialogMessage, int dialogImageType,
                      String[] dialogButtonLabels, int defaultIndex,
                      ConfirmationCallback callback) {
      super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,
         dialogImageType, dialogButtonLabels, defaultIndex);
      this.handler = _handler;
      this.callback = callback;
   }

   /**
    * The button id stored here is the label's position in the options array passed as
    * dialogButtonLabels. Without setSelectedIndex, the callback's selection would stay unset when
    * the dialog closes.
    */
   @Override
   protected void buttonPressed(int buttonId) {
      callback.setSelectedIndex(buttonId);
      close();
   }
}
