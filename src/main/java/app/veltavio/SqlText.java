package app.veltavio;

/**
 * Represents SQL statement that can be executed.
 */
public interface SqlText {

    /**
     * Returns the final SQL text to execute.
     */
    String toSqlString();
}
