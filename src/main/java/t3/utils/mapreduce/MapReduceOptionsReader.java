/*
 * Collects mapReduce settings from a parsed shell script. As call expressions are visited,
 * processCallExpression stores a mapReduce call's positional map, reduce and options arguments, or
 * the object passed to db.runCommand, in the options field. getOptions then merges these with
 * prefixed script variables from valueMap, resolves them through toParsedMap, unquotes database
 * names and splits the out setting into outAction and out, so it gives a complete result only
 * after the script has been visited.
 */
package t3.utils.mapreduce;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;

import org.antlr.v4.runtime.ParserRuleContext;
import org.pmw.tinylog.Logger;

import t3.utils.cursor.walk.ArgumentListContext;
import t3.utils.cursor.walk.ArgumentsExpressionContext;
import t3.utils.cursor.walk.ObjectLiteralExpressionContext;
import t3.utils.cursor.walk.ParseTreeUtils;
import t3.utils.cursor.walk.SingleExpressionContext;
import t3.utils.cursor.walk.ShellVisitor;

public class MapReduceOptionsReader extends ShellVisitor {

    /**
     * Filled during the visit; keys written here are merged after the variables, so they win over
     * a variable of the same name.
     */
    protected Map options = new HashMap();
    final MapReduceScriptParser config;
    public MapReduceOptionsReader(MapReduceScriptParser config, String script){
        super(script);
        this.config = config;
    }

    public Map getOptions(){
        HashMap inputOptions = new HashMap();

        // loop through the declared variables and transfer them into options -
        // the prefix whitelist in MapReduceScriptParser discards unknown fields
        valueMap.forEach((BiConsumer<String, ParserRuleContext>) (k,v) -> {
            // Only variables whose name starts with one of the parser's prefixes are kept, stored
            // under the name with that prefix cut off, so a prefixed map variable lands under map.
            Optional<String> prefix = ((List<String>) MapReduceScriptParser.PREFIXES).stream().filter(s -> k.startsWith(s)).findAny();
            // Variables with null or blank source text are skipped.
            if (prefix.isPresent() && (v != null && !v.toString().trim().isEmpty()))
                inputOptions.put(k.substring(prefix.get().length()), v);
        });

        options.forEach((BiConsumer<String, Object>) (k,v) -> {
            if (v != null && !v.toString().trim().isEmpty())
                inputOptions.put(k, v);
        });

        // resolve variables
        Map opts = toParsedMap(inputOptions);
        // the input and output databases are declared as quoted string variables
        for (String db : Arrays.asList("inputDB", "db"))
            if (opts.get(db) != null)
                opts.put(db, unquote(opts.get(db)));

        // if the out has been declared explicitly, set out action and out collection as applicable
        if (opts.containsKey("out")){
            // An object-literal out is flattened: a key that OutputAction.fromString recognises
            // sets outAction and its value goes under out, while other keys, such as db, become
            // top-level options.
            Object outObject = opts.get("out");
            if (outObject instanceof Map) {
                Map outOpts = (Map) outObject;
                opts.remove("out");
                outOpts.forEach((BiConsumer<String, Object>) (k, v) -> {
                    // Object literal keys may be written quoted, so they are unquoted before
                    // matching.
                    k = unquote(k);
                    if (OutputAction.fromString(k) != null){
                        opts.put("outAction", OutputAction.fromString(k));
                        k = "out";
                    }
                    opts.put(k, v instanceof String ? unquote(v) : v);
                });
                // {inline: 1} names no output collection
                if (opts.get("outAction") == OutputAction.INLINE)
                    opts.remove("out");
            } else {
                // a plain collection name, as in {out: "c"}, replaces that collection
                opts.put("outAction", OutputAction.REPLACE);
                opts.put("out", unquote(outObject));
            }
        }
        return opts;
    }

    @Override
    protected void processCallExpression(ArgumentsExpressionContext ctx) {
        super.processCallExpression(ctx);
        // A db.runCommand call is read from its options object; any other call counts only when
        // getMapReduceArgument finds a mapReduce argument.
        if(ctx.singleExpression().getText().equals("db.runCommand"))
            parseRunCommand(ctx);
        else {
            Object mapReduceName = getMapReduceArgument(ctx);
            if (mapReduceName != null) {
                options.put("mapReduce", mapReduceName);
                ArgumentListContext argumentListContext = ctx.arguments().argumentList();
                List<SingleExpressionContext> arguments = argumentListContext.singleExpression();
                int numberOfArguments = arguments.size();

                // Positional arguments are map, then reduce, then an object literal of further
                // options; arguments beyond the third are ignored.
                if (numberOfArguments >0){
                    options.put("map", getValue(resolveNode(arguments.get(0))));
                }
                if (numberOfArguments > 1){
                    options.put("reduce", getValue(resolveNode(arguments.get(1))));
                }
                if (numberOfArguments > 2){
                    if (arguments.get(2) instanceof ObjectLiteralExpressionContext)
                        options.putAll(getPropertyMap((ObjectLiteralExpressionContext) arguments.get(2)));
                    else
                        Logger.error("was expecting object, got " + ParseTreeUtils.getSourceText((ParserRuleContext) arguments.get(2), source));
                }
            }
        }
    }

    public Object getMapReduceArgument(ArgumentsExpressionContext callExpressionContext){
        return extractArgument(callExpressionContext, "mapReduce");
    }

    protected void parseRunCommand(ArgumentsExpressionContext ctx){
        ArgumentListContext argumentListContext = ctx.arguments().argumentList();
        // A call with no argument list yields no options.
        if (argumentListContext == null){
            Logger.warn("db.mapReduce() - Empty call: " + ParseTreeUtils.getSourceText(ctx, source));
            return;
        }
        // Only the first argument is read; the mapReduce and inputDB entries, if still held as
        // parse nodes, are replaced by their unquoted source text.
        SingleExpressionContext optionsArgument = argumentListContext.singleExpression(0);
        if (optionsArgument.getRuleContext() instanceof ObjectLiteralExpressionContext ) {
            options.putAll(getPropertyMap((ObjectLiteralExpressionContext) optionsArgument.getRuleContext()));
            Arrays.asList("mapReduce","inputDB").forEach(f->{
                Object fObject = options.get(f);
                if (fObject instanceof ParserRuleContext){
                    String functionName = ParseTreeUtils.getSourceText((ParserRuleContext)fObject, source);
                    options.put(f, unquote(functionName));
                }
            });
        } else {
            // A non-object argument adds nothing, only two warnings naming the argument's context
            // class.
            Logger.warn("Unexpected option in db.runCommand: object literal expected");
            Logger.warn(optionsArgument.getRuleContext().getClass());
        }
    }
}
