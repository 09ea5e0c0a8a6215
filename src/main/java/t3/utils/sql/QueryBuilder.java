/*
 * Collects the parts of a translated SQL SELECT (collection, filter, projection, sort, skip,
 * limit) and renders them as a shell-style find command. getKeyword produces that text, and parse
 * runs it back through the shell command parser to get a method call chain. toFindSpec builds the
 * same query directly as BSON documents. Setters may run in any order, but the collection must be
 * set before rendering.
 */
package t3.utils.sql;

import com.google.common.base.Strings;
import com.mongodb.BasicDBObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.ParserRuleContext;

import t3.eldanex.shell.ShellSession;
import app.utils.QueryParams;
import t3.utils.converters.call.CollectionMethodCall;
import t3.utils.json.Escaping;
import t3.utils.codec.QueryDetails;
import t3.utils.intellishell.FindCommand;
import t3.utils.intellishell.InvalidatingCommandDetector;
import t3.utils.intellishell.ShellCommandParser;
import t3.utils.intellishell.ShellExecuteCommand;
import t3.utils.o.k.query.SqlQuery;
import t3.utils.o.k.query.SqlQueryException;

public class QueryBuilder extends ParsedStatement {

    /**
     * Collection names that match this are written as db.name; any other name uses bracket
     * notation with a JSON-escaped string.
     */
    private static final Pattern IDENTIFIER_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9]*$");

    private String collection;
    /**
     * The filter starts as an empty document, so a query with no WHERE renders as find().
     */
    private SqlExpression filter = new DocumentQuery(), sort = null, projection = null;
    /**
     * -1 means unset; only positive values are rendered or passed on.
     */
    private long skip = -1, limit = -1;

    public QueryBuilder(String sql, ParserRuleContext parseNode) {
        super(sql, parseNode);
    }

    /**
     * Copies only the query parts, and the copy refers to the same expression objects as the
     * original.
     */
    public QueryBuilder(QueryBuilder copy, String sql, ParserRuleContext parseNode) {
        super(sql, parseNode);
        collection = copy.collection;
        filter = copy.filter;
        sort = copy.sort;
        projection = copy.projection;
        skip = copy.skip;
        limit = copy.limit;
    }

    public void setFilter(SqlExpression filter) {
        // Null is rejected, then an $and whose clauses have distinct keys is merged into one
        // document.
        this.filter = normalizeFilter(Objects.requireNonNull(filter));
    }

    public void setSort(SqlExpression sort) { this.sort = sort; }

    public void setProjection(SqlExpression projection) { this.projection = projection; }

    public void setCollection(SqlStringLiteral collection) {
        this.collection = (String) collection.getValue();
        if (Strings.isNullOrEmpty(this.collection)) throw new IllegalArgumentException("collection name cannot be null or empty");
    }

    public void setSkip(long skip) {
        this.skip = skip;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    private String indent(String text, int length) {
        return Strings.repeat(" ", length) + text.replaceAll("\n", "\n"+ Strings.repeat(" ",length));
    }

    @Override
    public String getKeyword() {
        int length = 4;
        String str = filter.toString();
        // A projection switches to multi-line output, with each find argument indented on its own
        // line.
        final boolean beautify = projection != null;
        // Whitespace is removed before the comparison, so an empty filter is recognised however
        // its text is laid out.
        final boolean emptyFilter = str.replaceAll("\\s", "").equals("{}");

        StringBuilder s = new StringBuilder();
        s.append("db");
        if (IDENTIFIER_PATTERN.matcher(collection).find()) s.append(".").append(collection);
        else s.append("[\"").append(Escaping.JSON_ESCAPER.escape(collection)).append("\"]");
        s.append(".find("); if (beautify) s.append('\n');

        // Without a projection an empty filter is left out entirely. With one, {} is kept because
        // the projection must stay the second argument, giving db.c.find(\n    {},\n
        // <projection>\n).
        if (emptyFilter)
            str = beautify ? indent("{}", length) : "";
        else if (beautify)
            str = indent(str, length);

        s.append(str);

        if (projection != null) {
            s.append(",\n");
            s.append(indent(projection.toString(), length));
        }
        if (beautify) s.append('\n');
        s.append(')');
        // Cursor modifiers go on separate lines in the fixed order sort, skip, limit; e.g. skip 10
        // and limit 5 end with .skip(10)\n.limit(5);
        if (sort != null) {
            s.append("\n.sort(").append(sort).append(")");
        }
        if (skip > 0) {
            s.append("\n.skip(").append(skip).append(")");
        }
        if (limit > 0) {
            s.append("\n.limit(").append(limit).append(")");
        }
        s.append(';');
        return s.toString();
    }

    @Override
    public SqlQuery parse() throws SqlQueryException {
        final String jsonString = getKeyword();
        final CollectionMethodCall c;
        try {
            // The generated text is parsed again as a shell command with no session, and any
            // failure is wrapped with its message.
            c = toCollectionMethodCall(jsonString, null);
        }
        catch (Exception e) {
            throw new SqlQueryException("Error with SQL to JSON conversion: "+e.getMessage(), e);
        }
        return new SqlQuery(c.getCollectionName(), c.getMethodCallChain(), getSql(), toFindSpec());
    }

    public QueryParams toFindSpec() {
        // The filter is parsed from its text form, while projection and sort are converted
        // directly; missing ones become empty documents.
        final BasicDBObject filter = BasicDBObject.parse(this.filter.toString());
        final BasicDBObject projection = this.projection != null ? this.projection.toDBObject() : new BasicDBObject();
        final BasicDBObject sort = this.sort != null ? this.sort.toDBObject() : new BasicDBObject();
        // Unset or zero skip and limit become 0; values beyond int range make toIntExact throw
        // ArithmeticException.
        final int skip = this.skip > 0 ? Math.toIntExact(this.skip) : 0;
        final int limit = this.limit > 0 ? Math.toIntExact(this.limit) : 0;
        return new QueryDetails("", collection, filter, projection, sort, skip, limit);
    }

    protected static CollectionMethodCall toCollectionMethodCall(String json, ShellSession shellListener) throws SqlQueryException {
        // parsing generated JSON into collection method call.
        List commandParts = new ShellCommandParser(shellListener, new InvalidatingCommandDetector()).parseCommandParts(
                new ShellExecuteCommand(json, false, part -> null), false
        );
        // Only a result whose first part is a find command is accepted.
        if (commandParts.isEmpty() || ! (commandParts.get(0) instanceof FindCommand)) {
            throw new SqlQueryException("error parsing generated JSON command:\n\n"+json);
        }
        return ((FindCommand) commandParts.get(0)).createMethodCallChain();
    }

    @Override
    public String toString() {
        return getKeyword();
    }

    public String getCollection() {
        return collection;
    }

    public SqlExpression getFilter() {
        return filter;
    }

    public SqlExpression getSort() {
        return sort;
    }

    public SqlExpression getProjection() {
        return projection;
    }

    public long getSkip() {
        return skip;
    }

    public long getLimit() {
        return limit;
    }

    /**
     * Merges the clauses of an AndQuery into a single expression when no key appears twice.
     * Otherwise, returns same expression.
     */
    protected SqlExpression normalizeFilter(SqlExpression expr) {
        if (expr instanceof AndQuery) {
            List<SqlExpression> ands = ((AndQuery) expr).getContents();
            List<Set> keySets = ands.stream()
                    .map(SqlNode::getValue)
                    .map(Map.class::cast)
                    .map(Map::keySet)
                    .collect(Collectors.toList());

            // E.g. clauses {a: 1} and {b: 2} merge into {a: 1, b: 2}, but {a: 1} and {a: 2} keep
            // the $and, because a single map holds only one a.
            if (hasDuplicateKeys(keySets)) return expr;
            return SqlExpression.fromCollection(ands);
        } else {
            return expr;
        }
    }

    protected boolean hasDuplicateKeys(Collection keySets) {
        Set<String> keys = new HashSet<>();
        // Counts keys with repeats and without; the totals differ exactly when a key occurs in
        // more than one set, e.g. {a} and {a, b} give 3 against 2.
        int expected = 0;

        for (Collection<String> keySet: (Collection<Collection<String>>) keySets) {
            expected += keySet.size();
            keys.addAll(keySet);
        }

        return keys.size() != expected;
    }

}
