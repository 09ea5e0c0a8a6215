package t3.utils.export2;

import com.google.common.base.Strings;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * This class represents the export options specified by the user in the export wizard.
 */
public class ExportOptions
{
    /**
     * Immutable snapshot of the wizard state for one export unit: server, database or collection.
     */
    protected final SqlFormatWriter exporter;
    protected final DataFormat exportFormat;
    protected final DataSource target;
    protected final boolean bsonArchive;
    protected final boolean localExcluded;
    protected final String database;
    protected final String collectionName;
    protected final ExportScope sourceType;
    protected final int skip;
    protected final int limit;
    protected final boolean noCursorTimeout;
    protected final String queryString;
    protected final Supplier documentsSupplier;
    final ExportWizard wizard;
    
    /**
     * This constructor is used when exporting a single collection or view.
     */
    public ExportOptions(ExportWizard wizard, String databaseName, String collectionName)
    {
        this.wizard = wizard;
        this.exporter = wizard.createExporter();
        this.exportFormat = wizard.getFormat();
        this.bsonArchive = DataFormat.BSON_ARCHIVE.equals(exportFormat);
        this.sourceType = wizard.getSource();
        this.skip = wizard.skip;
        this.limit = wizard.limit;
        this.noCursorTimeout = wizard.noCursorTimeout;
        
        // Only a query-result export carries the query; the other scopes get "".
        this.queryString = sourceType == ExportScope.CURRENT_QUERY_RESULT ? wizard.queryText : "";
        // Documents are supplied only for selected-documents exports; otherwise the supplier gives
        // an empty list.
        this.documentsSupplier = sourceType == ExportScope.SELECTED_DOCUMENTS ? wizard.documentsSupplier : Collections::emptyList;

        this.database = databaseName;
        this.collectionName = collectionName;
        
        // A missing mongodump or a null property both count as not excluded.
        Boolean lo = wizard.mongodump != null ? wizard.mongodump.getProperty("isLocalExcludedFromFullExport", Boolean.class) : Boolean.valueOf(false);
        this.localExcluded = lo != null && lo.booleanValue();

        DataSource targetDef = wizard.getExportContext();
        
        // Only JSON formats written to a path get one file per collection; other formats keep the
        // base target unchanged.
        if(targetDef instanceof PathSource)
            switch(exportFormat)
            {
                case JSON_MONGO_SHELL:
                case JSON_MONGOEXPORT:
                case JSON_SIMPLE_MULTILINE:
                {
                    // The convenience constructors pass "", not null, so an empty name also
                    // keeps the base target.
                    if(!Strings.isNullOrEmpty(collectionName))
                    {
                        switch(sourceType)
                        {
                            case DATABASES:
                                // A single target writes base/coll.json, several write
                                // base/db/coll.json; for example base "out", "shop" and "orders"
                                // give out/shop/orders.json.
                                if(wizard.singleTarget)
                                    targetDef = PathSource.fromPath(Paths.get(wizard.getExportContext().toString(), collectionName + ".json"));
                                else
                                    targetDef = PathSource.fromPath(Paths.get(wizard.getExportContext().toString(), databaseName, collectionName + ".json"));
                                break;
                                
                            case COLLECTIONS_FROM_DIFFERENT_DATABASES:
                                targetDef = PathSource.fromPath(Paths.get(wizard.getExportContext().toString(), databaseName, collectionName + ".json"));
                                break;
                                
                            case MULTIPLE_COLLECTIONS_FROM_ONE_DATABASE:
                                targetDef = PathSource.fromPath(Paths.get(wizard.getExportContext().toString(), collectionName + ".json"));
                                break;
                                
                            case SERVER:
                                targetDef = PathSource.fromPath(Paths.get(wizard.getExportContext().toString(), databaseName, collectionName + ".json"));
                                break;
                                
                            default:
                                targetDef = wizard.getExportContext();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        target = targetDef;
    }

    //..............................................................................................

    /**
     * This constructor is used when exporting all collections from one database.
     */
    public ExportOptions(ExportWizard wizard, String databaseName)
    {
        this(wizard, databaseName, "");
    }

    //..............................................................................................

    /**
     * This constructor is used when exporting all collections from an entire server.
     */
    public ExportOptions(ExportWizard wizard)
    {
        this(wizard, "", "");
    }

    //..............................................................................................
    
    /**
     * Equivalent to '{@code database == null || collection == null}'.
     */
    public boolean isIncomplete()
        { return database == null || collectionName == null; }

    //..............................................................................................
    
    /**
     * Equivalent to '{@code !Strings.isNullOrEmpty(collection)}'.
     * <p>
     * @return  Is the export options one for a collection.
     *          In particular, returns {@code false} for server or single database.
     */
    public boolean isCollection()
        { return !Strings.isNullOrEmpty(collectionName); }

    //..............................................................................................
    
    /**
     * Whether the collection name is given but empty.
     */
    public boolean isEmptyCollection()
        { return collectionName != null && collectionName.isEmpty(); }

    //..............................................................................................
    
    /**
     * Whether the database name is given but empty, i.e. the whole server is exported.
     */
    public boolean isServer()
        { return database != null && database.isEmpty(); }

    //..............................................................................................
    
    /**
     * Whether the given database belongs to this export. For a server export every database
     * matches, except 'local' when it is excluded from full exports.
     */
    public boolean matchesDatabase(String dbName)
    {
        // A server export matches every database except "local" when localExcluded is set.
        if(isServer())
            return !localExcluded || ! "local".equals(dbName);
        else
            return Objects.equals(database, dbName);
    }
    
    //..............................................................................................
    
    public SqlFormatWriter getExporter()    { return exporter; }
    public String getDatabase()             { return database; }
    public DataFormat getExportFormat()      { return exportFormat; }
    /**
     * A list of exactly one element, even when the name is empty or null.
     */
    public List getCollectionNames()        { return Collections.singletonList(collectionName); }
    public String getCollection()           { return collectionName; }
    public boolean isBsonArchive()          { return bsonArchive; }
    public ExportScope getSourceType()        { return sourceType; }
    public DataSource getTarget()         { return target; }
    public int getSkip()                    { return skip; }
    public int getLimit()                   { return limit; }
    public boolean isNoCursorTimeout()      { return noCursorTimeout; }
    public String getQueryString()          { return queryString; }
    public Supplier getDocumentsSupplier()  { return documentsSupplier; }
}
