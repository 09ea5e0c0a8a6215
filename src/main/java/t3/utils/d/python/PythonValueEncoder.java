/*
 * Routes each value to a Python encoder chosen by its class and supplies the quoting and date
 * format those encoders share. Container and wrapper encoders get this dispatcher as their
 * deferred serializer. Nested values therefore come back here and are routed by type again.
 */
package t3.utils.d.python;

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
import org.bson.types.BSONTimestamp;
import org.bson.types.Binary;
import org.bson.types.Code;
import org.bson.types.CodeWScope;
import org.bson.types.Decimal128;
import org.bson.types.MaxKey;
import org.bson.types.MinKey;
import org.bson.types.ObjectId;

import t3.utils.codec.collection.ClassMapping;
import t3.utils.json.format.GeneratorConfig;
import t3.utils.export.ExportDispatcher;

public class PythonValueEncoder extends ExportDispatcher {
    public PythonValueEncoder(GeneratorConfig settings) {
        setSettings(settings);
        // Each encoder also gets this instance as the encoder whose namespace list, indentation
        // and line counter it uses.
        register(ArrayList.class, new ListEncoder(this, this, ClassMapping.adapterFor(ArrayList.class)));
        register(BasicDBList.class, new ListEncoder(this, this, ClassMapping.adapterFor(BasicDBList.class)));
        register(BasicDBObject.class, new BasicDBObjectEncoder(this, this, ClassMapping.adapterFor(BasicDBObject.class)));
        register(Map.Entry.class, new MapEntryEncoder(this, this));
        register(DBRef.class, new DBRefEncoder(this, this));
        register(CodeWScope.class, new CodeWScopeEncoder(this, this));
        register(ObjectId.class, new ObjectIdEncoder(this));
        register(Pattern.class, new PatternEncoder(this));
        register(Date.class, new DateEncoder(this));
        register(BSONTimestamp.class, new TimestampEncoder(this));
        register(Binary.class, new BinaryEncoder(this));
        register(MaxKey.class, new MaxKeyEncoder(this));
        register(MinKey.class, new MinKeyEncoder(this));
        register(Decimal128.class, new Decimal128Encoder(this));
        register(Integer.class, new IntegerEncoder(this));
        register(Long.class, new LongEncoder(this));
        register(String.class, new StringEncoder(this));
        register(Code.class, new CodeEncoder(this));
        register(Double.class, new DoubleEncoder(this));
        register(Boolean.class, new BooleanEncoder(this));
        register(BsonNull.class, new NullEncoder(this));
        // The null key registers the handler used for null values, which writes None.
        register(null, new NullEncoder(this));
    }

    /**
     * Static and shared by every DateEncoder; Z produces the +HHMM offset that DateEncoder splits
     * off the end.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS000Z");

    protected String quote(String text) {
        return "\"" + stringEscaper.translate(text) + "\"";
    }

    protected String quoteUnicode(String text) {
        return "u" + quote(text);
    }

    private static final CharSequenceTranslator stringEscaper =
            new LookupTranslator(
                    new String[][]{
                            {"\"", "\\\""},
                            {"\\", "\\\\"},
                            {"'", "\\'"},
                            {"\r", "\\r"},
                            {"\n", "\\n"},
                            {"\t", "\\t"},
                            {"\b", "\\b"},
                            {"\f", "\\f"}
                    }).
                    with(JavaUnicodeEscaper.outsideOf(32, 0x7f));
}
