/*
 * Dispatches each Java value to a writer that renders it as Node.js JavaScript source. The
 * constructor registers one writer per class. Container writers and nested-value writers get this
 * object back as their serializer, so their children route through the same table. Every writer
 * keeps it as owner, which the writers use for quote, addNamespace and writeNewLine. The
 * namespaces they collect are later turned into import lines by NodeJsScriptGenerator.
 */
package t3.utils.d.mongoshell;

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

import t3.utils.codec.collection.ClassMapping;
import t3.utils.json.format.GeneratorConfig;
import t3.utils.export.ExportDispatcher;

public class MongoShellWriter extends ExportDispatcher
{
	public MongoShellWriter(GeneratorConfig config)
	{
		// Settings are applied before any writer is built, so the writers start from the
		// configured state.
		setSettings(config);

		// Both list classes use ArrayWriter, each with its own adapter from ClassMapping for
		// iterating its elements.
		register(ArrayList.class, new ArrayWriter(this, this, ClassMapping.adapterFor(ArrayList.class)));
		register(BasicDBList.class, new ArrayWriter(this, this, ClassMapping.adapterFor(BasicDBList.class)));
		register(BasicDBObject.class, new DocumentWriter(this, this, ClassMapping.adapterFor(BasicDBObject.class)));
		// Document children are entries, so this registration is what sends each field to
		// EntryWriter.
		register(Map.Entry.class, new EntryWriter(this, this));

		// These writers receive this object twice, as owner and as serializer, so the nested id or
		// scope is dispatched back through this table.
		register(DBRef.class, new DbRefWriter(this, this));
		register(CodeWScope.class, new CodeWScopeWriter(this, this));

		register(ObjectId.class, new ObjectIdWriter(this));
		register(Pattern.class, new RegexWriter(this));
		register(Date.class, new DateWriter(this));
		register(BSONTimestamp.class, new TimestampWriter(this));
		register(Binary.class, new BinaryWriter(this));
		register(MaxKey.class, new MaxKeyWriter(this));
		register(MinKey.class, new MinKeyWriter(this));
		register(Symbol.class, new SymbolWriter(this));

		register(Decimal128.class, new Decimal128Writer(this));
		register(Integer.class, new IntegerWriter(this));
		register(Long.class, new LongWriter(this));
		register(String.class, new StringValueWriter(this));
		register(Code.class, new CodeWriter(this));
		register(Double.class, new DoubleWriter(this));
		register(Boolean.class, new BooleanWriter(this));
		register(BsonUndefined.class, new UndefinedWriter(this));
		register(BsonNull.class, new NullWriter(this));
		// The null key handles a Java null value, which has no class to look up, and writes it the
		// same way as BsonNull.
		register(null, new NullWriter(this));
	}

	/**
	 * The XXX field gives the offset as +02:00 or Z, and SSS adds milliseconds, which is the text
	 * that DateWriter hands to moment.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSXXX");
	
	public String quote(String s)
	{
		// escapeJson escapes quotes, backslashes and control characters, so a"b becomes "a\"b"
		// including the surrounding quotes.
		return "\"" + StringEscapeUtils.escapeJson(s) + "\"";
	}
}
