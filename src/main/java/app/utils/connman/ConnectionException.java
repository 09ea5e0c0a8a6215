/*
 * Checked exception for connection failures whose getMessage never returns null or empty text: an
 * empty message falls back to a description of the cause, and if that is empty too, to "Unknown
 * error".
 */
package app.utils.connman;

import com.google.common.base.Strings;

import app.utils.ThrowableText;

@SuppressWarnings("serial")
public class ConnectionException extends Exception {

    public ConnectionException(final String message) {
        super(message);
    }

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String getMessage() {

        String message = super.getMessage();

        // A cause whose description is null or empty still falls through to the fixed text below.
        if (Strings.isNullOrEmpty(message)) {
            message = ThrowableText.describe(getCause());
        }

        if (Strings.isNullOrEmpty(message)) {
            message = "Unknown error";
        }

        return message;
    }
}
