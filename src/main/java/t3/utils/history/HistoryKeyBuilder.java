package t3.utils.history;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Makes the search key of a text: its words in lower case.
 */
public class HistoryKeyBuilder {

	/** The lower-case words of the text, e.g. "{ name: 'Bob' }" gives {bob, name}. */
	public Set<String> build(String text) {
		Set<String> words = new TreeSet<>();
		if (text != null) {
			// Splits on runs of anything but letters, digits, '_' and '$', so "$gt" stays one
			// word. The empty piece before leading punctuation is filtered out. Locale.ROOT keeps
			// the lower-casing the same under any default locale. Null text gives an empty set.
			Arrays.stream(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}_$]+"))
					.filter(w -> !w.isEmpty())
					.forEach(words::add);
		}
		return words;
	}
}
