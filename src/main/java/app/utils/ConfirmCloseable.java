package app.utils;

/** A tab that reports whether its content is saved, so closing it can ask first. */
public interface ConfirmCloseable {
	boolean isSaved();
}
