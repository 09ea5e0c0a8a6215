package app.utils;

import java.util.Optional;

/** Helpers for Optionals. */
public final class Optionals {

	private Optionals() {
	}

	/** The first of the two that holds a value. */
	public static <T> Optional<T> firstPresent(Optional<T> first, Optional<T> second) {
		return first.isPresent() ? first : second;
	}
}
