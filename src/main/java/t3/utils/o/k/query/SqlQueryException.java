/*
 * Checked exception for failures to find a SQL query, thrown for example when no statement lies at
 * the cursor; each constructor passes its arguments to the matching Exception constructor.
 */
package t3.utils.o.k.query;

public class SqlQueryException extends Exception {
    public SqlQueryException() {
        super();
    }

    public SqlQueryException(String message) {
        super(message);
    }

    public SqlQueryException(String message, Throwable cause) {
        super(message, cause);
    }

    public SqlQueryException(Throwable cause) {
        super(cause);
    }

    public SqlQueryException(String message,
                      Throwable cause,
                      boolean enableSuppression,
                      boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
