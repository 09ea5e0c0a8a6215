package app.veltavio;

import com.google.common.collect.Lists;
import com.google.common.io.BaseEncoding;
import com.google.common.primitives.Longs;
import com.mongodb.BasicDBList;
import com.mongodb.DBRef;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.bson.BasicBSONObject;
import org.bson.BsonBinary;
import org.bson.BsonUndefined;
import org.bson.types.BSONTimestamp;
import org.bson.types.Binary;
import org.bson.types.Code;
import org.bson.types.CodeWScope;
import org.bson.types.Decimal128;
import org.bson.types.MaxKey;
import org.bson.types.MinKey;
import org.bson.types.ObjectId;
import org.bson.types.Symbol;
import org.pmw.tinylog.Logger;

import t3.veltavio.schema.ColumnType;
import t3.veltavio.schema.Row;
import t3.veltavio.schema.SqlOptions;
import t3.veltavio.schema.SqlValue;
import t3.veltavio.schema.TableSchema;
import t3.veltavio.schema.ValueFactory;
import app.utils.NumberUtils;
import app.utils.document.DocumentBuilder;
import app.utils.document.DocumentField;
import app.utils.document.Document2;
import app.utils.document.ObjectNode;
import t3.utils.codec.DocumentConverter;
import t3.utils.export2.DataFormat;
import t3.utils.importwizard.pages.EmptyDocumentException;
import t3.utils.importwizard.pages.OmitDocumentException;

/**
 * Utility class to convert between various MongoDB and SQL types.
 */
public final class ValueConverter {

    /**
     * toSqlValue checks this whitelist with isAssignableFrom, so subclasses and implementations
     * pass too; an Integer, for example, is accepted through Number.
     */
    private static final List SUPPORTED_TYPES = Collections.unmodifiableList(Lists.newArrayList(
            DocumentField.class,
            String.class, Number.class, Date.class, Boolean.class, Pattern.class,
            Code.class, CodeWScope.class, Symbol.class, Binary.class, ObjectId.class,
            MinKey.class, MaxKey.class, Decimal128.class,
            BasicDBList.class, DBRef.class, BsonBinary.class,
            BSONTimestamp.class,
            BasicBSONObject.class,
            BsonUndefined.class));

    private ValueConverter() {
        // Only static methods.
    }

    /**
     * Returns the shared unmodifiable list itself.
     */
    public static List getSupportedTypes() {
        return SUPPORTED_TYPES;
    }

    public static SqlValue toSqlValue(ColumnType columnType, DocumentField field) {
        // The cast to Object selects the general overload; without it, this call would resolve to
        // this method again and recurse without end.
        return toSqlValue(columnType, (Object) field);
    }

    /**
     * Converts given document's values to respective SQL values.
     *
     * @param document MongoDB document that attributes to one row
     * @param schema   target schema
     * @param resolver means to fetch field from underlying document
     *
     * @return converted row
     */
    public static Row convertRow(Document2 document, TableSchema schema, FieldResolver resolver) {
        Row row = new Row(schema);
        // The resolver is called once per schema column and the result is stored under the column
        // name, so a field the resolver does not find becomes a value holding only the type.
        schema.getColumns().forEach(column -> {
            row.setValue(column.getName(), toSqlValue(column.getSqlType(),
                    resolver.getField(document, column)));
        });
        return row;
    }

    public static Row convertRow(Document2 document, TableSchema schema) {
        // The default resolver looks up the document field whose name equals the column name.
        return convertRow(document, schema, (doc, column) -> doc.getField(column.getName()));
    }


    /**
     * Converts specified MongoDB value to specified SQL type.
     *
     * @param columnType source column type descriptor
     * @param value      of MongoDB-compatible type
     *
     * @return SQL value
     */
    public static SqlValue toSqlValue(ColumnType columnType, Object value) {
        try {
            // A null value yields a SqlValue that carries only the column type.
            if (value == null) {
                return new SqlValue(columnType);
            }

            boolean hasSupportedClass = false;
            // The loop does not stop at the first match; it only records whether any whitelisted
            // type fits.
            for (Class type : (List<Class>) SUPPORTED_TYPES) {
                if (type.isAssignableFrom(value.getClass())) {
                    hasSupportedClass = true;
                }
            }
            // This exception is caught below, so the caller still gets a type-only value, and only
            // the log shows the unsupported class.
            if (!hasSupportedClass) {
                throw new IllegalArgumentException("Value of type '" + value.getClass().getSimpleName()
                        + "' is not supported.");
            }

            Object unwrappedValue = unwrapField(value);
            // A wrapper whose own value is null also becomes a type-only value.
            if (unwrappedValue == null) {
                return new SqlValue(columnType);
            }
            // The column type decides which adapter method runs, and that method's result,
            // possibly null, becomes the stored value.
            return new SqlValue(columnType, columnType.visit(new ObjectValueAdapter(unwrappedValue)));
        } catch (Exception e) {
            // Every exception, including ones raised inside a conversion, is logged and turned
            // into a type-only value instead of propagating.
            Logger.error(e, "Unexpected exception during value conversion.");
            return new SqlValue(columnType);
        }
    }

