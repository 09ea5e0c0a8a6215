package app.utils.connman;

/**
 * Receives the steps of a long running task such as connecting: each step is started with a
 * title and then reported as completed, not applicable or failed.
 */
public interface ProgressReporter {

    /** Starts a new step with the given title. */
    void setStatus(String title);

    void logMessage(String task, boolean succeeded, Throwable error, boolean notApplicable);

    /** The title of the current step, or null before the first one. */
    String getTitle();

    /** True once the user cancelled the task; a reporter without a dialog is never cancelled. */
    default boolean isCancelled() {
        return false;
    }

    /** Called once when the whole task has finished. */
    void done();

    /** Closes the current step as completed and starts the next one. */
    default void failWithMessage(String title) {
        reportCompleted();
        setStatus(title);
    }

    /**
     * Logs the current step as succeeded and applicable; before any step the title is null.
     */
    default void reportCompleted() {
        logMessage(getTitle(), true, null, false);
    }

    /** Closes the current step as not applicable. */
    default void reportSuccess() {
        logMessage(getTitle(), true, null, true);
    }

    /** Closes the current step with a problem that does not stop the task. */
    default void reportResultWithFlag(boolean succeeded, Throwable error) {
        logMessage(getTitle(), succeeded, error, true);
    }

    /**
     * Marks the current step failed but does not end the task; calling done stays up to the
     * caller.
     */
    default void reportError(Throwable error) {
        logMessage(getTitle(), false, error, false);
    }

    /** Closes the current step, reports a last completed step and ends the task. */
    default void finishWithMessage(String title) {
        // Order matters: the title step must be started before reportCompleted so that step is
        // closed too.
        failWithMessage(title);
        reportCompleted();
        done();
    }
}
