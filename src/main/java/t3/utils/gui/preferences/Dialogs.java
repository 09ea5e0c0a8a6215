/*
 * Static helpers that open a dialog, wait for the answer and return it. The showChoice family puts
 * up to five labels into an array, reverses it on Mac, and opens a JFace MessageDialog or a
 * project dialog. It then maps the pressed position back, so callers get the index of the label in
 * the order they passed it, or -1 when no button was pressed. showRememberedChoice can skip the
 * dialog and return an answer stored in AppSettings under dontAskKey. showMessage, showError and
 * showWarning go through CopyableMessageDialog, and most of the other public methods forward to
 * these under other names.
 */
package t3.utils.gui.preferences;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

import app.utils.Platform;
import app.utils.ThrowableText;
import t3.utils.executable.AppSettings;
import t3.utils.swt.SwtUtils;

/**
 * Some common dialog-related helper routines.
 */
public class Dialogs
{
	private Dialogs()
	{
	}

	public static int showChoice(Shell parent, String preferredTitleText, String preferredMessage, int messageTypeID, String labelLeft, String labelMiddle1, String labelMiddle2, String labelMiddle3, String labelRight, boolean selectOnRight) {
		// Labels after the first null are dropped, so the button count is the number of leading
		// non-null labels.
		String[] labels = buildButtonLabels(labelLeft, labelMiddle1, labelMiddle2, labelMiddle3, labelRight);

		int buttonCount = labels.length;
		boolean swap = Platform.isMac();

		// On Mac, passing Save, Discard, Cancel gives the dialog Cancel, Discard, Save.
		if (swap) {
			String[] buttons = new String[buttonCount];
			for (int i = 0; i < buttonCount; i++) {
				buttons[i] = labels[buttonCount - 1 - i];
			}
			labels = buttons;
		}

		// Off Mac, the first label's button is the default. On Mac, selectOnRight picks the last
		// displayed button, which is the first label passed; otherwise -1 matches no button, so
		// there is no default.
		int defaultIndex = 0;

		if (swap) {
			defaultIndex = selectOnRight ? buttonCount - 1 : -1;
		}

		MessageDialog dialog = new MessageDialog(parent, preferredTitleText, null, preferredMessage, messageTypeID, labels, defaultIndex);

		int res = dialog.open();
		// Gives focus back to the parent shell once the dialog has closed.
		SwtUtils.refocus(parent);

		// -1 means no button was pressed, and it is passed on without mapping.
		if (res == -1) {
			return res;
		}

		// Undoes the reversal: in the Mac example above, pressing Save gives position 2, which is
		// returned as 3 - 1 - 2 = 0, its index among the passed labels.
		return swap ? buttonCount - 1 - res : res;
	}

	/**
	 * The checks run from the highest slot down, so the lowest null slot decides the count. With
	 * l3 null and l4 set, count is 2 and l4 is left out. l1 is always kept.
	 */
	private static String[] buildButtonLabels(String l1, String l2, String l3, String l4, String l5) {
		int count = 5;
		if (l5 == null) {
			count = 4;
		}
		if (l4 == null) {
			count = 3;
		}
		if (l3 == null) {
			count = 2;
		}
		if (l2 == null) {
			count = 1;
		}

		String[] labels = new String[count];
		labels[0] = l1;
		if (count > 1) {
			labels[1] = l2;
		}

		if (count > 2) {
			labels[2] = l3;
		}

		if (count > 3) {
			labels[3] = l4;
		}

		if (count > 4) {
			labels[4] = l5;
		}

		return labels;
	}

	public static int showChoice(Shell parent, String titleText, String message, int messageTypeID, String labelLeft, String labelMiddle1, String labelMiddle2, String labelRight, boolean selectOnRight) {
		return showChoice(parent, titleText, message, messageTypeID, labelLeft, labelMiddle1, labelMiddle2, labelRight, null, selectOnRight);
	}

