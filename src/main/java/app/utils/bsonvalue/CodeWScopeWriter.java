/*
 * Writes JavaScript code with its scope as a multi-line new BsonJavaScriptWithScope(...)
 * expression. The quoted code and a comma go on one line, the scope written through the dispatcher
 * on the next, and the closing parenthesis on its own line. Two indent calls come before the first
 * line break, one outdent before the closing parenthesis and the other after it.
 */
package app.utils.bsonvalue;

import org.bson.types.CodeWScope;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class CodeWScopeWriter extends ValueExporter
{
    final CSharpValueExporter owner;

    public CodeWScopeWriter(CSharpValueExporter owner, ValueSerializer valueExporter)
    {
        super(owner, valueExporter);
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        CodeWScope value = (CodeWScope)element;
        owner.addNamespace("MongoDB.Bson");

        indent();
        append(stringBuilder, "new BsonJavaScriptWithScope(");
        indent();

        owner.writeNewLine(stringBuilder);
        append(stringBuilder, owner.quote(value.getCode()) + ",");

        owner.writeNewLine(stringBuilder);
        writeNested(value.getScope(), stringBuilder, fieldNameMode);

        outdent();
        owner.writeNewLine(stringBuilder);
        append(stringBuilder, ")");
        outdent();
    }
}
