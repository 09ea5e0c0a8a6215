package t3.utils.search;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The searchable items of the connection tree.
 */
public class SearchIndex {

	private final List<SearchMatch> matches = new ArrayList<>();

	public void load(List<SearchMatch> items) {
		// Loading appends and keeps earlier loads, so loading the same items twice lists them
		// twice.
		matches.addAll(items);
	}

	/** The items, in load order, that match every query token. */
	public List<Object> search(List<String> query) {
		return matches.stream().filter(m -> m.matches(query)).map(m -> m.item).collect(Collectors.toList());
	}
}
