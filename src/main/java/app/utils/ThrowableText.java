package app.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Optional;
import java.util.function.Function;

/**
 * Text of exceptions for messages and logs.
 */
public final class ThrowableText {

    /**
     * No instances; every member is static.
     */
    private ThrowableText() {
    }

    /** The first non-empty text the function gives along the cause chain, else the exception itself. */
    public static String findMessage(Throwable t, Function<Throwable, String> function) {
        // The step ends the walk when an exception names itself as its cause, which would
        // otherwise repeat it forever.
        for (Throwable cause = t; cause != null; cause = cause.getCause() == cause ? null : cause.getCause()) {
            String text = function.apply(cause);
            // Text that is only whitespace counts as empty, so the search goes on to the next
            // cause.
            if (text != null && !text.trim().isEmpty()) {
                return text;
            }
        }
        // With no usable text the result is the exception's toString, or "null" when t is null.
        return String.valueOf(t);
    }

    /** Applies the function to the first exception of the given type in the cause chain. */
    public static <T extends Throwable> Optional<String> findCause(Throwable t, Class<T> type, Function<T, String> function) {
        for (Throwable cause = t; cause != null; cause = cause.getCause() == cause ? null : cause.getCause()) {
            if (type.isInstance(cause)) {
                // Only the first match is tried; a null from the function gives an empty result
                // without looking further down the chain.
                return Optional.ofNullable(function.apply(type.cast(cause)));
            }
        }
        return Optional.empty();
    }

    public static String getMessage(Throwable t) {
        return findMessage(t, Throwable::getMessage);
    }

    public static String toMessage(Throwable t) {
        return getMessage(t);
    }

    /** The stack trace, with its causes. */
    public static String asText(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String getStackTrace(Throwable t) {
        return asText(t);
    }

    /** The messages of the exception and its causes, one a line. */
    public static String toText(Throwable t) {
        StringBuilder sb = new StringBuilder();
        for (Throwable cause = t; cause != null; cause = cause.getCause() == cause ? null : cause.getCause()) {
            if (sb.length() > 0) {
                sb.append("\nCaused by: ");
            }
            // A cause without a message shows its class name, so every level gets a line.
            sb.append(cause.getMessage() != null ? cause.getMessage() : cause.getClass().getName());
        }
        return sb.toString();
    }

    public static String describe(Throwable t) {
        return toText(t);
    }

    public static String describe(String prefix, Throwable t) {
        return format(prefix, t);
    }

    /** The prefix, when given, on its own line before the messages. */
    public static String format(String prefix, Throwable t) {
        return prefix == null || prefix.isEmpty() ? toText(t) : prefix + "\n" + toText(t);
    }

    public static String appendThrowable(String message, Throwable t) {
        // A null exception returns the message unchanged; otherwise a blank line separates the
        // message from the causes.
        return t == null ? message : message + "\n\n" + toText(t);
    }
}
