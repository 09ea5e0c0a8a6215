package t3.utils.codec;

import com.google.common.base.Strings;
import com.google.common.io.BaseEncoding;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.commons.math3.util.Pair;
import org.bson.BSONObject;
import org.bson.BasicBSONObject;
import org.bson.BsonUndefined;
import org.bson.types.BSONTimestamp;
import org.bson.types.BasicBSONList;
import org.bson.types.Binary;
import org.bson.types.Code;
import org.bson.types.CodeWScope;
import org.bson.types.Decimal128;
import org.bson.types.MaxKey;
import org.bson.types.MinKey;
import org.bson.types.ObjectId;
import org.bson.types.Symbol;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.pmw.tinylog.Logger;

import app.utils.Decimal128Number;
import app.utils.FieldNameMode;
import app.utils.NumberUtils;
import app.utils.ValueFormatter;
import app.utils.ValueResolver;
import t3.utils.json.bson.JsonParser;
import t3.utils.bson.text.ConfigurableTextSerializer;
import t3.utils.bson.text.LegacyTextSerializer;
import t3.utils.bson.text.ShellTextSerializer;
import t3.utils.bson.text.TextSerializer;
import t3.utils.datetime.DateFormats;
import app.utils.document.ArrayField;
import app.utils.document.BinarySubtype;
import app.utils.document.CompositeField;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.document.ObjectNode;
import app.utils.document.ValueSupplier;
import t3.utils.executable.AppSettings;
import t3.utils.executable.DateStyle;
import t3.utils.export2.DataFormat;
import t3.utils.json.Escaping;
import t3.utils.json.ShellJsonParser;

/**
 * The only per-instance state is the five serializers below; the editable type array and the
 * local-style date formatter are static, so setDateZone and changes to that array affect every
 * instance.
 */
public final class DocumentConverter implements ValueFormatter
{
    /**
     * Placeholder body for code values: convertToValue uses it for new CODE and CODE_WITH_SCOPE
     * values, and convert uses it when a string does not pass ShellJsonParser.isValid.
     */
    private static final String emptyFunctionCode = "function f() { }";

    /**
     * Formatter for the non-ISO date style, built from the configured time zone when the class
     * loads and replaced by setDateZone, which is why it is not final. The four ISO formatters
     * below are used only in ISO style: the millisecond ones for dates and the others for
     * timestamps, with the UTC pair chosen when the zone setting is exactly "UTC".
     */
    private static DateTimeFormatter dateFormatter = DateFormats.getDateTimeFormatter(AppSettings.getInstance().getTimeZone());
    private static final DateTimeFormatter utcDateFormatter = DateFormats.getIsoMillisUtcFormatter();
    private static final DateTimeFormatter utcTimestampFormatter = DateFormats.getIsoUtcFormatter();
    private static final DateTimeFormatter isoDateFormatter = DateFormats.getIsoMillisOffsetFormatter();
    private static final DateTimeFormatter isoTimestampFormatter = DateFormats.getIsoOffsetFormatter();

    /**
     * Editable types in display order, shared by all instances; the static block fills it when the
     * class loads.
     */
    private static FieldType[] sortedEditableTypes = null;

    static {
        // isEditableField is called with a null name, so the "_id" rule never excludes anything
        // here and the list holds every type that FieldType.isInPlaceEditable accepts, then sorted
        // with FieldTypeComparator.
        final ArrayList<FieldType> types = new ArrayList<>(50);
        for (final FieldType type : FieldType.values()) {
            if (DocumentConverter.isEditableField(null, type)) {
                types.add(type);
            }
        }
        DocumentConverter.sortedEditableTypes = types.toArray(new FieldType[0]);
        Arrays.sort(DocumentConverter.sortedEditableTypes, new FieldTypeComparator());
    }


    /**
     * Replaces the static formatter for every instance. Only the non-ISO path of formatDateTime
     * and formatTimestamp reads it, and the ISO formatters keep their settings.
     */
    public static void setDateZone(String zone)
    {
        DocumentConverter.dateFormatter = DateFormats.getDateTimeFormatter(zone);
    }

    /**
     * resolverFor maps each export format to one of these writers, and getResolver and the pattern
     * branch of format use the shell one.
     */
    private final ValueResolver shellWriter = new TextSerializer();
    private final ValueResolver exportWriter = new ConfigurableTextSerializer(false);
    private final ValueResolver strictExportWriter = new ConfigurableTextSerializer(true);
    private final ValueResolver multilineWriter = new LegacyTextSerializer();
    private final ValueResolver singleLineWriter = new ShellTextSerializer();

    /**
     * Default serializer, the same instance that resolverFor returns for shell format and for any
     * format without its own case.
     */
    @Override
    public ValueResolver getResolver()
    {
        return shellWriter;
    }

