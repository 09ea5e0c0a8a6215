package t3.utils.mapreduce;

/**
 * Defines mapreduce keywords
 */
public class MapReduceKeys {
    // Command name
    public static final String MAP_REDUCE = "mapReduce";

    // Main keys
    public static final String MAP = "map";
    public static final String REDUCE = "reduce";
    public static final String FINALIZE = "finalize";
    public static final String SCOPE = "scope";

    // Filtering parameters
    public static final String QUERY = "query";
    public static final String SORT = "sort";
    public static final String LIMIT = "limit";

    // Output options keys
    public static final String OUT = "out";
    public static final String DB = "db";
    public static final String SHARDED = "sharded";
    public static final String NON_ATOMIC = "nonAtomic";

    // Extra keys
    public static final String INPUT_DB = "inputDB";
    public static final String OUT_ACTION = "outAction";

    // Static class, prevent instantiation
    private MapReduceKeys() {}
}
