/*
 * Column converter for regex fields. String input is compiled into a java.util.regex Pattern, and
 * other inputs go to the base class conversions.
 */
package app.veltavio;

import java.util.Date;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;

public class RegexConverter extends ColumnConverter {

	public RegexConverter(String docName) {
		super(docName, FieldType.REGEX);
	}

	/**
	 * Text that is not a valid pattern, such as "a(", yields null and not an exception. A null
	 * string makes Pattern.compile throw NullPointerException, which is not caught here.
	 */
	@Override
	public DocumentField convertString(String strVal) {
		try {
			return wrapValue(Pattern.compile(strVal));
		} catch (PatternSyntaxException e) {
			return null;
		}
	}

	@Override
	public Object fromLong(Long longVal) {
		return super.convertLong(longVal);
	}

	@Override
	public Object fromPattern(String strVal) {
		return super.parseValue(strVal);
	}

	@Override
	public Object fromInteger(Integer intVal) {
		return super.convertInt(intVal);
	}

	@Override
	public Object fromDouble(Double dblVal) {
		return super.convertDouble(dblVal);
	}

	@Override
	public Object fromDate(Date date) {
		return super.convertDate(date);
	}

	@Override
	public Object fromBinary(byte[] binary) {
		return super.convertObjectId(binary);
	}

	@Override
	public Object fromBlob(byte[] blob) {
		return super.convertBinary(blob);
	}

	@Override
	public Object fromBoolean(Boolean boolVal) {
		return super.convertBoolean(boolVal);
	}
	
	/**
	 * fromString uses the compiling override above, while fromPattern goes to the base parseValue.
	 */
	@Override
	public Object fromString(String strVal) {
		return convertString(strVal);
	}
}
