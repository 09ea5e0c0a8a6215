/*
 * Column converter with no fixed field type. Text is parsed as a JSON value, so the field's type
 * comes from the content, and the field takes this converter's name. Non-text inputs use the base
 * class conversions.
 */
package app.veltavio;

import java.util.Date;

import app.utils.document.DocumentField;
import t3.utils.json.JsonParseException;
import t3.utils.json.bson.JsonParser;

public class UntypedConverter extends ColumnConverter {

	public UntypedConverter(String docName) {
		super(docName);
	}

	/**
	 * Text that is not valid JSON, such as an unclosed "{", yields null and not a
	 * JsonParseException.
	 */
	@Override
	public DocumentField parseValue(String text) {
		try {
			DocumentField res = JsonParser.parseValue(text, true);
			// The parsed field is given this converter's field name before it is returned.
			res.setName(fieldName);
			return res;
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	public DocumentField convertString(String val) {
		return parseValue(val);
	}
	
	@Override
	public Object fromLong(Long longVal) {
		return super.convertLong(longVal);
	}

	/**
	 * Patterns and plain strings both go through JSON parsing here.
	 */
	@Override
	public Object fromPattern(String strVal) {
		return parseValue(strVal);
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
	
	@Override
	public Object fromString(String strVal) {
		return convertString(strVal);
	}
}
