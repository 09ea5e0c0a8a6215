package t3.utils.history;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The searchable query history: each item with the words of its key.
 */
public class HistoryStore {

	private List<Map.Entry<Object, Set<String>>> entries = Collections.emptyList();

	/** Replaces the whole history with the given items and their keys. */
	@SuppressWarnings("unchecked")
	public synchronized void replaceAll(List entries) {
		this.entries = new ArrayList<>(entries);
	}

	/**
	 * The items, in history order, that have a key word containing each of the given words;
	 * all items for no words.
	 */
	public synchronized List<Object> search(Set<String> words) {
		List<Object> result = new ArrayList<>();
		for (Map.Entry<Object, Set<String>> entry : entries) {
			if (words.stream().allMatch(w -> entry.getValue().stream().anyMatch(k -> k.contains(w)))) {
				result.add(entry.getKey());
			}
		}
		return result;
	}
}
