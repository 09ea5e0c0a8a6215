/*
 * Writes code with a scope as a multi-line new Code(...) call. The quoted code string comes first,
 * then the scope document rendered through the shared serializer, both one indent level deeper.
 */
package t3.utils.d.mongoshell;

import org.bson.types.CodeWScope;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class CodeWScopeWriter extends ValueExporter
{
	final MongoShellWriter owner;
	
	public CodeWScopeWriter(MongoShellWriter owner, ValueSerializer valueWriter)
	{
		super(owner, valueWriter);
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		CodeWScope code = (CodeWScope)value;
		
		owner.addNamespace("Code");
		
		append(buffer, "new Code(");
		
		indent();
		owner.writeNewLine(buffer);

		append(buffer, owner.quote(code.getCode()) + ",");
		owner.writeNewLine(buffer);
		
		// The scope goes through writeNested, so it is dispatched to whichever writer is
		// registered for its class.
		writeNested(code.getScope(), buffer, mode);

		outdent();
		owner.writeNewLine(buffer);
		
		append(buffer, ")");
	}
}
