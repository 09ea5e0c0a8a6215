/*
 * Two-level map in which each first key leads to an inner HashMap keyed by the second key. get and
 * containsKey answer null or false when the first key has no inner map, and put creates that map
 * on demand.
 */
package app.utils;

import java.util.HashMap;
import java.util.Map;

public class DoubleKeyMap {
	@SuppressWarnings({ "rawtypes", "unchecked" })
	Map map = new HashMap();

	@SuppressWarnings("rawtypes")
	public Object get(Object key1, Object key2) {
		Map map2 = (Map) map.get(key1);
		if(map2 == null)
			return null;
		return map2.get(key2);
	}

	@SuppressWarnings({ "unchecked" })
	public void put(Object key1, Object key2, Object value) {
		Map map2 = (Map) map.get(key1);
		if(map2 == null) {
			map2 = new HashMap();
			map.put(key1, map2);
		}
		map2.put(key2, value);
	}

	public boolean containsKey(Object key1, Object key2) {
		Map map2 = (Map) map.get(key1);
		if(map2 == null)
			return false;
		return map2.containsKey(key2);
	}

	public void clear() {
		map.clear();
	}

	/**
	 * Drops the whole inner map, so every value stored under key1 goes at once.
	 */
	public void remove(Object key1) {
		map.remove(key1);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void remove2(Object key1, Object key2) {
		Map map2 = (Map) map.get(key1);
		if(map2 == null)
			return;
		map2.remove(key2);
	}
}