    @Override
    public ValueResolver resolverFor(DataFormat format)
    {
        switch (format) {
            case JSON_MONGO_SHELL:
                return shellWriter;
            case JSON_MONGOEXPORT:
                return exportWriter;
            case JSON_MONGOEXPORT_STRICT:
                return strictExportWriter;
            case JSON_SIMPLE_MULTILINE:
                return multilineWriter;
            case JSON_MONGO_SHELL_SINGLELINE:
                return singleLineWriter;
            default:
                return shellWriter;
        }
    }

    @Override
    public FieldType typeOf(Object value)
    {
        return DocumentConverter.typeOf2(value);
    }

    /**
     * The order of tests matters: CodeWScope extends Code in the BSON library, so it must be
     * tested first or code with scope would be reported as CODE. BasicDBObject and BasicDBList are
     * caught by their BasicBSON parent classes. A value of any class not listed, such as a
     * BSONObject of another implementation, yields UNKNOWN.
     */
    private static FieldType typeOf2(Object value)
    {
        FieldType type = FieldType.UNKNOWN;

        if (value == null) {
            type = FieldType.NULL;
        } else if (value instanceof String) {
            type = FieldType.STRING;
        } else if (value instanceof BasicBSONObject) {
            type = FieldType.OBJECT;
        } else if (value instanceof BasicBSONList) {
            type = FieldType.ARRAY;
        } else if (value instanceof Double) {
            type = FieldType.NUMBER;
        } else if (value instanceof Integer) {
            type = FieldType.NUMBER_INT;
        } else if (value instanceof Long) {
            type = FieldType.NUMBER_LONG;
        } else if (value instanceof Decimal128) {
            type = FieldType.NUMBER_DECIMAL;
        } else if (value instanceof ObjectId) {
            type = FieldType.OBJECT_ID;
        } else if (value instanceof Boolean) {
            type = FieldType.BOOLEAN;
        } else if (value instanceof Date) {
            type = FieldType.DATE;
        } else if (value instanceof BSONTimestamp) {
            type = FieldType.TIMESTAMP;
        } else if (value instanceof Binary || value instanceof byte[] || value instanceof UUID) {
            type = FieldType.BINARY;
        } else if (value instanceof CodeWScope) {
            type = FieldType.CODE_WITH_SCOPE;
        } else if (value instanceof Code) {
            type = FieldType.CODE;
        } else if (value instanceof Pattern) {
            type = FieldType.REGEX;
        } else if (value instanceof MinKey) {
            type = FieldType.MIN_KEY;
        } else if (value instanceof MaxKey) {
            type = FieldType.MAX_KEY;
        } else if (value instanceof Symbol) {
            type = FieldType.SYMBOL;
        } else if (value instanceof DBRef) {
            type = FieldType.DBREF;
        } else if (value instanceof BsonUndefined) {
            type = FieldType.UNDEFINED;
        }

        return type;
    }

    @Override
    public Object convertToValue(FieldType type)
    {
        // Default value for a newly chosen type: zeros, empty strings and empty containers, except
        // that DATE takes the current time and OBJECT_ID and DBREF get a freshly generated
        // ObjectId. NULL, DOCUMENT and UNKNOWN have no default and return null.
        switch (type) {
            case STRING:
                return "";
            case BOOLEAN:
                return false;
            case NUMBER:
                return 0.0;
            case NUMBER_INT:
                return 0;
            case NUMBER_LONG:
                return 0L;
            case NUMBER_DECIMAL:
                return new Decimal128(0L);
            case DATE:
                return new Date();
            case ARRAY:
                return new BasicDBList();
            case OBJECT_ID:
                return new ObjectId();
            case TIMESTAMP:
                return new BSONTimestamp();
            case REGEX:
                return Pattern.compile("");
            case OBJECT:
                return new BasicDBObject();
            case CODE:
                return new Code(emptyFunctionCode);
            case CODE_WITH_SCOPE:
                return new CodeWScope(emptyFunctionCode, new BasicDBObject());
            case SYMBOL:
                return new Symbol("");
            case BINARY:
                return new Binary(new byte[0]);
            case DBREF:
                return new DBRef("", new ObjectId());
            case MIN_KEY:
                return new MinKey();
            case MAX_KEY:
                return new MaxKey();
            case UNDEFINED:
                return new BsonUndefined();
            case NULL:
            case DOCUMENT:
            case UNKNOWN:
            default:
                return null;
        }
    }

    @Override
    public boolean isCompatible(String name, FieldType type)
    {
        return isEditableField(name, type);
    }

    /**
     * A field named "_id" is never editable, whatever its type; any other name, including null,
     * leaves the decision to FieldType.isInPlaceEditable.
     */
    private static boolean isEditableField(String name, FieldType type)
    {
        if ("_id".equals(name)) {
            return false;
        }

        return FieldType.isInPlaceEditable(type);
    }

    @Override
    public FieldType[] getFieldTypes()
    {
        if (null == sortedEditableTypes) {
            final ArrayList<FieldType> types = new ArrayList<>(50);
            for (final FieldType type : FieldType.values()) {
                if (this.isCompatible(null, type)) {
                    types.add(type);
                }
            }
            sortedEditableTypes = types.toArray(new FieldType[0]);
            Arrays.sort(sortedEditableTypes, new ScopedFieldTypeComparator(this));
        }

        return sortedEditableTypes;
    }

