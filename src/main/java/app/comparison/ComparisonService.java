/*
 * Base class for comparison services. Subclasses start and stop a run for a ComparisonSet and
 * supply connection access, while every instance shares one executor.
 */
package app.comparison;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.utils.NamedThread;
import app.utils.connman.ConnectionManager2;
import app.utils.connman.ConnectionRefCounter;

public abstract class ComparisonService
{
    /**
     * Static fixed pool of 4 threads, shared by every service instance, so at most four submitted
     * tasks run at once across all services.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(
            4, NamedThread.newThreadFactory ("DataComp.executor"));

    public abstract void start (ComparisonSet comparisonsSet);

    public abstract void stop();

    public abstract ConnectionManager2 getConnectionManager();

    public abstract ConnectionRefCounter getConnectionSource();

    public ExecutorService getExecutor() {
        return executor;
    }
}
