/*
 * The factory methods route each key to a node type: $and and $or become logical queries, $not
 * resolves to the operand's inverse when it has one, and comparisons get an inverse built from
 * OPERATOR_INVERSES. Values are wrapped into SqlNodes when put, and toDBObject converts each node
 * through its own toBsonValue, so nested expressions become nested BSON documents.
 */
package t3.utils.sql;

import com.google.common.collect.ImmutableMap;
import com.mongodb.BasicDBObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.commons.math3.util.Pair;

/**
 * SqlExpression is a wrapper around Map<String, Object>, where the 'values' are wrapped as
 * SqlNodes (plain objects become SqlValues).
 *
 * SqlExpression has the concept of an inverse, whose primary use is to support
 * the '$not' prefix pattern. The inverse of the equivalence operator ($eq) is $ne,
 * and vice-versa. Also the relations $lt <=> $gte, and $lte <=> $gt.
 */
public class SqlExpression extends SqlNode implements Invertible {

    /**
     * Symmetric map built once, in which each operator maps to its negation and back, e.g. $lt to
     * $gte and $gte to $lt.
     */
    public static final Map OPERATOR_INVERSES = _getInversesOfOperators();

    /**
     * Null until setInverse links this expression with another.
     */
    private SqlExpression inverse = null;

    private static Map _getInversesOfOperators() {
        final ImmutableMap.Builder inverseMap = ImmutableMap.builder();
        Stream.of(
            new Pair<>("$eq", "$ne"),
            new Pair<>("$lt", "$gte"),
            new Pair<>("$lte", "$gt")
        ).forEach(operatorPair -> {
            inverseMap.put(operatorPair.getKey(), operatorPair.getValue());
            inverseMap.put(operatorPair.getValue(), operatorPair.getKey());
        });
        return inverseMap.build();
    }

    public static SqlExpression createKeyed(String key, Object value) {
        if ("$and".equals(key)) {
            if (value instanceof ExprList) return new AndQuery((ExprList) value);
            if (value instanceof Collection) return new AndQuery((Collection) value);
        }
        else if ("$or".equals(key)) {
            if (value instanceof ExprList) return new OrQuery((Collection) ((ExprList)value).getValue());
            if (value instanceof Collection) return new OrQuery((Collection) value);
        }
        else if ("$not".equals(key)) {
            // $not on an expression that has an inverse returns that inverse instead of wrapping
            // it. An operand without one, such as a plain {$in: [...]}, keeps a literal $not key.
            if (value instanceof Invertible) {
                if (((Invertible)value).hasInverse()) {
                    return ((Invertible) value).getInverse();
                }
            }
        }
        // Any other key, or a $and or $or operand that is not a collection, becomes a plain
        // one-entry expression.
        return new SqlExpression(key, value);
    }

    public static SqlExpression create(SqlNode keyNode, Object value) {
        if (keyNode instanceof Identifier) {
            return createKeyed(keyNode.getValue().toString(), value);
        }
        throw new IllegalArgumentException(String.format(
            "invalid key: %s\nAn identifier is required. Consider encasing in back-quotes or square brackets.",
            keyNode
        ));
    }

    public static SqlExpression fromCollection(Collection c) {
        return new SqlExpression(c);
    }

    /**
     * Merges the maps of several expressions into one. Each element must be a SqlExpression, and a
     * later key overwrites an earlier one with the same name.
     */
    protected SqlExpression(Collection expressions) {
        this();
        ((Collection<?>) expressions).stream()
            .map(SqlExpression.class::cast)
            .map(e -> (Map) e.getValue())
            .forEach(this::putAll);
    }

    protected SqlExpression(String key, Object value) {
        this();
        put(key, value);
    }

    protected SqlExpression() {
        // LinkedHashMap keeps insertion order, so rendered keys appear in the order they were put.
        super(new LinkedHashMap());
    }

    public BasicDBObject toDBObject() {
        final BasicDBObject o = new BasicDBObject();
        ((Map) value).forEach((k, v) -> {
            // Each stored value is a SqlNode, so every entry is converted by its own toBsonValue,
            // recursing into nested expressions.
            o.put((String) k, ((SqlNode) v).toBsonValue());
        });
        return o;
    }

    protected void put(String key, Object value) {
        final SqlNode o;
        if (value instanceof SqlNode) o = (SqlNode) value;
        else o = SqlValue.fromObject(value);
        ((Map) this.value).put(key, o);
    }

    protected void putAll(Map m) {
        ((Map) value).putAll(m);
    }

    public boolean isEmpty() {
        return ((Map) getValue()).isEmpty();
    }

    public boolean containsKey(String key) {
        return ((Map) this.value).containsKey(key);
    }

    /**
     * Sets the inverse of this expression. If the given expression has no inverse yet,
     * its inverse is set to this one.
     */
    public SqlExpression setInverse(SqlExpression inverse) {
         this.inverse = inverse;
        // The check stops the mutual call after one step: the inverse sets this as its inverse,
        // finds this already linked, and does not call back.
        if (! inverse.hasInverse()) inverse.setInverse(this);
        return this;
    }

    @Override
    public final SqlExpression getInverse() {
        return inverse;
    }

    public static SqlExpression createComparison(SqlNode keyNode, String operator, SqlNode valueNode) {
        if (OPERATOR_INVERSES.containsKey(operator)) {
            if ("$eq".equals(operator)) {
                // equality is written as {key: value}; its inverse is taken from the $eq comparison
                SqlExpression eq = create(keyNode, valueNode);
                // The ComparisonQuery is used only for its $ne inverse, which is then relinked to
                // the plain equality. E.g. a = 1 gives {a: 1} with inverse {a: {$ne: 1}}.
                return eq.setInverse(new ComparisonQuery(
                    keyNode, valueNode, operator
                ).getInverse().setInverse(eq));
            }
            else return new ComparisonQuery(keyNode, valueNode, operator);
        }
        // Operators outside OPERATOR_INVERSES become {key: {op: value}} with no inverse.
        return create(keyNode, createKeyed(operator, valueNode));
    }

    @Override
    public Object toBsonValue() {
        return toDBObject();
    }

}