    /**
     * ObjectId and BSONTimestamp carry seconds, so they go through ofEpochSecond; for example, 60
     * becomes 60000 milliseconds. A Date is returned unchanged, and any other type gives an empty
     * Optional.
     */
    static Optional asDate(Object value) {
        if (value instanceof ObjectId) {
            return Optional.of(Date.from(Instant.ofEpochSecond(((ObjectId) value).getTimestamp())));
        } else if (value instanceof BSONTimestamp) {
            return Optional.of(Date.from(Instant.ofEpochSecond(((BSONTimestamp) value).getTime())));
        } else if (value instanceof Date) {
            return Optional.of((Date) value);
        } else {
            return Optional.empty();
        }
    }

    private static Object unwrapField(Object value) {
        // Unwraps one level of DocumentField to its raw value; ObjectNode instances are kept as
        // they are, so the later ObjectNode checks still see them.
        if (value instanceof DocumentField && !(value instanceof ObjectNode)) {
            value = ((DocumentField) value).getValue();
        }
        return value;
    }

    /**
     * Formats MongoDB field values in a similar way how Mongo Shell would do that.
     *
     * Examples:
     * ~~~
     * // Double
     * 1.1
     *
     * // Int64
     * 1
     *
     * // ObjectId
     * ObjectId("5897ca1e798fe2f2f8db75bf")
     *
     * // String
     * test string
     * ~~~
     *
     * @param value to be formatted
     *
     * @return pseudo-shell representation of the value
     */
    static String toShellString(Object value) {
        // Each list item passes through this method again, so nested wrappers are unwrapped at
        // every level.
        Object topField = unwrapField(value);

        if (topField == null) {
            // A missing value renders as the text null, not as an empty string.
            return "null";
        }

        StringBuilder builder = new StringBuilder();

        if (topField instanceof String) {
            builder.append((String) topField);
        } else if (topField instanceof Code || topField instanceof CodeWScope) {
            String code = topField instanceof Code ? ((Code) topField).getCode() : ((CodeWScope) topField).getCode();
            // Code and code-with-scope both render only their source text, with each line's
            // leading indentation removed.
            builder.append(stripLeadingWhitespace(code));
        } else if (topField instanceof Symbol) {
            builder.append("Symbol(" + ((Symbol) topField).getSymbol() + ")");
        } else if (topField instanceof Number) {
            builder.append(((Number) topField).toString());
        } else if (topField instanceof Boolean) {
            builder.append((Boolean) topField ? "true" : "false");
        } else if (topField instanceof BsonUndefined) {
            builder.append("undefined");
        } else if (topField instanceof MaxKey) {
            builder.append("[object MaxKey]");
        } else if (topField instanceof MinKey) {
            builder.append("[object MinKey]");
        } else if (topField instanceof Pattern) {
            builder.append(new DocumentConverter().resolverFor(DataFormat.JSON_MONGO_SHELL).resolve(topField).text);
        } else if (topField instanceof BasicBSONObject || topField instanceof ObjectNode) {
            // Documents render as an empty string, not as JSON.
            builder.append("");
        } else if (topField instanceof Binary) {
            builder.append(formatBinData((byte) ((Binary) topField).getType(), ((Binary) topField).getData()));
        } else if (topField instanceof BsonBinary) {
            builder.append(formatBinData((byte) ((BsonBinary) topField).getType(), ((BsonBinary) topField).getData()));
        } else if (topField instanceof ObjectId) {
            builder.append("ObjectId(\"" + ((ObjectId) topField).toHexString() + "\")");
        } else if (topField instanceof BasicDBList) {
            // Items are joined by commas with no brackets or spaces, each rendered recursively;
            // for example, a list of 1 and "a" gives 1,a, and an empty list gives an empty string.
            boolean itemAdded = false;
            for (Object item : ((BasicDBList) topField)) {
                if (itemAdded) {
                    builder.append(",");
                }
                builder.append(toShellString(item));
                itemAdded = true;
            }
        } else if (topField instanceof ArrayList) {
            // Plain lists are joined the same way as BasicDBList.
            boolean itemAdded = false;
            for (Object item : (ArrayList) topField) {
                if (itemAdded) {
                    builder.append(",");
                }
                builder.append(toShellString(item));
                itemAdded = true;
            }
        } else if (topField instanceof DBRef) {
            DBRef dbRef = ((DBRef) topField);
            // Renders DBRef("collection", ObjectId("id"), "database"); the id is written with its
            // toString whatever its type.
            builder.append("DBRef(\"");
            builder.append(dbRef.getCollectionName());
            builder.append("\", ObjectId(\"");
            builder.append(dbRef.getId());
            builder.append("\"), \"");
            builder.append(dbRef.getDatabaseName());
            builder.append("\")");
        } else if (asDate(topField).isPresent()) {
            // A new formatter is built on each call because SimpleDateFormat instances must not be
            // shared between threads.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM d yyyy HH:mm:ss.SSS zZ", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            builder.append(dateFormat.format((Date) asDate(topField).get()));
        } else if (topField instanceof Decimal128) {
            // Appends NumberUtils' plain-string form of the number; if no number is found, nothing
            // is appended and the result is empty.
            NumberUtils.findNumber(topField).ifPresent(number ->
                    builder.append(NumberUtils.toPlainString(number)));
        } else {
            // Any type not matched above renders as the text null.
            return "null";
        }

        return builder.toString();
    }

