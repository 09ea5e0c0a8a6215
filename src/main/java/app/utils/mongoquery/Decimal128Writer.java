/*
 * Writes a Decimal128 as a Java Decimal128.parse call on its quoted string form, so the exact
 * decimal text is kept instead of passing through a double.
 */
package app.utils.mongoquery;

import org.bson.types.Decimal128;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class Decimal128Writer extends ValueWriter  {

	final JavaCodeFormatter formatter;

	Decimal128Writer(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		Decimal128 value = (Decimal128)obj;
		formatter.addNamespace("org.bson.types.Decimal128");
        append(buffer, "Decimal128.parse(" + formatter.quote(value.toString()) + ")");
	}

}
