/*
 * Builds a string of exactly the requested length by repeating a word and cutting the last copy.
 */
package t3.testsupport;

public final class StringPadding {

	private StringPadding() {}
	
    /**
     * With length 5 and "ab", "ababab" is cut to "ababa"; length 0 gives an empty string.
     */
    public static String repeatToLength(int length, String word) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(word);
        }
        sb.setLength(length);
        return sb.toString();
    }
}
