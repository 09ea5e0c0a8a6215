/*
 * Writes code with scope as Code(u"source", scope), nesting the scope document one indent level
 * deeper than the call.
 */
package t3.utils.d.python;

import org.bson.BSONObject;
import org.bson.types.CodeWScope;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class CodeWScopeEncoder extends ValueExporter {
    final PythonValueEncoder encoder;

    public CodeWScopeEncoder(PythonValueEncoder encoder, ValueSerializer deferred) {
        super(encoder, deferred);
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        CodeWScope val = (CodeWScope)value;

        encoder.addNamespace("bson.code.Code");

        // Records the line before writing; if the scope ends up spanning several lines, the
        // closing parenthesis gets its own line.
        int n = encoder.getLineNumber();

        append(builder, "Code(");
        indent();
        append(builder, encoder.quoteUnicode(val.getCode()) + ",");
        BSONObject sc = val.getScope();

        // A scope with elements starts on a fresh line, while an empty scope follows the comma
        // after a single space.
        if (encoder.hasElements(sc))
            encoder.writeNewLine(builder);
        else
            append(builder, " ");

        writeNested(sc, builder, fieldNameMode);

        outdent();

        if (encoder.getLineNumber() > n)
            encoder.writeNewLine(builder);

        append(builder, ")");
    }
}
