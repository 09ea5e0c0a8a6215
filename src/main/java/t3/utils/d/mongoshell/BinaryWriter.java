/*
 * Writes binary data as new Binary(new Buffer([...]), Binary.SUBTYPE_...) with each byte as a hex
 * literal, and registers Binary for the script's imports.
 */
package t3.utils.d.mongoshell;

import java.io.StringWriter;

import org.bson.types.Binary;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BinaryWriter extends ValueWriter
{
	final MongoShellWriter owner;
	BinaryWriter(MongoShellWriter owner)
	{
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		Binary binary = (Binary)value;
		
		owner.addNamespace("Binary");
		
		StringWriter writer = new StringWriter();
		byte[] data = binary.getData();

		
		
		// The inner padding spaces are added only when there is data, so empty data gives new
		// Buffer([]).
		if(data.length > 0) writer.write(" ");
		for(int i = 0; i < data.length; i++)
		{
			if(i > 0) writer.write(", ");
			// On a signed byte, %02x prints its two's-complement value, so -1 becomes 0xff and 10
			// becomes 0x0a.
			writer.write(String.format("0x%02x", data[i]));
		}
		if(data.length > 0) writer.write(" ");
		
		String type;
		
		switch((int)binary.getType())
		{
			case -128: type = "SUBTYPE_USER_DEFINED"; break;
			case 0: type = "SUBTYPE_DEFAULT"; break;
			case 1: type = "SUBTYPE_FUNCTION"; break;
			case 2: type = "SUBTYPE_BYTE_ARRAY"; break;
			case 3: type = "SUBTYPE_UUID_OLD"; break;
			case 4: type = "SUBTYPE_UUID"; break;
			case 5: type = "SUBTYPE_MD5"; break;
			// An unknown subtype falls back to the user-defined constant and queues the raw number
			// as a trailing comment, so that number is still visible in the output.
			default: type = "SUBTYPE_USER_DEFINED"; owner.addPendingText(" // " + String.valueOf(binary.getType())); break;
		}
		
		
		
		append(buffer, "new Binary(new Buffer([" + writer.toString() + "]), Binary." + type + ")");
	}
}
