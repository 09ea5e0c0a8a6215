/*
 * Writes a Code value's source as a quoted JSON string, running it through the JSON escaper first.
 */
package t3.utils.bson.text;

import org.bson.types.Code;

import app.utils.FieldNameMode;
import t3.utils.json.Escaping;

class EscapedCodeWriter extends ValueWriter {

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        Code code = (Code) value;
        append(sb, "\"");
        append(sb, Escaping.JSON_ESCAPER.escape(code.getCode()));
        append(sb, "\"");
    }

}
