package t3.utils.fields;

import org.eclipse.swt.widgets.Text;

/**
 * Keeps numeric text fields holding a whole number.
 */
public class FieldUtil {

	private FieldUtil() {
	}

	private static Integer parse(String text) {
		try {
			// Surrounding blanks are ignored. Text beyond the int range fails like non-numeric
			// text and gives null.
			return Integer.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Writes the field's number back in plain form; text that is no number, or a negative number,
	 * becomes the default.
	 */
	public static void commit(Text field, int defaultValue) {
		if (field == null || field.isDisposed()) {
			return;
		}
		Integer value = parse(field.getText());
		// Example: " 007" is written back as "7"; "-3" and "abc" both become the default.
		String text = String.valueOf(value == null || value < 0 ? defaultValue : value);
		// Skipped when the text is unchanged, so no modify event fires for text already in plain
		// form.
		if (!text.equals(field.getText())) {
			field.setText(text);
		}
	}

	/**
	 * Puts the current value back into the field when its text is no number between min and max,
	 * both included.
	 */
	public static void validateIntRange(Text field, int currentValue, int min, int max) {
		if (field == null || field.isDisposed()) {
			return;
		}
		Integer value = parse(field.getText());
		// Both bounds are accepted; if min exceeds max, every value is replaced.
		if (value == null || value < min || value > max) {
			field.setText(String.valueOf(currentValue));
		}
	}
}
