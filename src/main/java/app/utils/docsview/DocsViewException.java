/*
 * Unchecked exception for docs-view failures, built from a message and optionally an underlying
 * cause.
 */
package app.utils.docsview;

public class DocsViewException extends RuntimeException {

    public DocsViewException(final String message) {
        super(message);
    }

    public DocsViewException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
