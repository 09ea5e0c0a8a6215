package app.utils.connman;

/**
 * A connection list of another tool could not be read.
 */
public class ImportException extends Exception {

    public ImportException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public ImportException(Throwable cause, String message) {
        // Example: message "Bad file" and cause message "EOF" give "Bad file: EOF".
        super(message + ": " + cause.getMessage(), cause);
    }
}
