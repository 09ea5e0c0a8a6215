/*
 * Builds the four configured dispatchers behind the text serializers. createDefault and
 * createLegacy give shell-style output with indented settings, createShell gives shell-style
 * output with compact settings, and createConfigurable gives extended-JSON-style output with
 * compact settings. Each method makes a new TypeDispatcher, sets its settings, then registers one
 * writer per supported class. Chained writers receive that same dispatcher, so nested values are
 * dispatched again by type. Because register copies the dispatcher's settings into each writer,
 * the settings call has to come before every registration.
 */
package t3.utils.bson.text;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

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

import t3.utils.json.model.WriterBase;
import t3.utils.json.format.GeneratorConfig;
import t3.utils.json.format.OutputMode;
import t3.utils.json.format.SettingsFactory;
import app.utils.document.ArrayDocument;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;

public abstract class SerializerFactory {

    /**
     * A fresh multiline shell-style writer, as created by createDefault.
     */
    public static ValueSerializer getInstance() {
        // Delegates to createDefault, so each call pays for a full set of registrations and gets
        // its own settings and markers.
        return createDefault();
    }

    /**
     * Indented layout with shell constructor syntax such as ISODate(...), DBRef(...) and
     * BinData(...), and with the NumberInt and NumberLong writers for Integer and Long.
     */
    public static ValueSerializer createDefault() {
        TypeDispatcher serializer = new TypeDispatcher();
        // Settings go onto the dispatcher before any register call, because register hands each
        // writer whatever getSettings returns at that moment.
        GeneratorConfig settings = SettingsFactory.createIndented();
        // PORTABLE is the mode BinDataWriter checks; under any other mode it writes BinData() with
        // no arguments.
        settings.setOutputMode(OutputMode.PORTABLE);
        serializer.setSettings(settings);
        // Arrays / lists
        serializer.register(ArrayList.class, new ListWriter(serializer));
        // An ArrayDocument is unwrapped to its array field and written without a name; named array
        // fields go to the multiline writer registered just below.
        serializer.register(ArrayDocument.class, new DocumentValueWriter(serializer));
        serializer.register(Document2.class, new DocumentWriter(serializer));
        serializer.register(ArrayField.class, new MultilineDocumentWriter(serializer));
        serializer.register(ObjectNode.class, new IndentedNamedDocumentSerializer(serializer));
        // Each document writer above is built with this dispatcher, so fields and nested documents
        // come back here for their values.
        serializer.register(DocumentField.class, new FieldSerializer(serializer));
        // DBRefs
        serializer.register(DBRef.class, new DBRefWriter(serializer));
        // Objects (Driver)
        serializer.register(BasicBSONObject.class, new ObjectWriter(serializer));
        // BasicDBObject extends BasicBSONObject, so the superclass walk would already reach
        // ObjectWriter; this entry makes it an exact match.
        serializer.register(BasicDBObject.class, new ObjectWriter(serializer));
        // Arrays (Driver)
        serializer.register(BasicDBList.class, new ArrayWriter(serializer));
        // Lookup tries the exact class first, so BasicBSONList values go to ArrayWriter even
        // though the class extends ArrayList, whose entry holds the list writer.
        serializer.register(BasicBSONList.class, new ArrayWriter(serializer));
        // ObjectId:
        serializer.register(ObjectId.class, new ObjectIdWriter());
        // RegEx:
        serializer.register(Pattern.class, new PatternSerializer());
        // TimeStamps
        serializer.register(Date.class, new ISODateWriter());
        serializer.register(BSONTimestamp.class, new TimestampSerializer());
        // BinData
        serializer.register(Binary.class, new BinDataWriter());
        // TypeDispatcher.write also falls back to this WriterBase entry for raw byte[] values, so
        // they print as BinData with subtype 0.
        serializer.register(WriterBase.class, new BinDataWriter());
        // Max/Min Key
        serializer.register(MaxKey.class, new MaxKeySerializer());
        serializer.register(MinKey.class, new MinKeySerializer());
        // Symbol
        serializer.register(Symbol.class, new SymbolSerializer());
        // Decimal128
        serializer.register(Decimal128.class, new DecimalWriter());
        // Plain values:
        serializer.register(Integer.class, new NumberIntSerializer());
        // Integers and longs use the NumberInt and NumberLong writers here, while createLegacy
        // writes both as plain toString text.
        serializer.register(Long.class, new NumberLongSerializer());
        serializer.register(String.class, new StringSerializer());
        serializer.register(Code.class, new CodeWriter());
        serializer.register(CodeWScope.class, new CodeWScopeWriter(serializer));
        serializer.register(Double.class, new DoubleSerializer());
        // Boolean goes through toString, giving true or false.
        serializer.register(Boolean.class, new ToStringSerializer());
        serializer.register(BsonUndefined.class, new UndefinedSerializer());
        // Returned as a ValueSerializer; callers read the markers back through getSettings on this
        // same object.
        return serializer;
    }

