package t3.utils.gui.preferences;

/** The answer of a dialog with buttons and a choice of options. */
public class DialogResult {
	/** The index of the pressed button, -1 if the dialog was closed otherwise. */
	public final int buttonIndex;
	/** The index of the chosen option. */
	public final int checkedIndex;

	/**
	 * Both indices are stored as given, without a range check against the dialog.
	 */
	public DialogResult(int buttonIndex, int checkedIndex) {
		this.buttonIndex = buttonIndex;
		this.checkedIndex = checkedIndex;
	}
}
