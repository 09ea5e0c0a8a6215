/*
 * Maps each supported value type to a writer that renders it as Java expression text for the 2.x
 * driver, and provides the string quoting those writers share. The constructor registers every
 * writer against its class and passes itself as the formatter, so all writers record imports and
 * references on this one object. The container and nested writers also receive it as the
 * serializer for the values inside them. BsonNull and a null key both map to NullWriter.
 */
package app.utils.mongoquery;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBRef;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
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

import t3.utils.json.format.GeneratorConfig;
import t3.utils.codec.collection.ClassMapping;
import t3.utils.export.ExportDispatcher;

public class JavaCodeFormatter extends ExportDispatcher {


	public JavaCodeFormatter(GeneratorConfig config) {
		setSettings(config);

		// Register base implementations
		register(ArrayList.class, new ListWriter(this, this, ClassMapping.adapterFor(ArrayList.class)));
		// ArrayList and BasicDBList share ListWriter, each with its own collection adapter from
		// ClassMapping, so both print as Arrays.asList(...).
		register(BasicDBList.class, new ListWriter(this, this, ClassMapping.adapterFor(BasicDBList.class)));
		register(BasicDBObject.class, new DBObjectWriter(this, this, ClassMapping.adapterFor(BasicDBObject.class)));
		register(Map.Entry.class, new MapEntryWriter(this, this));
		register(DBRef.class, new DBRefWriter(this, this));
		register(CodeWScope.class, new CodeWScopeWriter(this, this));
		register(ObjectId.class, new ObjectIdWriter(this));
		register(Pattern.class, new PatternWriter(this));
		register(Date.class, new DateWriter(this));
		register(BSONTimestamp.class, new BsonTimestampWriter(this));
		register(Binary.class, new BinaryWriter(this));
		register(MaxKey.class, new MaxKeyWriter(this));
		register(MinKey.class, new MinKeyWriter(this));
		register(Symbol.class, new LegacySymbolValueWriter(this));
		register(Decimal128.class, new Decimal128Writer(this));

		register(Integer.class, new IntegerWriter(this));
		register(Long.class, new Int64Writer(this));
		register(String.class, new LegacyStringValueWriter(this));
		register(Code.class, new CodeWriter(this));
		register(Double.class, new DoubleWriter(this));
		register(Boolean.class, new BooleanWriter(this));
		register(BsonUndefined.class, new UndefinedWriter(this));
		register(BsonNull.class, new NullWriter(this));
		register(null, new NullWriter(this));
	}


	/**
	 * DateWriter formats dates with this instance and writes the same pattern into the generated
	 * parse call, so the two patterns must stay identical. The trailing Z writes the zone offset,
	 * such as +0100.
	 */
	static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");



	/**
	 * Returns the input as a Java string literal. escapeJava escapes quotes, backslashes and
	 * control characters, so a"b becomes "a\"b" with the surrounding quotes.
	 */
	public String quote(final String input) {
		return '"' + StringEscapeUtils.escapeJava(input) + '"';
	}

}