    public static Set<String> withoutSystemCollections(final Set<String> raw)
    {
        // Copies into a new set and leaves the input unchanged; a null entry makes
        // isSystemCollection throw NullPointerException.
        final Set<String> result = new HashSet<>();
        for (final String item : raw) {
            if (!DocumentConverter.isSystemCollection(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static boolean isSystemCollection(final String raw)
    {
        // Case-sensitive prefix test: "system.users" matches, while "System.users" and
        // "mysystem.x" do not.
        return raw.startsWith("system.");
    }

    @Override
    public String getFormattedValue(DocumentField doc)
    {
        // Returns the type label, with the binary subtype name appended as "type - subtype" for
        // BINARY values. A raw byte array counts as subtype 0, and a UUID or any other class gets
        // "Unknown". A null field or null type gives an empty string.
        if (null != doc && null != doc.getType()) {
            String type = doc.getType().toString();
            if (doc.getType().equals(FieldType.BINARY) && doc.getValue() != null) {
                String subtype;
                if (doc.getValue() instanceof Binary) {
                    subtype = BinarySubtype.getSubtypeName(((Binary)doc.getValue()).getType());
                } else if (doc.getValue() instanceof byte[]) {
                    subtype = BinarySubtype.getSubtypeName((byte)0);
                } else {
                    subtype = "Unknown";
                }
                type = String.format("%s - %s", type, subtype);
            }
            return type;
        }
        return "";
    }

    @Override
    public String getStringValue(DocumentField doc)
    {
        if (null == doc) {
            return "";
        }

        // A ValueSupplier extension on the field overrides every type-based rule below.
        if (doc.findExtension(ValueSupplier.class).isPresent()) {
            return doc.findExtension(ValueSupplier.class).get().getHumanReadableDisplayString();
        }

        final Object value = doc.getValue();
        switch (doc.getType()) {
            case STRING:
                if (value instanceof String) {
                    return Escaping.ESCAPER.escape((String)value);
                }
                return doc.toString();
            case NUMBER:
            case NUMBER_INT:
            case NUMBER_LONG:
            case NUMBER_DECIMAL:
                // A value that cannot be read as a number is shown as 0 rather than causing a
                // failure.
                return NumberUtils.formatNumber(NumberUtils.asNumber(value).orElse(0));
            case DATE:
            case TIMESTAMP:
            case REGEX:
            case CODE:
            case CODE_WITH_SCOPE:
            case BINARY:
            case DBREF:
            case MIN_KEY:
            case MAX_KEY:
                // These types share format with type info on, so a binary value also shows its
                // subtype name in parentheses.
                return this.format(value, true);
            case SYMBOL:
                // Assumes a SYMBOL field holds a Symbol; any other value class throws
                // ClassCastException here.
                return Escaping.ESCAPER.escape(((Symbol)value).toString());
            case UNDEFINED:
                return "undefined";

            case NULL:
            case BOOLEAN:
            case OBJECT:
            case OBJECT_ID:
            case ARRAY:
            case DOCUMENT:
            case UNKNOWN:
            default:
                return doc.toString();
        }
    }

    @Override
    public String formatElement(final DocumentField elem)
    {
        // elem must not be null, because its value is read before any check; getStringValue, by
        // contrast, returns an empty string for null.
        final Object value = elem.getValue();

        if (elem.findExtension(ValueSupplier.class).isPresent()) {
            return elem.findExtension(ValueSupplier.class).get().getHumanReadableDisplayString();
        }

        // Objects and arrays show as mongoexport text, binary subtypes 3, 4 and 5 as their
        // readable text form, other binaries as shell text, numbers formatted, and anything else
        // through format.
        if (elem instanceof ObjectNode || elem instanceof ArrayField) {
            return this.resolverFor(DataFormat.JSON_MONGOEXPORT).resolveWith(elem, FieldNameMode.FIELD_VALUE_ONLY).text;
        } else if (elem.getType() == FieldType.BINARY) {
            // binary subtypes 3, 4 and 5 have their own readable text form
            switch (BinarySubtype.getBinarySubtype(elem)) {
                case 3:
                case 4:
                case 5:
                    // With addTypeInfo off, only the UUID or hex text is returned, without the
                    // subtype name.
                    return this.format(value, false);
                default:
                    return this.resolverFor(DataFormat.JSON_MONGO_SHELL).resolveWith(elem, FieldNameMode.FIELD_VALUE_ONLY).text;
            }
        } else if (NumberUtils.asNumber(value).isPresent()) {
            // Numbers are formatted the same way as in getStringValue, but a non-number never
            // reaches this branch, so there is no zero fallback.
            return NumberUtils.formatNumber(NumberUtils.asNumber(value).get());
        } else {
            return this.format(value, false);
        }
    }

    @Override
    public String format(final Object value, boolean addTypeInfo)
    {
        // The class tests use exact equality, so subclasses of the listed types fall through to
        // toString at the end; for example, CodeWScope is matched by its own branch and not by the
        // Code one. Only byte arrays are matched with instanceof.
        if (null == value) {
            return "null";
        }

        final Class<?> valueClass = value.getClass();
        if (valueClass.equals(Code.class)) {
            // Carriage returns and newlines are removed rather than replaced by spaces, so
            // "function f() {\n return 1;\n}" becomes "function f() { return 1;}". The scope of a
            // CodeWScope is not shown.
            return ((Code)value).getCode().replace("\r", "").replace("\n", "");
        } else if (valueClass.equals(CodeWScope.class)) {
            return ((CodeWScope)value).getCode().replace("\r", "").replace("\n", "");
        } else if (valueClass.equals(BSONTimestamp.class)) {
            return this.formatTimestamp((BSONTimestamp)value);
        } else if (valueClass.equals(DateTime.class)) {
            return this.formatDateTime((DateTime)value);
        } else if (valueClass.equals(Date.class)) {
            return this.formatDate((Date)value);
        } else if (valueClass.equals(DBRef.class)) {
            final DBRef dbRef = (DBRef)value;
            // Produces "id @ database.collection". An id of 42 with no database name and
            // collection "users" gives "42 @ users". A missing id shows "<null>" and a missing
            // collection shows "<unknown>".
            return String.format(
                    "%s @ %s%s",
                    (null == dbRef.getId() ? "<null>" : this.format(dbRef.getId(), false)),
                    (Strings.isNullOrEmpty(dbRef.getDatabaseName()) ? "" : dbRef.getDatabaseName() + "."),
                    (Strings.isNullOrEmpty(dbRef.getCollectionName()) ? "<unknown>" : dbRef.getCollectionName())
            );
        } else if (valueClass.equals(MinKey.class)) {
            return "MinKey";
        } else if (valueClass.equals(MaxKey.class)) {
            return "MaxKey";
        } else if (valueClass.equals(Pattern.class)) {
            // Patterns go through the shell serializer, so their text matches what that writer
            // emits.
            return this.getResolver().resolve(value).text;
        } else if (valueClass.equals(BsonUndefined.class)) {
            return "undefined";
        } else if (valueClass.equals(Binary.class) || value instanceof byte[]) {
            final byte[] bytes;
            final byte type;
            if (valueClass.equals(Binary.class)) {
                final Binary binary = ((Binary)value);
                bytes = binary.getData();
                type = binary.getType();
            } else {
                bytes = (byte[])value;
                type = 0;
            }

            String output = "";
            // Null data shows as "<null>" and still gets the subtype name appended when
            // addTypeInfo is set.
            if (null == bytes) {
                output = "<null>";
            } else {
                // Subtype 3 bytes go through UuidUtils.convertBytes before printing, subtype 4
                // bytes are printed as they are, and subtype 5 is shown as uppercase hex. Any
                // other subtype shows only its length, so 16 bytes of subtype 0 give "byte[16]",
                // or "byte[16] (name)" with type info.
                switch (type) {
                    case 3:
                        output = UuidUtils.toString(UuidUtils.convertBytes(bytes));
                        break;
                    case 4:
                        output = UuidUtils.toString(bytes);
                        break;
                    case 5:
                        output = BaseEncoding.base16().encode(bytes);
                        break;
                    default:
                        output = String.format("byte[%d]", bytes.length);
                        break;
                }
            }

            if (addTypeInfo) {
                final String subtype = BinarySubtype.getSubtypeName(type);
                return String.format("%s (%s)", output, subtype);
            } else {
                return output;
            }
        }
        return value.toString();
    }

    public String formatDate(final Date value)
    {
        // Moves the Date into the configured time zone before formatting, so the same instant
        // prints differently after the zone setting changes.
        final DateTime date = DateFormats.toDateTime(value, AppSettings.getInstance().getTimeZone());
        return this.formatDateTime(date);
    }

    public String formatDateTime(final DateTime value)
    {
        // Reads the date style and zone from AppSettings on each call. In ISO style the zone
        // string must equal "UTC" exactly to get the UTC formatter, and any other zone uses the
        // offset formatter. Other styles use the static dateFormatter, whose zone comes from class
        // load or setDateZone rather than from the current setting.
        if (AppSettings.getInstance().getDateStyle() == DateStyle.ISO) {
            if (AppSettings.getInstance().getTimeZone().equals("UTC")) {
                return utcDateFormatter.print(value);
            } else {
                return isoDateFormatter.print(value);
            }
        } else {
            return dateFormatter.print(value);
        }
    }

    public String formatTimestamp(final BSONTimestamp value)
    {
        // BSON timestamps count whole seconds, and multiplying by 1000L makes the product a long;
        // 1,700,000,000 seconds times 1000 would overflow an int.
        final DateTime date = DateFormats.toDateTime(value.getTime() * 1000L, AppSettings.getInstance().getTimeZone());
        String output = "";
        if (AppSettings.getInstance().getDateStyle() == DateStyle.ISO) {
            if (AppSettings.getInstance().getTimeZone().equals("UTC")) {
                output = utcTimestampFormatter.print(date);
            } else {
                output = isoTimestampFormatter.print(date);
            }
        } else {
            output = dateFormatter.print(date);
        }
        // The increment is appended after the date, so increment 3 gives "<date> (#3)"; two
        // timestamps within the same second differ only in that suffix.
        return String.format("%s (#%d)", output, value.getInc());
    }

    // ----------
    // Document parsing methods
    // ----------

    public static BSONObject getSubObject(final BSONObject document, final List<String> path)
    {
        // Follows the path one key at a time, and an empty path returns the document itself. A
        // missing key, or a value that is not a BasicDBObject or BasicDBList, yields null, even
        // when the value is a BSONObject of another class.
        BSONObject current = document;
        for (final String part : path) {
            final Object val = current.get(part);
            if (null == val) {
                return null;
            } else if (val instanceof BasicDBObject || val instanceof BasicDBList) {
                current = (BSONObject)val;
            } else {
                return null;
            }
        }
        return current;
    }

    public static boolean containsPath(final BSONObject doc, final String path)
    {
        // A null document contains nothing; a null path would throw NullPointerException at the
        // split below.
        if (null == doc) {
            return false;
        }

        // Splits on dots, and every component before the last must hold a BSONObject. For
        // {a:{b:5}}, "a.b" is true because the non-object 5 sits at the last level, while "a.b.c"
        // is false because 5 is met one level too early. A null value at any level counts as
        // absent.
        final String[] pathParts = path.split("\\.");
        int level = 0;
        BSONObject current = doc;
        for (; level < pathParts.length; level++) {
            final Object val = current.get(pathParts[level]);
            if (null == val) {
                return false;
            } else if (val instanceof BSONObject) {
                current = (BSONObject)val;
            } else {
                // one of the path components is not an object, but it must be if there's another one
                return level == pathParts.length - 1;
            }
        }
        // Reached when every component, including the last, held a BSONObject, so level equals the
        // part count and the result is true.
        return level >= pathParts.length;
    }

    public static Document2 parseDocument(final BSONObject document, final String name)
    {
        if (null == document) {
            return null;
        }

        // Builds the tree breadth first without recursion: add appends to the tail and pollFirst
        // takes the head, so each container is filled after all those queued before it, and
        // nesting depth does not grow the call stack. Each nested node is attached to its parent
        // when created and filled later, when its pair is polled.
        final Deque<Pair<BSONObject, CompositeField>> stack = new ArrayDeque<>();
        final Document2 root = new Document2(name, "_id");
        stack.add(new Pair<>(document, root));

        while (stack.size() > 0) {
            @SuppressWarnings("unchecked") final Pair<BSONObject, CompositeField> pair = stack.pollFirst();
            if (pair.getSecond() instanceof ArrayField) {
                fillArrayElements((BasicBSONList)pair.getFirst(), (ArrayField)pair.getSecond(), stack);
            } else {
                fillObjectFields(pair.getFirst(), (ObjectNode)pair.getSecond(), stack);
            }
        }

        return root;
    }

    private static void fillObjectFields(final BSONObject sourceInput, final ObjectNode targetInput,
            final Deque<Pair<BSONObject, CompositeField>> stack)
    {
        DocumentField field;
        // Adds one field per key, in keySet iteration order. Nested objects and arrays are added
        // empty and queued with their source, so the caller's loop fills them later. Scalars keep
        // the raw driver value and the type from typeOf2.
        for (final String key : sourceInput.keySet()) {
            final Object childValue = sourceInput.get(key);
            final FieldType type = typeOf2(childValue);
            if (type == FieldType.OBJECT) {
                field = new ObjectNode(key);
                stack.add(new Pair<>((BSONObject)childValue, (CompositeField)field));
            } else if (type == FieldType.ARRAY) {
                field = new ArrayField(key);
                stack.add(new Pair<>((BSONObject)childValue, (CompositeField)field));
            } else {
                field = new DocumentField(key, type);
                field.setValue(childValue);
            }
            targetInput.addField(field);
        }
    }

    private static void fillArrayElements(final BasicBSONList sourceInput, final ArrayField targetInput,
            final Deque<Pair<BSONObject, CompositeField>> stack)
    {
        DocumentField field;
        // Array elements get empty names, and their order in the ArrayField follows the list's
        // iteration order, which toDbList relies on to put them back in the same positions.
        for (final Object item : sourceInput) {
            final FieldType type = typeOf2(item);
            if (type == FieldType.OBJECT) {
                field = new ObjectNode("");
                stack.add(new Pair<>((BSONObject)item, (CompositeField)field));
            } else if (type == FieldType.ARRAY) {
                field = new ArrayField("");
                stack.add(new Pair<>((BSONObject)item, (CompositeField)field));
            } else {
                field = new DocumentField("", type);
                field.setValue(item);
            }
            targetInput.addElement(field);
        }

    }

    public static DBObject toDbList(final ArrayField array)
    {
        // Seeds the queue with an empty output list and the source array; drainToDbObjects fills
        // that list and every nested container in place.
        final ArrayDeque<Object[]> stack = new ArrayDeque<>();
        final BasicDBList retVal = new BasicDBList();
        stack.add(new Object[]{retVal, array});
        drainToDbObjects(stack);
        return retVal;
    }

    public static DBObject toDbObject(final ObjectNode root)
    {
        // Same walk as toDbList for an object; the returned BasicDBObject is the one seeded into
        // the queue and filled by the drain.
        final ArrayDeque<Object[]> stack = new ArrayDeque<>();
        final BasicDBObject retVal = new BasicDBObject();
        stack.add(new Object[]{retVal, root});
        drainToDbObjects(stack);
        return retVal;
    }

    private static void drainToDbObjects(final ArrayDeque<Object[]> workQueue)
    {
        // Each queue entry is {output container, source node}. A child container is put into its
        // parent before it is filled, so the parent's pass sets order and keys, and the child is
        // filled when its entry is polled. A field typed OBJECT or DOCUMENT must be an ObjectNode,
        // and one typed ARRAY an ArrayField; otherwise its entry matches neither branch and the
        // output child stays empty.
        while (workQueue.size() > 0) {
            final Object[] current = workQueue.pollFirst();
            if (current[1] instanceof ArrayField) {
                final ArrayField array = (ArrayField)current[1];
                final BasicDBList output = (BasicDBList)current[0];
                for (final DocumentField elem : array.getElements()) {
                    // DOCUMENT fields are written the same way as OBJECT fields.
                    if (elem.getType() == FieldType.OBJECT || elem.getType() == FieldType.DOCUMENT) {
                        final BasicDBObject outputChild = new BasicDBObject();
                        output.add(outputChild);
                        workQueue.add(new Object[]{outputChild, elem});
                    } else if (elem.getType() == FieldType.ARRAY) {
                        final BasicDBList outputChild = new BasicDBList();
                        output.add(outputChild);
                        workQueue.add(new Object[]{outputChild, elem});
                    } else {
                        output.add(elem.getValue());
                    }
                }
            } else if (current[1] instanceof ObjectNode) {
                final ObjectNode object = (ObjectNode)current[1];
                final BasicDBObject output = (BasicDBObject)current[0];
                for (final DocumentField elem : object.getFields()) {
                    if (elem.getType() == FieldType.OBJECT || elem.getType() == FieldType.DOCUMENT) {
                        final BasicDBObject outputChild = new BasicDBObject();
                        output.put(elem.getName(), outputChild);
                        workQueue.add(new Object[]{outputChild, elem});
                    } else if (elem.getType() == FieldType.ARRAY) {
                        final BasicDBList outputChild = new BasicDBList();
                        output.put(elem.getName(), outputChild);
                        workQueue.add(new Object[]{outputChild, elem});
                    } else {
                        // put with a name that is already present replaces the earlier value, so
                        // among fields with the same name only the last one survives.
                        output.put(elem.getName(), elem.getValue());
                    }
                }
            }
        }
    }

    @Override
    public String getFormatName()
    {
        return "_id";
    }

    @Override
    public Object convert(final FieldType localType, final Object value, final FieldType targetType)
    {
        // just return the value if the source and target types are the same
        if (localType == targetType) {
            return value;
        }

        if (null == value) {
            return value;
        }

        if (localType == FieldType.NULL
                || localType == FieldType.DBREF
                || localType == FieldType.MAX_KEY
                || localType == FieldType.MIN_KEY
                || localType == FieldType.OBJECT
                || localType == FieldType.ARRAY
                || localType == FieldType.DOCUMENT) {
            return null;
        }

        if (targetType == FieldType.STRING) {
            // Wraps the value in a temporary unnamed field so that the display rules of
            // getStringValue also decide the converted text.
            return this.getStringValue(new DocumentField("", localType, value));
        }

        try {
            // handle numeric source values
            if (NumberUtils.numberClassFor(localType).isPresent()) {
                // A numeric source that cannot be read as a Number converts to null rather than 0.
                final Number input = NumberUtils.asNumber(value).orElse(null);
                if (null == input) {
                    return null;
                }

                return NumberUtils.numberClassFor(targetType)
                        .map(outputClass -> (Object) NumberUtils.normalize(NumberUtils.convertNumber(outputClass, input)))
                        .orElseGet(() -> {
                            // Non-numeric targets start from a long: any non-zero value is true,
                            // and for a timestamp the milliseconds are divided by 1000, so 1500
                            // becomes 1 second with increment 0. The (int) cast keeps only the low
                            // 32 bits of larger results.
                            final Long number = NumberUtils.convertNumber(Long.class, input);

                            if (targetType == FieldType.BOOLEAN) {
                                return number != 0L;
                            } else if (targetType == FieldType.DATE) {
                                return new Date(number);
                            } else if (targetType == FieldType.TIMESTAMP) {
                                return new BSONTimestamp((int)(number / 1000L), 0);
                            } else {
                                return null;
                            }
                        });
            } else if (localType == FieldType.DATE) {
                // A date converts to numbers as its epoch milliseconds; to a timestamp it drops
                // the milliseconds, so 1,234,567 ms gives 1234 seconds.
                final Date localDate = (Date)value;
                return NumberUtils.numberClassFor(targetType)
                        .map(outputType -> (Object) NumberUtils.normalize(NumberUtils.convertNumber(outputType, localDate.getTime())))
                        .orElseGet(() -> {
                            if (targetType == FieldType.BOOLEAN) {
                                return localDate.getTime() != 0L;
                            } else if (targetType == FieldType.TIMESTAMP) {
                                return new BSONTimestamp((int)(localDate.getTime() / 1000L), 0);
                            } else {
                                return null;
                            }
                        });
            } else if (localType == FieldType.TIMESTAMP) {
                final BSONTimestamp timestamp = ((BSONTimestamp)value);
                // Timestamp seconds become milliseconds as a long for number and date targets. The
                // increment is lost except in the boolean case, where either part being non-zero
                // gives true.
                final long time = timestamp.getTime() * 1000L;
                return NumberUtils.numberClassFor(targetType)
                        .map(outputType -> (Object) NumberUtils.normalize(NumberUtils.convertNumber(outputType, time)))
                        .orElseGet(() -> {
                            if (targetType == FieldType.BOOLEAN) {
                                return timestamp.getTime() != 0 || timestamp.getInc() != 0;
                            } else if (targetType == FieldType.DATE) {
                                return new Date(time);
                            } else {
                                return null;
                            }
                        });
            } else if (localType == FieldType.BOOLEAN) {
                final Boolean localBool = (Boolean)value;
                // Only numeric targets are supported: true becomes 1 and false 0 in the target
                // number class, and other targets give null.
                return NumberUtils.numberClassFor(targetType)
                        .map(outputType -> NumberUtils.normalize(NumberUtils.convertNumber(outputType, (localBool ? 1 : 0))))
                        .orElse(null);
            } else if (localType == FieldType.CODE) {
                // Code and code with scope convert only to each other: the scope is dropped in one
                // direction and an empty scope is added in the other. Any other target falls
                // through to the null at the end.
                final Code code = (Code)value;
                if (targetType == FieldType.CODE_WITH_SCOPE) {
                    return new CodeWScope(code.getCode(), new BasicDBObject());
                }
            } else if (localType == FieldType.CODE_WITH_SCOPE) {
                final CodeWScope codeWScope = (CodeWScope)value;
                if (targetType == FieldType.CODE) {
                    return new Code(codeWScope.getCode());
                }
            } else if (localType == FieldType.STRING) {
                final String localString = (String)value;
                // Numeric targets parse the text with Decimal128Number.parse and then convert it
                // to the target number class.
                return NumberUtils.numberClassFor(targetType)
                        .map(outputType -> (Object) NumberUtils.normalize(NumberUtils.convertNumber(outputType, Decimal128Number.parse(localString))))
                        .orElseGet(() -> {
                            if (targetType == FieldType.BOOLEAN) {
                                // Boolean.parseBoolean gives true only for "true" in any letter
                                // case; "yes" or "1" give false.
                                return Boolean.parseBoolean(localString);
                            } else if (targetType == FieldType.CODE) {
                                // Text that ShellJsonParser rejects is replaced by the empty
                                // function instead of failing.
                                if (ShellJsonParser.isValid(localString)) {
                                    return new Code(localString);
                                } else {
                                    return new Code(emptyFunctionCode);
                                }
                            } else if (targetType == FieldType.CODE_WITH_SCOPE) {
                                String code = emptyFunctionCode;
                                if (ShellJsonParser.isValid(localString)) {
                                    code = localString;
                                }
                                return new CodeWScope(code, new BasicDBObject());
                            } else if (targetType == FieldType.SYMBOL) {
                                return new Symbol(localString);
                            } else if (targetType == FieldType.OBJECT_ID) {
                                // The ObjectId constructor rejects text that is not a 24-digit hex
                                // string, and Pattern.compile rejects bad syntax; both throw, and
                                // the catch below turns that into null.
                                return new ObjectId(localString);
                            } else if (targetType == FieldType.REGEX) {
                                return Pattern.compile(localString);
                            } else if (targetType == FieldType.DATE) {
                                // Unparseable date text gives null, and a parsed timestamp keeps
                                // whole seconds with increment 0.
                                final DateTime date = JsonParser.parseDateTime(localString);
                                if (null != date) {
                                    return new Date(date.getMillis());
                                }
                            } else if (targetType == FieldType.TIMESTAMP) {
                                final DateTime date = JsonParser.parseDateTime(localString);
                                if (null != date) {
                                    return new BSONTimestamp((int)(date.getMillis() / 1000L), 0);
                                }
                            }
                            return null;
                        });
            }
        } catch (final Exception e) {
            // The method then returns null, as for any unsupported pair; this path also covers a
            // value whose class does not match localType and so fails a cast.
            Logger.debug("Failed to convert value");
        }

        return null;
    }

    @Override
    public Object getRawValue(DocumentField doc)
    {
        // Composite nodes are rebuilt into new driver containers on each call, while scalar fields
        // return their stored value as it is.
        if (doc instanceof ObjectNode) {
            return DocumentConverter.toDbObject((ObjectNode)doc);
        } else if (doc instanceof ArrayField) {
            return DocumentConverter.toDbList((ArrayField)doc);
        } else if (null == doc) {
            return null;
        } else {
            return doc.getValue();
        }
    }

    public static Object toDocument(final Object rawResult)
    {
        // Only BasicBSONList and BasicBSONObject values are turned into field trees with an
        // unnamed root; any other DBObject, or any value that is not a DBObject, is returned
        // unchanged. The fill is the same breadth-first walk as parseDocument.
        if (rawResult instanceof DBObject) {
            final Deque<Pair<BSONObject, CompositeField>> stack = new ArrayDeque<>();
            final CompositeField root;
            if (rawResult instanceof BasicBSONList) {
                root = new ArrayField("");
            } else if (rawResult instanceof BasicBSONObject) {
                root = new ObjectNode("");
            } else {
                return rawResult;
            }
            stack.add(new Pair<>((BSONObject)rawResult, root));

            while (stack.size() > 0) {
                @SuppressWarnings("unchecked") final Pair<BSONObject, CompositeField> pair = stack.pollFirst();
                if (pair.getSecond() instanceof ArrayField) {
                    fillArrayElements((BasicBSONList)pair.getFirst(), (ArrayField)pair.getSecond(), stack);
                } else {
                    fillObjectFields((BasicBSONObject)pair.getFirst(), (ObjectNode)pair.getSecond(), stack);
                }
            }
            return root;
        }

        return rawResult;
    }

    @Override
    public String formatEmpty(final Object value)
    {
        // format a MongoDB ObjectID as nicely as possible
        if (value instanceof ObjectId) {
            final byte[] rawId = ((ObjectId)value).toByteArray();

            long secondsSinceEpoch = 0;
            for (int i = 0; i <= 3; i++) {
                // Bytes 0 to 3 form the creation time in seconds. The & 0xff stops a byte such as
                // 0x80 being read as -128, so 0x00 0x00 0x01 0x80 gives 384 seconds.
                secondsSinceEpoch = (secondsSinceEpoch << 8) + (rawId[i] & 0xff);
            }
            final Date date = new Date(secondsSinceEpoch * 1000L);

            long machineIdentifier = 0;
            // Bytes 4 to 6, 7 to 8 and 9 to 11 are read the same way and printed under the
            // machine, pid and counter labels.
            for (int i = 4; i <= 6; i++) {
                machineIdentifier = (machineIdentifier << 8) + (rawId[i] & 0xff);
            }

            long processIdentifier = 0;
            for (int i = 7; i <= 8; i++) {
                processIdentifier = (processIdentifier << 8) + (rawId[i] & 0xff);
            }

            long counter = 0;
            for (int i = 9; i <= 11; i++) {
                counter = (counter << 8) + (rawId[i] & 0xff);
            }

            final StringBuilder builder = new StringBuilder();

            builder
                    .append("created: ")
                    .append(this.formatDate(date))
                    .append('\n')
                    .append("machine: ")
                    .append(machineIdentifier)
                    .append('\n')
                    .append("pid: ")
                    .append(processIdentifier)
                    .append('\n')
                    .append("counter: ")
                    .append(counter);

            return builder.toString();
        }

        return "";
    }

    @Override
    public boolean isEmptyValue(final DocumentField document)
    {
        // True only for BINARY fields whose value is a raw byte array or a Binary of subtype 0 or
        // 2. A UUID value, any other subtype, any other type and a null field all give false.
        if (null == document) {
            return false;
        }

        if (document.getType() == FieldType.BINARY) {
            final Object raw = document.getValue();
            if (raw instanceof byte[]) {
                return true;
            } else if (raw instanceof Binary) {
                return ((Binary)raw).getType() == 0 || ((Binary)raw).getType() == 2;
            }
        }

        return false;
    }

    // ----------
    // Serialization
    // ----------

    public static String toJsonString(final Object document)
    {
        // Creates a new converter on each call and serializes with the strict mongoexport writer,
        // writing values only.
        final DocumentConverter translator = new DocumentConverter();
        final ValueResolver jsonSerializer = translator.resolverFor(DataFormat.JSON_MONGOEXPORT_STRICT);
        Object value = document;
        if (document instanceof ArrayList) {
            final BasicDBList list = new BasicDBList();
            ((ArrayList)document).forEach(list::add);
            value = list;
        }
        return jsonSerializer.resolveWith(DocumentConverter.toDocument(value), FieldNameMode.FIELD_VALUE_ONLY).text;
    }
}
