/*
 * Evaluates argument source strings by passing each one to the shell session and parsing the text
 * the session sends back as JSON. evaluateArgs registers one callback per argument. Each callback
 * fills its own slot of a shared result array and counts down a shared latch, and the caller waits
 * on that latch before returning the array. Subclasses are tree listeners that can also collect
 * character ranges through a range-set builder created on first use.
 */
package t3.utils.cursor.walk;

import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.Lists;
import com.google.common.collect.RangeSet;
import com.mongodb.BasicDBObject;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

import org.antlr.v4.runtime.Token;
import org.bson.BasicBSONObject;
import org.pmw.tinylog.Logger;

import t3.eldanex.shell.ShellOutput;
import t3.eldanex.shell.ShellSession;
import app.utils.ShellTextUtils;
import t3.utils.json.bson.JsonParser;
import t3.utils.json.JsonParseException;

/**
 * Evalulate arguments, using the given ShellSession
 *
 */
public abstract class ArgumentEvaluator extends BaseListener
{
    /**
     * One parser instance is reused for the output of every argument.
     */
    private final JsonParser cache = new JsonParser();
    private final String source;
    private final ScriptParser parser;
    private final ShellSession context;

    /**
     * Stays null until getRangeBuilder is first called; getRangeSet reads it directly, so
     * getRangeBuilder must have been called at least once before getRangeSet.
     */
    private ImmutableRangeSet.Builder rangeBuilder;

    public ArgumentEvaluator(String source, ScriptParser parser, ShellSession context)
    {
        this.source = source;
        this.parser = parser;
        this.context = context;
    }

    public JsonParser getCache()
    {
        return cache;
    }

    public String getSource()
    {
        return source;
    }

    public ScriptParser getParser()
    {
        return parser;
    }

    public ShellSession getContext()
    {
        return context;
    }

    public Object evaluateArg(String arg)
    {
        // The single argument goes through the same latch-based path as a list of one.
        Object[] parsed = evaluateArgs(Lists.newArrayList(arg));
        // A null or empty result gives null; an argument whose output failed to parse also gives
        // null, because its slot was never filled.
        if(parsed == null || parsed.length == 0)
            return null;

        return parsed[0];
    }

    public Object[] evaluateArgs(List args)
    {
        // There is one slot per argument, in input order, and a slot stays null if its output
        // cannot be parsed.
        Object[] parsed = new Object[args.size()];

        // counted down once per evaluated argument
        CountDownLatch stmtLatch = new CountDownLatch(args.size());

        for(int i = 0; i < parsed.length; i++)
        {
            // The loop index is copied to an effectively final local so the callback can capture
            // it.
            final int i2 = i;
            final String arg = ShellTextUtils.normalizeScript((String)args.get(i));

            Logger.debug("arg text " + i2 + ": " + arg);
            // Each callback writes only its own index, so the results land in argument order
            // whatever order the outputs arrive in.
            context.register(arg, (Function<ShellOutput, Void>) output -> {
                // wrap the output in a document so it can be parsed
                String text = output.getText();
                // Output 42 becomes {result:42}, and the result field of the parsed document gives
                // back the value; objects, arrays and quoted strings are wrapped the same way.
                String docText = "{result:" + text + "}";

                try
                {
                    Logger.debug("Arg doc text: " + docText);
                    Object value = cache.parse(docText).get("result");
                    // Only an object whose class is exactly BasicBSONObject is converted;
                    // subclasses and every other type are kept unchanged.
                    if(value != null && BasicBSONObject.class.equals(value.getClass()))
                    {
                        // Massage value to DBObject
                        value = new BasicDBObject((BasicBSONObject)value);
                    }
                    parsed[i2] = value;
                    Logger.debug("Arg value: " + value + (value == null ? "" : " " + value.getClass()));
                }
                catch(JsonParseException e)
                {
                    Logger.debug(e, "Unable to parse arg " + i2 + " '" + text + "'.");
                }
                // The latch is counted down after both a successful parse and a
                // JsonParseException, so a bad output does not leave the await below waiting for
                // it.
                stmtLatch.countDown();
                return null;
            }, false);
        }

        // wait on args to evaluate
        try
        {
            // Blocks until every registered callback has counted down; with no arguments the count
            // starts at zero and this returns at once.
            stmtLatch.await();
        }
        catch(InterruptedException e)
        {
            // If interrupted, any slots not yet filled stay null and the partly filled array is
            // returned.
            Logger.debug(e, "Interrupted whilst waiting on arg evaluation to complete.");
            // return what we have
        }

        return parsed;
    }

    public RangeSet getRangeSet()
    {
        // Builds an immutable snapshot of the ranges added so far, and the builder can still take
        // more ranges afterwards.
        return rangeBuilder.build();
    }

    /**
     * Get text between two tokens
     */
    public static String getTextBetween(Token bottom, Token top, String source)
    {
        // Token stop indices are inclusive, so one is added to include the last character of top.
        // For example, bottom start 4 and top stop 9 give substring(4, 10), which is six
        // characters.
        return source.substring(bottom.getStartIndex(), top.getStopIndex() + 1);
    }

    protected ImmutableRangeSet.Builder getRangeBuilder()
    {
        // The builder is created on first use and reused by every later call.
        if(rangeBuilder == null)
            rangeBuilder = ImmutableRangeSet.builder();

        return rangeBuilder;
    }
}
