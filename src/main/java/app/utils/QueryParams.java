/*
 * Holds the target database and collection, plus the filter, projection and sort documents, skip
 * and limit of one query, all fixed at construction. The text constructor parses shell-style text
 * into those documents through JsonParser before delegating, so parse failures surface as
 * JsonParseException. The two-name constructor leaves every document null and sets skip and limit
 * to zero. equals and hashCode compare all seven fields, so two instances built from the same
 * values compare equal.
 */
package app.utils;

import com.mongodb.BasicDBObject;

import java.util.Objects;

import t3.utils.json.JsonParseException;
import t3.utils.json.bson.JsonParser;

public class QueryParams 
{
  
  private final String database;
  private final String collection;
  private final BasicDBObject query;
  private final BasicDBObject projection;
  private final BasicDBObject sort;
  private final int skip;
  private final int limit;
  
  public QueryParams(String db, String collection, BasicDBObject query, BasicDBObject projection, 
                     BasicDBObject sort, int skip, int limit)
  {
    this.database = db;
    this.collection = collection;
    this.query = query;
    this.projection = projection;
    this.sort = sort;
    this.skip = skip;
    this.limit = limit;
  }

  public QueryParams(String database, String collection, String queryText, String projectionText, 
                     String sortText, int skip, int limit) throws JsonParseException
  {
    this(database, collection, 
        JsonParser.parseQuery(queryText),
        JsonParser.parseProjection(projectionText),
        JsonParser.parseSort(sortText), 
        skip,limit);
  }
  
  public QueryParams(String db, String collectionName)
  {
    // The casts select the BasicDBObject constructor, because a bare null would be ambiguous with
    // the String overload.
    this(db, collectionName, (BasicDBObject)null, (BasicDBObject)null, (BasicDBObject)null, 0, 0);
  }
  
  public String getDatabase()
  {
    return database;
  }

  public String getCollection()
  {
    return collection;
  }

  public BasicDBObject getQuery()
  {
    return query;
  }

  public BasicDBObject getProjection()
  {
    return projection;
  }

  public boolean hasProjection()
  {
    // An empty projection document counts as no projection, the same as null.
    return projection != null && projection.size() > 0;
  }

  public BasicDBObject getSort()
  {
    return sort;
  }

  public int getSkip()
  {
    return skip;
  }

  public int getLimit()
  {
    return limit;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof QueryParams)
    {
      QueryParams other = (QueryParams)obj;
      return Objects.equals(database, other.database) 
          && Objects.equals(collection, other.collection)
          && Objects.equals(query, other.query)
          && Objects.equals(projection, other.projection)
          && Objects.equals(sort, other.sort)
          && this.skip == other.skip
          && this.limit == other.limit;
    }
    else
    {
      return false;
    }
  }

  @Override
  public int hashCode()
  {
    // Uses the same seven fields as equals, so equal instances always hash alike.
    return Objects.hash(database, collection, query, projection, sort, skip, limit);
  }

}
