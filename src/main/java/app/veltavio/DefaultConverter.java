/*
 * Converts values for columns without a fixed type by choosing the field type from the Java type
 * of each input, so strings become STRING, doubles NUMBER, ints NUMBER_INT, longs NUMBER_LONG and
 * so on. Each convert method calls newField directly with its own type, since wrapValue would
 * supply this converter's null type. Pattern strings are parsed as JSON-style values.
 */
package app.veltavio;

import java.util.Date;

import org.bson.types.Binary;
import org.bson.types.ObjectId;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.json.JsonParseException;
import t3.utils.json.bson.JsonParser;

public class DefaultConverter extends ColumnConverter {
    
    public DefaultConverter(String fieldName) {
        super(fieldName);
    }
    
    @Override
    protected DocumentField newField(FieldType fieldType, Object value) {
        return new DocumentField(fieldName, fieldType, value);
    }

    @Override
    public DocumentField convertString(String value) {
        return newField(FieldType.STRING, value);
    }

    @Override
    public DocumentField convertBoolean(Boolean value) {
        return newField(FieldType.BOOLEAN, value);
    }

    @Override
    public DocumentField convertBinary(byte[] value) {
        // Null bytes become an empty Binary, as in BinaryConverter.
        return newField(FieldType.BINARY, value != null ? new Binary(value) : new Binary(new byte[]{}));
    }

    @Override
    public DocumentField convertObjectId(byte[] value) {
        // A null id gets a newly generated ObjectId; other bytes are first passed through
        // ObjectIdConverter.normalizeObjectId.
        return newField(FieldType.OBJECT_ID, value != null ? new ObjectId(ObjectIdConverter.normalizeObjectId(value)) : new ObjectId());
    }

    @Override
    public DocumentField convertDate(Date field) {
        return newField(FieldType.DATE, field);
    }

    @Override
    public DocumentField convertDouble(Double field) {
        return newField(FieldType.NUMBER, field);
    }

    @Override
    public DocumentField convertInt(Integer value) {
        return newField(FieldType.NUMBER_INT, value);
    }

    @Override
    public DocumentField parseValue(String value) {
        try {
            // The parser picks the field's type from the text; the name is then set to this
            // column's.
            DocumentField field = JsonParser.parseValue(value, true);
            field.setName(fieldName);
            return field;
        } catch (JsonParseException ex) {
            // unparseable input is kept as a plain string
            return this.newField(FieldType.STRING, value);
        }
    }

    @Override
    public DocumentField convertLong(Long value) {
        return newField(FieldType.NUMBER_LONG, value);
    }
    
}
