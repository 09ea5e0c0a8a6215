package t3.utils.bson.text;

import org.bson.BasicBSONObject;
import org.bson.types.CodeWScope;

import app.utils.FieldNameMode;

/**
 * Writes CodeWScope(code, scope). The code is written unquoted and the scope goes through the
 * dispatcher.
 */
class CodeWScopeWriter extends ChainedValueWriter {

    CodeWScopeWriter(ValueSerializer serializer) {
        super(serializer);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        CodeWScope cws = (CodeWScope) value;
        // Marks the start of a constructor-style call. It must be paired with addMarker
        // below.
        saveLineStart();
        append(sb, "CodeWScope(");
        newline(sb);
        // Must be balanced by outdent after the scope is written.
        indent();
        writeIndent(sb);
        append(sb, cws.getCode());
        append(sb, ", ");
        delegate.write((BasicBSONObject) cws.getScope(), sb, fieldNameMode);
        newline(sb);
        outdent();
        writeIndent(sb);
        append(sb, ")");
        addMarker();
    }

}
