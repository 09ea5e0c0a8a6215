/*
 * Holds one query as a collection name, the shell method call chain, the SQL text and the query
 * parameters, with value equality over all four.
 */
package t3.utils.o.k.query;

import java.util.List;

import app.utils.QueryParams;
import t3.utils.export.ExporterRegistry;

public class SqlQuery
{
    private final String collection;
    private final List methodCallChain;
    private final String sqlQueryText;
    /**
     * Query parameters object, turned into text only in toString through the exporter looked up
     * under "mongo shell".
     */
    private final QueryParams mongoDBQueryText;

    public SqlQuery(String collection, List methodCallChain, String sqlQueryText, QueryParams mongoDBQueryText)
    {
        this.collection = collection;
        this.methodCallChain = methodCallChain;
        this.sqlQueryText = sqlQueryText;
        this.mongoDBQueryText = mongoDBQueryText;
    }

    public String getCollection()
    {
        return collection;
    }

    public List getMethodCallChain()
    {
        return methodCallChain;
    }

    public String getSqlQueryText()
    {
        return sqlQueryText;
    }

    public QueryParams getMongoDBQueryText()
    {
        return mongoDBQueryText;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SqlQuery sqlQuery = (SqlQuery) o;

        // Fields are compared with equals in declaration order, so none may be null; the list
        // comparison relies on the elements' own equals.
        if (!collection.equals(sqlQuery.collection))
            return false;
        if (!methodCallChain.equals(sqlQuery.methodCallChain))
            return false;
        if (!sqlQueryText.equals(sqlQuery.sqlQueryText))
            return false;
        return mongoDBQueryText.equals(sqlQuery.mongoDBQueryText);

    }

    @Override
    public int hashCode()
    {
        // Combines the same four fields as equals with the usual multiply-by-31 step, so equal
        // queries hash alike.
        int result = collection.hashCode();
        result = 31 * result + methodCallChain.hashCode();
        result = 31 * result + sqlQueryText.hashCode();
        result = 31 * result + mongoDBQueryText.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return "SqlQuery{" +
          "collection='" + collection + '\'' +
          ", methodCallChain=" + methodCallChain +
          ", sqlQueryText='" + sqlQueryText + '\'' +
          ", mongoDBQueryText='" + ExporterRegistry.getExporter("mongo shell").exportQuery(mongoDBQueryText) + '\'' +
          '}';
    }
}
