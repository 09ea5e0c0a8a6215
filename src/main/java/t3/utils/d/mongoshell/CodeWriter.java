/*
 * Writes code without a scope as new Code("...") with the source JSON-escaped by the owner's
 * quote, and registers Code for the imports.
 */
package t3.utils.d.mongoshell;

import org.bson.types.Code;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class CodeWriter extends ValueWriter
{
	final MongoShellWriter owner;
	CodeWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		Code code = (Code)value;
		
		owner.addNamespace("Code");
		
		append(buffer, "new Code(" + owner.quote(code.getCode()) + ")");
	}
}
