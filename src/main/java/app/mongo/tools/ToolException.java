package app.mongo.tools;

/**
 * Failure to locate, check or run one of the MongoDB command line tools, or to build its
 * arguments.
 */
public class ToolException extends RuntimeException {

    /**
     * Unchecked, so code that builds or runs the tools need not declare it.
     */
    public ToolException(String message) {
        super(message);
    }

    public ToolException(String message, Throwable cause) {
        super(message, cause);
    }
}
