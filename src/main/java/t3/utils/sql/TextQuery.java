/*
 * Full-text search filter that stores {$search: s} and renders it wrapped as {$text: {$search:
 * s}}.
 */
package t3.utils.sql;

import com.mongodb.BasicDBObject;

public class TextQuery extends SqlExpression {
    public TextQuery(String s) {
        super.put("$search", s);
    }
    @Override
    public BasicDBObject toDBObject() {
        return new BasicDBObject("$text", super.toDBObject());
    }

    @Override
    public Object toBsonValue() {
        return toDBObject();
    }
}
