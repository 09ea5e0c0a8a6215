/*
 * Maps Java and BSON value classes to writers that emit C# expressions building MongoDB.Bson
 * values, and holds the quoting helper and date format those writers share. The container and
 * nested writers receive this object both as owner and as serializer. Every nested value is
 * therefore dispatched back through the same registry and written against the same CodeWriter
 * settings.
 */
package app.utils.bsonvalue;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBRef;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;
import org.apache.commons.lang3.text.translate.JavaUnicodeEscaper;
import org.apache.commons.lang3.text.translate.LookupTranslator;
import org.bson.BsonNull;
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

import t3.utils.codec.collection.ClassMapping;
import t3.utils.json.format.GeneratorConfig;
import t3.utils.export.ExportDispatcher;

public class CSharpValueExporter extends ExportDispatcher
{
    /**
     * settings must be a CodeWriter, because the inherited namespace, pending-text and line
     * helpers cast getSettings() to that type.
     */
    public CSharpValueExporter(GeneratorConfig settings)
    {
        setSettings(settings);

        register(ArrayList.class,           new ArrayWriter(this, this, ClassMapping.adapterFor(ArrayList.class)));
        register(BasicDBList.class,         new ArrayWriter(this, this, ClassMapping.adapterFor(BasicDBList.class)));
        register(BasicDBObject.class,       new DocumentWriter(this, this, ClassMapping.adapterFor(BasicDBObject.class)));
        register(Map.Entry.class,           new MapEntryWriter(this, this));
        register(DBRef.class,               new DBRefWriter(this, this));
        register(CodeWScope.class,          new CodeWScopeWriter(this, this));
        register(ObjectId.class,            new ObjectIdWriter(this));
        register(Pattern.class,             new PatternWriter(this));
        register(Date.class,                new DateWriter(this));
        register(BSONTimestamp.class,       new TimestampWriter(this));
        register(Binary.class,              new BinaryWriter(this));
        register(MaxKey.class,              new MaxKeyWriter(this));
        register(MinKey.class,              new MinKeyWriter(this));
        register(Symbol.class,              new SymbolWriter(this));
        register(Decimal128.class,          new Decimal128Writer(this));
        register(Integer.class,             new IntegerWriter(this));
        register(Long.class,                new Int64Writer(this));
        register(String.class,              new StringValueWriter(this));
        register(Code.class,                new JavaScriptWriter(this));
        register(Double.class,              new DoubleWriter(this));
        register(Boolean.class,             new BooleanWriter(this));
        register(BsonUndefined.class,       new UndefinedWriter(this));
        register(BsonNull.class,            new NullWriter(this));
        // Null is given the same writer as BsonNull, which ignores its argument and writes
        // BsonNull.Value.
        register(null,                      new NullWriter(this));
    }

    // general helpers

    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");

    /**
     * Wraps a string in double quotes after escaping it with quoteTranslator, so a value holding
     * a, a double quote and b comes out as a quoted literal with the inner quote written as
     * backslash-quote.
     */
    protected String quote(String value)
    {
        return "\"" + quoteTranslator.translate(value) + "\"";
    }

    private static final CharSequenceTranslator quoteTranslator = new LookupTranslator(
        new String[][] { {"\"", "\\\""},    // " to \"
                         {"\\", "\\\\"},    // \ to \\
                         {"'", "\\'"},      // ' to \'
                         {"\r", "\\r"},     // - to \r
                         {"\n", "\\n"},     // - to \n
                         {"\t", "\\t"},     // - to \t
                         {"\b", "\\b"},     // - to \b
                         {"\f", "\\f"}      // - to \f
                       }).with(JavaUnicodeEscaper.outsideOf(32, 0x7f));;
}
