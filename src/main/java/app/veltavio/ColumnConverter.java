/*
 * Picks and runs per-column value converters: create looks up a factory by the column's field type
 * and builds a converter named with the column alias, and the ValueFactory callbacks hand each
 * incoming value to the convert method for its kind. The base class converts nothing, returning
 * null from every convert method; subclasses override the kinds they accept and build results
 * through wrapValue or newField, which attach the converter's field name. The factory map is
 * filled in the static initializer before any create call can read it.
 */
package app.veltavio;

import java.util.Date;
import java.util.EnumMap;
import java.util.function.Function;
import java.util.stream.Stream;

import t3.veltavio.schema.Column;
import t3.veltavio.schema.ValueFactory;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;

/**
 * Name and type are final, fixed at construction and shared by every field the converter produces.
 */
public class ColumnConverter implements ValueFactory {
    /**
     * Raw map from FieldType to Function<String, ColumnConverter> factories, each taking the
     * column alias; create casts entries back to that function type.
     */
    protected final static EnumMap converters;
    protected final String fieldName;
    protected final FieldType fieldType;
    
    /**
     * For example, a column typed NUMBER_LONG and aliased "total" yields a NumberConverter named
     * "total" with type NUMBER_LONG.
     */
    public static ColumnConverter create(Column column) {
        FieldType type = column.getFieldType();
        String name = column.getColumnAlias();
        
        // A column with no field type gets a DefaultConverter, which chooses the type per value
        // instead of coercing.
        if(type == null) {
            return new DefaultConverter(name);
        } else {
            // types without a registered converter get a base converter that converts nothing
            return ((Function<String, ColumnConverter>) converters.getOrDefault(type, new Function<String, ColumnConverter>() {
                @Override
                public ColumnConverter apply(String t) {
                    return new ColumnConverter(t);
                }
            })).apply(name);
        }
    }
    
    static {
        converters = new EnumMap(FieldType.class);
        // Runs at class load, so the map is complete before any static call to create.
        initialize();
    }
    
    /**
     * Registers one factory per type; the number, date and array-like groups register a factory
     * for each member type so every converter keeps the exact type it was built for.
     */
    protected static void initialize() {
        // string
        converters.put(FieldType.STRING, new Function<String, ColumnConverter>(){
            @Override
            public ColumnConverter apply(String t) { return new StringConverter(t); }
        });
        
        // boolean
        converters.put(FieldType.BOOLEAN, new Function<String, ColumnConverter>(){
            @Override
            public ColumnConverter apply(String t) { return new BooleanConverter(t); }
        });
        
        converters.put(FieldType.REGEX, new Function<String, ColumnConverter>(){
            @Override
            public ColumnConverter apply(String t) { return new RegexConverter(t); }
        });
        
        // null
        converters.put(FieldType.NULL, new Function<String, ColumnConverter>(){
            @Override
            public ColumnConverter apply(String t) { return new NullConverter(t); }            
        });
        
        // BINARY
        converters.put(FieldType.BINARY, new Function<String, ColumnConverter>(){
            @Override
            public ColumnConverter apply(String t) { return new BinaryConverter(t); }
        });
        
        // OBJECT_ID
        converters.put(FieldType.OBJECT_ID, new Function<String, ColumnConverter>(){
            @Override
            public ColumnConverter apply(String t) { return new ObjectIdConverter(t); }
        });
        
        // NUMBER
        Stream.of(FieldType.NUMBER, FieldType.NUMBER_DECIMAL, FieldType.NUMBER, FieldType.NUMBER_INT, FieldType.NUMBER_LONG)
            .forEach((type) -> {
                // The lambda captures type, so a NUMBER_INT column yields a NumberConverter
                // parsing integers and a NUMBER_DECIMAL column one parsing decimals.
                converters.put(type, new Function<String, ColumnConverter>() {
                    @Override
                    public ColumnConverter apply(String t) {return new NumberConverter(t, type);}
                });
            });
        
        // ARRAY, OBJECT, DOCUMENT, ARRAY_DOCUMENT
        Stream.of(FieldType.ARRAY, FieldType.OBJECT, FieldType.DOCUMENT, FieldType.ARRAY_DOCUMENT)
            .forEach((type) -> {
                // Arrays, objects and documents share UntypedConverter, built from the name alone.
                converters.put(type, new Function<String, ColumnConverter>() {
                    @Override
                    public ColumnConverter apply(String t) { return new UntypedConverter(t); }
                });
            });
        
        // DATE TIMESTAMP
        Stream.of(FieldType.DATE, FieldType.TIMESTAMP)
            .forEach((type) -> {
                converters.put(type, new Function<String, ColumnConverter>() {
                    @Override
                    public ColumnConverter apply(String t) { return new DateConverter(t, type); }
                });
            });
        
        // UNDEFINED UNKNOWN 
        Stream.of(FieldType.UNDEFINED, FieldType.UNKNOWN)
            .forEach((type) -> {
                // UNDEFINED and UNKNOWN columns behave like a column with no type, via
                // DefaultConverter.
                converters.put(type, new Function<String, ColumnConverter>() {
                    @Override
                    public ColumnConverter apply(String t) { return new DefaultConverter(t); }
                });
            });
        
        Stream.of(FieldType.CODE, FieldType.CODE_WITH_SCOPE, FieldType.SYMBOL)
                .forEach((type) -> {
                    // Code, code-with-scope and symbol columns reuse StringConverter through its
                    // one-argument constructor.
                    converters.put(type, (Function<String, ColumnConverter>) StringConverter::new);
                });
    }
    
