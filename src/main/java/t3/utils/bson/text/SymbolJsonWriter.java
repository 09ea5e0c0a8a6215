package t3.utils.bson.text;

import app.utils.FieldNameMode;
import t3.utils.json.Escaping;

/**
 * Writes a symbol as { "$symbol" : "<text>" }, the JSON form of the shell's Symbol("...").
 */
class SymbolJsonWriter extends ValueWriter {

    @Override
    public void write(Object value, StringBuilder out, FieldNameMode mode) {
        append(out, "{ \"$symbol\" : \"");
        // The text is escaped for use inside the JSON string.
        append(out, Escaping.STRING_ESCAPER.escape(value.toString()));
        append(out, "\" }");
    }
}
