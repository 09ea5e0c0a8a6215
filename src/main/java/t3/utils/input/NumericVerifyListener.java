package t3.utils.input;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Lets only digits into a text field; deletions always pass.
 */
public class NumericVerifyListener implements VerifyListener {

	@Override
	public void verifyText(VerifyEvent event) {
		// A deletion brings empty text, so the loop does not run and it passes. Pasted text is
		// refused whole if any character is not a digit. Character.isDigit also accepts non-ASCII
		// digits.
		for (char c : event.text.toCharArray()) {
			if (!Character.isDigit(c)) {
				event.doit = false;
				return;
			}
		}
	}
}
