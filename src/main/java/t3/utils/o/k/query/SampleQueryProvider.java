/*
 * Answers SQL lookups with three fixed sample queries in turn, ignoring the cursor position and
 * document text it is given. Each call to findQueryAt rebuilds the list through buildSampleQueries
 * and returns the entry at nextIndex, then advances that index modulo the list size. Every sample
 * pairs a collection name, a chain of shell method calls, the SQL text and the query details that
 * describe the same query.
 */
package t3.utils.o.k.query;

import com.google.common.collect.Lists;
import com.mongodb.BasicDBObject;
import com.mongodb.BasicDBObjectBuilder;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.math3.random.MersenneTwister;
import org.apache.commons.math3.random.RandomGenerator;

import t3.utils.codec.QueryDetails;
import t3.utils.converters.call.ShellMethodCall;
import t3.utils.json.JsonParseException;

public class SampleQueryProvider extends SqlQueryFinder
{
    /**
     * Source of the digit mixed into the crimes sample; the list is rebuilt on each call, so that
     * query's text can change from one call to the next.
     */
    private final RandomGenerator random = new MersenneTwister();
    /**
     * Position of the sample the next call returns; it starts at 0 and cycles 0, 1, 2, 0 as calls
     * are made on the same instance.
     */
    private int nextIndex;

    @Override
    public SqlQuery findQueryAt(int cursorPosition, String documentText)
            throws SqlQueryException, JsonParseException
    {
        // The current index is saved before advancing so this call returns the entry at it; e.g.
        // with nextIndex 2 and three samples it returns the third and wraps nextIndex to (2 + 1) %
        // 3 = 0.
        int index = nextIndex;
        List<SqlQuery> queries = buildSampleQueries();
        nextIndex = (nextIndex + 1) % queries.size();
        
        return queries.get(index);
    }

    private List<SqlQuery> buildSampleQueries()
            throws JsonParseException
    {
        // nextInt(10) yields a digit from 0 to 9, and the same string goes into the regex pattern,
        // the SQL like clause and the query details text; for digit 7 all three match case numbers
        // containing 7.
        final String randInt = String.valueOf(random.nextInt(10));
        // Samples in order: every housing document; crimes filtered by case number, sorted by
        // location description descending, with limit 1000 and skip 25; and housing documents in
        // zip code 60652 or with more than 30 units, with a projection on _id, community area
        // name, property and units, sorted by community area name then units descending.
        return Lists.newArrayList(
          new SqlQuery(
            "housing",
            Lists.newArrayList(
              new ShellMethodCall("find")
            ),
            "select *\n" +
              "from housing;\n",
            new QueryDetails(
              "",
              "housing",
              new BasicDBObject(),
              new BasicDBObject(),
              new BasicDBObject(),
              0,
              0
            )
          ),
          new SqlQuery(
            "crimes",
            Lists.newArrayList(
              new ShellMethodCall("find",
                                  new BasicDBObject("case_number", Pattern.compile(".*"+randInt+".*"))),
              new ShellMethodCall("sort",
                                  new BasicDBObject("location.description", -1)),
              new ShellMethodCall("limit", 1000d),
              new ShellMethodCall("skip", 25d)
            ),
            "select *\n" +
              "from crimes\n" +
              "where case_number like '%"+randInt+"%'\n" +
              "order by \"location.description\" desc\n" +
              "limit 1000\n" +
              "skip 25\n",
            new QueryDetails(
              "",
              "crimes",
              "  {\n" +
                "    case_number: /.*"+randInt+".*/\n" +
                "  }\n",
              "",
              "  {\n" +
                "    \"location.description\": -1\n" +
                "  }\n",
              25,
              1000
            )
          ),
          new SqlQuery(
            "housing",
            Lists.newArrayList(
              new ShellMethodCall("find",
                                  new BasicDBObject(
                                    "$or",
                                    Lists.newArrayList(
                                      new BasicDBObject("zip_code", "60652"),
                                      new BasicDBObject(
                                        "units",
                                        new BasicDBObject("$gt", 30)
                                      )
                                    )
                                  ),
                                  BasicDBObjectBuilder
                                    .start()
                                    .add("_id", -1)
                                    .add("community_area.name", 1)
                                    .add("property", 1)
                                    .add("units", 1)
                                    .get()
              ),
              new ShellMethodCall(
                "sort",
                BasicDBObjectBuilder
                  .start()
                  .add("community_area.name", 1)
                  .add("units", -1)
                  .get()
              )
            ),
            "select 'community_area.name', property, units\n" +
              "from housing\n" +
              "where zip_code = '60652'\n" +
              "or units > 30\n" +
              "order by 'community_area.name', units desc;\n",
            new QueryDetails(
              "",
              "housing",
              BasicDBObject.parse(
                "  {\n" +
                  "    $or: [\n" +
                  "      { zip_code: '60652' },\n" +
                  "      { units: { $gt: 30 } }\n" +
                  "    ]\n" +
                  "  }\n"
              ),
              (BasicDBObject) BasicDBObjectBuilder
                .start()
                .add("_id", -1)
                .add("community_area.name", 1)
                .add("property", 1)
                .add("units", 1)
                .get(),
              BasicDBObject.parse(
                "  {\n" +
                  "    'community_area.name': 1,\n" +
                  "    units: -1\n" +
                  "  }\n"
              ),
              0,
              0
            )
          )
        );
    }
}
