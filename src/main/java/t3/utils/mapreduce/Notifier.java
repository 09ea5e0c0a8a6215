package t3.utils.mapreduce;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.utils.connman.Connection3;

/**
 * Runs Map/Reduce operations and handles their scripts
 */
public interface Notifier {

    /**
     * Runs mapReduce operation
     * @param source Connection
     * @param dbName Source DB name
     * @param collection Source collection
     * @param mapJs Map function
     * @param reduceJs Reduce function
     * @param options Map/Reduce options
     * @param listener Callback listener
     */
    void mapReduce(Connection3 source, String dbName, String collection, String mapJs, String reduceJs, Map options, MapReduceListener listener);

    /**
     * Runs map PREVIEW using mapReduce
     * @param source Connection
     * @param dbName Source DB name
     * @param collection Source collection
     * @param mapJs Map function
     * @param options Map/Preview options
     * @param listener Callback listener
     * @param keepMetadata <code>true</code> if preview should include result metadata (_id, source_document)
     */
    void mapReducePreview(Connection3 source, String dbName, String collection, String mapJs, Map options, MapReduceListener listener, boolean keepMetadata);

    /**
     * Checks if target collection is sharded
     * @param source Connection
     * @param dbName DB name
     * @param collection Collection name
     * @param sync Sync callback
     * @param error Error callback
     */
    void checkSharded(Connection3 source, String dbName, String collection, Consumer sync, Consumer error);

    /**
     * Validates Map function
     * @param js Function JS
     * @return <code>null</code> if valid a validation message otherwise
     */
    String validateMapFunction(String js);

    /**
     * Validates Reduce function
     * @param js Function JS
     * @return <code>null</code> if valid a validation message otherwise
     */
    String validateReduceFunction(String js);

    /**
     * Validates Finalize function
     * @param js Function JS
     * @return <code>null</code> if valid a validation message otherwise
     */
    String validateFinalizeFunction(String js);

    /**
     * Checks JSON syntax of the given text
     * @param script Text to check
     * @return <code>null</code> if valid or an error message otherwise.
     */
    String checkSyntax(String script);

    /**
     * Builds query stages
     * @param query Query string
     * @param sort Sort string (optional)
     * @param limit Limit value (zero or less means no limit)
     * @return List of stages
     * @throws Exception Parsing error
     */
    List buildQueryStages(String query, String sort, int limit) throws Exception;

    /**
     * Renders MapReduce options as script text
     * @param options MapReduce options
     * @param source Second options map, may be <code>null</code>
     * @return Script text
     */
    String toScript(Map options, Map source);

    /**
     * Parses MapReduce options from script
     * @param script MapReduce script text
     * @return MapReduce options <code>Map</code>
     */
    Map parseOptions(String script);
}
