/*
 * Writes a BSON Code value as a Java Code constructor call on the quoted code text, recording the
 * org.bson.types.Code import.
 */
package app.utils.mongoquery;

import org.bson.types.Code;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class CodeWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	CodeWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		Code code = (Code)obj;
		formatter.addNamespace("org.bson.types.Code");
        append(buffer, "new Code(" + formatter.quote(code.getCode()) + ")");
	}

}
