/*
 * Checks that BackgroundTasks.execute runs an Operation on a separate thread and hands the
 * ConsumerTask callback to the given UI executor. Here that executor is a one-slot queue the test
 * drains itself. runAndWait waits for the worker, checks that the callback has not run yet, then
 * runs the queued task and returns what the result and error handlers recorded.
 */
package t3.utils.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Server commands run on a worker thread; their callback is handed to the UI executor, with the
 * error when the operation failed.
 */
class BackgroundTasksTest {

    /**
     * count is set to 3 before the optional throw, and runAndWait expects the callback to carry 3
     * both after success and after failure.
     */
    private static Operation operation(RuntimeException failure) {
        return new Operation() {
            @Override
            public void execute() {
                count = 3;
                if (failure != null) {
                    throw failure;
                }
            }
        };
    }

    private static Object[] runAndWait(Operation operation) throws Exception {
        // Capacity 1: ArrayBlockingQueue.add throws IllegalStateException if a second task is
        // handed over.
        BlockingQueue<Runnable> uiQueue = new ArrayBlockingQueue<>(1);
        // Slot 0 is written by the result handler and slot 1 by the error handler, so exactly one
        // slot is expected to be filled.
        Object[] outcome = new Object[2];
        ConsumerTask callback = new ConsumerTask(result -> outcome[0] = "done", error -> outcome[1] = error);

        // Waits up to five seconds for the worker thread to finish.
        BackgroundTasks.execute(operation, uiQueue::add, callback).join(5000);

        // The callback only runs when the UI executor runs it.
        assertNull(outcome[0]);
        assertNull(outcome[1]);
        // poll gives null if nothing was queued within five seconds, and calling run on it then
        // fails the test.
        uiQueue.poll(5, TimeUnit.SECONDS).run();
        assertEquals(3, callback.count);
        return outcome;
    }

    @Test
    void successAndFailureReachTheCallbackOnTheUiExecutor() throws Exception {
        Object[] success = runAndWait(operation(null));
        assertEquals("done", success[0]);
        assertNull(success[1]);

        IllegalStateException failure = new IllegalStateException("drop failed");
        Object[] failed = runAndWait(operation(failure));
        assertNull(failed[0]);
        // The error handler must receive the very exception the operation threw.
        assertEquals(failure, failed[1]);
    }
}
