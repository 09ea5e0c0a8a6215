/*
 * Edits a string field as an escaped, shell-JSON style literal. formatValue escapes the string for
 * display; getValue parses the typed text back and throws JsonParseException on invalid input. One
 * parser is shared by all instances.
 */
package t3.utils.docsview.fieldeditors;

import t3.utils.json.Escaping;
import t3.utils.json.JsonParseException;
import t3.utils.json.ShellJsonParser;

public class StringEditor extends ValueEditor {
    private static ShellJsonParser parser = new ShellJsonParser();

    @Override
    public String getValue (String text) throws JsonParseException {
        return parser.parseString(text);
    }

    public String setValue (String text) {
        return Escaping.STRING_ESCAPER.escape(text);
    }

    @Override
    public String formatValue(Object value) {
        return setValue((String) value);
    }
}
