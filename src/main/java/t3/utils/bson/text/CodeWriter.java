/*
 * Writes a Code value's source text directly, with no quotes and no escaping.
 */
package t3.utils.bson.text;

import org.bson.types.Code;

import app.utils.FieldNameMode;

class CodeWriter extends ValueWriter {

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        append(sb, ((Code) value).getCode());
    }

}
