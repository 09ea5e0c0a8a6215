package t3.utils.gui.preferences;

import java.util.Arrays;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog to enter password of user.
 */
public class PasswordDialog
  extends InputDialog
{
  /**
   * Null until a button is pressed. Holds the typed characters after OK and an empty array
   * otherwise.
   */
  private char[] password;

  /**
   * Creates a new {@link InputDialog} instance.
   *
   * @param parentShell
   *          {@link Shell} to which this dialog will be added.
   * @param dialogTitle
   *          Title of this dialog.
   * @param dialogMessage
   *          Message that will be shown on top of the {@link InputDialog}'s
   *          text box.
   * @param initialValue
   *          Initial text that shall be shown on this {@link InputDialog}'s
   *          text box.
   * @param validator
   *          Validator object to perform input validation on the current value.
   */
  public PasswordDialog(final Shell parentShell, final String dialogTitle,
                        final String dialogMessage, final String initialValue, final IInputValidator validator)
  {
    super(parentShell, dialogTitle, dialogMessage, initialValue, validator);
  }

  @Override
  protected int getInputTextStyle()
  {
    // password field
    int SWT_PASSWORD = 0x00400000;
    // Keeps the inherited style bits and adds the password flag.
    return super.getInputTextStyle() | SWT_PASSWORD;
  }

  @Override
  protected void buttonPressed(final int buttonId)
  {
    if (buttonId == IDialogConstants.OK_ID) {
      final Text text = this.getText();
      // Read as chars rather than a String so the caller can wipe them with clearPassword().
      password = text.getTextChars();
    }
    else {
      password = new char[0];
    }

    // Captured before super.buttonPressed, because that closes the dialog and disposes the text
    // field.
    super.buttonPressed(buttonId);
  }

  public char[] getPassword()
  {
    // Returns the internal array, so clearPassword() also blanks any reference the caller holds.
    return password;
  }

  public void clearPassword()
  {
    if (null != password) {
      // Overwrites the array in place with spaces. Its length is unchanged.
      Arrays.fill(password, ' ');
    }
  }
}
