/*
 * Runs on its own thread, which ComparisonBase.notifyStart starts and the stopped flag ends; it
 * reads the owner's progress fields and listener list directly.
 */
package t3.comparison;

import java.util.List;

// Periodically pushes the owner's current progress to its listeners until stopped.
class ProgressUpdater implements Runnable
{
	public volatile boolean stopped;
	final ComparisonBase owner;
	
	ProgressUpdater(ComparisonBase owner)
	{
		this.owner = owner;
		stopped = false;
	}
	
	@Override
	public void run()
	{
		while (!stopped)
		{
			// A total of -1 means setProgress has not run yet.
			if (owner.progressTotal != -1)
			{
				for (ComparisonListener listener : (List<ComparisonListener>) owner.listeners)
				{
					listener.onProgress(owner.progressDone, owner.progressTotal);
				}
			}
			
			try
			{
				// Listeners are called on this thread about every 500 ms; an interrupt only cuts a
				// sleep short.
				Thread.currentThread().sleep(500);
			}
			catch (InterruptedException e)
			{
				// ignore.
			}
		}
	}
}
