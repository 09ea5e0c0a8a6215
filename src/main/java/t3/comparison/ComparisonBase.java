/*
 * Shared listener handling for comparisons: subclasses call notifyStart, then setProgress as work
 * advances, then complete, and the helpers pass each event to every registered listener in order.
 * setProgress pushes nothing by itself; notifyStart launches a ProgressUpdater thread that reads
 * progressDone and progressTotal from this object and reports them, and complete stops that
 * thread. complete therefore relies on notifyStart having run first.
 */
package t3.comparison;

import java.util.ArrayList;
import java.util.List;

import app.utils.NamedThread;
import t3.config.ComparisonResult;

public abstract class ComparisonBase implements Comparison
{
	/**
	 * Plain list that is iterated both by the comparison thread and by the progress thread.
	 */
	List listeners = new ArrayList();
	
	private ProgressUpdater progressUpdater = null;
	
	/**
	 * Volatile because the ProgressUpdater thread reads these; a progressTotal of -1 means no
	 * total is known yet, so nothing is reported.
	 */
	volatile int progressDone = 0;
	volatile int progressTotal = -1;
	
	@Override
	public List getListeners()
	{
		return listeners;
	}
	
	@Override
	public void addListener(ComparisonListener listener)
	{
		listeners.add(listener);
	}
	
	@Override
	public void removeListener(ComparisonListener listener)
	{
		listeners.remove(listener);
	}
	
	@Override
	public void clearListeners()
	{
		listeners.clear();
	}
	
	//
	// ------------------------------ listener related methods -----------------------
	//
	protected void notifyStart()
	{
		for (ComparisonListener listener : (List<ComparisonListener>) listeners)
		{
			listener.onStart();
		}

		// Stops any updater left from an earlier run, so only one thread keeps reporting for this
		// comparison.
		if (progressUpdater != null)
			progressUpdater.stopped = true;
		
		progressUpdater = new ProgressUpdater(this);
		new NamedThread(progressUpdater, "progressUpdater").start();
	}
	
	protected void setProgress(int done, int total)
	{
		this.progressDone = done;
		this.progressTotal = total;
	}
	
	/**
	 * Notify listeners about comparison completion.
	 */
	protected void complete(ComparisonResult result, boolean cancelled)
	{
		// Setting the flag ends the updater's loop at its next check; the listeners are then told
		// of completion.
		progressUpdater.stopped = true;
		
		for (ComparisonListener listener : (List<ComparisonListener>) listeners)
		{
			listener.onComplete(result, cancelled);
		}
	}
	
	/**
	 * Send message to the listeners.
	 */
	protected void message(String message)
	{
		for (ComparisonListener listener : (List<ComparisonListener>) listeners)
		{
			listener.onMessage(message);
		}
	}
	
	/**
	 * Notify listeners about result sizes.
	 */
	protected void reportCounts(int leftCount, int rightCount)
	{
		for (ComparisonListener listener : (List<ComparisonListener>) listeners)
		{
			listener.onCounts(leftCount, rightCount);
		}
	}
}
