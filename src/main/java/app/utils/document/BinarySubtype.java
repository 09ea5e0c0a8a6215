/*
 * Turns BSON binary subtype bytes into short names and longer descriptions, and reads the subtype
 * from a binary field. The legacy UUID subtype 0x03 is labelled according to the UUID
 * representation held in AppSettings. Any byte without its own case is labelled user defined when
 * its unsigned value is 128 or more, and unknown otherwise.
 */
package app.utils.document;

import org.bson.types.Binary;

import t3.utils.executable.AppSettings;

public class BinarySubtype {

	public static final byte BINARY = 0x00;
	public static final byte FUNCTION = 0x01;
	public static final byte OLD_BINARY = 0x02;
	public static final byte UUID_OLD = 0x03;
	public static final byte UUID = 0x04;
	public static final byte MD5 = 0x05;
	public static byte[] SUBTYPES = {BINARY, FUNCTION, OLD_BINARY, UUID_OLD, UUID, MD5};

	/**
	 * Gets the short name of a binary subtype.
	 * @param btype  the subtype
	 */
	public static String getSubtypeName(byte btype) {
		switch (btype) {
			case BINARY:
				return "Binary";
			case FUNCTION:
				return "Function";
			case OLD_BINARY:
				return "LBinary";
			case UUID_OLD:
				return AppSettings.getInstance().getUuidRepresentation().toShortString();
			case UUID:
				return "UUID";
			case MD5:
				return "MD5";
			default:
				// Removes sign extension: byte 0x81 is -127 in Java, and -127 & 0xFF gives 129, so
				// it prints as "User 0x81".
				int btypeUnsigned = (int) btype & 0xFF;
				if (btypeUnsigned >= 128) {
					return String.format("User 0x%02X", btypeUnsigned);
				} else {
					return String.format("Unknown 0x%02X", btypeUnsigned);
				}
		}
	}

	public static String getSubtypeDescription(byte btype) {
		switch (btype) {
			case BINARY:
				return "Binary - Default (0x00)";
			case FUNCTION:
				return "Function (0x01)";
			case OLD_BINARY:
				return "Binary - Legacy (0x02)";
			case UUID_OLD:
				switch (AppSettings.getInstance().getUuidRepresentation()) {
					case CSUUID:
						return "UUID - Legacy Encoding (0x03) for .NET";
					case JUUID:
						return "UUID - Legacy Encoding (0x03) for Java";
					case PYUUID:
						return "UUID - Legacy Encoding (0x03) for Python";
					default:
						return "UUID - Legacy Encoding (0x03)";
				}
			case UUID:
				return "UUID (0x04)";
			case MD5:
				return "MD5 (0x05)";
			// Only 0x80 itself gets this generic text; 0x81 falls to the default and yields "User
			// defined (0x81)".
			case (byte) 128:
				return "User defined (any above 0x80)";
			default:
				int btypeUnsigned = (int) btype & 0xFF;
				if (btypeUnsigned >= 128) {
					return String.format("User defined (0x%02X)", btypeUnsigned);
				} else {
					return String.format("Unknown (0x%02X)", btypeUnsigned);
				}
		}
	}

	/**
	 * Returns 0x00 both for non-binary fields and when the value is not a Binary, so callers can't
	 * tell these cases from a real default subtype.
	 */
	public static byte getBinarySubtype(DocumentField field) {
		if (field.getType() == FieldType.BINARY) {
			byte btype = 0x00;
			if (field.getValue() instanceof Binary) {
				btype = ((Binary) field.getValue()).getType();
			}
			return btype;
		}
		return 0x00;
	}
}
