package t3.utils.search;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A searchable item with the tokens of its own name and of its parents' names.
 */
public class SearchMatch {

	public final Object item;
	/** The tokens of each name, keyed by level: 0 for the item itself, -1 for its parent, ... */
	public final Map<Integer, List<String>> tokens;

	public SearchMatch(Object item, Map<Integer, List<String>> tokens) {
		this.item = item;
		this.tokens = tokens;
	}

	/** Whether every query token starts one of the item's tokens. */
	public boolean matches(List<String> query) {
		// Tokens of every level count alike, e.g. query "sal" matches an item whose parent has the
		// token "sales". An empty query matches every item.
		return query.stream().allMatch(q -> tokens.values().stream()
				.flatMap(Collection::stream).anyMatch(t -> t.startsWith(q)));
	}
}
