/*
 * Converts one unwrapped MongoDB value into the Java value that an SQL column type needs.
 * ValueConverter passes it to the column type's visit, which picks one of the *Type methods, and
 * each of these delegates to an as* conversion. Most conversions return null for inputs they do
 * not handle. Numbers go through NumberUtils, booleans count as 1 or 0 for numeric targets, and
 * text, dates and padding come from ValueConverter helpers.
 */
package app.veltavio;

import java.util.Date;
import java.util.Optional;

import org.bson.BasicBSONObject;
import org.bson.BsonBinary;
import org.bson.BsonUndefined;
import org.bson.types.BSONTimestamp;
import org.bson.types.Binary;
import org.bson.types.Decimal128;
import org.bson.types.ObjectId;

import t3.veltavio.schema.SqlTypeVisitor;
import app.utils.NumberUtils;
import t3.utils.codec.DocumentConverter;
import app.utils.document.ObjectNode;

final class ObjectValueAdapter implements SqlTypeVisitor {

    final Object value;

    ObjectValueAdapter(Object value) {
        this.value = value;
    }

    @Override
    public Object textType() {
        return asString();
    }

    public String asString() {
        return ValueConverter.toShellString(value);
    }

    @Override
    public Object booleanType() {
        return asBoolean();
    }

    /**
     * Truthiness follows shell rules: booleans as given, undefined false, strings by emptiness,
     * numbers by value, documents true, and any other non-null object true.
     */
    public Boolean asBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof BsonUndefined) {
            return false;
        }
        if (value instanceof String) {
            // Mongo shell treat any non empty string (including whitespace ones) as true.
            return !((String) value).isEmpty();
        }
        // Numbers are compared as doubles: 0 and 0.0 give false, NaN gives false, and -2 or 0.5
        // give true.
        if (NumberUtils.findNumber(value).isPresent()) {
            return NumberUtils.findNumber(value).map(Number::doubleValue).map(value -> {
                return Double.isNaN(value) ? false : value != 0;
            }).orElse(null);
        }
        // Documents are true even when they have no fields.
        if (value instanceof BasicBSONObject || value instanceof ObjectNode) {
            return true;
        }
        // Other objects are true for shell.
        return (value != null);
    }

    @Override
    public Object binaryType() {
        return asBinaryData();
    }

    /**
     * Only Binary, BsonBinary and ObjectId give bytes; an ObjectId gives its 12 raw bytes, and a
     * raw byte[] gives null here.
     */
    public byte[] asBinaryData() {
        if (value instanceof Binary) {
            return ((Binary) value).getData();
        }
        if (value instanceof BsonBinary) {
            return ((BsonBinary) value).getData();
        }
        if (value instanceof ObjectId) {
            return ((ObjectId) value).toByteArray();
        }
        return null;
    }

    @Override
    public Object uuidType() {
        return asPaddedBytes();
    }

    /**
     * Every accepted input is normalized to 12 bytes by padToObjectIdBytes, so shorter data is
     * left-padded with zeros and longer data keeps its first 12 bytes. Timestamps become their
     * 8-byte big-endian long plus 4 leading zeros: a BSONTimestamp uses its seconds, a Date its
     * milliseconds.
     */
    public byte[] asPaddedBytes() {
        if (value instanceof byte[]) {
            return ValueConverter.padToObjectIdBytes((byte[]) value);
        }

        if (value instanceof Binary) {
            return ValueConverter.padToObjectIdBytes(((Binary) value).getData());
        }
        if (value instanceof ObjectId) {
            return ValueConverter.padToObjectIdBytes(((ObjectId) value).toByteArray());
        }
        if (value instanceof BsonBinary) {
            return ValueConverter.padToObjectIdBytes(((BsonBinary) value).getData());
        }
        if (value instanceof BSONTimestamp) {
            return ValueConverter.toObjectIdBytes(((BSONTimestamp) value).getTime());
        }
        if (value instanceof Date) {
            return ValueConverter.toObjectIdBytes(((Date) value).toInstant().toEpochMilli());
        }
        return null;
    }


    @Override
    public Object timestampType() {
        return asDate();
    }

    /**
     * An ObjectId gives its embedded creation second and a BSONTimestamp its seconds field; other
     * types give null.
     */
    public Date asDate() {
        return (Date) ValueConverter.asDate(value).orElse(null);
    }


    @Override
    public Object doubleType() {
        return asDouble();
    }

    /**
     * Any value NumberUtils recognizes is converted to Double; only when none is found do booleans
     * give 1.0 or 0.0, and anything else gives null.
     */
    public Double asDouble() {
        Optional<Double> field = NumberUtils.findNumber(value).map(number -> {
            return NumberUtils.convertNumber(Double.class, number);
        });

        return field.orElseGet(() -> {
            if (value instanceof Boolean) {
                return (Boolean) value ? 1.0 : 0.0;
            }
            return null;
        });
    }

    @Override
    public Object int32Type() {
        return asInteger();
    }

    public Integer asInteger() {
        Optional<Integer> field = NumberUtils.findNumber(value).map(number -> NumberUtils.convertNumber(Integer.class, number));
        return field.orElseGet(() -> {
            if (value instanceof Boolean) {
                return (Boolean) value ? 1 : 0;
            }
            return null;
        });

    }

    @Override
    public Object jsonType() {
        return asNumericString();
    }

    /**
     * Infinite and NaN numbers, Decimal128 included, give null because JSON has no literal for
     * them; every other value, strings included, is serialized by DocumentConverter.
     */
    public String asNumericString() {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (Double.isInfinite(number.doubleValue())) {
                return null;
            }
            if (Double.isNaN(number.doubleValue())) {
                return null;
            }
        } else if (value instanceof Decimal128) {
            Decimal128 number = (Decimal128) value;
            if (number.isNaN()) {
                return null;
            }
            if (number.isInfinite()) {
                return null;
            }
        }
        return DocumentConverter.toJsonString(value);
    }

    @Override
    public Object int64Type() {
        return asLong();
    }

    public Long asLong() {
        Optional<Long> field = NumberUtils.findNumber(value).map(number -> NumberUtils.convertNumber(Long.class, number));

        return field.orElseGet(() -> {
            if (value instanceof Boolean) {
                return (Boolean) value ? 1L : 0L;
            }
            return null;
        });
    }
}
