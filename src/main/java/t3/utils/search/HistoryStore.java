package t3.utils.search;

import app.utils.ItemsSupplier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Items to filter by search terms, matched against their text (an ItemsSupplier's items).
 */
public class HistoryStore {

	private final boolean ignoreCase;
	private final List<Object> items = new ArrayList<>();

	public HistoryStore(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	public void addAll(Collection<?> newItems) {
		items.addAll(newItems);
	}

	/** The items whose text contains every one of the terms. */
	public HistoryStore withTerms(Set<String> terms) {
		HistoryStore result = new HistoryStore(ignoreCase);
		for (Object item : items) {
			String text = String.valueOf(item instanceof ItemsSupplier ? ((ItemsSupplier) item).getItems() : item);
			String haystack = ignoreCase ? text.toLowerCase(Locale.ROOT) : text;
			if (terms.stream().allMatch(t -> haystack.contains(ignoreCase ? t.toLowerCase(Locale.ROOT) : t))) {
				result.items.add(item);
			}
		}
		return result;
	}

	public Object[] toArray() {
		return items.toArray();
	}
}
