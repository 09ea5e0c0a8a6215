/*
 * Writes code with scope as a multi-line Java CodeWScope constructor call. The quoted code sits on
 * one line, followed by the scope document written through the inherited writeNested.
 */
package app.utils.mongoquery;

import org.bson.types.CodeWScope;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class CodeWScopeWriter extends ValueExporter {

	final JavaCodeFormatter formatter;

	public CodeWScopeWriter(JavaCodeFormatter formatter, ValueSerializer containerWriter) {
		super(formatter, containerWriter);
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		CodeWScope code = (CodeWScope)obj;
		formatter.addNamespace("org.bson.types.CodeWScope");
		// Two indent levels are opened: one before the opening text and one for the arguments. The
		// two outdents at the end restore the depth the caller had.
		indent();

		append(buffer, "new CodeWScope(");

		indent();
		formatter.writeNewLine(buffer);
		append(buffer, formatter.quote(code.getCode()) + ",");

		formatter.writeNewLine(buffer);
		writeNested(code.getScope(), buffer, fieldNameMode);

		outdent();
		formatter.writeNewLine(buffer);
		append(buffer, ")");
		outdent();
	}

}