	public static int showChoice(Shell parent, String titleText, String message, int messageTypeID, String labelLeft, String labelMiddle, String labelRight, boolean selectOnRight) {
		return showChoice(parent, titleText, message, messageTypeID, labelLeft, labelMiddle, labelRight, null, null, selectOnRight);
	}

	public static int showChoice(Shell parent, String titleText, String message, int messageTypeID, String labelLeft, String labelRight, boolean selectOnRight) {
		return showChoice(parent, titleText, message, messageTypeID, labelLeft, labelRight, null, null, null, selectOnRight);
	}

	/**
	 * @param dontAskKey the key used to store/retrieve the remembered choice
	 */
	public static int showRememberedChoice(Shell parent, String preferredTitleText, String preferredMessage, int messageTypeID, String dontAskKey, String labelLeft, String labelMiddle1, String labelMiddle2, String labelMiddle3, String labelRight, boolean selectOnRight, int rememberChoice) {
		// Labels, order and default button are worked out exactly as in showChoice, before any
		// stored answer is looked up.
		String[] labels = buildButtonLabels(labelLeft, labelMiddle1, labelMiddle2, labelMiddle3, labelRight);

		int buttonCount = labels.length;
		boolean swap = Platform.isMac();

		if (swap) {
			String[] buttons = new String[buttonCount];
			for (int i = 0; i < buttonCount; i++) {
				buttons[i] = labels[buttonCount - 1 - i];
			}
			labels = buttons;
		}

		int defaultIndex = 0;

		if (swap) {
			defaultIndex = selectOnRight ? buttonCount - 1 : -1;
		}

		// If the setting for this dialog has been remembered, then don't show the dialog. Instead, simulate the button press.
		int remembered = AppSettings.instance().dialogChoices().get(dontAskKey);
		// Only a stored value of 0 or more skips the dialog. It is returned as is, because answers
		// are stored after mapping back to the passed label order.
		if (remembered >= 0) {
			return remembered;
		}

		RememberableDialog dialog = new RememberableDialog(parent, preferredTitleText, null, preferredMessage, messageTypeID, labels, defaultIndex);

		int res = dialog.open();
		// A close without a button press returns before anything is stored.
		if (res == -1) {
			return res;
		}

		res = swap ? buttonCount - 1 - res : res;

		// Remember the choice in the user's AppSettings.
		if (dialog.isRememberChecked() && res != rememberChoice) {
			// The answer is stored only when the box was checked and the answer differs from
			// rememberChoice, so picking rememberChoice is never remembered.
			AppSettings.instance().dialogChoices().put(dontAskKey, res);
		}

		return res;
	}

	/**
	 * Single-button form: rememberChoice -1 never equals a pressed index, so a checked box always
	 * stores the answer.
	 */
	public static int showRememberedChoice(Shell parent, String titleText, String message, int messageTypeID, String dontAskKey, String labelMiddle, boolean selectOnRight) {
		return showRememberedChoice(parent, titleText, message, messageTypeID, dontAskKey, labelMiddle, null, null, null, null, selectOnRight, -1);
	}

	/**
	 * Two-label form of showRememberedChoice, with the labels in the first two slots.
	 */
	public static int showChoice(Shell parent, String titleText, String message, int messageTypeID, String dontAskKey, String labelMiddle1, String labelMiddle2, boolean selectOnRight, int rememberChoice) {
		return showRememberedChoice(parent, titleText, message, messageTypeID, dontAskKey, labelMiddle1, labelMiddle2, null, null, null, selectOnRight, rememberChoice);
	}

	public static int showChoice(Shell parent, String titleText, String message, int messageTypeID, String dontAskKey, String labelMiddle1, String labelMiddle2, String labelRight, boolean selectOnRight, int rememberChoice) {
		return showRememberedChoice(parent, titleText, message, messageTypeID, dontAskKey, labelMiddle1, labelMiddle2, labelRight, null, null, selectOnRight, rememberChoice);
	}

