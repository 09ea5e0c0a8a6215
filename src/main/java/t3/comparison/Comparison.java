/*
 * Contract for a cancellable comparison of a source and a target under a configuration, with
 * registered listeners that receive its events.
 */
package t3.comparison;

import java.util.List;

import t3.config.ComparisonConfig;
import t3.config.ComparisonResult;

public interface Comparison
{
	ComparisonResult compare(ComparisonConfig config, Object source, Object target);
	
	List getListeners();
	
	void addListener (ComparisonListener listener);
	
	void removeListener (ComparisonListener listener);
	
	void clearListeners();
	
	void cancel();
	
	boolean isCancelled();
}
