package app.utils;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCursor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.pmw.tinylog.Logger;

import t3.utils.bson.text.ShellTextSerializer;
import t3.utils.codec.QueryDetails;
import app.utils.connman.Connection3;
import app.utils.docsview.DocsView;
import app.utils.document.Document2;
import app.utils.document.DocumentCollection;

/**
 * Collection of results from a query with associated state.
 */
public class QueryResult
{
  /** Indicates the position is no longer valid */
  public final static int NO_POSITION = -1;

  protected DocumentCollection messages;
  protected Connection3 session;
  protected QueryDetails details;
  protected Duration timeout;
  protected Object context;
  protected String label;
  protected long startTime; // timestamp for query start
  protected int position; // index of current record
  protected int fetchCount; // number of record objects retrieved
  private String queryText; // shell text of the query filter
  private String projectionText; // shell text of the projection
  private String sortText; // shell text of the sort
  protected int batchSize;
  protected int total; // total number of records
  protected int remaining; // set to "total" initially then decremented or incremented
  protected DBCursor cursor;
  private DocsView docsView;
  protected boolean exhausted;
  protected int skipped; // number of documents left out
  private final List<String> warnings = new ArrayList<>();

  /** Creates an empty QueryResult. */
  public QueryResult() {
    this(null);
  }

  /** Creates a QueryResult with the specified QueryParams. */
  public QueryResult(QueryDetails details) {
    // Empty strings rather than null, so the text getters never return null even when details is
    // null or a part is missing.
    this.queryText = this.projectionText = this.sortText = "";
    this.session = null;
    this.timeout = null;
    this.label = "";
    this.context = null;
    this.docsView = null;
    this.messages = DocumentCollection.create("query result");
    this.details = details;
    this.cursor = null;
    this.exhausted = false;
    
    this.startTime = 0L;
    this.position = this.fetchCount = 0;
    this.total = this.remaining = 0;
    this.batchSize = 0;
    
    // Repeats the counter reset above so construction and later resets leave the same start state.
    resetCounters();
    
    // The text is captured once here; it does not follow later changes to the query objects.
    if (details != null)
      loadQueryText(details);
  }
  
  /** Answers the timeout formatted as text. */
  public String formatTimeout()
  {
    return (TextUtils.formatDuration(timeout));
  }
  
  /** Specifies the timeout. */
  public void setTimeout(Duration nanos)
  {
    this.timeout = nanos;
  }
  
  /** Resets state after fetching results. */
  public synchronized void resetCounters()
  {
    this.startTime = 0L;
    this.position = this.fetchCount = 0;
  }
  
  /** Answers the query parameters used to create this result. */
  public QueryParams getParams()
  {
    return details;
  }
    
  /** Answers the name of the database used for the query. */
  public String getDatabase()
  {
    // Without details the database and collection names are empty strings, while the query parts
    // are null.
    return details != null ? details.getDatabase() : "";
  }

  /** Answers the name of the collection used for the query. */
  public String getCollection()
  {
    return details != null ? details.getCollection() : "";
  }
  
  /** Answers the query filter BasicDBObject. */
  public BasicDBObject getQuery()
  {
    return details != null  ? details.getQuery() : null;
  }

  /** Answers the query projection BasicDBObject or null. */
  public BasicDBObject getProjection()
  {
    return details != null ? details.getProjection() : null;
  }
  
  /** Answers the query sort BasicDBObject or null. */
  public BasicDBObject getSort()
  {
    return details != null ? details.getSort() : null;
  }

 
  /** Answers the query filter text. */
  public String getQueryText()
  {
    return queryText;
  }
  
  /** Answers the query projection text. */
  public String getProjectionText()
  {
    return projectionText;
  }

  /** Answers the query sort text. */
  public String getSortText()
  {
    return sortText;
  }

  /**
   * False when there are no details, so callers need no separate null check.
   */
  public boolean hasProjection()
  {
    return details != null && details.hasProjection();
  }
    
  /** Adds a Document2 to the current result document2 collection. */
  public void add(Document2 doc)
  {
    messages.addDocument(doc);
  }
  
  /** Sets the document collection position index. */
  public void setPosition(int position)
  {
    this.position = position;
  }
  
  /** Increments the position within the current document. */
  public void incrementPosition()
  {
    this.position++;
  }
  
  /** Answers the position within the document2 collection. */
  public int getPosition()
  {
    return position;
  }
  
  /** Increments the fetch counter used to show records received/loaded. */
  public synchronized void incrementFetchCount()
  {
    ++fetchCount;
  }
  
  /** Answers the count of Document2 objects instantiated. */
  public int getFetchCount()
  {
    return fetchCount;
  }
  
