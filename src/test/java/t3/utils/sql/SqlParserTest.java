/*
 * Checks that SqlParser.findStatementAt turns SQL into a QueryBuilder describing a find, with
 * collection, filter, projection, sort, skip and limit, and that statements it cannot express as a
 * find come back as ErrorResult.
 */
package t3.utils.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;

/**
 * The SQL Query tab: a statement is parsed by the SQL grammar and turned into a find.
 */
class SqlParserTest {

    private static QueryBuilder find(String sql) throws Exception {
        // assertInstanceOf checks the type and returns the cast value; offset 0 asks for the
        // statement that starts at the beginning of the text.
        return assertInstanceOf(QueryBuilder.class, SqlParser.findStatementAt(sql, 0));
    }

    @Test
    void selectBecomesFind() throws Exception {
        QueryBuilder query = find("SELECT name, age FROM people WHERE age > 30 AND name LIKE 'A%' ORDER BY age DESC LIMIT 5");

        assertEquals("people", query.getCollection());
        BasicDBObject filter = query.getFilter().toDBObject();
        assertEquals(new BasicDBObject("$gt", 30), filter.get("age"));
        // LIKE 'A%' becomes an anchored regex: % turns into .* and the pattern is wrapped in ^ and
        // $, so the value is compared through toString.
        assertEquals("^A.*$", filter.get("name").toString());
        // Each selected column becomes an inclusion (1) in the projection, in SELECT order.
        assertEquals(new BasicDBObject("name", 1).append("age", 1), query.getProjection().toDBObject());
        // DESC maps to -1.
        assertEquals(new BasicDBObject("age", -1), query.getSort().toDBObject());
        assertEquals(5, query.getLimit());
    }

    @Test
    void operatorsBindAsInSql() throws Exception {
        // BETWEEN ends at its own AND; NOT takes the whole comparison; a literal on the left is mirrored
        QueryBuilder query = find("SELECT * FROM t WHERE b BETWEEN 1 AND 5 AND c IN (1, 2) AND NOT d = 1 AND 3 < e.f LIMIT 10 OFFSET 2");

        // SELECT * gives no projection at all rather than an empty one.
        assertNull(query.getProjection());
        BasicDBObject filter = query.getFilter().toDBObject();
        // BETWEEN is inclusive at both ends, so it becomes $gte and $lte on the same field.
        assertEquals(new BasicDBObject("$gte", 1).append("$lte", 5), filter.get("b"));
        assertEquals(new BasicDBObject("$ne", 1), filter.get("d"));
        // 3 < e.f is mirrored to e.f > 3, and the dotted name stays a single key.
        assertEquals(new BasicDBObject("$gt", 3), filter.get("e.f"));
        // OFFSET maps to skip.
        assertEquals(2, query.getSkip());
        assertEquals(10, query.getLimit());
        // LIKE ends at its pattern, before an OR
        assertEquals(2, ((List<?>) find("SELECT * FROM t WHERE name LIKE 'A%' OR name = 'Bob'").getFilter().toDBObject().get("$or")).size());
    }

    @Test
    void otherStatementsAreRejected() throws Exception {
        // A DELETE and a join cannot be run as a find, so both give an ErrorResult rather than
        // throwing.
        assertInstanceOf(ErrorResult.class, SqlParser.findStatementAt("DELETE FROM t WHERE a = 1", 0));
        assertInstanceOf(ErrorResult.class, SqlParser.findStatementAt("SELECT a FROM t JOIN u ON t.x = u.y", 0));
    }
}
