/*
 * Describes an export target that is another collection, held as a connection, a database name and
 * a collection name in a PropertyCodec's first, second and third slots. The accessors cast those
 * slots back, and the summary methods and toString build "database.collection @ connection" text
 * from them. Equality and hashing use the connection info rather than the connection object, so
 * two targets built from different Connection3 objects with equal info compare equal. The target
 * cannot be read: getReader and getSize both throw.
 */
package t3.utils.export2;

import java.io.IOException;
import java.io.Reader;
import java.util.Objects;

import app.utils.PropertyCodec;
import app.utils.connman.Connection3;

/**
 * Specifies the target as another collection.
 */
public final class CollectionTarget
    extends
    DataSource
{
    /**
     * data must be a PropertyCodec holding a Connection3, a String and a String in that order;
     * otherwise the casts in the accessors fail with ClassCastException.
     */
    protected CollectionTarget(PropertyCodec data)
    {
        super(data);
    }

    public String getConnectionString()
    {
        // The text is derived from the connection's info on each call, not stored, so it follows
        // the connection.
        return ((Connection3)((PropertyCodec)data).first).getConnectionInfo().describe(true);
    }

    public Connection3 getConnection()
    {
        return (Connection3)((PropertyCodec)data).first;
    }

    public String getDatabase()
    {
        return (String)((PropertyCodec)data).second;
    }

    public String getCollection()
    {
        return (String)((PropertyCodec)data).third;
    }

    @Override
    public void appendTo2(StringBuilder out)
    {
        out.append("Export to collection:\n\t");
        out.append(toString());
        out.append("\n");
    }
    
    @Override
    public void appendImportTo(StringBuilder out)
    {
        out.append("\tImport from ");
        out.append(getDatabase());
        out.append(".");
        out.append(getCollection());
        out.append(" @ ");
        out.append(getConnectionString());
        out.append("\n");
    }
    
    @Override public String toString()
    {
        // Example: database "shop" and collection "orders" give "shop.orders  @  " followed by the
        // connection description, with two spaces on each side of the @.
        return String.format("%s.%s  @  %s", getDatabase(), getCollection(), getConnectionString());
    }

    //..............................................................................................

    public static CollectionTarget create(PropertyCodec contextData)
    {
        return new CollectionTarget(contextData);
    }

    //..............................................................................................

    public static CollectionTarget ofConnection(Connection3 conn, String database, String collectionName)
    {
        return create(new PropertyCodec(conn, database, collectionName));
    }

    //..............................................................................................

    @Override public int hashCode()
    {
        // Uses the same three values as equals, so equal targets always hash alike.
        return Objects.hash(getConnection().getConnectionInfo(), getDatabase(), getCollection());
    }
    
    //..............................................................................................
    
    @Override public boolean equals(Object other)
    {
        return
            (other instanceof CollectionTarget)
            &&
            Objects.equals(getConnection().getConnectionInfo(), ((CollectionTarget)other).getConnection().getConnectionInfo())
            &&
            Objects.equals(getDatabase(), ((CollectionTarget)other).getDatabase())
            &&
            Objects.equals(getCollection(), ((CollectionTarget)other).getCollection());
    }
    
    //..............................................................................................

    @Override public Reader getReader() throws IOException
    {
        // A collection target has no reader; getReader fails with a checked IOException, while
        // getSize throws an unchecked exception.
        throw new IOException("unsupported");
    }
    
    //..............................................................................................

    @Override public long getSize()
    {
        throw new UnsupportedOperationException("unsupported");
    }
}
