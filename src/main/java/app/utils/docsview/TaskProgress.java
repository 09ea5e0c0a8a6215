/*
 * Progress interface whose defaults describe a task that never started, is idle, ignores cancel
 * and reports zero of zero.
 */
package app.utils.docsview;

public interface TaskProgress {

    default boolean hasStarted() {
        return false;
    }

    default boolean isBusy() {
        return false;
    }

    default void cancel() {
    }

    default long getProgressCurrent() {
        return 0L;
    }

    default long getProgressTotal() {
        return 0L;
    }
}