    // Removes leading whitespace of every line; carriage returns are dropped.
    private static String stripLeadingWhitespace(String string) {
        StringBuilder stripped = new StringBuilder();
        // skipMode starts true, so the first line is stripped as well: "  a\n   b" gives "a\nb",
        // and blank lines keep their newline.
        boolean skipMode = true;
        for (int i = 0; i < string.length(); ++i) {
            char ch = string.charAt(i);
            if (ch == '\n' || ch == '\r') {
                skipMode = true;
                // The newline is appended here, and the skip branch below then drops it as
                // whitespace, so it appears only once; a carriage return is dropped entirely.
                if (ch == '\n') {
                    stripped.append(ch);
                }
            }
            if (skipMode) {
                if (!Character.isWhitespace(ch)) {
                    skipMode = false;
                    stripped.append(ch);
                }
            } else {
                stripped.append(ch);
            }
        }
        return stripped.toString();
    }

    private static String formatBinData(byte type, byte[] data) {
        // Writes the subtype and the Base64 data: subtype 0 with bytes 1, 2 and 3 gives BinData(0,
        // "AQID").
        return "BinData(" + type + ", \"" + BaseEncoding.base64().encode(data) + "\")";
    }

    static byte[] toObjectIdBytes(long timestamp) {
        // The long becomes 8 big-endian bytes, and padding adds 4 leading zero bytes to reach 12.
        return padToObjectIdBytes(Longs.toByteArray(timestamp));
    }

    static byte[] padToObjectIdBytes(byte[] data) {
        // Right-aligns the data in a zeroed 12-byte buffer: 5 bytes land at positions 7 to 11, and
        // input longer than 12 bytes keeps only its first 12.
        byte[] buffer = new byte[12];
        int length = Math.min(12, data.length);
        System.arraycopy(data, 0, buffer, 12 - length, length);
        return buffer;
    }

    public static Document2 toDocument(Row row) {
        // Uses a new SqlOptions as the fetch options, so its null and default policies decide how
        // values are emitted.
        return toDocument(row, new SqlOptions());
    }

    public static Document2 toDocument(Row row, FetchOptions options) {
        final TableSchema schema = row.getSchema();
        List<ValueFactory> factories = new ArrayList<>();
        // Builds one value factory per schema column before converting, indexed like the row
        // values.
        for (int i = 0; i < schema.getColumnCount(); ++i) {
            factories.add(ColumnConverter.create(schema.getColumn(i)));
        }

        try {
            // The builder receives the same options that supply the policies below.
            DocumentBuilder builder = new DocumentBuilder(options);

            SqlValue[] values = row.getValues();
            ArrayList<DocumentField> items = new ArrayList<>(values.length);

            for (int i = 0; i < values.length; ++i) {
                // A null slot is skipped and produces no field, unlike a value that supports null,
                // which goes to the null policy.
                if (values[i] == null) {
                    continue;
                }

                // An effectively final copy of the index is needed for capture in the lambdas
                // below.
                final int index = i;
                // The null policy receives only the column; the default policy gets a supplier, so
                // conversion runs only if the policy calls it.
                if (values[i].supportsNull()) {
                    options.getNullPolicy().process(schema.getColumn(index), item -> items.add(item));
                } else {
                    options.getDefaultPolicy().process(
                            () -> (DocumentField) values[index].convert(factories.get(index)),
                            schema.getColumn(index), item -> items.add(item));
                }
            }
            return builder.build(items);
        } catch (OmitDocumentException e) {
            // An omitted row returns null, so callers must handle null as "no document".
            Logger.debug(e);
            return null;
        } catch (EmptyDocumentException e) {
            Logger.debug(e);
            // An empty result becomes a new Document2 with no fields.
            return new Document2();
        } catch (Throwable e) {
            // Any other failure is logged as a warning and rethrown unchanged.
            Logger.warn(e);
            throw e;
        }
    }
}