  /** Counts a document that was left out, e.g. a duplicate during an export. */
  public synchronized void documentSkipped()
  {
    ++skipped;
  }

  /** Answers the count of documents left out. */
  public synchronized int getSkipped()
  {
    return skipped;
  }

  /** Records a warning about the result, e.g. columns an export had to rename. */
  public synchronized void warn(String warning)
  {
    warnings.add(warning);
    Logger.warn(warning);
  }

  /** Answers the warnings recorded so far. */
  public synchronized List<String> getWarnings()
  {
    return new ArrayList<>(warnings);
  }

  /** Answers the managed query result document collection. */
  public DocumentCollection getDocumentSet()
  {
    return messages;
  }

  /** Answers the managed query result document collection. */
  public DocumentCollection getDocuments()
  {
    return messages;
  }
  
  /** Answers the name from the connection's server monitor or an empty string. */
  public String getUserName()
  {
    String userName = "";
    if (session != null && session.getServerMonitor() != null)
      userName = session.getServerMonitor().getName();
    return userName;
  }
  
  /** Answers the context used for the query. */
  public Object getContext()
  {
    return context;
  }
  
  /** Sets the context data for the query. */
  public void setContext(Object obj)
  {
    this.context = obj;
  }
  
  /** Answers the timestamp for this query result object. */
  public long getStartTime()
  {
    return startTime;
  }
  
  /** Sets the timestamp for this query result object. */
  public void setStartTime(long time)
  {
    this.startTime = time;
  }
  
  /** Answers the query result label. */
  public String getLabel()
  {
    return label;
  }
  
  /** Sets the query result label. */
  public void setLabel(String value)
  {
    this.label = value;
  }
  
  /** Answers the batch size  */
  public int getBatchSize()
  {
    return batchSize;
  }
  
  /** Sets the batch size. */
  public void setBatchSize(int n)
  {
    this.batchSize = n;
  }
  
  /** Answers the batch query's cursor. */
  public DBCursor getCursor()
  {
    return cursor;
  }
  
  /** Returns true if a cursor exists. */
  public boolean hasCursor()
  {
    return cursor != null;
  }
  
  /** Sets the cursor instance associated with this query result. */
  public void setCursor(DBCursor cursor)
  {
    this.cursor = cursor;
  }

  /**
   * Answers the Connection3 instance.
   */
  public Connection3 getConnection()
  {
    return session;
  }

  /**
   * Sets the connection object.
   */
  public void setConnection(Connection3 cm)
  {
    this.session = cm;
  }
  
  /** Answers the total records returned by the query. */
  public int getTotal()
  {
    return total;
  }
  
  /** Sets the total returned by the query. Also initializes the remaining count. */
  public void setTotal(int n)
  {
    total = n;
    remaining = n;
  }
  
  /** Answers the remaining records not yet visited in the result cursor. */
  public int getRemaining()
  {
    return remaining;
  }

  /** Decrements the number of records remaining. */
  public void decrementRemaining()
  {
    remaining--;
  }
  
  /** Increments the number of records remaining. */
  public void incrementRemaining()
  {
    remaining++;
  }
  
  /**
   * Two null views count as a match; otherwise matching uses DocsView.equals.
   */
  public boolean matchesDocsView(DocsView docs)
  {
    return (docs == null && this.docsView == null) || 
           (docs != null && docs.equals(this.docsView));
  }
  
  public void setDocsView(DocsView docs)
  {
    this.docsView = docs;
  }
  
  public boolean isExhausted()
  {
    return exhausted;
  }
  
  /** Set the exhausted flag to true. */
  public void setExhausted(boolean b)
  {
    this.exhausted = true;
  }
  
  /** Closes the result set from the backend server and clean up client resources. */
  public void close()
  {
    if (details != null)
      details.closeCursor();
    
     if (cursor != null)
     {   
       try {
              Logger.debug("Closing " + cursor + " from QueryResult");
              cursor.close();
         }
      catch (Throwable t)
        {
          // ignore; the cursor is dropped below
        }
      finally
      {
        cursor = null;
      }
    }
    

  }
  
  /**
   * Saves query text representations for use in browsing results.
   */
  private void loadQueryText(QueryParams params)
  {
    ShellTextSerializer ser = new ShellTextSerializer();
    BasicDBObject obj = params.getQuery();
    if (obj != null)
    {
      ResolveResult dict = ser.resolve(obj);
      this.queryText = dict.text;    
    }

    obj = params.getProjection();
    if (obj != null)
    {
      ResolveResult dict = ser.resolve(obj);
      this.projectionText = dict.text;    
    }

    obj = params.getSort();
    if (obj != null)
    {
      ResolveResult dict = ser.resolve(obj);
      this.sortText = dict.text;    
    }
  }
}
