/*
 * Holds the accepted spellings for true and false and tests a word by exact match after
 * lowercasing. So "YES" and "T" match, but " yes" with a space does not. The two lists share no
 * word.
 */
package t3.utils.docsview.fieldeditors;

import java.util.Arrays;
import java.util.List;

/**
 * Data class defining word lists for true/false
 */
final class BooleanWords {
    boolean matchesTrue(String word) {
        word = word.toLowerCase();
        final String finalWord = word;
        return trueWords.stream().anyMatch(x -> x.equals(finalWord));
    }

    boolean matchesFalse(String word) {
        word = word.toLowerCase();
        final String finalWord = word;
        return falseWords.stream().anyMatch(x -> x.equals(finalWord));
    }

    private final List trueWords = Arrays.asList(
            "1",
            "y", "yes",
            "t", "true");

    private final List falseWords = Arrays.asList(
            "0",
            "n", "no",
            "f", "false");
}
