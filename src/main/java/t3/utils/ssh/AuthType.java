package t3.utils.ssh;

/**
 * toString is the stored form. userString is the label shown to the user.
 */
public enum AuthType {
	PASSWORD("Password"),
	PRIVATE_KEY("Private Key");

	private final String userString;

	AuthType(String userString) {
		this.userString = userString;
	}

	/**
	 * Converts this mode to a string. The default value is "password".
	 * <p>
	 * NOTE: If you want to change this value, you must update fromString.
	 *
	 * @return the mode as a string
	 */
	@Override
	public String toString() {
		switch (this) {
			case PASSWORD:
				return "password";
			case PRIVATE_KEY:
				return "privateKey";
		}
		return "password";
	}

	/**
	 * Converts a string back into an auth mode.
	 * <p>
	 * NOTE: If you wish to change the string value (as returned by toString above) make sure you update here as well.
	 *
	 * @param value the string to convert
	 * @return the matching auth mode, PASSWORD if the value is not recognised
	 */
	public static AuthType fromString(String value) {
		// Matching ignores case and accepts both the stored form and the constant name. Unknown
		// text gives PASSWORD, and null throws NullPointerException.
		switch (value.toLowerCase()) {
			case "password":
				return PASSWORD;
			case "privatekey":
			case "private_key":
				return PRIVATE_KEY;
			default:
				return PASSWORD;
		}
	}

	public String getUserString() {
		return userString;
	}

}
