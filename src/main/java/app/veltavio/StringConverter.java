/*
 * Column converter for string fields that turns every input type into text and wraps it as a
 * field, mostly through TextUtils.toText. Binary data is Base64-encoded, and ObjectId bytes are
 * rendered as ObjectId text. Each from* method calls this class's own convert* override, so every
 * entry point ends in the overrides here and not in the base versions.
 */
package app.veltavio;

import java.util.Date;

import org.bson.types.ObjectId;

import com.google.common.io.BaseEncoding;

import app.utils.TextUtils;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;

public class StringConverter extends ColumnConverter {
	public StringConverter(String docName) {
		super(docName, FieldType.STRING);
	}

	@Override
	public DocumentField convertString(String strVal) {
		return wrapValue(TextUtils.toText(strVal));
	}
	
	@Override
	public DocumentField convertBoolean(Boolean boolVal) {
		return wrapValue(TextUtils.toText(boolVal));
	}

	@Override
	public DocumentField convertBinary(byte[] binVal) {
		// Uses standard Base64 with padding; for example, the bytes 1, 2, 3 become "AQID".
		return wrapValue(BaseEncoding.base64().encode(binVal));
	}

	@Override
	public DocumentField convertObjectId(byte[] oidVal) {
		// Binary input is read as an ObjectId and stored in its text form, so the ObjectId
		// constructor sets the accepted length; ObjectIdConverter pads or truncates first, this class
		// does not.
		return wrapValue(TextUtils.toText(new ObjectId(oidVal)));
	}

	@Override
	public DocumentField convertDate(Date dateVal) {
		return wrapValue(TextUtils.toText(dateVal));
	}

	@Override
	public DocumentField convertDouble(Double dblVal) {
		return wrapValue(TextUtils.toText(dblVal));
	}

	@Override
	public DocumentField convertInt(Integer intVal) {
		return wrapValue(TextUtils.toText(intVal));
	}

	/**
	 * Pattern text goes through the same TextUtils.toText call as plain strings.
	 */
	@Override
	public DocumentField parseValue(String strVal) {
		return wrapValue(TextUtils.toText(strVal));
	}

	@Override
	public DocumentField convertLong(Long longVal) {
		return wrapValue(TextUtils.toText(longVal));
	}

	@Override
	public Object fromLong(Long longVal) {
		return convertLong(longVal);
	}

	@Override
	public Object fromPattern(String strVal) {
		return parseValue(strVal);
	}

	@Override
	public Object fromInteger(Integer intVal) {
		return convertInt(intVal);
	}

	@Override
	public Object fromDouble(Double dblVal) {
		return convertDouble(dblVal);
	}

	@Override
	public Object fromDate(Date date) {
		return convertDate(date);
	}

	/**
	 * Bytes from fromBinary are read as an ObjectId, while fromBlob takes the Base64 path.
	 */
	@Override
	public Object fromBinary(byte[] binary) {
		return convertObjectId(binary);
	}

	@Override
	public Object fromBlob(byte[] blob) {
		return convertBinary(blob);
	}

	@Override
	public Object fromBoolean(Boolean boolVal) {
		return convertBoolean(boolVal);
	}
	
	@Override
	public Object fromString(String strVal) {
		return convertString(strVal);
	}
}
