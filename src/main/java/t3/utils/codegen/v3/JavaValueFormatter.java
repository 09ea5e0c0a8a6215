/*
 * Maps each supported runtime type to a writer that renders a value of that type as Java source
 * text. Container writers get this same instance as their nested serializer, so lists, documents,
 * entries, references and code-with-scope values recurse through one table. Every writer shares
 * this instance for quoting, namespaces and layout.
 */
package t3.utils.codegen.v3;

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

public class JavaValueFormatter extends ExportDispatcher
{
    public JavaValueFormatter( GeneratorConfig settings )
    {
        setSettings( settings );

        // ArrayList and BasicDBList share a writer class, but each gets its own adapter from
        // ClassMapping. Both render as Arrays.asList.
        register( ArrayList.class, new ArrayListWriter( this, this, ClassMapping.adapterFor( ArrayList.class ) ) );
        register( BasicDBList.class, new ArrayListWriter( this, this, ClassMapping.adapterFor( BasicDBList.class ) ) );
        register( BasicDBObject.class, new BasicDBObjectWriter( this, this, ClassMapping.adapterFor( BasicDBObject.class ) ) );
        // An entry renders as a quoted key, a comma and a value, which fits inside the .append(
        // argument list that BasicDBObjectWriter opens.
        register( Map.Entry.class, new MapEntryWriter( this, this ) );
        register( DBRef.class, new DBRefWriter( this, this ) );
        register( CodeWScope.class, new CodeWScopeWriter( this, this ) );
        register( ObjectId.class, new ObjectIdWriter( this ) );
        register( Pattern.class, new PatternWriter( this ) );
        register( Date.class, new DateWriter( this ) );
        register( BSONTimestamp.class, new BsonTimestampWriter( this ) );
        register( Binary.class, new BinaryWriter( this ) );
        register( MaxKey.class, new MaxKeyWriter( this ) );
        register( MinKey.class, new MinKeyWriter( this ) );
        register( Symbol.class, new SymbolValueWriter( this ) );
        register( Decimal128.class, new Decimal128Writer( this ) );
        register( Integer.class, new IntegerWriter( this ) );
        register( Long.class, new LongWriter( this ) );
        register( String.class, new StringValueWriter( this ) );
        register( Code.class, new CodeWriter( this ) );
        register( Double.class, new DoubleWriter( this ) );
        register( Boolean.class, new BooleanWriter( this ) );
        register( BsonUndefined.class, new BsonUndefinedWriter( this ) );
        register( BsonNull.class, new BsonNullWriter( this ) );
        // Registering under a null key sends a plain null value to the BsonNull writer, so it
        // comes out as new BsonNull() rather than the literal null.
        register( null, new BsonNullWriter( this ) );
    }

    /**
     * DateWriter formats with this instance and writes the same pattern into the generated code,
     * so the two must stay in step.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSSZ" );

    /**
     * Escapes with Java string rules and then wraps the result in double quotes. For example, say
     * "hi" becomes "say \"hi\"".
     */
    public String quote( String s )
    {
        return '"' + StringEscapeUtils.escapeJava( s ) + '"';
    }
}
