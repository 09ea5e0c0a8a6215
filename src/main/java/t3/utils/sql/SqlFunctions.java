/*
 * Resolves SQL function calls by upper-cased name to builders that check their arguments and
 * return a value node. It covers dates, random numbers and MongoDB types such as ObjectId, numeric
 * wrappers, MinKey, MaxKey, Symbol, undefined and binary data. The registry is filled once in a
 * static block, and callFunction normalises the argument list before looking the name up. The
 * helper factories supply the argument checks shared by many entries.
 */
package t3.utils.sql;

import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Supplier;

import org.bson.BsonUndefined;
import org.bson.types.Binary;
import org.bson.types.Decimal128;
import org.bson.types.MaxKey;
import org.bson.types.MinKey;
import org.bson.types.ObjectId;
import org.bson.types.Symbol;

import app.utils.Decimal128Number;
import app.utils.NumberUtils;

public class SqlFunctions {
    /**
     * One generator is shared by every RAND, RANDINT and RANDDOUBLE call.
     */
    protected final static Random RANDOM = new Random();
    /**
     * Maps each upper-case name to a Function from ExprList, possibly null, to SqlNode. Keys must
     * be upper-case because lookups upper-case the called name.
     */
    protected static Map FUNCTIONS = new HashMap();
    static {
        // dates
        FUNCTIONS.put("GETDATE", (Function<ExprList, SqlNode>) DateLiteral::parseDate);
        FUNCTIONS.put("ISODATE", (Function<ExprList, SqlNode>) DateLiteral::parseIsoDate);
        // GETDATE and DATE share the same parser.
        FUNCTIONS.put("DATE", (Function<ExprList, SqlNode>) DateLiteral::parseDate);

        // random generators
        FUNCTIONS.put("RAND", noArgFunction("Rand", RANDOM::nextLong));
        FUNCTIONS.put("RANDINT", noArgFunction("RandInt", RANDOM::nextInt));
        FUNCTIONS.put("RANDDOUBLE", noArgFunction("RandDouble", RANDOM::nextDouble));

        //object constructors

        FUNCTIONS.put("OBJECTID", optionalArgFunction("ObjectId", ObjectId::new, SqlFunctions::toObjectId));
        // With no argument these return typed zeros, so NumberInt() gives 0 and NumberLong() gives
        // 0L. A single argument goes through numberConverter.
        FUNCTIONS.put("NUMBERINT", optionalArgFunction("NumberInt", ()->0, numberConverter(Integer.class)));
        FUNCTIONS.put("NUMBERLONG", optionalArgFunction("NumberLong", ()->0L, numberConverter(Long.class)));
        FUNCTIONS.put("NUMBER", optionalArgFunction("Number", ()->0.0d, numberConverter(Double.class)));
        FUNCTIONS.put("NUMBERDECIMAL", optionalArgFunction("NumberDecimal", ()->new Decimal128(0L), numberConverter(Decimal128Number.class)));
        FUNCTIONS.put("MAXKEY", noArgFunction("MaxKey", MaxKey::new));
        FUNCTIONS.put("MINKEY", noArgFunction("MinKey", MinKey::new));
        FUNCTIONS.put("SYMBOL", oneArgFunction("Symbol", (Function<String,Object>)Symbol::new));
        FUNCTIONS.put("UNDEFINED", noArgFunction("Undefined", BsonUndefined::new));
        FUNCTIONS.put("BSONUNDEFINED", noArgFunction("BsonUndefined",
                BsonUndefined::new));
        FUNCTIONS.put("BINDATA", (Function<ExprList, SqlNode>) SqlFunctions::binData);
    }
    public static SqlNode callFunction (SqlNode functionName, SqlNode arglist) {
        if (!functionName.isOfType(String.class))
            throw new IllegalArgumentException("function_name should be a "
                    + "string");
        final ExprList args;
        // A null arglist stays null, a lone node becomes a one-element list, and an ExprList is
        // used as it is.
        if(arglist != null) {
            if(arglist instanceof ExprList) {
                args = (ExprList) arglist;
            } else {
                args = new ExprList(Collections.singleton(arglist));
            }
        } else args = null;
        // Arguments that reference fields are rejected before the lookup, so even an unknown
        // function name fails this check first.
        if (args != null && args.stream().anyMatch(SqlValue::isSelectable))
            throw new IllegalArgumentException("field references as function "
                    + "call arguments are not yet supported");
        // Upper-casing makes names case-insensitive: objectId and OBJECTID reach the same entry.
        final String name = functionName.getValue().toString().toUpperCase();
        if(FUNCTIONS.containsKey(name)) {
            return (SqlNode)((Function)FUNCTIONS.get(name)).apply(args);
        }
        else throw new IllegalArgumentException("Unsupported function: " + name);
    }

