package t3.utils.completion;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This class generates a list of patterns from the submitted 
 * text for fuzzy matching, and allows to use those patterns to 
 * match strings.
 */
public final class FuzzyMatcher {

	/**
	 * Flag indicating that the filter text is empty.
	 */
	private final boolean empty;
	
	/**
	 * The list of patterns generated from the filter text.
	 */
	private final ImmutableList<Pattern> patterns;
	
	/**
	 * Constructs a new FuzzyMatcher object, generating a list of 
	 * patterns from the filter text.
	 * @param filterText The filter text for which patterns in 
	 * decreasing similarity order (the first match is the 
	 * most similar) will be generated.
	 */
	public FuzzyMatcher(String filterText) {
		// A null filter is treated like an empty one, and an empty filter matches every target.
		filterText = Strings.nullToEmpty(filterText);
		
		empty = filterText.isEmpty(); 
		if (empty) {
			patterns = ImmutableList.of();
			return;
		}
		
		// Create list of filter text characters
		List<String> filterChars = new ArrayList<>(filterText.length());
		for (char c : filterText.toCharArray()) {
			// Each character is quoted so regex metacharacters in the filter are matched
			// literally; for example "a.b" gives three quoted single-character pieces.
			filterChars.add(Pattern.quote("" + c));
		}

		// Create list of lower case filter text characters
		List<String> filterCharsLower = new ArrayList<>(filterText.length());
		// Lowercasing is done on the whole string before it is split, so a character whose
		// lowercase form is longer still adds the right pieces.
		for (char c : filterText.toLowerCase().toCharArray()) {
			filterCharsLower.add(Pattern.quote("" + c));
		}

		// Generate list of patterns to try for finding matches
		patterns = ImmutableList.<Pattern>builder()
				// Filter text at beginning of target
				.add(Pattern.compile(Joiner.on("").join(filterChars) + ".*"))
				// Lowercase filter text at beginning of target
				.add(Pattern.compile(Joiner.on("").join(filterCharsLower) + ".*"))
				// Filter characters appear in order, starting at beginning of target
				.add(Pattern.compile(Joiner.on(".*").join(filterChars) + ".*"))
				// Lowercase filter characters appear in order, starting at beginning of target
				.add(Pattern.compile(Joiner.on(".*").join(filterCharsLower) + ".*"))
				// Filter characters appear in order anywhere in target
				.add(Pattern.compile(".*" + Joiner.on(".*").join(filterChars) + ".*"))
				// Lowercase filter characters appear in order anywhere in target
				.add(Pattern.compile(".*" + Joiner.on(".*").join(filterCharsLower) + ".*"))
				.build();
	}
	
	/**
	 * Returns true if the target string matches this FuzzyMatcher's filter text.
	 * @param target The target string to test for a match against the filter pattern.
	 * If it matches then the filter text matches the target text; otherwise, the 
	 * filter text does not match the target string.
	 * @return True if the target text contains a fuzzy match of the filter text;
	 * otherwise, returns false.
	 */
	public boolean matches(String target) {
		if(empty) {
			return true;
		}

		// A null target is treated as "" and so matches none of the patterns.
		target = Strings.nullToEmpty(target);
		String lcTarget = target.toLowerCase();
		for(Pattern pattern : patterns) {
			// Each pattern is tried on both the target and its lowercase form, so the lowercase
			// patterns make the match case-insensitive.
			if(pattern.matcher(target).matches() || pattern.matcher(lcTarget).matches()) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Returns the list of patterns generated from the filter text.
	 * @return The list of patterns generated from the filter text.
	 */
	public ImmutableList<Pattern> getPatterns() {
		return patterns;
	}
}
