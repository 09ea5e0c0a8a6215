package t3.utils.executable;

import com.google.common.cache.Cache;
import com.google.common.collect.Maps;

import java.util.Map;

import lombok.SneakyThrows;

import app.utils.PropertyVisitor;
import app.utils.TextUtils;

/**
 * Implementation for use with a cache instance acting as the
 * backing property store.
 */
final class CachePropertyStore extends PropertyStore {
	/**
	 * Sequential execution monitor.
	 */
	private final Object lock = new Object();
	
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
	CachePropertyStore(final Cache from) {
		super();
		cache = from;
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
		// Each cache operation runs under the store lock, on top of the cache's own thread safety,
		// so compound tasks stay atomic.
		runAction(() -> cache.put(key, value));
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
				// Values are turned into text through TextUtils.asString; evicted or absent keys
				// read as such.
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
		runAction(() -> cache.invalidate(key));
	}

	/**
	 * Clears the backed Map or cache, whatever.
	 */
	@SneakyThrows
	void clear() {
		runAction(cache::invalidateAll);
	}
	
	/**
	 * @return
	 * 		Hand out an unbound map containing the same mappings
	 * 		as this Property store.
	 */
	@SneakyThrows
	public Map toMap() {
		return (Map)runSynchronized((PropertyVisitor)() -> {
			// The snapshot follows the cache's own order, not insertion or access order.
			return Maps.newHashMap((Map)cache.asMap());
		});
	}

	/**
	 * The operation must be performed on the cache so that it is
	 * exclusive.
	 */
	public Object runSynchronized(final PropertyVisitor run) throws Throwable {
		// Locks only this store; direct use of the cache elsewhere is not covered.
		synchronized (lock) {  return run.get();  }
	}
}
