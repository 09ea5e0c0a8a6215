package t3.utils.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Splits names into lower-case search tokens at every character that is no letter or digit.
 */
public class SearchTokenizer {

	/** E.g. "sales-2024.orders" gives [sales, 2024, orders]. */
	public List<String> tokenize(String text) {
		List<String> tokens = new ArrayList<>();
		if (text == null) return tokens;
		// A leading separator yields an empty first token, which the check below drops.
		for (String token : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
			if (!token.isEmpty()) tokens.add(token);
		}
		return tokens;
	}
}
