package app.utils;

import java.util.Optional;

/** Turns nullable values into Optionals. */
public final class OptionalUtils {

	private OptionalUtils() {
	}

	/** The text as an Optional; null and "" are empty. */
	public static Optional<String> toOptional(String text) {
		return text == null || text.isEmpty() ? Optional.empty() : Optional.of(text);
	}
}