    /**
     * Compact extended-JSON style: dates, binary data, DBRefs and code with scope become $-keyed
     * objects, and plain code is written as an escaped string.
     */
    public static ValueSerializer createConfigurable(boolean strictMode) {
        TypeDispatcher serializer = new TypeDispatcher();
        // Compact settings are paired with the inline document writers below, which write arrays
        // on one line.
        GeneratorConfig settings = SettingsFactory.createCompact();
        settings.setOutputMode(OutputMode.PORTABLE);
        serializer.setSettings(settings);
        // Arrays / lists
        serializer.register(ArrayDocument.class, new ShellDocumentValueWriter(serializer));
        // No ArrayList entry is registered here or in createShell. A plain ArrayList therefore
        // finds a writer only through a registered interface it implements; otherwise it gets the
        // placeholder text.
        serializer.register(Document2.class, new RootDocumentSerializer(serializer));
        serializer.register(ArrayField.class, new InlineDocumentWriter(serializer));
        serializer.register(ObjectNode.class, new NamedDocumentSerializer(serializer));
        serializer.register(DocumentField.class, new FieldSerializer(serializer));
        // DBRefs
        serializer.register(DBRef.class, new DBRefJsonWriter(serializer));
        // Objects (Driver)
        serializer.register(BasicBSONObject.class, new ObjectWriter(serializer));
        // Driver objects are converted to documents, then written by the compact document writers
        // above.
        serializer.register(BasicDBObject.class, new ObjectWriter(serializer));
        // Arrays (Driver)
        serializer.register(BasicDBList.class, new ArrayWriter(serializer));
        // Driver lists share ArrayWriter with every other factory.
        serializer.register(BasicBSONList.class, new ArrayWriter(serializer));
        // ObjectId
        serializer.register(ObjectId.class, new ObjectIdDocumentSerializer());
        // RegEx:
        serializer.register(Pattern.class, new RegexDocumentSerializer());
        // Dates become { "$date" : "..." } rather than ISODate(...).
        serializer.register(Date.class, new DateJsonWriter());
        serializer.register(BSONTimestamp.class, new TimestampDocumentSerializer());
        // BinData
        serializer.register(Binary.class, new BinaryJsonWriter());
        // Raw byte[] values fall back to this entry, so they print as a $binary object with $type
        // "00".
        serializer.register(WriterBase.class, new BinaryJsonWriter());
        // Special values
        serializer.register(MaxKey.class, new MaxKeyDocumentSerializer());
        serializer.register(MinKey.class, new MinKeyDocumentSerializer());
        serializer.register(Symbol.class, new SymbolJsonWriter());
        // Decimal128
        serializer.register(Decimal128.class, new NumberDecimalWriter());
        // ...and plain values:
        serializer.register(Long.class, new NumberLongDocumentSerializer());
        serializer.register(String.class, new StringSerializer());
        serializer.register(Code.class, new EscapedCodeWriter());
        serializer.register(CodeWScope.class, new CodeWScopeJsonWriter(serializer));
        // strictMode only changes Integer output: without it, 5 is written by toString as 5; with
        // it, NumberIntDocumentSerializer writes the value.
        if (strictMode) {
            serializer.register(Integer.class, new NumberIntDocumentSerializer());
        } else {
            serializer.register(Integer.class, new ToStringSerializer());
        }
        // Double uses Double.toString; for example, 0.5 stays 0.5 and 1e10 becomes 1.0E10.
        serializer.register(Double.class, new ToStringSerializer());
        serializer.register(Boolean.class, new ToStringSerializer());
        serializer.register(BsonUndefined.class, new UndefinedDocumentSerializer());
        return serializer;
    }

