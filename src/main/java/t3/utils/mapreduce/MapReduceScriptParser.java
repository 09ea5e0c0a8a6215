/*
 * Parses a mapReduce script into an options map by walking its parse tree with
 * MapReduceOptionsReader.
 */
package t3.utils.mapreduce;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.pmw.tinylog.Logger;

import t3.utils.cursor.walk.ScriptSource;
import t3.utils.cursor.walk.ScriptParser;

/**
 * Parses and renders mapReduce scripts
 */
public class MapReduceScriptParser {
    public static final String PREFIX = "__3tsoftwarelabs_";
    /**
     * An immutable list whose first entry equals PREFIX.
     */
    static final List PREFIXES = Collections.unmodifiableList(Arrays.asList("__3tsoftwarelabs_", "__3t_mongochef_"));

    /**
     * Parses given script
     * @param cmdString Script source
     * @return MapReduce options
     */
    public static Map parseMapReduceOptions(String cmdString) {
        // A new parser and reader are built per call, so no state carries over between scripts.
        final ScriptParser parser = new ScriptSource(cmdString).createParser();
        final MapReduceOptionsReader listener = new MapReduceOptionsReader(new MapReduceScriptParser(), cmdString);
        ParseTreeWalker.DEFAULT.walk(listener, parser.program());

        // Syntax errors are logged but not raised; whatever options the walk collected are still
        // returned.
        if (parser.getNumberOfSyntaxErrors() > 0) {
            Logger.warn("Syntax errors: " + parser.getNumberOfSyntaxErrors());
        }
        return listener.getOptions();
    }
}
