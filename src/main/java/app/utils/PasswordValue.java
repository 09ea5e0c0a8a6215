package app.utils;

/**
 * The password of a SQL connection.
 */
public class PasswordValue extends ProtectedString {

	public PasswordValue() {
		super();
	}
}
