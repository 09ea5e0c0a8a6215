package t3.utils.executable;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.SneakyThrows;

import app.utils.PropertyVisitor;

/**
 * Property Store implementation managing data internally in a Map instance.
 */
final class MapPropertyStore extends PropertyStore {
	/**
	 * Sequential execution monitor.
	 */
	private final Object lock = new Object();
	
	/**
	 * The backing Map, holding the Property data
	 */
	final Map backingMap;
	
	/**
	 * Constructor binding a new Property store instance to the
	 * map filled with the user data.
	 *
	 * @param from
	 * 		The map instance holding the data that this Property
	 * 		store is to be bound to.
	 */
	MapPropertyStore(final Map from) {
		super();
		backingMap = from;
	}
	
	/**
	 * Sets the property under the given key to the given value.
	 *
	 * @param key
	 * 		The key under which the given value will be set.
	 * @param value
	 * 		The new value of the property under the given key.
	 */
	@SneakyThrows
	public void setProperty(final String key, final String value) {
		// Runs under this store's own lock, so callers that take the lock in runSynchronized get
		// atomic sequences.
		runSynchronized((PropertyVisitor) () -> {
			return (String)backingMap.put(key, value);
		});
	}

	/**
	 * Returns the property under the specified key, if one exists.
	 *
	 * @param key
	 * 		The key of the property whose value is to be returned.
	 * @return
	 * 		The value of the property under the specified key.
	 */
	@SneakyThrows
	public String getProperty(final String key) {
		return (String)runSynchronized((PropertyVisitor) () -> {
			// A missing key yields "", matching the contract that reads never return null for
			// absent keys.
			return (String)backingMap.getOrDefault(key, "");
		});
	}

	/**
	 * Deletes the value bound to the given key in the underlying map.
	 *
	 * @param key
	 * 		The key under which the value to be deleted is bound.
	 */
	@SneakyThrows
	public void remove(final String key) {
		runSynchronized((PropertyVisitor) () -> {
			return backingMap.remove(key);
		});
	}

	/**
	 * Clears the backing map.
	 */
	@SneakyThrows
	void clear() {
		// The lock is reentrant, so this also works when called from inside runAction, as the
		// format loaders do.
		this.runAction(backingMap::clear);
	}
	
	/**
	 * @return
	 * 		Hand out an unbound map containing the same mappings
	 * 		as this Property store.
	 */
	@SneakyThrows
	public Map toMap() {
		return (Map)runSynchronized((PropertyVisitor)() -> {
			// The copy is taken under the lock, so later changes to the store do not alter the
			// returned map.
			return Maps.newHashMap(backingMap);
   		});
	}

	/**
	 * Execute the task `run` so that it has exclusive access to the
	 * backed Map.
	 */
	public Object runSynchronized(final PropertyVisitor run) throws Throwable {
		// Every access goes through this one monitor; outside users of the backing map bypass it.
		synchronized (lock) {  return run.get();  }
	}
}
