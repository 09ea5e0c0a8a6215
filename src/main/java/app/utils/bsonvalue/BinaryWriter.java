/*
 * Renders a BSON Binary value as a C# BsonBinaryData constructor with a byte array literal and a
 * BsonBinarySubType member chosen from the binary's subtype number.
 */
package app.utils.bsonvalue;

import java.io.StringWriter;

import org.bson.types.Binary;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BinaryWriter extends ValueWriter
{
    final CSharpValueExporter owner;

    BinaryWriter(CSharpValueExporter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        Binary value = (Binary)element;

        owner.addNamespace("MongoDB.Bson");
        StringWriter writer = new StringWriter();
        byte[] data = value.getData();

        // Bytes are written as two-digit lowercase hex joined by commas and padded by one space on
        // each side only when there is data, so bytes 1 and 10 give { 0x01, 0x0a } and an empty
        // array stays {}.
        if (data.length > 0)
        {
            writer.write(" ");
        }

        for (int index = 0; index < data.length; index++)
        {
            if (index > 0)
            {
                writer.write(", ");
            }

            // Masking with 0xFF turns a negative Java byte into 0 to 255, so byte -1 prints as
            // 0xff instead of a sign-extended value.
            writer.write(String.format("0x%02x", data[index] & 0xFF));
        }

        if (data.length > 0)
        {
            writer.write(" ");
        }

        String subType;

        switch (value.getType())
        {
            case 0:     subType = "Binary"; break;
            case 1:     subType = "Function"; break;
            case 2:     subType = "OldBinary"; break;
            // For the two UUID subtypes the text also supplies a GuidRepresentation as a third
            // constructor argument after the subtype.
            case 3:     subType = "UuidLegacy, GuidRepresentation.JavaLegacy"; break;
            case 4:     subType = "UuidStandard, GuidRepresentation.Standard"; break;
            case 5:     subType = "MD5"; break;
            case -128:  subType = "UserDefined"; break;
            // Any subtype without a named case falls back to UserDefined, and its number is queued
            // as pending text that the CodeWriter appends at the next line break, so subtype 7
            // ends that line with // 7.
            default:
            {
                subType = "UserDefined";
                owner.addPendingText(" // " + value.getType());
            }
        }

        append(stringBuilder, "new BsonBinaryData(new byte[] {" + writer.toString() + "}, BsonBinarySubType." + subType + ")");
    }
}
