package t3.utils.executable;

import com.google.common.collect.Maps;

import java.util.Map;

import app.utils.PropertyVisitor;

/**
 * This Property store discards all data that it receives and hands out
 * empty values for all queries.  It is more suitable than a null
 * reference for many situations where a default is required.
 */
final class NullPropertyStore extends PropertyStore {

	/**
	 * Discarded
	 */
	public void setProperty(final String field, final String value) {

	}
	
	/**
	 * Return the empty string: This store holds no properties
	 */
	public String getProperty(final String key) {
		// Matches the rule that a missing key reads as the empty string.
		return "";
	}

	/**
	 * Does nothing at all since the Property store does not contain
	 * anything at all.
	 */
	public void remove(final String key) {

	}
	
	/**
	 * Does nothing: There are no properties to be cleared or
	 * anything of the sort.
	 */
	void clear() {
		
	}

	/**
	 * @return An empty map
	 */ 
	public Map toMap() {
		// Returns a fresh mutable map on every call.
		return Maps.newHashMap();
	}

	/** 
	 * Simply executes the given action.  There is no state
	 * in such a Property Store. 
	 */
	public Object runSynchronized(final PropertyVisitor visitus) throws Throwable {
		// No locking: with no state there is nothing to guard.
		return visitus.get();
	}
}
