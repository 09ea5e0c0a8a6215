/*
 * Base for background work: run() calls the no-op prepare() hook, then execute(), and subclasses
 * raise count for BackgroundTasks to copy into the callback.
 */
package t3.utils.task;

import app.utils.docsview.DocsViewException;

public abstract class Operation implements Runnable
{

    protected int count = 0;

    public int getCount()
    {
        return count;
    }

    public abstract void execute();

    @Override
    public final void run()
    {

        this.prepare();
        this.execute();
    }

    /**
     * DocsViewException must be unchecked, since run() does not declare it.
     */
    protected void prepare() throws DocsViewException
    {
    };
}
