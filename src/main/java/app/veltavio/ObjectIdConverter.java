/*
 * Column converter for ObjectId fields. Binary and ObjectId input is forced to 12 bytes and
 * wrapped as an ObjectId, while the other from* entry points go to the base class conversions.
 */
package app.veltavio;

import java.util.Arrays;
import java.util.Date;

import org.bson.types.ObjectId;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;

public class ObjectIdConverter extends ColumnConverter {
	public ObjectIdConverter(String docName) {
		super(docName, FieldType.OBJECT_ID);
	}

	// Pads or truncates to the 12 bytes of an ObjectId, keeping the trailing bytes when too long.
	public static byte[] normalizeObjectId(byte[] origValue) {
		// This gives 12 zero bytes, but convertBinary never passes null here; it hands null to the
		// base class instead.
		if (origValue == null) return new byte[12];
		if (origValue.length < 12) {
			// Short input gets trailing zeros: 5 bytes become those 5 followed by 7 zeros.
			return Arrays.copyOf(origValue, 12);
		} else if (origValue.length > 12) {
			// For 16 bytes, indices 4 through 15 are kept.
			return Arrays.copyOfRange(origValue, origValue.length - 12, origValue.length);
		} else {
			// An exact 12-byte array is returned as is, not copied, so the ObjectId is built from
			// the caller's array.
			return origValue;
		}
	}
	
	@Override
	public DocumentField convertBinary(byte[] binVal) {
		if (binVal == null) return super.convertBinary(binVal);
		return wrapValue(new ObjectId(normalizeObjectId(binVal)));
	}

	@Override
	public DocumentField convertObjectId(byte[] objVal) {
		return convertBinary(objVal);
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
		// fromBinary and fromBlob both end in convertBinary, so blobs are also read as ObjectIds.
		return convertObjectId(binary);
	}

	@Override
	public Object fromBlob(byte[] blob) {
		return convertBinary(blob);
	}

	@Override
	public Object fromBoolean(Boolean boolVal) {
		return super.convertBoolean(boolVal);
	}
	
	@Override
	public Object fromString(String strVal) {
		return super.convertString(strVal);
	}
}
