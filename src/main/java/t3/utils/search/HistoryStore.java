package t3.utils.search;

import app.utils.ItemsSupplier;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Items to filter by search terms, matched against their text: an ItemsSupplier's items, or the
 * words of the key an item was stored with (the searchable query history).
 */
public class HistoryStore {

	private final boolean ignoreCase;
	/**
	 * Each entry pairs an item with the text that search terms are matched against.
	 */
	private List<Map.Entry<Object, String>> items = new ArrayList<>();

	public HistoryStore() {
		this(false);
	}

	public HistoryStore(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	public void addAll(Collection<?> newItems) {
		for (Object item : newItems) {
			// A supplier is matched on the string form of its items; any other item is matched on
			// its own string form.
			String text = String.valueOf(item instanceof ItemsSupplier ? ((ItemsSupplier) item).getItems() : item);
			items.add(new AbstractMap.SimpleEntry<>(item, text));
		}
	}

	/** Replaces the whole history with the given items and the words of their keys. */
	public synchronized void replaceAll(List<? extends Map.Entry<?, ? extends Collection<String>>> entries) {
		List<Map.Entry<Object, String>> replaced = new ArrayList<>();
		// Words are joined with spaces, e.g. [find, users] gives "find users", so a term like "d
		// u" matches across two words.
		entries.forEach(e -> replaced.add(new AbstractMap.SimpleEntry<>(e.getKey(), String.join(" ", e.getValue()))));
		items = replaced;
	}

	/** The items whose text contains every one of the terms. */
	public synchronized HistoryStore withTerms(Set<String> terms) {
		HistoryStore result = new HistoryStore(ignoreCase);
		for (Map.Entry<Object, String> item : items) {
			// Both sides are lower-cased in the root locale, so matching does not depend on the
			// user's locale.
			String haystack = ignoreCase ? item.getValue().toLowerCase(Locale.ROOT) : item.getValue();
			// An empty term set matches every item.
			if (terms.stream().allMatch(t -> haystack.contains(ignoreCase ? t.toLowerCase(Locale.ROOT) : t))) {
				result.items.add(item);
			}
		}
		return result;
	}

	/** The items, in history order, whose key words contain each of the words; all items for no words. */
	public List<Object> search(Set<String> words) {
		return Arrays.asList(withTerms(words).toArray());
	}

	public synchronized Object[] toArray() {
		return items.stream().map(Map.Entry::getKey).toArray();
	}
}