    /**
     * Same registrations as createDefault except three: Decimal128 uses NumberDecimalWriter, and
     * Integer and Long are both written by toString.
     */
    public static ValueSerializer createLegacy() {
        TypeDispatcher serializer = new TypeDispatcher();
        GeneratorConfig settings = SettingsFactory.createIndented();
        settings.setOutputMode(OutputMode.PORTABLE);
        serializer.setSettings(settings);
        // Arrays / lists
        serializer.register(ArrayList.class, new ListWriter(serializer));
        serializer.register(ArrayDocument.class, new DocumentValueWriter(serializer));
        serializer.register(Document2.class, new DocumentWriter(serializer));
        serializer.register(ArrayField.class, new MultilineDocumentWriter(serializer));
        serializer.register(ObjectNode.class, new IndentedNamedDocumentSerializer(serializer));
        serializer.register(DocumentField.class, new FieldSerializer(serializer));
        // DBRefs
        serializer.register(DBRef.class, new DBRefWriter(serializer));
        // Objects (Driver)
        serializer.register(BasicBSONObject.class, new ObjectWriter(serializer));
        serializer.register(BasicDBObject.class, new ObjectWriter(serializer));
        // Arrays (Driver)
        serializer.register(BasicDBList.class, new ArrayWriter(serializer));
        serializer.register(BasicBSONList.class, new ArrayWriter(serializer));
        // ObjectId:
        serializer.register(ObjectId.class, new ObjectIdWriter());
        // RegEx:
        serializer.register(Pattern.class, new PatternSerializer());
        // TimeStamps
        serializer.register(Date.class, new ISODateWriter());
        serializer.register(BSONTimestamp.class, new TimestampSerializer());
        // BinData
        serializer.register(Binary.class, new BinDataWriter());
        serializer.register(WriterBase.class, new BinDataWriter());
        // Max/Min Key
        serializer.register(MaxKey.class, new MaxKeySerializer());
        serializer.register(MinKey.class, new MinKeySerializer());
        // Symbol
        serializer.register(Symbol.class, new SymbolSerializer());
        // Decimal128
        serializer.register(Decimal128.class, new NumberDecimalWriter());
        // Plain values:
        serializer.register(Integer.class, new ToStringSerializer());
        // With toString, Integer 42 and Long 42 both come out as 42, so the two types look the
        // same in the text.
        serializer.register(Long.class, new ToStringSerializer());
        serializer.register(String.class, new StringSerializer());
        serializer.register(Code.class, new CodeWriter());
        serializer.register(CodeWScope.class, new CodeWScopeWriter(serializer));
        serializer.register(Double.class, new DoubleSerializer());
        serializer.register(Boolean.class, new ToStringSerializer());
        serializer.register(BsonUndefined.class, new UndefinedSerializer());
        return serializer;
    }

    /**
     * Compact layout with inline document writers, as in createConfigurable, but with
     * createDefault's shell constructor writers for DBRefs, dates, binary data and numbers.
     */
    public static ValueSerializer createShell() {
        TypeDispatcher serializer = new TypeDispatcher();
        GeneratorConfig settings = SettingsFactory.createCompact();
        settings.setOutputMode(OutputMode.PORTABLE);
        serializer.setSettings(settings);
        // Arrays / lists
        serializer.register(ArrayDocument.class, new ShellDocumentValueWriter(serializer));
        // Arrays inside documents use InlineDocumentWriter, so they print as "[ a, b ]".
        serializer.register(Document2.class, new RootDocumentSerializer(serializer));
        serializer.register(ArrayField.class, new InlineDocumentWriter(serializer));
        serializer.register(ObjectNode.class, new NamedDocumentSerializer(serializer));
        serializer.register(DocumentField.class, new FieldSerializer(serializer));
        // DBRefs
        serializer.register(DBRef.class, new DBRefWriter(serializer));
        // Objects (Driver)
        serializer.register(BasicBSONObject.class, new ObjectWriter(serializer));
        serializer.register(BasicDBObject.class, new ObjectWriter(serializer));
        // Arrays (Driver)
        serializer.register(BasicDBList.class, new ArrayWriter(serializer));
        serializer.register(BasicBSONList.class, new ArrayWriter(serializer));
        // ObjectId:
        serializer.register(ObjectId.class, new ObjectIdWriter());
        // RegEx:
        serializer.register(Pattern.class, new PatternSerializer());
        // TimeStamps
        serializer.register(Date.class, new ISODateWriter());
        serializer.register(BSONTimestamp.class, new TimestampSerializer());
        // BinData
        serializer.register(Binary.class, new BinDataWriter());
        // Raw byte[] values fall back to this entry and print as BinData(0, "...").
        serializer.register(WriterBase.class, new BinDataWriter());
        // Max/Min Key
        serializer.register(MaxKey.class, new MaxKeySerializer());
        serializer.register(MinKey.class, new MinKeySerializer());
        // Symbol
        serializer.register(Symbol.class, new SymbolSerializer());
        // Decimal128
        serializer.register(Decimal128.class, new DecimalWriter());
        // Plain values:
        serializer.register(Integer.class, new NumberIntSerializer());
        // Unlike createLegacy, Long keeps the NumberLong writer here.
        serializer.register(Long.class, new NumberLongSerializer());
        serializer.register(String.class, new StringSerializer());
        serializer.register(Code.class, new CodeWriter());
        serializer.register(CodeWScope.class, new CodeWScopeWriter(serializer));
        serializer.register(Double.class, new DoubleSerializer());
        serializer.register(Boolean.class, new ToStringSerializer());
        serializer.register(BsonUndefined.class, new UndefinedSerializer());
        return serializer;
    }

}
