/*
 * Writes code with scope as an extended-JSON object: the code goes under $code as an escaped
 * string, and the scope goes under $scope through the delegate.
 */
package t3.utils.bson.text;

import org.bson.BasicBSONObject;
import org.bson.types.CodeWScope;

import app.utils.FieldNameMode;
import t3.utils.json.Escaping;

class CodeWScopeJsonWriter extends ChainedValueWriter {

    CodeWScopeJsonWriter(ValueSerializer serializer) {
        super(serializer);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        CodeWScope cws = (CodeWScope) value;
        append(sb, "{ \"$code\" : \"");
        append(sb, Escaping.JSON_ESCAPER.escape(cws.getCode()));
        append(sb, "\" , \"$scope\" : ");
        // Must be balanced by outdent after the scope is written.
        indent();
        // The scope must be a BasicBSONObject or this cast throws; the delegate then dispatches it
        // by type.
        delegate.write((BasicBSONObject) cws.getScope(), sb, fieldNameMode);
        newline(sb);
        outdent();
        writeIndent(sb);
        append(sb, " }");
    }

}
