/*
 * Lists the ways dotted field names with numeric parts, such as animals.0 and animals.2, can be
 * turned into arrays. Each constant carries a description for display and a short lower-case key
 * for saving. fromSerializationString maps a saved key back to its constant, and getHelpText gives
 * the long explanation shown to users.
 */
package app.utils.document;

import com.google.common.base.Strings;

public enum DetectionMode {
	DO_NOT_DETECT("Disabled", "disabled"),
	EXACT("Detect array elements by exact field name", "exact"),
	SQUASH("Detect arrays but omit missing elements", "squash"),
	REMOVE_EMPTY("Detect arrays but remove empty elements", "remove");
	;

	private final String userFriendlyDescription;
	private final String serializationString;

	DetectionMode(String userFriendlyDescription, String serializationString) {
		this.userFriendlyDescription = userFriendlyDescription;
		// Normalized the same way fromSerializationString normalizes its input, so stored and
		// looked-up keys compare equal whatever their case or surrounding spaces.
		this.serializationString = Strings.nullToEmpty(serializationString).trim().toLowerCase();
	}

	public String getUserFriendlyDescription() { return userFriendlyDescription; }

	public static String getHelpText() {
		return
			"Handle mongo field names in dot notation for sub-fields that have numeric names (zero based indices) e.g. animals.0, animals.2\n" +
				"                 \n" +
				"1. Disabled: Do not detect/create arrays based on mongo field names\n" +
				"                 \n" +
				"2. Detect array elements by exact field name: convert to array while filling any missing indices with nulls.\n" +
				"e.g. x.0, x.2 --> [{value of x.0}, null, {value of x.2}.\n" +
				"                 \n" +
				"3. Detect arrays but omit missing elements: will convert them to arrays while omitting missing indices.\n" +
				"e.g. x.2, x.11 --> [{value of x.2}, {value of x.11}]\n" +
				"                 \n" +
				"4. Detect arrays but remove empty elements: same as #3 but will also remove any elements with empty values";
	}

	public String getSerializationString() { return serializationString; }

	public static DetectionMode fromSerializationString(String s) {
		// Null becomes empty and outer spaces and case are ignored, so " Squash " finds SQUASH; an
		// unknown or empty key matches no constant and null is returned.
		s = Strings.nullToEmpty(s).trim().toLowerCase();
		for(DetectionMode e: values()) {
			if(e.serializationString.equals(s)) return e;
		}
		return null;
	}
}
