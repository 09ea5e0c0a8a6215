/*
 * Writes a java.util.regex.Pattern as a C# BsonRegularExpression built from the quoted pattern
 * text and, when any flag is set, a quoted flag string.
 */
package app.utils.bsonvalue;

import java.util.regex.Pattern;

import app.utils.FieldNameMode;
import app.utils.OptionFlags;
import t3.utils.bson.text.ValueWriter;

class PatternWriter extends ValueWriter  {

	final CSharpValueExporter formatter;

	PatternWriter(CSharpValueExporter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		Pattern pattern = (Pattern)obj;
		formatter.addNamespace("MongoDB.Bson");
		// A flags value of 0 omits the second argument. Otherwise OptionFlags.toFlagString turns
		// the bit mask into the option text.
		append(buffer, "new BsonRegularExpression(" + formatter.quote(pattern.pattern()) + (pattern.flags() != 0 ? ", " + formatter.quote(OptionFlags.toFlagString(pattern.flags())) : "") + ")");
	}

}
