/*
 * Writes a Symbol as new Symbol("...") using its quoted toString text, and registers Symbol for
 * the imports.
 */
package t3.utils.d.mongoshell;

import org.bson.types.Symbol;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class SymbolWriter extends ValueWriter
{
	final MongoShellWriter owner;
	SymbolWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		Symbol symbol = (Symbol)value;
		
		owner.addNamespace("Symbol");
		
		append(buffer, "new Symbol(" + owner.quote(symbol.toString()) + ")");
	}
}
