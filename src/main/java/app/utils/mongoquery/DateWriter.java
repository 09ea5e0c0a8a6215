/*
 * Writes a Date as Java code that parses a formatted timestamp back with SimpleDateFormat. It
 * records both imports, and records ParseException as a reference because parse can throw it.
 */
package app.utils.mongoquery;

import java.util.Date;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class DateWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	DateWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		Date date = (Date)obj;
		formatter.addNamespace("java.text.SimpleDateFormat");
		formatter.addNamespace("java.text.ParseException");
		formatter.addReference("ParseException");
        // The pattern inside the emitted code must match JavaCodeFormatter.DATE_FORMAT, or the
        // generated parse call would not read back the text formatted here.
        append(buffer, "new SimpleDateFormat(\"yyyy-MM-dd HH:mm:ss.SSSZ\").parse(" + formatter.quote(JavaCodeFormatter.DATE_FORMAT.format(obj)) + ")");
	}

}
