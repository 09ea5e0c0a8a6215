package t3.utils.export;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;

import app.utils.QueryParams;

/**
 * Query Code tab: one find query turned into driver code for each language.
 */
class QueryCodeGenerationTest {

    private static QueryParams query() {
        BasicDBList tags = new BasicDBList();
        tags.add("a");
        tags.add(2L);
        BasicDBObject filter = new BasicDBObject("name", "Bob")
                .append("age", new BasicDBObject("$gt", 30))
                .append("_id", new ObjectId("5f1d7a3e9d3b2c0012345678"))
                .append("tags", tags);
        return new QueryParams("shop", "users", filter, new BasicDBObject("name", 1),
                new BasicDBObject("age", -1), 5, 10);
    }

    private static String generate(String language) {
        return ExporterRegistry.getExporter(language).exportQuery(query());
    }

    @Test
    void mongoShellQuery() {
        String code = generate("mongo shell");
        assertTrue(code.startsWith("use shop;\ndb.users.find("), code);
        assertTrue(code.contains(".sort(") && code.endsWith(".skip(5).limit(10);"), code);
        assertTrue(code.contains("ObjectId(\"5f1d7a3e9d3b2c0012345678\")"), code);
    }

    @Test
    void pythonQuery() {
        String code = generate("Python");
        assertTrue(code.contains("from bson.objectid import ObjectId"), code);
        assertTrue(code.contains("query[\"name\"] = u\"Bob\""), code);
        assertTrue(code.contains("query[\"tags\"] = [\n    u\"a\",\n    Int64(2)\n]".replace("\n", System.lineSeparator())), code);
        assertTrue(code.contains("sort = [ (u\"age\", -1) ]"), code);
        assertTrue(code.contains("collection.find(query, projection = projection, sort = sort, skip = 5, limit = 10)"), code);
    }

    @Test
    void javaQueries() {
        String v3 = generate("Java (3.x driver API)");
        assertTrue(v3.contains("query.append(\"_id\", new ObjectId(\"5f1d7a3e9d3b2c0012345678\"));"), v3);
        assertTrue(v3.contains("collection.find(query).projection(projection).sort(sort).skip(skip).limit(limit).forEach(processBlock);"), v3);
        String v2 = generate("Java (2.x driver API)");
        assertTrue(v2.contains("query.put(\"age\", new BasicDBObject()"), v2);
        assertTrue(v2.contains("collection.find(query, projection).sort(sort).skip(skip).limit(limit)"), v2);
    }

    @Test
    void nodeAndCSharpQueries() {
        String node = generate("JavaScript (Node.js)");
        assertTrue(node.contains("\"tags\": [") && node.contains("Long.fromString(\"2\")"), node);
        assertTrue(node.contains("var sort = [ [\"age\", -1] ];"), node);
        String csharp = generate("C#");
        assertTrue(csharp.contains("filter.Add(\"_id\", new BsonObjectId(new ObjectId(\"5f1d7a3e9d3b2c0012345678\")));"), csharp);
        assertTrue(csharp.contains("Skip = 5,") && csharp.contains("Limit = 10"), csharp);
    }
}
