package t3.utils.common;

import org.apache.commons.math3.util.Pair;

/**
 * Choices offered when building queries.
 */
public final class QueryOptions {

	/** The languages of $text search: the name shown and the value sent. */
	@SuppressWarnings("unchecked")
	public static final Pair<String, String>[] TEXT_SEARCH_LANGUAGES = new Pair[] {
			new Pair<>("Danish", "danish"), new Pair<>("Dutch", "dutch"), new Pair<>("English", "english"),
			new Pair<>("Finnish", "finnish"), new Pair<>("French", "french"), new Pair<>("German", "german"),
			new Pair<>("Hungarian", "hungarian"), new Pair<>("Italian", "italian"),
			new Pair<>("Norwegian", "norwegian"), new Pair<>("Portuguese", "portuguese"),
			new Pair<>("Romanian", "romanian"), new Pair<>("Russian", "russian"), new Pair<>("Spanish", "spanish"),
			new Pair<>("Swedish", "swedish"), new Pair<>("Turkish", "turkish"), new Pair<>("None", "none") };

	/**
	 * Not instantiable; the class only holds constants.
	 */
	private QueryOptions() {
	}
}
