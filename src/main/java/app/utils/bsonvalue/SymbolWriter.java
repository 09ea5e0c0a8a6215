/*
 * Writes a BSON Symbol as a C# BsonSymbol.Create call on its quoted string form, recording the
 * MongoDB.Bson namespace first.
 */
package app.utils.bsonvalue;

import org.bson.types.Symbol;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class SymbolWriter extends ValueWriter  {

	final CSharpValueExporter formatter;

	SymbolWriter(CSharpValueExporter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		Symbol value = (Symbol)obj;
		formatter.addNamespace("MongoDB.Bson");
        append(buffer, "BsonSymbol.Create(" + formatter.quote(value.toString()) + ")");
	}

}
