package app.utils.gui;

/**
 * Callback interface for input validation of arguments.
 */
@FunctionalInterface
public interface ArgumentValidator {

    /** Returns an optional error message or the empty string when all is good.  */
    String getValidationError(String input);

}