    protected ColumnConverter(String name, FieldType type) {
        this.fieldName = name;
        this.fieldType = type;
    }

    /**
     * Leaves fieldType null; used by DefaultConverter and by the base converter create builds for
     * unregistered types.
     */
    protected ColumnConverter(String name) {
        this.fieldName = name;
        this.fieldType = null;
    }
    
    /**
     * Goes through getFieldType, so the field carries the type this converter reports, fixed at
     * construction.
     */
    protected DocumentField wrapValue(Object value) {
        return newField(getFieldType(), value);
    }
    
    /**
     * Each result is a new DocumentField named after the column alias.
     */
    protected DocumentField newField(FieldType fieldType, Object value) {
        return new DocumentField(fieldName, fieldType, value);
    }
    
    public FieldType getFieldType() {
        return fieldType;
    }
    
    /**
     * Returning null here marks the input kind as not convertible for this column type.
     */
    public DocumentField convertString(String value) {
        return null;
    }
    
    public DocumentField convertBoolean(Boolean value) {
        return null;
    }
    
    public DocumentField convertBinary(byte[] value) {
        return null;
    }
    
    public DocumentField convertObjectId(byte[] value) {
        return null;
    }

    public DocumentField convertDate(Date field) {
        return null;
    }
    
    public DocumentField convertDouble(Double field) {
        return null;
    }

    public DocumentField convertInt(Integer value) {
        return null;
    }

    /**
     * Reached through fromPattern; DefaultConverter parses the string as a JSON-style value.
     */
    public DocumentField parseValue(String value) {
        return null;
    }

    public DocumentField convertLong(Long value) {
        return null;
    }

    // The ValueFactory entry points, each handing on to the convert method for its input.

    @Override
    public Object fromString(String value) {
        return convertString(value);
    }

    @Override
    public Object fromBoolean(Boolean value) {
        return convertBoolean(value);
    }

    @Override
    public Object fromBlob(byte[] value) {
        return convertBinary(value);
    }

    @Override
    public Object fromBinary(byte[] value) {
        // Binary input is routed to convertObjectId, whereas blobs go to convertBinary.
        return convertObjectId(value);
    }

    @Override
    public Object fromDate(Date value) {
        return convertDate(value);
    }

    @Override
    public Object fromDouble(Double value) {
        return convertDouble(value);
    }

    @Override
    public Object fromInteger(Integer value) {
        return convertInt(value);
    }

    @Override
    public Object fromPattern(String value) {
        return parseValue(value);
    }

    @Override
    public Object fromLong(Long value) {
        return convertLong(value);
    }
}
