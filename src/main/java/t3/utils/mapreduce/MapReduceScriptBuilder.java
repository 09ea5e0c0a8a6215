/*
 * Turns collected mapReduce options and variables back into shell script text. generateScript
 * writes a header, one quoted var declaration per non-null variable, then the output of
 * buildRunCommand. buildRunCommand declares the map, reduce, finalize and scope code as unquoted
 * variables, then emits a db.runCommand call whose fields reference them, with an out object built
 * from outAction, out, db, sharded and nonAtomic, followed by the remaining options.
 */
package t3.utils.mapreduce;

import com.google.common.base.Strings;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;

import org.apache.commons.lang3.StringEscapeUtils;

public class MapReduceScriptBuilder {

    final MapReduceScriptParser config;
    protected static final String TAB = "    ";
    /**
     * Taken from the platform at construction, so generated script uses the host's line endings.
     */
    protected final String lineSeparator;

    public MapReduceScriptBuilder(MapReduceScriptParser config){
        this.config = config;
        this.lineSeparator = System.getProperty("line.separator");
    }

    public String generateScript(Map inputOptions, Map inputVariables){
        StringBuilder options = new StringBuilder();
        options.append("// *** Acme Tools, Acme Workbench: MapReduce Job ****" + lineSeparator + lineSeparator);
        // Inline output has no collection, so out, sharded and nonAtomic are dropped from the
        // variables; a replace drops nonAtomic only. This edits the caller's variable map.
        if (inputOptions != null && inputOptions.get("outAction") == OutputAction.INLINE){
            inputVariables.remove("out");
            inputVariables.remove("sharded");
            inputVariables.remove("nonAtomic");
        } else if (inputOptions != null && inputOptions.get("outAction") == OutputAction.REPLACE){
            inputVariables.remove("nonAtomic");
        }
        if (inputVariables != null)
            // it would be nice to put the variables in some sort of order
            inputVariables.forEach((BiConsumer<String, Object>) (k,v)->{
                if (v != null)
                    options.append(variableDeclaration(k, v, true));
        });
        if (inputOptions!=null) {
            options.append(buildRunCommand(inputOptions));
            options.append(lineSeparator);
        }
        return options.toString();
    }

    /**
     * Null or empty values yield an empty string, which callers use to skip the matching command
     * field. With quote false the value is inserted as raw code, so key map with value
     * function(){} gives var, the prefixed name, then = function(){};.
     */
    protected String variableDeclaration(String key, Object val, boolean quote){
        if (val == null || val.toString().isEmpty())
            return "";
        StringBuilder vars = new StringBuilder();
        // it would be nice to auto-wrap the value's lines (e.g. to 150 chars)
        vars.append("// Variable for " + key + lineSeparator);
        vars.append("var ").append(prefixVariable(key)).append(" = ");
        if (quote) {
            vars.append("\"");
            vars.append(StringEscapeUtils.escapeEcmaScript(val.toString()));
            vars.append("\";" + lineSeparator + lineSeparator);
        } else {
            vars.append(val);
            vars.append(";" + lineSeparator + lineSeparator);
        }

        return vars.toString();
    }

    private String prefixVariable(String variableName){
        return "__3tsoftwarelabs_"+variableName;
    }

    public String buildRunCommand(Map inputOptions) {
        // Works on a copy, removing each key as it is written, so whatever is left at the end is
        // emitted generically and the caller's map is untouched.
        Map options = new HashMap(inputOptions);
        StringBuilder mapReduceCommand = new StringBuilder();
        StringBuilder command = new StringBuilder(lineSeparator);
        //mapReduce
        command.append(TAB + "mapReduce: \"" + StringEscapeUtils.escapeEcmaScript(Objects.toString(options.get("mapReduce"), ""))+ "\"," + lineSeparator );
        options.remove("mapReduce");

        // map reduce finalize scope
        List<String> mapReduceVars = Arrays.asList("map", "reduce", "finalize", "scope");

        // A present but empty entry is removed without adding a command field, since its
        // declaration is empty.
        mapReduceVars.forEach((String v)->{
            if (options.containsKey(v)){
                String declaration = variableDeclaration(v, options.get(v), false);
                mapReduceCommand.append(declaration);
                if (!declaration.isEmpty())
                    command.append(TAB + v + ": " + prefixVariable(v) + "," + lineSeparator);
                options.remove(v);
            }

        });
        // out
        DBObject outOptions = new BasicDBObject();
        OutputAction outAction = (OutputAction) options.get("outAction");
        // out given as a plain collection name, with no action, replaces that collection
        if (outAction == null && options.get("out") != null)
            outAction = OutputAction.REPLACE;
        if (outAction == OutputAction.INLINE)
           outOptions.put(OutputAction.INLINE.toString(),1);
        else if (outAction != null){
            // Non-inline actions map their toString key to the collection name, or to an empty
            // string when out is missing.
            String outCollection = (String)options.get("out");
            outOptions.put(outAction.toString(), Strings.nullToEmpty(outCollection));
        }

        // db goes into the out object, where the run command and MapReduceOptionsReader look for it
        if (options.containsKey("db")){
            outOptions.put("db", options.get("db").toString());
        }
        // add sharded to out object
        if (outAction == OutputAction.MERGE || outAction == OutputAction.REDUCE){
            Object sharded = options.get("sharded");
            if (sharded != null)
                outOptions.put("sharded", Boolean.parseBoolean(sharded.toString()));

            Boolean nonAtomic = (Boolean) options.get("nonAtomic");
            if (nonAtomic != null)
                outOptions.put("nonAtomic", nonAtomic);
        }

        List<String> fieldsToDrop = Arrays.asList("outAction", "db", "nonAtomic", "sharded");
        fieldsToDrop.forEach(f -> options.remove(f));

        // The out field is always written; with no action and no db it is an empty object.
        command.append(TAB + "out: " + outOptions.toString() + "," + lineSeparator);
        options.remove("out");

        // query sort
        List<String> queryVars = Arrays.asList("query", "sort");
        // Query and sort are inserted as their toString text, not quoted.
        queryVars.forEach((String v)->{
            if (options.containsKey(v)){
                command.append(TAB + v + ": " + options.get(v) + "," + lineSeparator);
                options.remove(v);
            }

        });


        // limit
        if (options.containsKey("limit")){
            command.append(TAB + "limit: " + options.get("limit").toString() + "," + lineSeparator);
            options.remove("limit");
        }

        // add the rest
        options.forEach((BiConsumer<String, Object>) (k,v)->{
            // Every leftover option is written as an escaped quoted string, whatever its original
            // type.
            command.append(TAB + k + ": \"" + StringEscapeUtils.escapeEcmaScript(v.toString()) + "\"," + lineSeparator);
        });


        // add call to db.runCommand
        mapReduceCommand.append("db.runCommand({ " + command.toString() + " });");


        return mapReduceCommand.toString();
    }
}
