/*
 * Lists each outcome of checking a document field name, with the user-facing message that explains
 * it, read through getMessage().
 */
package app.utils;

/** The outcome of checking a document field name. */
public enum ValidationResult {
	IS_VALID("The field name is valid."),
	EMPTY("Field names must not be empty."),
	CONTAINS_DOT("Field names should not contain a dot (.)."),
	STARTS_WITH_DOLLAR("Field names must not start with a dollar sign ($)."),
	CONTAINS_NULL("Field names must not contain the null character.");

	private final String message;

	ValidationResult(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