	public static ChoiceResult showChoiceWithResult(Shell parent, String preferredTitleText, String preferredMessage, int messageTypeID, String labelLeft, String labelRight, boolean selectOnRight, String label3, String[] choices3, int selectedIndex3) {
		// Uses only two labels; the trailing nulls keep the count at 2, or at 1 when labelRight is
		// null.
		String[] labels = buildButtonLabels(labelLeft, labelRight, null, null, null);

		int buttonCount = labels.length;
		boolean swap = Platform.isMac();

		if (swap) {
			String[] buttons = new String[buttonCount];
			for (int i = 0; i < buttonCount; i++) {
				buttons[i] = labels[buttonCount - 1 - i];
			}
			labels = buttons;
		}

		int defaultIndex = 0;

		if (swap) {
			defaultIndex = selectOnRight ? buttonCount - 1 : -1;
		}

		ChoiceDialog dialog = new ChoiceDialog(parent, preferredTitleText, preferredMessage, messageTypeID, labels, defaultIndex, label3, choices3, selectedIndex3);
		int res = dialog.open();

		ChoiceResult results = new ChoiceResult();

		// The chosen entry is read even when no button was pressed, so callers get it together
		// with -1.
		results.selectedIndex = dialog.getSelectedIndex();

		if (res == -1) {
			results.buttonIndex = res;
			return results;
		}

		results.buttonIndex = swap ? buttonCount - 1 - res : res;

		return results;
	}

	public static int showMessage(final Shell parent, final MessageType messageType, final String title, final String message) {
		// Returns -1 without opening anything when SwtUtils.isUnusable reports the parent as
		// unusable.
		if (SwtUtils.isUnusable(parent)) {
			return -1;
		}

		// Apart from the type, the builder keeps its defaults: one OK button, copying enabled and
		// modal.
		final MessageDialogBuilder builder = CopyableMessageDialog.builder().setMessageType(messageType);
		return CopyableMessageDialog.show(parent, title, message, builder);
	}

	public static int showError(final Shell shell, String title, String message) {
		return showMessage(shell, MessageType.ERROR, title, message);
	}

	public static int showError(final Shell shell, String title, String message, Throwable e) {
		// ThrowableText.appendThrowable merges the throwable into the message, so it appears in
		// the same copyable text box.
		return showError(shell, title, ThrowableText.appendThrowable(message, e));
	}

	public static int showError(final Shell shell, String title, Throwable e) {
		// The empty message leaves only the throwable's text.
		return showError(shell, title, "", e);
	}

	public static int showWarning(final Shell shell, String title, String message, Throwable e) {
		String fullMsg = ThrowableText.appendThrowable(message, e);
		return showMessage(shell, MessageType.WARNING, title, fullMsg);
	}

	public static void openWarning(final Shell shell, String title, String message) {
		showMessage(shell, MessageType.WARNING, title, message);
	}

	public static void openInformation(final Shell shell, String title, String message) {
		// Like showMessage, nothing opens for an unusable shell; the plain JFace information
		// dialog is used here, which has no copy button.
		if (SwtUtils.isUnusable(shell)) {
			return;
		}

		MessageDialog.openInformation(shell, title, message);
		SwtUtils.refocus(shell);
	}

	public static boolean openQuestion(final Shell shell, String title, String message) {
		boolean q = MessageDialog.openQuestion(shell, title, message);
		SwtUtils.refocus(shell);
		return q;
	}

	public static Boolean askYesNoCancel(final Shell shell, String title, String message) {
		// With selectOnRight true, Yes is the default on Mac, where it is shown rightmost; on
		// other platforms the first button, which is Yes, is the default anyway.
		int answer = showChoice(shell, title, message, MessageDialog.QUESTION_WITH_CANCEL, IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL, true);
		SwtUtils.refocus(shell);

		// Indexes come back in passed order, so 0 is Yes and 1 is No on every platform; Cancel and
		// -1 fall through to null.
		if (answer == 0) {
			return true;
		}

		if (answer == 1) {
			return false;
		}

		return null; // default to "cancel" for any unexpected button clicked
	}

