/*
 * Writes a String as a quoted literal using the formatter's quote method, and records no
 * namespace.
 */
package app.utils.bsonvalue;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class StringValueWriter extends ValueWriter {

	final CSharpValueExporter formatter;

	StringValueWriter(CSharpValueExporter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		String text = (String)obj;
		append(buffer, formatter.quote(text));
	}
}
