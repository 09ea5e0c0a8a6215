package t3.comparison;

import t3.config.ComparisonResult;

/**
 * Every callback has an empty default, so a listener overrides only the events it needs.
 */
public interface ComparisonListener
{
	/**
	 * Called when comparison begins.
	 */
	default void onStart()
	{
	}
	
	/**
	 * Called at regular intervals to show progress.
	 */
	default void onProgress(int progressDone, int progressTotal)
	{
	}
	
	/**
	 * Called when comparison completed.
	 */
	default void onComplete(ComparisonResult result, boolean cancelled)
	{
	}
	
	/**
	 * Carries status text such as the name of the current pass.
	 */
	default void onMessage(String message)
	{
	}
	
	/**
	 * Reports how many documents each side holds before the comparison begins.
	 */
	default void onCounts(int leftCount, int rightCount)
	{
	}

}
