package t3.utils.executable;

import com.google.common.cache.Cache;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import app.utils.PropertyVisitor;
import app.utils.TextUtils;

/**
 * Implementation for use with a cache as the backing store.
 *
 * Upon read or write access to any element of the Property Store, the
 * type of access to any given element counts as a lookup: Any element
 * that is accessed is marked as most recently used.  The order of
 * access to the elements of this property store is recorded by a
 * LinkedHashSet instance.  Each element of the LinkedHashSet is a
 * string representing the key under which the property having been
 * read or written.
 */
final class OrderedCachePropertyStore extends PropertyStore {
	/**
	 * Sequential execution monitor.
	 */
	private final Object lock = new Object();

	/**
	 * Access log.
	 */
	private final LinkedHashSet insertionOrder = new LinkedHashSet();

	/**
	 * The backing cache.
	 */
	final Cache cache;

	/**
	 * Constructor binding a new Property store instance to the
	 * cache containing the user data.
	 *
	 * @param from
	 *            The cache instance holding the data that this Property store is to be bound to.
	 */
	OrderedCachePropertyStore(final Cache from) {
		super();
		cache = from;
	}

	/**
	 * Moves the key to the end of the access ordered set.
	 */
	private void touch(final String key) {
		// Removing first moves an existing key to the end; a plain add would leave it where it
		// was.
		insertionOrder.remove(key);
		insertionOrder.add(key);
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
		runAction(() -> {
				// Updating the order and the cache in the same locked step keeps them in step.
				touch(key);
				cache.put(key, value);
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
				// A read also counts as access, so even keys never written are recorded in the
				// order.
				touch(key);
				return TextUtils.asString(cache.getIfPresent(key));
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
		runAction(() -> {
				// The key leaves the access log together with the cache entry, so both stay in
				// step.
				insertionOrder.remove(key);
				cache.invalidate(key);
		});
	}

	/**
	 * Clears the backed Map or cache, whatever.
	 */
	@SneakyThrows
	void clear() {
		runAction(() -> {
				insertionOrder.clear();
				cache.invalidateAll();
	 });
	}

	/**
	 * @return
	 * 		Hand out an unbound map containing the same mappings
	 * 		as this Property store, in access order.
	 */
	@SneakyThrows
	public Map toMap() {
		return (Map)runSynchronized((PropertyVisitor) () -> {
				// Keys the cache has evicted are skipped but remain in the access log; the order
				// follows least-recent use first.
				return (LinkedHashMap)insertionOrder.stream()	 //
					.filter(key -> 	 cache.getIfPresent(key) != null)    //
					.collect( Collectors.toMap(key ->key,  key -> cache.getIfPresent(key), //
							(oldval, newval) -> oldval, LinkedHashMap::new) );
		});
	}

	/**
	 * The operation must be performed on the cache so that it is
	 * exclusive.
	 */
	public Object runSynchronized(final PropertyVisitor run) throws Throwable {
		synchronized (lock) {  return run.get();  }
	}
}
