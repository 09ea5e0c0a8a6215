package app.utils.document;

import java.util.Map;

/**
 * Reports problems with several fields at once, as a map from field name to the reason.
 */
public class ErrorMapException extends RuntimeException {

	private final Map<String, String> errorMap;

	public ErrorMapException(Map<String, String> errorMap) {
		// The message joins only the reasons, one per line, in the map's order.
		super(String.join("\n", errorMap.values()));
		this.errorMap = errorMap;
	}

	public Map<String, String> getErrorMap() {
		return errorMap;
	}
}
