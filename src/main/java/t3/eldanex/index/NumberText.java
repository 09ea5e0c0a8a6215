package t3.eldanex.index;


/**
 * Reads the numbers typed into the option text boxes of the index editor.
 */
final class NumberText {

    private NumberText() {
    }

    /** The whole number in the text, or null when it is empty or not a number. */
    static Integer toInteger(String text) {
        try {
            // Blanks around the number are allowed: " 42 " gives 42, "4.2" gives null.
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The number in the text, or null when it is empty or not a number. */
    static Double toDouble(String text) {
        try {
            // "1e3" gives 1000.0.
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