	public static boolean openConfirm(Shell parent, String title, String message) {
		boolean answer = MessageDialog.openConfirm(parent, title, message);
		SwtUtils.refocus(parent);
		return answer;
	}

	public static boolean askConfirm(Shell parent, String title, String message, String label) {
		// With selectOnRight false there is no default button on Mac, and the result is true only
		// for the given label at index 0.
		int answer = showChoice(parent, title, message, MessageDialog.CONFIRM, label, IDialogConstants.CANCEL_LABEL, false);
		return answer == 0;
	}


	// ---- the same dialogs under the names their callers use ----

	public static int showDialog(Shell parent, String title, String message, int messageTypeID, String labelLeft, String labelRight, boolean selectOnRight) {
		// From here on the methods only forward their arguments to the ones above.
		return showChoice(parent, title, message, messageTypeID, labelLeft, labelRight, selectOnRight);
	}

	public static int showDialog(Shell parent, String title, String message, int messageTypeID, String labelLeft, String labelMiddle, String labelRight, boolean selectOnRight) {
		return showChoice(parent, title, message, messageTypeID, labelLeft, labelMiddle, labelRight, selectOnRight);
	}

	/** A choice whose answer can be remembered under dontAskKey, see showRememberedChoice. */
	public static int showDialog(Shell parent, String title, String message, int messageTypeID, String dontAskKey, String labelMiddle1, String labelMiddle2, boolean selectOnRight, int rememberChoice) {
		return showChoice(parent, title, message, messageTypeID, dontAskKey, labelMiddle1, labelMiddle2, selectOnRight, rememberChoice);
	}

	public static int open(Shell parent, String title, String message, int messageTypeID, String dontAskKey, String labelMiddle1, String labelMiddle2, boolean selectOnRight, int rememberChoice) {
		return showChoice(parent, title, message, messageTypeID, dontAskKey, labelMiddle1, labelMiddle2, selectOnRight, rememberChoice);
	}

	public static int openMessageDialog(Shell parent, String title, String message, int messageTypeID, String dontAskKey, String labelMiddle1, String labelMiddle2, boolean selectOnRight, int rememberChoice) {
		return showChoice(parent, title, message, messageTypeID, dontAskKey, labelMiddle1, labelMiddle2, selectOnRight, rememberChoice);
	}

	public static int openChoice(Shell parent, String title, String message, int messageTypeID, String dontAskKey, String labelMiddle1, String labelMiddle2, String labelRight, boolean selectOnRight, int rememberChoice) {
		return showChoice(parent, title, message, messageTypeID, dontAskKey, labelMiddle1, labelMiddle2, labelRight, selectOnRight, rememberChoice);
	}

	public static int openChoice(Shell parent, String title, String message, int messageTypeID, String labelLeft, String labelRight, boolean selectOnRight) {
		return showChoice(parent, title, message, messageTypeID, labelLeft, labelRight, selectOnRight);
	}

	public static int confirm(Shell parent, String title, String message, int messageTypeID, String labelLeft, String labelRight, boolean selectOnRight) {
		return showChoice(parent, title, message, messageTypeID, labelLeft, labelRight, selectOnRight);
	}

	/** An information that the user can choose not to see again, remembered under dontAskKey. */
	public static int openInformationWithToggle(Shell parent, String title, String message, int messageTypeID, String dontAskKey, String label, boolean selectOnRight) {
		return showRememberedChoice(parent, title, message, messageTypeID, dontAskKey, label, selectOnRight);
	}

