/*
 * Pulls a license key out of pasted text. When a "---" marker is present, only the lines between
 * the first marker's line and the line of the last marker are kept. All whitespace is then
 * stripped, and a null or empty result is rejected with SecurityException.
 */
package app.common.license;

/**
 * Takes the key out of pasted text: the lines between the "---" marker lines, without
 * whitespace.
 */
public final class LicenseFormatter {

    private LicenseFormatter() {
    }

    public static String extractKey(String text) {
        if (text == null) {
            throw new SecurityException("No license key given.");
        }
        String body = text.trim();
        int begin = body.indexOf("---");
        if (begin >= 0) {
            int start = body.indexOf('\n', begin);
            int end = body.lastIndexOf("---");
            end = body.lastIndexOf('\n', end);
            // For "--- A ---\nAB\nCD\n--- B ---", start is the newline after the first marker line
            // and end is the newline before the last one, giving "AB\nCD". If the text has a
            // single marker line, end is -1 or not past start, so the body becomes empty and the
            // key is rejected.
            body = start >= 0 && end > start ? body.substring(start + 1, end) : "";
        }
        String key = body.replaceAll("\\s+", "");
        if (key.isEmpty()) {
            throw new SecurityException("The text holds no license key.");
        }
        return key;
    }
}
