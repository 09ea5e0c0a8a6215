/*
 * Reformats JSON text in one pass, ending a line after each opening bracket, comma and closing
 * bracket and indenting nested content by depth. Quote and escape tracking leaves brackets, commas
 * and whitespace inside string literals as they are. Whitespace outside strings is reduced to
 * single spaces between tokens. Both the formatter entry point and the static helper use CRLF line
 * breaks and four-space indentation.
 */
package t3.utils.editor;

import org.eclipse.jface.text.formatter.ContextBasedFormattingStrategy;

public class JsonFormattingStrategy extends ContextBasedFormattingStrategy {
    @Override
    public String format(String content,
                         boolean isLineStart,
                         String indentation,
                         int[] positions) {

        // The indentation, line-start flag and positions passed in by the formatter are ignored.
        return indentJson(content, "\r\n", "    ");
    }

    public static String formatJson(String content) {
        return indentJson(content, "\r\n", "    ");
    }

    private static String indentJson(String json, String lineSeparator, String indentation) {

        StringBuffer b = new StringBuffer();

        int nest = 0;

        boolean inString = false;

        // True while the output ends in a line break plus indentation and nothing else has been
        // written on that line yet.
        boolean startedNewline = true;

        boolean justIndented = false;

        // Set after an odd run of backslashes inside a string, so the quote that follows does not
        // end the string; a second backslash clears it again.
        boolean escapeNext = false;

        int len = json.length();

        for (int i = 0; i < len; i++) {

            char c = json.charAt(i);

            if (inString && c == '\\') {
                escapeNext = !escapeNext;
            }

            // An escaped quote only clears the flag, and any other quote toggles string mode;
            // every character except a backslash clears a pending escape.
            if (c == '"') {
                if (escapeNext) {
                    escapeNext = false;
                } else {
                    inString = !inString;
                }
            } else if (c != '\\') {
                // an escape only affects the character right after it
                escapeNext = false;
            }

            if (c == '{' && !inString) {
                justIndented = isCompactBlock(i, json);
                if (justIndented) {
                    b.append(c);
                    startedNewline = false;
                } else {
                    // The opener ends its line and the depth rises, so the next line is indented
                    // one more level: {"a":1} starts as "{", CRLF and four spaces.
                    b.append(c);
                    b.append(lineSeparator);
                    startedNewline = true;
                    nest++;
                    for (int j = 0; j < nest; j++)
                        b.append(indentation);
                }
            } else if (c == '}' && !inString) {
                if (justIndented) {
                    b.append(c);
                    startedNewline = false;
                    justIndented = false;
                } else {
                    // A closer lowers the depth first, so it lines up with its opener's line.
                    nest--;
                    // A closer with no matching opener cannot take the depth below zero; the depth
                    // resets to 0, and no indentation is removed.
                    if (nest >= 0) {
                        // Right after a line break, the trailing indentation is one level too
                        // deep, and deleting one indentation's length corrects it. Otherwise the
                        // closer starts a new line at the new depth. In the example, after 1 the }
                        // goes on a new line with no indentation.
                        if (startedNewline) {
                            // Already on a fresh line: drop one indentation
                            // level before the '}'
                            b.delete(b.length() - indentation.length(), b.length());
                        } else {
                            b.append(lineSeparator);
                            for (int j = 0; j < nest; j++)
                                b.append(indentation);
                        }
                    } else {
                        // can't really un-nest any more
                        nest = 0;
                    }
                    // The closer is always followed by a line break indented to the new depth.
                    b.append(c);
                    b.append(lineSeparator);
                    startedNewline = true;
                    for (int j = 0; j < nest; j++)
                        b.append(indentation);
                }
            } else if (c == '[' && !inString) {
                justIndented = isCompactBlock(i, json);
                if (justIndented) {
                    b.append(c);
                    startedNewline = false;
                } else {
                    b.append(c);
                    b.append(lineSeparator);
                    startedNewline = true;
                    nest++;
                    for (int j = 0; j < nest; j++)
                        b.append(indentation);
                }
            } else if (c == ']' && !inString) {
                if (justIndented) {
                    b.append(c);
                    startedNewline = false;
                    justIndented = false;
                } else {
                    nest--;
                    if (nest >= 0) {
                        if (startedNewline) {
                            // Already on a fresh line: drop one indentation
                            // level before the ']'
                            b.delete(b.length() - indentation.length(), b.length());
                        } else {
                            b.append(lineSeparator);
                            for (int j = 0; j < nest; j++)
                                b.append(indentation);
                        }
                    } else {
                        // can't really un-nest any more
                        nest = 0;
                    }
                    b.append(c);
                    b.append(lineSeparator);
                    startedNewline = true;
                    for (int j = 0; j < nest; j++)
                        b.append(indentation);
                }
            } else if (c == ',' && !inString) {
                if (justIndented) {
                    b.append(c);
                    startedNewline = false;
                } else {
                    // A comma ends the line, and the next entry starts at the current depth.
                    b.append(c);
                    b.append(lineSeparator);
                    startedNewline = true;
                    for (int j = 0; j < nest; j++)
                        b.append(indentation);
                }
            } else {

                // Whitespace outside strings is kept only as one space or tab between two tokens
                // on the same line: "a  b" keeps just the second space. Line breaks and whitespace
                // at the start of a line are dropped.
                if (Character.isWhitespace(c) && !inString) {

                    char next = 'A';

                    if (i + 1 < len) next = json.charAt(i + 1);

                    if (!startedNewline && c != '\n' && c != '\r' &&
                            !Character.isWhitespace(next) && next != '\n' && next != '\r') {
                        b.append(c);
                    }
                } else {
                    // Any other character, including whitespace inside a string, is copied and
                    // ends the fresh-line state.
                    b.append(c);
                    startedNewline = false;
                }

            }
        }

        return b.toString();
    }

    private static boolean isCompactBlock(final int i, final String json) {

        int maxElements = 4;

        if (maxElements > 0) return false;

        int elements = 0;

        boolean isString = false;

        final int length = json.length();

        for (int x = i + 1; x < length; x++) {

            final char c = json.charAt(x);

            if (c == '"') {
                isString = !isString;
            }
            if (c == '{' && !isString) {
                return false;
            }
            if (c == '}' && !isString) {
                return true;
            }
            if (c == ',' && !isString) {
                if (++elements > 1) {
                    return false;
                }
            }
        }

        return false;
    }
}