    /**
     * The supplier runs on each call, so each RAND() yields a new number. A null or empty list
     * counts as no arguments.
     */
    protected static Function<ExprList, SqlNode> noArgFunction(final String name, final Supplier supplier) {
        return (args)->{
            if(args != null && !args.isEmpty())
                throw new IllegalArgumentException(
                        String.format("%s() does not take arguments", name));
            else
                return SqlValue.fromObject(supplier.get());
        };
    }
    /**
     * Zero arguments use the supplier's default, one argument is converted from its node's raw
     * value, and two or more throw.
     */
    protected static Function<ExprList, SqlNode> optionalArgFunction(final String name, final Supplier supplier, final Function converter) {
        return (args)->{
            if(args == null || args.isEmpty())
                return SqlValue.fromObject(supplier.get());
            else if(args.size() == 1)
                return SqlValue.fromObject(converter.apply(args.get(0).getValue()));
            else
                throw new IllegalArgumentException(
                    String.format("%s() takes zero or one argument(s)", name));
        };
    }
    protected static ObjectId toObjectId(Object arg) {
        if(arg instanceof  byte[])
            return new ObjectId((byte[])arg);
        else if(arg instanceof String)
            return new ObjectId(arg.toString());
        else
            throw new IllegalArgumentException("argument should be either a " +
                    "string, byte array");
    }
    /**
     * Numbers and Decimal128 go through NumberUtils.asNumber, whose empty result becomes a bare
     * IllegalArgumentException. Strings are parsed by Decimal128Number.parse. Both are then
     * converted to targetType and wrapped by NumberUtils.toValue.
     */
    protected static Function numberConverter(final Class targetType) {
        return (arg)-> {
            final Number converted;
            if(arg instanceof Number || arg instanceof Decimal128)
                converted = NumberUtils.convert(targetType,
                        ((Number)(NumberUtils.asNumber(arg)
                                .orElseThrow(IllegalArgumentException::new)))
                );
            else if(arg instanceof String)
                converted = NumberUtils.convert(
                    targetType,
                    Decimal128Number.parse((String)arg)
                );
            else
                throw new IllegalArgumentException("argument should be either a "
                    + "string or a number");
        return NumberUtils.toValue(converted);
        };
    }
    /**
     * Requires exactly one argument and passes its value as a string, so Symbol(5) receives "5".
     */
    protected static Function<ExprList, SqlNode> oneArgFunction(final String name, final Function f) {
        return (args) -> {
            if(args.size() != 1)
                throw new IllegalArgumentException(
                        String.format("%s() takes one argument", name));
            else
                return SqlValue.fromObject(f.apply(args.get(0).getValue().toString()));
        };
    }

    /**
     * Takes an integer subtype and a Base64 string. The subtype is narrowed to a byte, so 300
     * becomes 44, and a decoding failure is rethrown with the signature in its message.
     */
    protected static SqlNode binData(ExprList args) {
        final String signature = "BinData(int subtype, String base64Data)";
        if(args == null || args.size() != 2)
            throw new IllegalArgumentException(signature + ": invalid "
                    + "arguments");
        Object ss = args.get(0).getValue();
        if (!(ss instanceof Long || ss instanceof Integer))
            throw new IllegalArgumentException(signature + ": invalid first argument, must be an integer");
        Object str = args.get(1).getValue();
        if(!(str instanceof String))
            throw new IllegalArgumentException(signature + ": invalid second argument, must be binary data in Base64 String format");
        else{
            final byte[] data;
            try {
                data = Base64.getDecoder().decode((String) str);
            } catch(Exception e) {
                throw new IllegalArgumentException(signature + ": error decode Base64", e);
            }
            return SqlValue.fromObject(new Binary(((Number)ss).byteValue(), data));
        }
    }
}
