package t3.utils.search;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import app.utils.ItemsSupplier;

/**
 * Keeps the stores built for the most recent sets of item suppliers.
 */
public class ResultCache {

	private final Supplier<HistoryStore> factory;
	private final Map<List<ItemsSupplier>, HistoryStore> cache;

	public ResultCache(int size, Supplier<HistoryStore> factory) {
		this.factory = factory;
		// The map is in access order: each lookup makes its entry the newest, and once there are
		// more than size entries the least recently used is dropped.
		this.cache = new LinkedHashMap<List<ItemsSupplier>, HistoryStore>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<List<ItemsSupplier>, HistoryStore> eldest) {
				return size() > size;
			}
		};
	}

	/** The store holding the suppliers, built on the first lookup. */
	public synchronized HistoryStore lookup(ItemsSupplier[] suppliers) {
		// The list key compares element-wise, so the same suppliers in the same order reuse one
		// store.
		return cache.computeIfAbsent(Arrays.asList(suppliers), key -> {
			HistoryStore store = factory.get();
			store.addAll(key);
			return store;
		});
	}
}
