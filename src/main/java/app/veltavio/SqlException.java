/*
 * Unchecked SQL error; the three-argument form joins the action, the cause's message and the SQL
 * text into one message.
 */
package app.veltavio;

public class SqlException extends RuntimeException {

    public SqlException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public SqlException(String message, String sql, Throwable throwable) {
        super(String.format("Unable to execute %s: %s\n\n%s", message, throwable.getMessage(), sql), throwable);
    }

    public SqlException(String message) {
        super(message);
    }
}
