/*
 * Writes a BSON Binary as a Java constructor call. The subtype is cast to byte, and the data
 * becomes a byte-array literal of signed decimal values.
 */
package app.utils.mongoquery;

import java.io.StringWriter;

import org.bson.types.Binary;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BinaryWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	BinaryWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		Binary bin = (Binary)obj;
		formatter.addNamespace("org.bson.types.Binary");

		StringWriter writer = new StringWriter();
        byte[] array = bin.getData();

        // Padding spaces are added only for non-empty data. An empty array gives new byte[] {},
        // and bytes 1 and -1 give new byte[] { 1, -1 }.
        if (array.length > 0) {
        	writer.write(" ");
        }

        for (int i = 0; i < array.length; i++) {
        	if (i > 0) {
        		writer.write(", ");
        	}
        	writer.write(String.format("%d", array[i]));
        }

        if (array.length > 0) {
        	writer.write(" ");
        }

        append(buffer, "new Binary((byte) " + bin.getType() + ", new byte[] {" + writer.toString() + "})");
	}

}
