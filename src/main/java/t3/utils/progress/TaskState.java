package t3.utils.progress;

/**
 * The stages of a {@link ProgressTask}: waiting, running, then done or failed.
 */
public enum TaskState {
    PENDING,
    RUNNING,
    DONE,
    /**
     * This is the failed end state; DONE is the successful one.
     */
    ERROR
}