	/**
	 * Copies the two fields of ChoiceResult into a DialogResult.
	 */
	public static DialogResult openChoiceWithOptions(Shell parent, String title, String message, int messageTypeID, String labelLeft, String labelRight, boolean selectOnRight, String optionsLabel, String[] options, int selectedIndex) {
		ChoiceResult result = showChoiceWithResult(parent, title, message, messageTypeID, labelLeft, labelRight, selectOnRight, optionsLabel, options, selectedIndex);
		return new DialogResult(result.buttonIndex, result.selectedIndex);
	}

	/** Yes, No or Cancel: true, false, or null for Cancel. */
	public static Boolean askQuestion(Shell shell, String title, String message) {
		return askYesNoCancel(shell, title, message);
	}

	public static Boolean askYesNo(Shell shell, String title, String message) {
		return askYesNoCancel(shell, title, message);
	}

	public static boolean confirmWithLabel(Shell parent, String title, String message, String label) {
		return askConfirm(parent, title, message, label);
	}

	public static int b(Shell shell, String title, String message) {
		return showError(shell, title, message);
	}

	public static int openError(Shell shell, String title, String message) {
		return showError(shell, title, message);
	}

	public static int openError(Shell shell, String title, Throwable e) {
		return showError(shell, title, e);
	}

	public static int openError(Shell shell, String title, String message, Throwable e) {
		return showError(shell, title, message, e);
	}

	public static int error(Shell shell, String title, String message, Throwable e) {
		return showError(shell, title, message, e);
	}

	public static int openErrorDetails(Shell shell, String title, String message, Throwable e) {
		return showError(shell, title, message, e);
	}

	public static int openException(Shell shell, String title, Throwable e) {
		return showError(shell, title, e);
	}

	public static int showException(Shell shell, String title, Throwable e) {
		return showError(shell, title, e);
	}

	public static void openMessage(Shell shell, String title, String message) {
		openInformation(shell, title, message);
	}

	public static void showInformation(Shell shell, String title, String message) {
		openInformation(shell, title, message);
	}


	public static int askWithChoices(Shell parent, String title, String message, int messageTypeID, String dontAskKey, String labelMiddle1, String labelMiddle2, boolean selectOnRight, int rememberChoice) {
		return showChoice(parent, title, message, messageTypeID, dontAskKey, labelMiddle1, labelMiddle2, selectOnRight, rememberChoice);
	}

	/**
	 * Uses the Yes, No, Cancel mapping of askYesNoCancel, unlike the int-returning confirm, which
	 * shows the given labels.
	 */
	public static Boolean confirm(Shell shell, String title, String message) {
		return askYesNoCancel(shell, title, message);
	}

	public static int showException(Shell shell, String title, String message, Throwable e) {
		return showError(shell, title, message, e);
	}


	public static int showWarning(final Shell shell, String title, String message) {
		return showMessage(shell, MessageType.WARNING, title, message);
	}

	/** A message that the user can choose not to see again, remembered under dontAskKey. */
	public static int showMessage(Shell parent, String title, String message, int messageTypeID, String dontAskKey, String label, boolean selectOnRight) {
		return showRememberedChoice(parent, title, message, messageTypeID, dontAskKey, label, selectOnRight);
	}

	public static int openConfirm(Shell parent, String title, String message, int messageTypeID, String labelLeft, String labelRight, boolean selectOnRight) {
		return showChoice(parent, title, message, messageTypeID, labelLeft, labelRight, selectOnRight);
	}

	public static int openQuestion(Shell parent, String title, String message, int messageTypeID, String labelLeft, String labelRight, boolean selectOnRight) {
		return showChoice(parent, title, message, messageTypeID, labelLeft, labelRight, selectOnRight);
	}

	/** Yes, No or Cancel: true, false, or null for Cancel. */
	public static Boolean askConfirm(Shell shell, String title, String message) {
		return askYesNoCancel(shell, title, message);
	}

}
