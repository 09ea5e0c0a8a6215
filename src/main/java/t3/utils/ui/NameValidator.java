package t3.utils.ui;

import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Checks the name of a stored JavaScript function: it must be a plain JavaScript identifier.
 */
public class NameValidator implements IInputValidator {

	/**
	 * A leading digit is refused, so "x1" passes while "1x" and "a-b" fail.
	 */
	private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*");

	/** Returns null for a valid name, else the reason why it is not. */
	@Override
	public String isValid(String name) {
		if (name == null || name.isEmpty()) {
			return "The function name must not be empty.";
		}
		if (!IDENTIFIER.matcher(name).matches()) {
			return "The function name must start with a letter, '_' or '$' and contain only letters, digits, '_' and '$'.";
		}
		// Null tells the JFace input dialog that the text is acceptable.
		return null;
	}
}
